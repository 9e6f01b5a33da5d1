package dorvatra.xinchang.base;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 应用入口：保存全局上下文、定位、屏幕宽度和设备号
 */
public class XinchangApplication extends Application {

    public static Context mContext;
    /**
     * 当前定位的纬度和经度
     */
    public static String lat;
    public static String lngt;
    /**
     * 屏幕宽度(px)
     */
    public static double displayWidth;
    /**
     * 首次登录送积分
     */
    public static boolean isFirstLogin = false;
    public static String integral;

    private static String deviceToken = "";

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
    }

    public static String getDeviceToken() {
        return deviceToken;
    }
}
