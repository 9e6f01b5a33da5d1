/*
 * Sends error and info messages to Logcat under the one tag "xinchang".
 */
package dorvatra.xinchang.utils;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    private static final String TAG = "xinchang";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
