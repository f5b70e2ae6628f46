package com.ralnoro.activity;

import android.app.Application;
import android.content.Context;

import java.text.MessageFormat;

/**
 * The application: gives the screens a context and their string resources.
 */
public class App extends Application {

	private static App _appInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		_appInstance = this;
	}

	public static Context getContext() {
		return _appInstance;
	}

	public static String getStr(int resID) {
		return _appInstance.getString(resID);
	}

	/**
	 * The string resource formatted with MessageFormat, so {0}, {1}, ... take the arguments in
	 * order.
	 */
	public static String format(int resID, Object... args) {
		return MessageFormat.format(getStr(resID), args);
	}
}
