/*
 * Hosts the quiz as one portrait activity whose screens are ViewController objects kept on a
 * ViewManager stack, and forwards Back, option menus and context menus to whichever screen is
 * current. On creation it parses the question XML into lists keyed by category, and screens reach
 * the activity through the static getInstance. initializeTest must run before a test is shown: it
 * picks random questions per category, builds a shuffled order, sets the end time and resets the
 * answers.
 */
package com.ralnoro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.ralnoro.bean.Question;
import com.ralnoro.bean.QuestionsParser;
import com.ralnoro.utils.ViewManager;
import com.ralnoro.views.HomeScreenView;
import com.ralnoro.views.ViewController;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class MDPracticeDrivingTestActivity extends Activity {

	public static final String TAG = "MDPracticeDrivingTestActivity";
	public static final int ITEM_HEIGHT = 55;
	public static final int GALLERY_ITEM_HEIGHT = 60;
	private ViewManager mViewManager;
	public static int mCurrentItemID = -1;
	private Hashtable<String, ArrayList<Question>> questions;
	private ArrayList<Integer> intList;
	private Hashtable<Integer, Question> answers = new Hashtable<Integer, Question>();
	/**
	 * Set in onCreate, so getInstance returns null until the first onCreate has run.
	 */
	private static MDPracticeDrivingTestActivity _activityInstance;
	public Date endTime;
	public Boolean isTimed = false;
	public int numberIncorrect = 0;
	private ArrayList<Question> selectedQuestions = new ArrayList<Question>();
	private ProgressDialog mDataPostProgressDialog = null;

	public Hashtable<String, ArrayList<Question>> getQuestions() {
		return questions;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_activityInstance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Drops any earlier ViewManager singleton before fetching one, so this instance does not
		// reuse a previous instance's stack.
		ViewManager.nullifyViewManagerInstance();
		mViewManager = ViewManager.getInstance();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		questions = parseXML();
		mDataPostProgressDialog = new ProgressDialog(this);
		mDataPostProgressDialog.setMessage(getString(R.string.please_wait));
		mDataPostProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDataPostProgressDialog.setCancelable(false);
	}

	public static MDPracticeDrivingTestActivity getInstance() {
		return _activityInstance;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume there is no current screen, so a HomeScreenView is created,
		// registered as home and pushed. Later resumes pass the existing current screen to
		// pushScreen, which restores or re-initialises it.
		if (mViewManager.getCurrentView() == null) {
			HomeScreenView view = new HomeScreenView();
			mViewManager.setHomeView(view);
			pushScreen(view);
		} else {
			pushScreen(mViewManager.getCurrentView());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes any open options or context menu before the activity pauses.
		closeOptionsMenu();
		closeContextMenu();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so Back never finishes the activity by itself. The
		// current screen decides where to go, and with no screen Back does nothing.
		ViewController currentView = getCurrentScreen();
		if (currentView != null) {
			currentView.goToPreviousScreen();
		}
	}

	public void finishActivity() {
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared on every prepare so each screen builds its own items. Returning
		// false when there is no screen keeps the menu hidden.
		menu.clear();
		ViewController currentView = getCurrentScreen();
		if (currentView != null) {
			return currentView.CreateOptionsMenu(menu);
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ViewController currentView = getCurrentScreen();
		if (currentView != null) {
			return currentView.HandleOptionsItemSelected(item);
		}
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		ViewController currentView = getCurrentScreen();
		if (currentView != null) {
			currentView.onCreateContextMenu(menu, v, menuInfo);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ViewController currentView = getCurrentScreen();

		if (null != currentView) {
			boolean handled = currentView.onContextItemSelected(item);
			if (handled) {
				return true;
			}
		}
		return false;
	}

	public void hideVirtualKB(View focusedView) {
		InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm != null && focusedView != null && focusedView.getWindowToken() != null) {
			imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		}
	}

	public void showVirtualKB(View focusedView) {
		InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm != null && focusedView != null && focusedView.getWindowToken() != null) {
			imm.toggleSoftInputFromWindow(focusedView.getWindowToken(),
					InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	public void pushScreen(ViewController action) {
		pushScreen(action, true);
	}

	public void pushScreen(ViewController action, boolean isTabSwitch) {
		// The outgoing screen is notified while it is still current. After the push, the new
		// screen is restored if it can be, or else built with InitView.
		if (mViewManager.getCurrentView() != null) {
			notifyViewIsChanging();
		}
		mViewManager.pushScreenStack(action, isTabSwitch);
		if (action.CanRestoreView()) {
			action.restoreView();
		} else {
			action.InitView();
		}
	}

	public void popScreen() {
		popScreen(true);
	}

	public void popScreen(boolean tobeShown) {
		notifyViewIsChanging();
		mViewManager.popScreenStack();
		// With tobeShown false the stack is popped, but the new top is neither restored nor
		// initialised.
		if (!tobeShown) {
			return;
		}
		// The stack must hold a view after popping, because the new current view is used without a
		// null check.
		ViewController popedupAction = mViewManager.getCurrentView();
		if (popedupAction.CanRestoreView()) {
			popedupAction.restoreView();
		} else {
			popedupAction.InitView();
		}
	}

	private ViewController getCurrentScreen() {
		return mViewManager.getCurrentView();
	}

	private void notifyViewIsChanging() {
		ViewController currentAction = getCurrentScreen();
		if (currentAction != null) {
			currentAction.ViewIsChanging();
		}
	}

	public void goToBackground() {
		ViewManager.nullifyViewManagerInstance();
		finish();
	}

	public int getViewItemHeight() {
		return getHeightInDP(ITEM_HEIGHT);
	}

	public int getGalleryItemHeight() {
		return getHeightInDP(GALLERY_ITEM_HEIGHT);
	}

	/**
	 * Scales the value by display density and rounds to the nearest int. For example, 55 at
	 * density 1.5 gives 55*1.5+0.5 = 83.0, so 83.
	 */
	public int getHeightInDP(int height) {
		float displyDensity = getResources().getDisplayMetrics().density;
		height = (int) (height * displyDensity + 0.5f);
		return height;
	}

	public void popTillHomeView() {
		notifyViewIsChanging();
		// Unwinds to the home view and shows it, restoring its earlier state when CanRestoreView
		// allows.
		mViewManager.popTillHomeView();
		ViewController viewController = mViewManager.getCurrentView();
		if (viewController.CanRestoreView()) {
			viewController.restoreView();
		} else {
			viewController.InitView();
		}
	}

	/**
	 * To parse the xml and fill the Hashtable based on the categories
	 * 
	 * @return questions grouped by category, or null if parsing failed
	 */
	private Hashtable<String, ArrayList<Question>> parseXML() {

		// Any exception while creating the parser, opening the raw resource or parsing is logged,
		// and the method returns null. The finally block closes the stream on both paths.
		InputStream is = null;
		try {
			/* Get a SAXParser from the SAXParserFactory. */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			QuestionsParser myXMLHandler = new QuestionsParser();
			is = getResources().openRawResource(R.raw.questions_md);
			sp.parse(is, myXMLHandler);
			return myXMLHandler.getAllQuest();

		}

		catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			return null;
		} finally {

			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}

		}

	}

	public ArrayList<Integer> getIntList() {
		return intList;
	}

	/**
	 * To initialize the test which includes selecting the questions, generating
	 * a random order for them, calculating the end time from the configured
	 * test duration and resetting the answers
	 * 
	 * @param timed
	 *            whether the test is timed
	 */
	public void initializeTest(Boolean timed) {
		updateQuestArr();
		int q_Size = selectedQuestions.size();
		// Asking for size numbers with max size - 1 gives a random permutation of every index. For
		// example, 25 questions give an ordering of 0..24, and an empty list gives an empty order.
		intList = generateRandomPin(q_Size, q_Size - 1);// Generate pins as
														// number of questions
														// in total
		Calendar cal = Calendar.getInstance();
		// The end time is now plus testTimeMinutes. That resource must parse as an int, or
		// Integer.parseInt throws NumberFormatException.
		cal.add(Calendar.MINUTE, Integer.parseInt(App.getStr(R.string.testTimeMinutes)));
		endTime = cal.getTime();
		isTimed = timed;
		numberIncorrect = 0;
		answers = new Hashtable<Integer, Question>();
		// Sets -1 on every selected question, which marks it as unanswered.
		for (Question q : selectedQuestions) {
			q.setSelectedText(-1);
		}

	}

	/***
	 * Adding questions count based on the category
	 * 
	 */
	private void updateQuestArr() {
		// The per-category counts add up to 1+2+2+9+5+2+2+2 = 25 questions unless
		// show_all_questions is true.
		addQuestionsForCategory(getString(R.string.category_seatbelt), 1);
		addQuestionsForCategory(getString(R.string.category_right_of_way), 2);
		addQuestionsForCategory(getString(R.string.category_speeding), 2);
		addQuestionsForCategory(getString(R.string.category_general), 9);
		addQuestionsForCategory(getString(R.string.category_signs), 5);
		addQuestionsForCategory(getString(R.string.category_alcohol), 2);
		addQuestionsForCategory(getString(R.string.category_distracted), 2);
		addQuestionsForCategory(getString(R.string.category_sharing_the_road), 2);
	}

	private void addQuestionsForCategory(String category, int max_count) {

		// The category must be a key of questions and hold at least max_count entries, because
		// max_count distinct indices are drawn from 0..size-1.
		ArrayList<Question> arr = questions.get(category);
		int size = arr.size();

		boolean isShowAllQuestions = Boolean.parseBoolean(App.getStr(R.string.show_all_questions));
		// With show_all_questions set, the whole category is taken in random order.
		if (isShowAllQuestions)
			max_count = size;

		ArrayList<Integer> intArr = generateRandomPin(max_count, size - 1);
		for (int i = 0; i < intArr.size(); i++) {
			selectedQuestions.add(arr.get(intArr.get(i)));
		}

	}

	public ArrayList<Question> getSelectedQuestions() {
		return selectedQuestions;
	}

	public ArrayList<Integer> generateRandomPin(int numberToGenerate, int max) {

		// Draws distinct ints in 0..max by rejection: a repeat decrements i so that pass is
		// retried. The loop therefore ends only if numberToGenerate is at most max + 1. For
		// example, 2 from max 9 yields two different values such as [7, 3].
		ArrayList<Integer> listNumbers = new ArrayList<Integer>(numberToGenerate);

		// The seed is the current time, so two calls within the same millisecond draw the same
		// sequence.
		Random random = new Random(System.currentTimeMillis());

		for (int i = 0; i < numberToGenerate; i++) {
			int num = createRandomInteger(0, max, random);
			if (listNumbers.contains(num)) {
				i--;
			} else {
				listNumbers.add(num);
			}

		}

		return listNumbers;

	}

	private int createRandomInteger(int aStart, int aEnd, Random aRandom) {
		if (aStart > aEnd) {
			throw new IllegalArgumentException("Start cannot exceed End.");
		}
		// get the range, casting to long to avoid overflow problems
		long range = (long) aEnd - (long) aStart + 1;
		// compute a fraction of the range, 0 <= frac < range
		long fraction = (long) (range * aRandom.nextDouble());
		// For aStart 0 and aEnd 9 the range is 10, and range times nextDouble truncates to 0..9,
		// so the result stays within the bounds.
		int randomNumber = (int) (fraction + aStart);
		return randomNumber;
	}

	public Hashtable<Integer, Question> getAnswers() {
		return answers;
	}

	public void setAnswers(Hashtable<Integer, Question> answers) {
		this.answers = answers;
	}

	public void openManual(String pdfUrl) {
		// A null URL falls back to the manual_url string resource. The URI then opens in an app
		// that handles ACTION_VIEW for it.
		if (pdfUrl == null)
			pdfUrl = App.getStr(R.string.manual_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
		startActivity(intent);

	}
}
