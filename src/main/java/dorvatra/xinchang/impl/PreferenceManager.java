/*
 * Stores launch-time settings in one private SharedPreferences file. Each static accessor looks
 * the file up again from the application context on every call. Writes use apply, so they return
 * before the data reaches disk. The two start-page getters are instance methods, reached through
 * getInstance, while the rest are static.
 */
package dorvatra.xinchang.impl;

import android.content.Context;
import android.content.SharedPreferences;

import dorvatra.xinchang.base.XinchangApplication;

/**
 * 启动相关的本地配置: 上次运行的版本、启动页广告图
 */
public class PreferenceManager {

    private static final String PREFERENCE_NAME = "xinchang_launch";
    private static final String KEY_APP_VERSION = "app_version_code";
    private static final String KEY_FIRST_LAUNCHER = "first_launcher";
    private static final String KEY_START_PIC_PATH = "start_page_pic_path";
    private static final String KEY_START_PIC_URL = "start_page_pic_url";

    /**
     * 从未保存过版本时的值
     */
    private static final String DEFAULT_VERSION = "ZXKJAPP";

    /**
     * Created lazily without locking. It holds no state of its own.
     */
    private static PreferenceManager instance;

    public static PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    private static SharedPreferences getSp() {
        // The application's static context must be set before any method here is called.
        return XinchangApplication.mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getAPPVersionCode() {
        // Returns DEFAULT_VERSION until a version has been stored, so callers can tell a
        // never-saved value from a real one.
        return getSp().getString(KEY_APP_VERSION, DEFAULT_VERSION);
    }

    public static void setAPPVersionCode(String versionCode) {
        getSp().edit().putString(KEY_APP_VERSION, versionCode).apply();
    }

    public static void setFisrtLauncher(boolean first) {
        getSp().edit().putBoolean(KEY_FIRST_LAUNCHER, first).apply();
    }

    public static void saveStartPagePicPath(String path) {
        getSp().edit().putString(KEY_START_PIC_PATH, path).apply();
    }

    public static void saveStartPagePicURL(String url) {
        getSp().edit().putString(KEY_START_PIC_URL, url).apply();
    }

    public String getStartPagePicPath() {
        // Returns an empty string when nothing has been saved.
        return getSp().getString(KEY_START_PIC_PATH, "");
    }

    public String getStartPagePicURL() {
        return getSp().getString(KEY_START_PIC_URL, "");
    }
}
