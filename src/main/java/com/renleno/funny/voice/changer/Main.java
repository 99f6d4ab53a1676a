/*
 * Records microphone audio to a new m4a file while a toggle button is checked, then opens the
 * Voice screen with that file's path. The toggle listener, the recording method and the exit
 * dialog share the recorder, the temp file and the isRecording flag: checking the toggle starts
 * recording, and unchecking it stops the recorder and launches Voice. An interstitial ad is shown
 * as soon as it loads, and a banner ad is loaded into the layout. Back press opens a dialog with
 * store links and an Exit item, which stops an active recording before finishing.
 */
package com.renleno.funny.voice.changer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class Main extends Activity {
	ToggleButton btn_record;
	ImageView AnimImg;
	AnimationDrawable anim;
	MediaRecorder recorder;
	File AudioTempfile;
	/**
	 * Becomes true only after RecordingFunct returns without throwing; the Exit item reads it to
	 * decide whether the recorder must be stopped.
	 */
	boolean isRecording = false;

	String App_package;

	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private InterstitialAd interstitialAd;
	AdRequest adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfirst);
		// The package name is put into the store URIs built in DialogFunct.
		App_package = getApplicationContext().getPackageName();

		      // Create an ad.
		      interstitialAd = new InterstitialAd(this);
		      interstitialAd.setAdUnitId(AD_UNIT_ID);
		     
		      // Create ad request.
		      adRequest = new AdRequest.Builder().build();
		      // Begin loading your interstitial; it is shown as soon as it has loaded.
		      interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						// The ad is shown from the load callback, so it appears as soon as loading
						// finishes rather than on a user action.
						interstitialAd.show();
					}
				});
		      interstitialAd.loadAd(adRequest);
		      
		// ============== ad section start
		AdView mAdView = (AdView) findViewById(R.id.ad_view);
		AdRequest banner_adRequest = new AdRequest.Builder().build();
		// Any exception from the banner load is dropped, so the recording controls below are still
		// set up.
		try {
			mAdView.loadAd(banner_adRequest);
		} catch (Exception e) {
		}
		// ================= ad section end

		btn_record = (ToggleButton) findViewById(R.id.buttonRecord);
		AnimImg = (ImageView) findViewById(R.id.imageView2);
		AnimImg.setVisibility(View.GONE);
		// The getBackground cast only works if the anim drawable is an animation-list resource.
		AnimImg.setBackgroundResource(R.drawable.anim);
		anim = (AnimationDrawable) AnimImg.getBackground();

		btn_record
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// A checked toggle starts recording and an unchecked toggle ends it and
						// moves on to playback.
						if (isChecked) {
							try {
								AnimImg.setVisibility(View.VISIBLE);
								anim.start();

								// Recording starts before isRecording is set, so if it throws,
								// isRecording stays false and the button keeps its unpressed
								// background.
								RecordingFunct();

								isRecording = true;
								btn_record
										.setBackgroundResource(R.drawable.recording_pressed);

							} catch (IllegalStateException | IOException e) {
								// On failure the animation and button state are put back to idle.
								e.printStackTrace();
								anim.stop();
								AnimImg.setVisibility(View.GONE);
								btn_record.setChecked(false);
							}
						} // end if
						else {
							// MediaRecorder must be stopped before release, which frees the
							// microphone and finalizes the file.
							recorder.stop();
							recorder.release();

							anim.stop();
							isRecording = false;
							AnimImg.setVisibility(View.GONE);
							btn_record
									.setBackgroundResource(R.drawable.recording_unpressstat);

							String file = AudioTempfile.toString();

							Intent st = new Intent(Main.this, Voice.class);
							// Voice reads the path back under the same "filename" key in its
							// onCreate.
							st.putExtra("filename", file);
							startActivity(st);
						}
					}
				});

	}

	public void RecordingFunct() throws IllegalStateException, IOException {
		// mkdirs returns false when the folder already exists; the result is ignored and
		// createTempFile reports any real failure.
		File sampleRec = new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile(), "Girl Voice Changer");
		sampleRec.mkdirs();

		// Create a temporary file name
		try {
			// createTempFile puts generated characters between prefix and suffix, for example
			// Sound123456.m4a, so each recording gets a new file.
			AudioTempfile = File.createTempFile("Sound", ".m4a", sampleRec);

		} catch (Exception e) {
			Log.e("TAG", "Problem accessing SD Card");
			// Rethrowing lets the toggle listener reset the animation and button.
			throw e;
		}
		// Create a MediaRecorder and specify audio source, output format, and
		// output file
		recorder = new MediaRecorder();
		// MediaRecorder needs this order: audio source, output format, encoder, output file, then
		// prepare and start.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setOutputFile(AudioTempfile.getAbsolutePath());

		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException | IllegalStateException e) {
			// Releasing here frees the recorder before the exception reaches the caller.
			recorder.release();
			throw e;
		}

	}

	/**
	 * Back press only opens the dialog; the activity finishes through its Exit item.
	 */
	public void onBackPressed() {

		DialogFunct();
	}

	public void DialogFunct() {
		AlertDialog.Builder ab = new AlertDialog.Builder(Main.this);
		ab.setTitle("Voice Changer With Effects");

		CharSequence[] cs = { "Rate Us 5 Stars", "More Free Apps", "Exit" };
		ab.setItems(cs, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the index of the tapped entry in cs.
				switch (which) {
				case 0:
					// The market scheme opens the store app; if no activity handles it, the same
					// page opens as a web URL.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + App_package)));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://play.google.com/store/apps/details?id=" + App_package)));
					}

					break;

				case 1:

					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://search?q=pub:Example+Dev+Studio")));

					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://play.google.com/store/search?q=pub:Example+Dev+Studio")));
					}

					break;
				case 2:
					// A recording still in progress is stopped so the microphone is freed; its
					// file stays on storage and Voice is not opened.
					if (isRecording) {
						recorder.stop();
						recorder.release();
						recorder = null;

					}
					Main.this.finish();

					break;

				default:
					break;
				}
			}
		});
		AlertDialog ad = ab.create();
		ad.show();
	}

}
