/*
 * Requests runtime permissions through Acp, with one static method per permission set: location,
 * camera with storage, camera alone, storage, audio recording, and video recording. Each method
 * builds AcpOptions whose denied and rationale texts are string resources with the app name
 * substituted through String.format, together with shared settings and cancel button labels. It
 * then relays the outcome to the caller's listener. That listener may be null; the request still
 * runs and its result is simply dropped. The methods keep no state, and each call issues its own
 * request.
 */
package dorvatra.xinchang.utils;

import android.Manifest;
import android.content.Context;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

import dorvatra.xinchang.R;

/**
 * 权限检测
 */
public class    PermissionUtils {

    //检查定位权限
    public static void onCheckLocationPermission(final Context context,final AcpListener acpListener){
        // Coarse and fine location go into one request. The app name is formatted into the generic
        // permission_disable_hint and permission_visit_hint texts; the other methods use camera,
        // storage or record specific hint texts instead.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                .setPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .setDeniedMessage(String.format(context.getResources().getString(R.string.permission_disable_hint),context.getResources().getString(R.string.app_name)))
                .setRationalMessage(String.format(context.getResources().getString(R.string.permission_visit_hint),context.getResources().getString(R.string.app_name)))
                .setDeniedSettingBtn(context.getResources().getString(R.string.permission_open))
                .setDeniedCloseBtn(context.getResources().getString(R.string.dl_cancel))
                .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // The wrapper listener exists so that the caller's listener can be null.
                        // Without this check, a grant would throw NullPointerException when the
                        // caller passed no listener.
                        if (acpListener != null){
                            acpListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // The permission list from Acp is passed on unchanged, so the caller sees
                        // exactly what Acp reports.
                        if (acpListener != null){
                            acpListener.onDenied(permissions);
                        }
                    }
                });
    }

    //相机调用权限检测（含存储）
    public static void onCheckCameraPermission(final Context context,final AcpListener acpListener){
        // Camera and WRITE_EXTERNAL_STORAGE are requested together, but the dialog texts come from
        // the camera hint resources.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setDeniedMessage(String.format(context.getResources().getString(R.string.camera_permission_disable_hint),context.getResources().getString(R.string.app_name)))
                        .setRationalMessage(String.format(context.getResources().getString(R.string.camera_permission_visit_hint),context.getResources().getString(R.string.app_name)))
                        .setDeniedSettingBtn(context.getResources().getString(R.string.permission_open))
                        .setDeniedCloseBtn(context.getResources().getString(R.string.dl_cancel))
                        .setRationalMessage(String.format(context.getResources().getString(R.string.camera_permission_visit_hint),context.getResources().getString(R.string.app_name)))
                        .setDeniedSettingBtn(context.getResources().getString(R.string.permission_open))
                        .setDeniedCloseBtn(context.getResources().getString(R.string.dl_cancel))
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // The same null guard as in the location request applies, so onGranted
                        // reaches only a non-null caller listener.
                        if (acpListener != null){
                            acpListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // Denials are forwarded with Acp's list intact, and nothing is filtered
                        // here.
                        if (acpListener != null){
                            acpListener.onDenied(permissions);
                        }
                    }
                });
    }
    /**
     * 相机权限检测
     */
    public static void getCameraPermission(final Context context,final AcpListener acpListener){
        // Only CAMERA is requested here, with the same camera hint texts and buttons as
        // onCheckCameraPermission.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA)
                        .setDeniedMessage(String.format(context.getResources().getString(R.string.camera_permission_disable_hint),context.getResources().getString(R.string.app_name)))
                        .setRationalMessage(String.format(context.getResources().getString(R.string.camera_permission_visit_hint),context.getResources().getString(R.string.app_name)))
                        .setDeniedSettingBtn(context.getResources().getString(R.string.permission_open))
                        .setDeniedCloseBtn(context.getResources().getString(R.string.dl_cancel))
                        .setRationalMessage(String.format(context.getResources().getString(R.string.camera_permission_visit_hint),context.getResources().getString(R.string.app_name)))
                        .setDeniedSettingBtn(context.getResources().getString(R.string.permission_open))
                        .setDeniedCloseBtn(context.getResources().getString(R.string.dl_cancel))
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // This forwards the grant only when the caller supplied a listener.
                        if (acpListener != null){
                            acpListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        if (acpListener != null){
                            acpListener.onDenied(permissions);
                        }
                    }
                });
    }

    /**
     * 文件存储权限检测
     */
    public static void onCheckExternalStorage(Context cxt,final AcpListener acpListener){
        // Only WRITE_EXTERNAL_STORAGE is requested here, with the storage hint texts. The Context
        // is read only while building the options and never inside the listener, so the parameter
        // does not need to be final.
        Acp.getInstance(cxt).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setDeniedMessage(String.format(cxt.getResources().getString(R.string.storage_permission_disable_hint),cxt.getResources().getString(R.string.app_name)))
                        .setRationalMessage(String.format(cxt.getResources().getString(R.string.storage_permission_visit_hint),cxt.getResources().getString(R.string.app_name)))
                        .setDeniedSettingBtn(cxt.getResources().getString(R.string.permission_open))
                        .setDeniedCloseBtn(cxt.getResources().getString(R.string.dl_cancel))
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (acpListener != null){
                            acpListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        if (acpListener != null){
                            acpListener.onDenied(permissions);
                        }
                    }
                });
    }
    /**
     * 录音权限检测
     */
    public static void onCheckRecordAudioPermission(Context cxt,final AcpListener acpListener){
        // RECORD_AUDIO alone is requested here, described by the record_permission hint strings.
        Acp.getInstance(cxt).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.RECORD_AUDIO)
                        .setDeniedMessage(String.format(cxt.getResources().getString(R.string.record_permission_disable_hint),cxt.getResources().getString(R.string.app_name)))
                        .setRationalMessage(String.format(cxt.getResources().getString(R.string.record_permission_visit_hint),cxt.getResources().getString(R.string.app_name)))
                        .setDeniedSettingBtn(cxt.getResources().getString(R.string.permission_open))
                        .setDeniedCloseBtn(cxt.getResources().getString(R.string.dl_cancel))
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (acpListener != null){
                            acpListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        if (acpListener != null){
                            acpListener.onDenied(permissions);
                        }
                    }
                });
    }
   /**
     * 录像权限检测（相机、存储、录音）
     */
    public static void onCheckRecordVideoPermission(Context context,final AcpListener acpListener){
        // Camera, storage and audio are asked for in one request, which reuses the camera hint
        // texts rather than the record ones.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO)
                        .setDeniedMessage(String.format(context.getResources().getString(R.string.camera_permission_disable_hint),context.getResources().getString(R.string.app_name)))
                        .setRationalMessage(String.format(context.getResources().getString(R.string.camera_permission_visit_hint),context.getResources().getString(R.string.app_name)))
                        .setDeniedSettingBtn(context.getResources().getString(R.string.permission_open))
                        .setDeniedCloseBtn(context.getResources().getString(R.string.dl_cancel))
                        .setRationalMessage(String.format(context.getResources().getString(R.string.camera_permission_visit_hint),context.getResources().getString(R.string.app_name)))
                        .setDeniedSettingBtn(context.getResources().getString(R.string.permission_open))
                        .setDeniedCloseBtn(context.getResources().getString(R.string.dl_cancel))
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (acpListener != null){
                            acpListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // As in every method here, a null caller listener makes the denial a
                        // no-op, and the request has still been made.
                        if (acpListener != null){
                            acpListener.onDenied(permissions);
                        }
                    }
                });
    }
}
