// Stand-in for the acp permission library (not served by any registry): asks for runtime permissions through the platform's own check and request.
package com.mylhyl.acp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求: 已授予的直接回调 onGranted; 未授予的由系统询问, 仍被拒绝时显示说明(可去设置)并回调 onDenied
 */
public class Acp {

    private static final String FRAGMENT_TAG = "acp_request";

    private final Context mContext;

    private Acp(Context context) {
        mContext = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : options.permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
            return;
        }
        // Without a FragmentActivity, this stub reports every missing permission as denied and
        // never asks; the acp library asks from its own activity, so any context works.
        if (!(mContext instanceof FragmentActivity)) {
            listener.onDenied(denied);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.options = options;
        fragment.listener = listener;
        fragment.permissions = denied.toArray(new String[denied.size()]);
        ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * 不显示界面的 Fragment, 代为请求权限并接收结果
     */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 0x57;

        AcpOptions options;
        AcpListener listener;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // 进程被回收后重建, 没有待请求的权限
                remove();
                return;
            }
            // No rationale dialog is shown before asking, unlike the acp library, which shows
            // rationalMessage when the system says an explanation is due.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(names[i]);
                }
            }
            final Context context = getActivity();
            remove();
            if (denied.isEmpty()) {
                listener.onGranted();
                return;
            }
            if (context != null && !TextUtils.isEmpty(options.deniedMessage)) {
                new AlertDialog.Builder(context)
                        .setMessage(options.deniedMessage)
                        .setPositiveButton(options.deniedSettingBtn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", context.getPackageName(), null));
                                context.startActivity(intent);
                            }
                        })
                        .setNegativeButton(options.deniedCloseBtn, null)
                        .show();
            }
            listener.onDenied(denied);
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
