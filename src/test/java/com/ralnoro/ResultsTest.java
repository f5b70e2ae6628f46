/*
 * Checks the results screen after a full test run. It covers one row per question, the score and
 * percentage, the box color for a pass or a fail, the saved high score, the link back to the
 * manual, and sharing the score. runTest answers the given number of leading questions right and
 * the rest wrong.
 */
package com.ralnoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoro.activity.R;
import com.ralnoro.database.DBHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ResultsTest extends Screens {

	@Test
	public void resultsShowTheScoreAndSaveThePercentage() {
		// 22 right of 25 is 22 * 100 / 25 = 88, shown as "88%" on a green box.
		runTest(R.id.button_begin, 22);
		ViewGroup rows = activity.findViewById(R.id.scrollView1);
		assertEquals(25, rows.getChildCount());
		TextView last = rows.getChildAt(24).findViewById(R.id.remarkText);
		assertEquals("Incorrect", last.getText().toString());
		assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.questNo)).getText().toString()
				.startsWith("Question 1: "));
		assertEquals("22 of 25", text(R.id.score_detail));
		assertEquals("88%", text(R.id.score_percentage));
		assertEquals(activity.getColor(R.color.defaultGreen), background(R.id.bottom_box));
		assertTrue(DBHandler.getDataStorageHandle(activity).getScores().contains(88));

		int marked = 0;
		for (int id : new int[] { R.id.symbol_img1, R.id.symbol_img2, R.id.symbol_img3 }) {
			// Counts how many of the three mark images on the last row are set. A wrong answer is
			// expected to set two of them.
			marked += ((ImageView) rows.getChildAt(24).findViewById(id)).getDrawable() == null ? 0 : 1;
		}
		assertEquals(2, marked);

		rows.getChildAt(0).findViewById(R.id.questNo).performClick();
		assertEquals(question(0).getUrl(), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void highScoresListTheSavedScoresBestFirst() {
		runTest(R.id.button_begin, 5);
		// 5 of 25 is 20%, which is shown on red, while 22 of 25 above was green.
		assertEquals(activity.getColor(R.color.defaultRed), background(R.id.bottom_box));
		click(R.id.button_start_over);
		runTest(R.id.button_begin, 20);
		click(R.id.button_start_over);
		click(R.id.hamburger);
		click(R.id.highscores);
		String[] shown = text(R.id.scores_text).split("\n");
		// Only presence and order are checked: "80%" must come before "20%", as the descending
		// query gives.
		assertTrue(Arrays.asList(shown).containsAll(Arrays.asList("80%", "20%")));
		assertTrue(Arrays.asList(shown).indexOf("80%") < Arrays.asList(shown).indexOf("20%"));
		activity.onBackPressed();
		assertEquals("Begin", text(R.id.button_begin));
	}

	@Test
	public void shareOffersTheScoreOrSaysNothingCanTakeIt() {
		runTest(R.id.button_begin, 13);
		click(R.id.button_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// 13 of 25 is 52%.
		assertEquals("I scored 52% on a practice driving test.", send.getStringExtra(Intent.EXTRA_TEXT));
		// Pausing and resuming must leave the results screen in place.
		controller.pause().resume();
		assertEquals("13 of 25", text(R.id.score_detail));

		// With activity checking on, starting an intent that no activity resolves fails, so
		// sharing falls back to the no-clients toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		click(R.id.button_share);
		assertEquals(activity.getString(R.string.share_no_clients_text), ShadowToast.getTextOfLatestToast());
	}
}
