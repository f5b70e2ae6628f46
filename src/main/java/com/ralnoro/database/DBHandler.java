/*
 * Keeps one SQLite helper per process over a single table of integer percentages. insert appends
 * one row for each finished test, and getScores reads every row back, highest first. The table is
 * created by onCreate the first time the database is opened.
 */
package com.ralnoro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores the percentage of every finished test.
 */
public class DBHandler extends SQLiteOpenHelper {

	private static final String DB_NAME = "scores.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE_SCORES = "scores";
	private static final String COLUMN_PERCENTAGE = "percentage";
	private static DBHandler _handle;

	private DBHandler(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized DBHandler getDataStorageHandle(Context context) {
		// The helper is made lazily on the first request, and the method is synchronized so two
		// threads cannot each build one.
		if (_handle == null) {
			_handle = new DBHandler(context.getApplicationContext());
		}
		return _handle;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The _id column autoincrements, so equal percentages are kept as separate rows.
		db.execSQL("CREATE TABLE " + TABLE_SCORES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COLUMN_PERCENTAGE + " INTEGER NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insert(int percentage) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_PERCENTAGE, percentage);
		getWritableDatabase().insert(TABLE_SCORES, null, values);
	}

	/**
	 * The saved percentages, best first.
	 */
	public ArrayList<Integer> getScores() {
		ArrayList<Integer> scores = new ArrayList<Integer>();
		Cursor cursor = getReadableDatabase().query(TABLE_SCORES, new String[] { COLUMN_PERCENTAGE },
				null, null, null, null, COLUMN_PERCENTAGE + " DESC");
		try {
			while (cursor.moveToNext()) {
				scores.add(cursor.getInt(0));
			}
		} finally {
			// The cursor is closed in finally, so it is released even if reading fails.
			cursor.close();
		}
		return scores;
	}
}
