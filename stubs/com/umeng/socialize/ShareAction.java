// Stand-in for Umeng's share SDK: a share goes to the platform's client on this device; with the client installed it is delivered (kept in sent()), without it the share fails, as with the real SDK.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private static final List<ShareAction> SENT = new ArrayList<>();

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** 已经交给客户端的分享，先发的在前 */
    public static List<ShareAction> sent() {
        return SENT;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getWeb() {
        return web;
    }

    public void share() {
        // Counted as delivered as soon as the client is installed, and no client screen is shown;
        // the Umeng SDK opens the client, where the user may cancel.
        final boolean installed = isInstalled(activity, platform);
        if (installed) {
            SENT.add(this);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onStart(platform);
                if (installed) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, new Throwable("没有安装应用"));
                }
            }
        });
    }

    static boolean isInstalled(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
