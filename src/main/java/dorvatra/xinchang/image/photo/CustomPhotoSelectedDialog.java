/*
 * Shows a bottom-anchored chooser with five actions: take a photo, pick photos, pick a video,
 * record a video, or cancel. The constructor inflates the view and creates an empty AlertDialog,
 * and showImagePickDialog attaches the view and shows it. Each action dismisses the dialog first.
 * The gallery, video-pick and record actions then wait for a PermissionUtils callback before
 * starting the next screen for a result on the host activity, so results come back to that
 * activity's onActivityResult. The limit from setSelect_cphotos goes to the gallery picker as
 * max_photos.
 */
package dorvatra.xinchang.image.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.mylhyl.acp.AcpListener;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.utils.FileUtil;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.PhotoUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;
import dorvatra.xinchang.video.VideoRecordActivity;
import dorvatra.xinchang.video.VideoSelectActivity;

public class CustomPhotoSelectedDialog implements View.OnClickListener {


    /**
     * 界面控件
     */
    private Button btnTakePhoto, btnSelectPhoto, btnTakeVideo, select_btn_video, btnCancel;
    private View view_line, view_line2;
    private View mDialogView;

    private Activity activity;

    /**
     * Passed as max_photos to the gallery picker. It stays 0 unless setSelect_cphotos is called
     * before the gallery button is tapped.
     */
    private int select_cphotos = 0;  //选择图片最多个数

    private AlertDialog photoDialog;


    public CustomPhotoSelectedDialog(Context activity) {
        // The cast requires an Activity, because screens are started on it for results. The field
        // is set before initView, which uses it to build the dialog.
        this.activity = (Activity) activity;
        initView(activity);
    }

    public void showVideoButton() {
        // Both video buttons and both divider lines are switched together, here and in
        // hideVideoButton.
        btnTakeVideo.setVisibility(View.VISIBLE);
        view_line.setVisibility(View.VISIBLE);
        view_line2.setVisibility(View.VISIBLE);
        select_btn_video.setVisibility(View.VISIBLE);
    }

    public void hideVideoButton() {
        btnTakeVideo.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        view_line2.setVisibility(View.GONE);
        select_btn_video.setVisibility(View.GONE);
    }

    public void setSelect_cphotos(int select_cphotos) {
        this.select_cphotos = select_cphotos;
    }

    public void initView(Context activity) {

        // 获取布局
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a root. The view is handed to the dialog only in showImagePickDialog.
        mDialogView = mLayoutInflater.inflate(R.layout.dialog_select_image, null);

        btnTakePhoto = (Button) mDialogView.findViewById(R.id.select_btn_take_photo);
        btnSelectPhoto = (Button) mDialogView.findViewById(R.id.select_btn_photo);
        btnCancel = (Button) mDialogView.findViewById(R.id.select_btn_cancel);
        btnTakeVideo = (Button) mDialogView.findViewById(R.id.select_btn_take_video);
        select_btn_video = (Button) mDialogView.findViewById(R.id.select_btn_video);


        view_line = mDialogView.findViewById(R.id.view_line);
        view_line2 = mDialogView.findViewById(R.id.view_line2);
        btnTakePhoto.setOnClickListener(this);
        btnSelectPhoto.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnTakeVideo.setOnClickListener(this);
        select_btn_video.setOnClickListener(this);

        // The dialog is created empty here and gets its content when it is shown.
        photoDialog = new AlertDialog.Builder(this.activity).create();
    }

    @Override
    public void onClick(View v) {
        // Every action closes the dialog before doing anything else. Permission-guarded actions
        // run their launch only inside onGranted; onDenied shows a toast.
        switch (v.getId()) {

            case R.id.select_btn_take_photo:
                // 拍照
                closeDialog();
                PhotoUtils.openCameraImage(activity);
                break;
            case R.id.select_btn_photo:
                // 从手机图库选择图片
                closeDialog();
                PermissionUtils.onCheckExternalStorage(activity, new AcpListener() {
                    @Override
                    public void onGranted() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("max_photos", select_cphotos);
                        // Request code 9 matches the code CustomPhotoActivity uses for its own
                        // child screen, and that activity passes an OK result back to the host.
                        Tools.changeActivityForResult(activity, CustomPhotoActivity.class, bundle, 9);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showLong(activity, "用户拒绝访问SD卡");
                    }
                });

                break;
            case R.id.select_btn_video:
                // 从手机图库选择视频
                closeDialog();
                PermissionUtils.onCheckExternalStorage(activity, new AcpListener() {
                    @Override
                    public void onGranted() {
                        VideoSelectActivity.onStartActivityForResult(activity, 1, 2);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showLong(activity, "用户拒绝访问SD卡");
                    }
                });

                break;
            case R.id.select_btn_take_video:
                // 录制视频
                closeDialog();
                PermissionUtils.onCheckRecordVideoPermission(activity, new AcpListener() {
                    @Override
                    public void onGranted() {
                        FileUtil.createAllFile();
                        Intent intent = new Intent(activity, VideoRecordActivity.class);
                        // The host activity receives the recording result under request code 17.
                        activity.startActivityForResult(intent, 17);
                        activity.overridePendingTransition(R.anim.slide_in_bottom, 0);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showLong(activity, "用户拒绝相机权限");
                    }
                });

                break;
            case R.id.select_btn_cancel:
                closeDialog();
                break;
        }
    }

    /**
     * 显示信息选择对话框
     */
    public void showImagePickDialog() {
        // The isShowing guard makes repeated calls do nothing while the dialog is visible.
        if (photoDialog != null && !photoDialog.isShowing()) {
            photoDialog.show();
            // Content is set after show() because an AlertDialog installs its own layout when
            // first shown, which would replace a view set earlier. The window is then made full
            // width, wrapped in height, given the AnimBottom animation and pinned to the bottom.
            photoDialog.setContentView(mDialogView);
            Window w = photoDialog.getWindow();
            w.setWindowAnimations(R.style.AnimBottom);
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            w.setAttributes(lp);
        }
    }

    /**
     * 销毁对话框
     */
    private void closeDialog() {
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
    }
}
