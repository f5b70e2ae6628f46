package com.ralnoro.views;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of every screen. InitView builds mMainView from mi_resID and shows it; restoreView shows it
 * again when the screen returns to the top of the stack.
 */
public abstract class ViewController {

	protected int mi_resID;
	protected View mMainView;

	public View findViewById(int id) {
		return mMainView.findViewById(id);
	}

	public abstract void InitView();

	public abstract void restoreView();

	public abstract void goToPreviousScreen();

	// A screen shows no options menu unless it builds one.
	public boolean CreateOptionsMenu(Menu menu) {
		return false;
	}

	public boolean HandleOptionsItemSelected(MenuItem item) {
		return false;
	}

	// Once InitView has built the view, showing the screen again only restores it.
	public boolean CanRestoreView() {
		return mMainView != null;
	}

	public void ViewIsChanging() {
	}

	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	}

	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}
}
