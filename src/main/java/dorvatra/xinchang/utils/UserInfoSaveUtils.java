/*
 * Stores any object as Gson JSON under a key in the private "xinchang_user" preferences file and
 * reads it back into a given class; every call opens that file through getSp.
 */
package dorvatra.xinchang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 登录用户信息的本地存储(JSON)
 */
public class UserInfoSaveUtils {

    private static final String SP_NAME = "xinchang_user";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setObject(Context context, String key, Object object) {
        getSp(context).edit().putString(key, new Gson().toJson(object)).commit();
    }

    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        String json = getSp(context).getString(key, null);
        if (json == null) {
            // A missing key and JSON that no longer fits the class both give null, so callers must
            // handle null.
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clearObject(Context context) {
        // Clears every key in the file, not only one saved object.
        getSp(context).edit().clear().commit();
    }
}
