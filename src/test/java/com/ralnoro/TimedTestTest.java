/*
 * Exercises the timed test. Four wrong answers end it early, and a countdown that runs out leads
 * to a screen with the questions left marked as unanswered. Back stops the countdown of the screen
 * it leaves, and a second launch in the same process starts its own state. The tests force the
 * clock to run out by setting the activity's endTime in the past and idling the main looper.
 */
package com.ralnoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoro.activity.R;

import org.junit.Test;

import java.time.Duration;
import java.util.Date;

public class TimedTestTest extends Screens {

	private void failTimedTest() {
		click(R.id.button_begintimed);
		for (int n = 0; n < 4; n++) {
			// The countdown shows minutes and seconds and must stay at 24 or 25 minutes during
			// these quick answers.
			assertTrue(text(R.id.timer_text).matches("2[45]:\\d\\d"));
			answer(n, false);
			assertTrue(text(R.id.timer_text).matches("2[45]:\\d\\d"));
			click(R.id.next_question);
		}
	}

	@Test
	public void fourthWrongAnswerFailsTheTimedTest() {
		failTimedTest();
		assertEquals("View results", text(R.id.button_view_results));
		click(R.id.button_view_results);
		assertEquals("0 of 25", text(R.id.score_detail));
		click(R.id.button_start_over);
		assertNotNull(activity.findViewById(R.id.button_begin));
	}

	private void runOutOfTime() {
		// An end time one second in the past, followed by one second of looper time, lets the next
		// countdown tick find the time is up.
		activity.endTime = new Date(System.currentTimeMillis() - 1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void timeRunningOutShowsTheTimeOutScreenAndUnansweredResults() {
		click(R.id.button_begintimed);
		answer(0, true);
		click(R.id.next_question);
		runOutOfTime();
		assertNotNull(activity.findViewById(R.id.button_view_results));

		click(R.id.button_view_results);
		assertEquals("1 of 25", text(R.id.score_detail));
		ViewGroup rows = activity.findViewById(R.id.scrollView1);
		assertEquals("Correct", ((TextView) rows.getChildAt(0).findViewById(R.id.remarkText)).getText().toString());
		assertEquals("Unanswered", ((TextView) rows.getChildAt(1).findViewById(R.id.remarkText)).getText().toString());
	}

	@Test
	public void backStopsTheCountdownOfTheScreenLeftAndRestartsTheOneShown() {
		click(R.id.button_begintimed);
		// Each case leaves the test before time runs out: from the question, from its feedback,
		// and from a later question. Only in the last case does Back land on a screen of the
		// running test, so only there must the time-out still appear.
		activity.onBackPressed();
		runOutOfTime();
		assertNotNull(activity.findViewById(R.id.button_begin));

		click(R.id.button_begintimed);
		answer(0, false);
		activity.onBackPressed();
		activity.onBackPressed();
		runOutOfTime();
		assertNotNull(activity.findViewById(R.id.button_begin));

		click(R.id.button_begintimed);
		answer(0, false);
		click(R.id.next_question);
		activity.onBackPressed();
		runOutOfTime();
		assertNotNull(activity.findViewById(R.id.button_view_results));
	}

	@Test
	public void aSecondLaunchInTheSameProcessRunsItsOwnTests() {
		failTimedTest();
		// The first activity is destroyed and a new one launched, so the second run's four wrong
		// answers must be counted afresh and not added to the first run's.
		controller.pause().stop().destroy();
		launch();
		failTimedTest();
		click(R.id.button_view_results);
		assertEquals("0 of 25", text(R.id.score_detail));
		click(R.id.button_start_over);
		assertNotNull(activity.findViewById(R.id.button_begin));
	}
}
