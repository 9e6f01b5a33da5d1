// Stand-in for Umeng analytics (not served by any registry): no statistics server here, page sessions only go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        // Only logged; Umeng sends sessions to its servers.
        Log.d(TAG, "session start: " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "session end: " + context.getClass().getSimpleName());
    }
}
