// Stand-in for Umeng's share SDK: third-party sign-in answers with the profile the platform's client on this device holds (setPlatformProfile); with no client or no profile the sign-in fails.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> PROFILES = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** 该设备上 platform 客户端登录着的账号资料（uid、unionid、screen_name、gender、city、profile_image_url …） */
    public static void setPlatformProfile(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            PROFILES.remove(platform);
        } else {
            PROFILES.put(platform, new HashMap<>(profile));
        }
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /**
     * No client screen or authorization here: the answer comes from setPlatformProfile, and the
     * config's needAuthOnGetUserInfo is ignored. The Umeng SDK opens the platform's client to sign
     * in.
     */
    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                Map<String, String> profile = PROFILES.get(platform);
                if (!ShareAction.isInstalled(activity, platform)) {
                    listener.onError(platform, ACTION_GET_PROFILE, new Throwable("没有安装应用"));
                } else if (profile == null) {
                    listener.onError(platform, ACTION_GET_PROFILE, new Throwable("客户端没有登录账号"));
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(profile));
                }
            }
        });
    }

    /** 真的 SDK 在这里接收客户端返回的结果；替身的结果直接回调，无需处理 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
