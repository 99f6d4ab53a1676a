// Stand-in for the ad SDK's AdListener, which no registry here serves: only what Main and Voice call.
package com.google.android.gms.ads;

public abstract class AdListener {
	/**
	 * Only this callback exists here.
	 */
	public void onAdLoaded() {
	}
}
