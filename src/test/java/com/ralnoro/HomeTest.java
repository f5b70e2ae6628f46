/*
 * Checks the home screen and its navigation. It covers the drawer's open and close buttons, the
 * links to the manual, the enlarged question image, and the Back key walking down the screens
 * until the activity finishes. Each test starts from an activity freshly launched by Screens.
 */
package com.ralnoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ralnoro.activity.ImageDialog;
import com.ralnoro.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class HomeTest extends Screens {

	@Test
	public void startsToTheHomeScreen() {
		assertEquals("Begin", text(R.id.button_begin));
		assertEquals("Begin timed", text(R.id.button_begintimed));
		assertTrue(activity.findViewById(R.id.hamburger).isShown());
	}

	/**
	 * The drawer animates only as the looper idles and the window draws. This runs 30 frames of 16
	 * ms, about half a second, before it reads the drawer state.
	 */
	private boolean drawerOpenAfterFrames() {
		View decor = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 30; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			decor.draw(canvas);
		}
		return ((DrawerLayout) activity.findViewById(R.id.main_drawer)).isDrawerOpen(activity.findViewById(R.id.drawerView));
	}

	@Test
	public void hamburgerOpensTheDrawerAndXClosesIt() {
		click(R.id.hamburger);
		assertTrue(drawerOpenAfterFrames());
		click(R.id.x);
		assertFalse(drawerOpenAfterFrames());
	}

	@Test
	public void manualOpensFromTheDrawerAndFromUntimedFeedback() {
		click(R.id.hamburger);
		click(R.id.manual);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(activity.getString(R.string.manual_url), intent.getDataString());

		click(R.id.button_begin);
		answer(0, true);
		// After an untimed answer, the timer text shows the question's category and manual page,
		// and tapping it opens the question's url.
		assertEquals(question(0).getCategory() + ", page " + question(0).getPage(), text(R.id.timer_text));
		click(R.id.timer_text);
		assertEquals(question(0).getUrl(), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void tappedImageEnlargesAndTheQuestionReturnsOnTheStackOnce() {
		click(R.id.button_begin);
		click(R.id.questImage);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageDialog.class.getName(), intent.getComponent().getClassName());
		int imageId = intent.getIntExtra("imageID", -1);
		// The extra is the drawable resource named by the img attribute without ".png", so
		// "signs.png" maps to the drawable named signs.
		assertEquals(activity.getResources().getIdentifier(question(0).getImg().replace(".png", ""), "drawable",
				activity.getPackageName()), imageId);

		// The main activity is paused and stopped while the dialog activity runs, then brought
		// back. The question must still be showing, and one Back must reach home, so the resumed
		// question was not pushed a second time.
		controller.pause().stop();
		ImageDialog dialog = Robolectric.buildActivity(ImageDialog.class, intent).setup().get();
		assertNotNull(((ImageView) dialog.findViewById(R.id.enlarge_image)).getDrawable());
		dialog.findViewById(R.id.dialog_cancel_button).performClick();
		assertTrue(dialog.isFinishing());
		controller.restart().start().resume();

		assertEquals("Question 1 of 25", text(R.id.questNos));
		activity.onBackPressed();
		assertNotNull(activity.findViewById(R.id.button_begin));
	}

	@Test
	public void backPopsToTheScreenBelowAndClosesTheAppFromHome() {
		click(R.id.button_begin);
		answer(0, true);
		// Back from the answer feedback returns to the question, a second Back returns home, and
		// only a Back from home finishes the activity.
		activity.onBackPressed();
		assertEquals("Question 1 of 25", text(R.id.questNos));
		activity.onBackPressed();
		assertNotNull(activity.findViewById(R.id.button_begin));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
