/*
 * Stores process-wide state in static fields during onCreate and starts crash logging, location
 * and push registration there. Other code reads these statics, so they stay null or zero until
 * onCreate has run. getProxy hands out one video cache proxy per application object and creates it
 * on first request.
 */
package dorvatra.xinchang.base;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.danikula.videocache.HttpProxyCacheServer;
import com.umeng.message.PushAgent;

import dorvatra.xinchang.crash.AppError;
import dorvatra.xinchang.utils.LocationHelper;

/**
 * 应用入口：保存全局上下文、定位、屏幕宽度和设备号，启动时初始化各项服务
 */
public class XinchangApplication extends Application {

    /**
     * Application context, assigned in onCreate and null before that.
     */
    public static Context mContext;
    /**
     * 当前定位的纬度和经度，定位成功前为 null
     */
    public static String lat;
    public static String lngt;
    /**
     * 屏幕宽度(px)
     */
    public static double displayWidth;
    /**
     * 首次登录送积分：登录广播后由 BaseActivity 设置，弹窗显示后清除
     */
    public static boolean isFirstLogin = false;
    public static String integral;

    /**
     * 推送设备号
     */
    private static String deviceToken = "";

    /**
     * 视频边下边播的缓存代理
     */
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // widthPixels is an int widened to double, so 1080 becomes 1080.0.
        displayWidth = dm.widthPixels;
        // 崩溃日志：保存并上传后交给系统处理
        AppError.getInstance().init(mContext);
        // 开始定位，结果写入 lat、lngt
        LocationHelper.getInstance().start();
        // 推送注册号作为设备号，未注册时为空串
        deviceToken = PushAgent.getInstance(mContext).getRegistrationId();
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    /**
     * Casts the application context, so it throws ClassCastException if the application is not a
     * XinchangApplication. The first call creates the proxy and later calls return that same one.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        XinchangApplication app = (XinchangApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
