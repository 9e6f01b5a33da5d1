// Stand-in for Umeng push (not served by any registry): there is no push server, so the device never gets a registration id.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

    private static PushAgent instance;

    private boolean started;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * 统计应用启动
     */
    public void onAppStart() {
        // Only logs once; Umeng reports launches to its servers.
        if (!started) {
            started = true;
            Log.d("PushAgent", "app start");
        }
    }

    /**
     * 设备的推送注册号; 没有推送服务器, 始终未注册, 为空串
     */
    public String getRegistrationId() {
        return "";
    }
}
