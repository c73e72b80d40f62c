// Stand-in for the Splunk MINT crash reporting service (com.splunk.mint), which no registry serves:
// the reports only go to the Android log.
package com.splunk.mint;

import android.util.Log;

public class Mint {

    private static final String TAG = "Mint";

    public static void logException(Exception exception) {
        Log.e(TAG, "exception", exception);
    }

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }
}
