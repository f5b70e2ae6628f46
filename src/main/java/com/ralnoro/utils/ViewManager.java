package com.ralnoro.utils;

import com.ralnoro.views.ViewController;

import java.util.Stack;

/**
 * The one stack of screens; the current screen is on top and the home view at the bottom.
 */
public class ViewManager {

	private static ViewManager _instance;
	private final Stack<ViewController> mScreenStack = new Stack<ViewController>();
	private ViewController mHomeView;

	public static ViewManager getInstance() {
		if (_instance == null) {
			_instance = new ViewManager();
		}
		return _instance;
	}

	public static void nullifyViewManagerInstance() {
		_instance = null;
	}

	public ViewController getCurrentView() {
		return mScreenStack.isEmpty() ? null : mScreenStack.peek();
	}

	public void setHomeView(ViewController homeView) {
		mHomeView = homeView;
	}

	// A screen shown again, as on every onResume, is already on top and is not pushed twice.
	public void pushScreenStack(ViewController view, boolean isTabSwitch) {
		if (getCurrentView() != view) {
			mScreenStack.push(view);
		}
	}

	public void popScreenStack() {
		mScreenStack.pop();
	}

	public void popTillHomeView() {
		while (getCurrentView() != mHomeView) {
			mScreenStack.pop();
		}
	}
}
