/*
 * Tracks the current chat user on top of the chat SDK client. The username is cached in memory and
 * in private preferences, so it survives restarts. The user type lives only in preferences and
 * defaults to 0. A lazily created UserProfileManager holds the current user's profile, and logout
 * resets it on success before forwarding the SDK result to the caller.
 */
package dorvatra.xinchang.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import dorvatra.xinchang.base.XinchangApplication;

/**
 * 聊天账号的当前用户: 用户名和用户类型保存在本地, 登出时清除
 */
public class DemoHelper {

    private static final String PREFERENCE_NAME = "xinchang_chat";
    private static final String KEY_CURRENT_USERNAME = "current_username";
    private static final String KEY_CURRENT_USER_TYPE = "current_user_type";

    private static DemoHelper instance;

    private UserProfileManager userProManager;
    private String username;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Preferences are read on every call, so values saved by the setters are found even after the
     * process restarts.
     */
    private SharedPreferences getSp() {
        return XinchangApplication.mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 是否已登录聊天服务
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void setCurrentUserName(String username) {
        this.username = username;
        // apply writes asynchronously, but the in-memory copy is set first, so a read right after
        // sees the new name.
        getSp().edit().putString(KEY_CURRENT_USERNAME, username).apply();
    }

    public String getCurrentUsernName() {
        // Falls back to preferences only when nothing is cached. A stored null name is therefore
        // read again on each call.
        if (username == null) {
            username = getSp().getString(KEY_CURRENT_USERNAME, null);
        }
        return username;
    }

    public void setCurrentUserType(int userType) {
        getSp().edit().putInt(KEY_CURRENT_USER_TYPE, userType).apply();
    }

    public int getCurrentUserType() {
        // Returns 0 when no type was saved.
        return getSp().getInt(KEY_CURRENT_USER_TYPE, 0);
    }

    public UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }

    /**
     * 登出聊天服务
     *
     * @param unbindDeviceToken 是否解绑推送
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The profile is reset before the caller is notified, so the next profile request
                // builds a fresh user from the stored name.
                getUserProfileManager().reset();
                // A null callback is allowed, and the results are then dropped.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }
}
