package com.talrilix.tasks;

import android.util.Log;

/**
 * Trace lines for following the app's steps in the device log.
 */
public class LogTracker {

	private static final String TAG = "LogTracker";

	public static void logMessage(String message) {
		Log.d(TAG, message);
	}
}
