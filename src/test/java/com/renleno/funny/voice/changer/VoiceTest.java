/*
 * Robolectric tests for Voice, opened with the intent Main starts after a real record and stop, so
 * fileName names an actual recording. row() forces a 480 by 4000 layout so every row exists as a
 * child and getChildAt(position) matches the adapter position; each helper that reads a row calls
 * it first. playbacks() reads the SoundPool shadow's list of plays of sounds loaded from that
 * file, so it grows with each play and not with each load.
 */
package com.renleno.funny.voice.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool.Playback;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
	private Voice voice;
	private ListView list;

	/** Records from Main and opens the Voice screen that Main hands the recording to. */
	private void recordThenOpenVoice() {
		Main main = MainTest.launch();
		// Checking then unchecking the toggle records and stops, which makes Main start Voice with
		// the file name.
		main.btn_record.setChecked(true);
		main.btn_record.setChecked(false);
		Intent intent = shadowOf(main).getNextStartedActivity();
		voice = Robolectric.buildActivity(Voice.class, intent).setup().get();
		list = voice.findViewById(R.id.list_view_voice);
	}

	/** Lays the whole list out, so that every row stands as a child, and returns one. */
	private View row(int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position);
	}

	private void tapRow(int position) {
		list.performItemClick(row(position), position, 0);
	}

	private int icon(int position) {
		return shadowOf(((ImageView) row(position).findViewById(R.id.imageView2)).getDrawable())
				.getCreatedFromResId();
	}

	private List<Playback> playbacks() {
		return shadowOf(voice.sp).getPathPlaybacks(voice.fileName);
	}

	@Test
	public void showsNineVoicesEachWithIconNameAndPlay() {
		recordThenOpenVoice();
		// Called only for its layout, so the child count is known before it is read.
		row(0);
		assertEquals(9, list.getChildCount());
		String[] names = { "Small Baby", "3 Years Baby", "10 Years Girl", "16 Years Girl", "21 years Girl",
				" 35 Years Lady", "Old Woman", "High Pitch Tone Girl", "Low Pitch Tone Girl" };
		for (int i = 0; i < 9; i++) {
			ImageView ic = row(i).findViewById(R.id.imageView_save_girls);
			assertEquals(R.drawable.ic, shadowOf(ic.getDrawable()).getCreatedFromResId());
			assertEquals(names[i], ((TextView) row(i).findViewById(R.id.textView1)).getText().toString());
			assertEquals(R.drawable.play, icon(i));
		}
	}

	@Test
	public void tappingRowPlaysAtItsRateAndTappingAgainStops() {
		recordThenOpenVoice();
		tapRow(0);
		assertEquals(1, playbacks().size());
		// Row 0 plays at rate 1.8 with left volume 0.1, and its row gets a highlight that is not
		// fully transparent.
		assertEquals(1.8f, playbacks().get(0).rate, 0f);
		assertEquals(0.1f, playbacks().get(0).leftVolume, 0f);
		assertNotEquals(0, ((ColorDrawable) row(0).getBackground()).getAlpha());
		int loaded = voice.soundId;

		// A second tap on the playing row stops it without a new play and loads the file again
		// under a new sound id, then clears the highlight.
		tapRow(0);
		assertEquals(1, playbacks().size());
		assertNotEquals(loaded, voice.soundId);
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) row(0).getBackground()).getColor());

		// A third tap plays the newly loaded id, giving two plays in all.
		tapRow(0);
		assertEquals(2, playbacks().size());
		assertEquals(voice.soundId, playbacks().get(1).soundId);

		tapRow(8);
		// Row 8 plays at 0.95 with full left volume.
		assertEquals(0.95f, playbacks().get(2).rate, 0f);
		assertEquals(1f, playbacks().get(2).leftVolume, 0f);
	}

	@Test
	public void playIconTurnsToPauseAndPlaysThenBackToPlayAndStops() {
		recordThenOpenVoice();
		row(2).findViewById(R.id.imageView2).performClick();
		assertEquals(R.drawable.pause, icon(2));
		assertEquals(1.4f, playbacks().get(0).rate, 0f);
		int loaded = voice.soundId;

		// Clicking the pause icon switches it back to play, adds no play and reloads the sound
		// under a new id.
		row(2).findViewById(R.id.imageView2).performClick();
		assertEquals(R.drawable.play, icon(2));
		assertEquals(1, playbacks().size());
		assertNotEquals(loaded, voice.soundId);
	}

	@Test
	public void backResetsIconsAndFinishes() {
		recordThenOpenVoice();
		row(4).findViewById(R.id.imageView2).performClick();
		voice.onBackPressed();
		// images is a static array, so back must reset every entry to the play icon or the next
		// Voice screen would inherit a pause icon.
		for (int image : Voice.images) {
			assertEquals(R.drawable.play, image);
		}
		assertTrue(voice.isFinishing());
	}
}
