// Stand-in for Hyphenate chat: an in-process chat server; any non-empty account signs in, and messages stay in memory for this run.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(final String userName, final String password, final EMCallBack callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty user name and password sign in here; the Hyphenate SDK checks them
                // against the chat server and fails on a wrong password.
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    callback.onError(101, "用户名或密码为空");
                } else {
                    currentUser = userName;
                    callback.onSuccess();
                }
            }
        });
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        return 0;
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        logout(unbindToken);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
