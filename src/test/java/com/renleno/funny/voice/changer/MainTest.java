/*
 * Robolectric tests drive the launcher activity Main through its record toggle and its back-key
 * dialog, checking the recorder, the animation view, the file on storage and the intents Main
 * starts. launch() resolves the real launch intent and runs setup(), so each test starts from a
 * created, started and resumed Main. backDialog presses back and returns the shadow of the newest
 * alert dialog, so it has to be called again before each item click. Tests read Main's recorder
 * and anim fields directly and take started intents from the activity shadow's queue, oldest
 * first.
 */
package com.renleno.funny.voice.changer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/** Starts the app as the launcher does. */
	static Main launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails if the manifest's launcher entry stops pointing at Main, instead of quietly
		// building Main from an intent that targets another class.
		assertEquals(Main.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Main.class, intent).setup().get();
	}

	static ShadowAlertDialog backDialog(Main main) {
		main.onBackPressed();
		// getLatestAlertDialog returns the dialog shown most recently, which is the one the back
		// press just opened; the shadow exposes its title, items and clicks.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void startsAsLauncherWithRecordButtonAndHiddenAnimation() {
		Main main = launch();
		assertEquals(View.VISIBLE, main.findViewById(R.id.buttonRecord).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.imageView2).getVisibility());
	}

	@Test
	public void recordingWritesNewFileAndOpensVoiceWithIt() {
		Main main = launch();
		ToggleButton button = main.findViewById(R.id.buttonRecord);
		ImageView animImg = main.findViewById(R.id.imageView2);

		button.setChecked(true);
		// The shadow is kept in a local so the recorder's state can still be read after stopping,
		// even if Main later clears or replaces its recorder field.
		ShadowMediaRecorder recorder = shadowOf(main.recorder);
		File file = new File(recorder.getOutputPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Girl Voice Changer"),
				file.getParentFile());
		// The file has to exist as soon as recording starts, named Sound followed by at least one
		// character and ending in .m4a.
		assertTrue(file.exists() && file.getName().matches("Sound.+\\.m4a"));
		assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.MPEG_4, recorder.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AAC, recorder.getAudioEncoder());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(View.VISIBLE, animImg.getVisibility());
		assertTrue(((AnimationDrawable) animImg.getBackground()).isRunning());
		assertEquals(R.drawable.recording_pressed, shadowOf(button.getBackground()).getCreatedFromResId());

		button.setChecked(false);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertEquals(View.GONE, animImg.getVisibility());
		assertFalse(((AnimationDrawable) animImg.getBackground()).isRunning());
		assertEquals(R.drawable.recording_unpressstat, shadowOf(button.getBackground()).getCreatedFromResId());
		// getNextStartedActivity removes and returns the oldest intent not yet read, here the one
		// started when recording stopped.
		Intent voice = shadowOf(main).getNextStartedActivity();
		assertEquals(Voice.class.getName(), voice.getComponent().getClassName());
		assertEquals(file.getPath(), voice.getStringExtra("filename"));

		button.setChecked(true);
		// A second recording must get a new path, so the first file is not overwritten.
		assertNotEquals(file.getPath(), shadowOf(main.recorder).getOutputPath());
	}

	@Test
	public void backDialogRatesAndShowsMoreApps() {
		Main main = launch();
		ShadowAlertDialog dialog = backDialog(main);
		assertEquals("Voice Changer With Effects", dialog.getTitle());
		assertArrayEquals(new CharSequence[] { "Rate Us 5 Stars", "More Free Apps", "Exit" }, dialog.getItems());

		dialog.clickOnItem(0);
		assertEquals(Uri.parse("market://details?id=com.renleno.funny.voice.changer"),
				shadowOf(main).getNextStartedActivity().getData());
		// Clicking an item closes the dialog, so back is pressed again to reopen it; for item 1
		// only the market scheme is checked, not the query.
		backDialog(main).clickOnItem(1);
		assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
		// Rating and browsing more apps leave Main running.
		assertFalse(main.isFinishing());
	}

	@Test
	public void rateAndMoreAppsFallBackToWebStoreWithoutMarketApp() {
		Main main = launch();
		// With checkActivities on, startActivity throws when nothing resolves the intent; only the
		// two http intents below get a resolver, so the market intents fail and the web store
		// links must be opened instead.
		shadowOf(main.getApplication()).checkActivities(true);
		Intent rate = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=com.renleno.funny.voice.changer"));
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/search?q=pub:Example+Dev+Studio"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(rate, browser);
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);

		backDialog(main).clickOnItem(0);
		assertEquals(rate.getData(), shadowOf(main).getNextStartedActivity().getData());
		backDialog(main).clickOnItem(1);
		assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
	}

	@Test
	public void recordingWithoutWritableStorageUnchecksAndStaysOnMain() throws Exception {
		Main main = launch();
		File folder = new File(Environment.getExternalStorageDirectory(), "Girl Voice Changer");
		// A plain file is created where the folder should go, so the folder cannot be made; mkdirs
		// on the parent lets createNewFile succeed.
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		ToggleButton button = main.findViewById(R.id.buttonRecord);

		button.setChecked(true);
		// The toggle flips back to unchecked, no recorder is kept and no Voice screen is started.
		assertFalse(button.isChecked());
		assertNull(main.recorder);
		assertFalse(main.anim.isRunning());
		assertEquals(View.GONE, main.findViewById(R.id.imageView2).getVisibility());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void exitStopsRecordingInProgressThenFinishes() {
		Main main = launch();
		((ToggleButton) main.findViewById(R.id.buttonRecord)).setChecked(true);
		// The shadow is taken before exit because Main clears its recorder field when exiting.
		ShadowMediaRecorder recorder = shadowOf(main.recorder);

		backDialog(main).clickOnItem(2);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertNull(main.recorder);
		assertTrue(main.isFinishing());
	}

	@Test
	public void exitWhileIdleJustFinishes() {
		Main main = launch();
		backDialog(main).clickOnItem(2);
		assertTrue(main.isFinishing());
	}
}
