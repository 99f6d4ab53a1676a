// Stand-in for the ad SDK's InterstitialAd, which no registry here serves: there is no ad network
// here, so loadAd reports a load to the listener at once and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	/**
	 * The unit ID is ignored here; the real class throws on loadAd when none is set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public void show() {
	}
}
