/*
 * Formats a millisecond duration as minutes:seconds with the seconds padded to two digits, so
 * 125000 gives 2:05.
 */
package com.ralnoro.utils;

public class TimeUtils {

	public static String millisecondsToTime(long milliseconds) {
		long seconds = milliseconds / 1000;
		long minutes = seconds / 60;

		String secs = Long.toString(seconds % 60);

		if (secs.length() >= 2) {
			secs = secs.substring(0, 2);
		} else {
			secs = "0" + secs;
		}
		String time = minutes + ":" + secs;

		return time;

	}
}
