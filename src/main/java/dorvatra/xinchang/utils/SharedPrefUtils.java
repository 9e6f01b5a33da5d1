package dorvatra.xinchang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储
 */
public class SharedPrefUtils {

    private static final String SP_NAME = "xinchang_config";

    private static final String PAY_PASSWORD = "pay_password";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * 找人的筛选条件
     */
    public static void saveFriendFind(Context context, String key, String value) {
        setString(context, key, value);
    }

    public static String getFriendFindValue(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    /**
     * 是否设置了支付密码: 1 已设置, 0 未设置
     */
    public static void savePayPassword(Context context, int hasPayPwd) {
        getSp(context).edit().putInt(PAY_PASSWORD, hasPayPwd).apply();
    }

    public static void savePayPassword(Context context, String hasPayPwd) {
        int value = 0;
        try {
            value = Integer.parseInt(hasPayPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        savePayPassword(context, value);
    }

    public static boolean isExistPayPassword(Context context) {
        return getSp(context).getInt(PAY_PASSWORD, 0) == 1;
    }
}
