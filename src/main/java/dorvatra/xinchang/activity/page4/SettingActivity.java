/*
 * Settings screen that shows the app version, cache size and a support phone number, and routes
 * taps to update checking, web pages, feedback, cache clearing and API server switching. In the
 * update flow, a tap queries the server and the update dialog's confirm starts DownTaskService
 * with the file URL. The service's progress then arrives through EventBus at eventUpdate, which
 * drives the progress dialog, the notification and the updateApping flag. The activity registers
 * with EventBus in initView and unregisters in onDestroy, so progress events reach it only in
 * between. The server-switch row also carries a long-press-then-tap gesture that opens the log
 * viewer.
 */
package dorvatra.xinchang.activity.page4;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.Bind;

import com.mylhyl.acp.AcpListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.WelcomeActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.crash.LogShowActivity;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.AppManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.DownLoadInfo;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.model.UserInfo;
import dorvatra.xinchang.model.VersionUpdateInfo;
import dorvatra.xinchang.service.DownTaskService;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DataCleanManager;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * initListeners dereferences the views looked up in initView, so it must run after initView.
 */
public class SettingActivity extends BaseActivity {

    private TextView checkTextView;
    private TextView aboutTextView;
    private TextView protocolTextView;
    private TextView nodisturbTextView;
    private TextView versionNumTextView;
    private TextView btnServicePhone;
    private TextView tv_feedback;
    private TextView tv_version_number;
    private TextView tv_company_info;
    private TextView tv_clear_carch; // 缓存数据
    private TextView tv_set_clear;
    /**
     * Support number filled in by requestPhoneNumber; it stays null until that request succeeds,
     * and the dial action uses it as is.
     */
    private String phoneNumber;

    /**
     * Views of the current progress dialog, replaced each time showProgressDialog runs;
     * eventUpdate checks them for null because no dialog exists before the first download.
     */
    private ProgressBar mProgressBar;
    private TextView tv_progress;
    private Dialog mProgressdialog;
    /**
     * True while progress events report a running download; only eventUpdate sets and clears it,
     * and the update dialog's confirm reads it to block a second download.
     */
    private boolean updateApping = false;
    /**
     * Null until the user sends the download to the background; only after that can eventUpdate
     * cancel notification id 0 through it.
     */
    private NotificationManager mNotificationManager;
    /**
     * Filled in by the ButterKnife binder rather than looked up in initView.
     */
    @Bind(R.id.tv_switch_service)
    RelativeLayout tv_switch_service;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        checkTextView = (TextView) findViewById(R.id.tv_check);
        aboutTextView = (TextView) findViewById(R.id.tv_about);
        protocolTextView = (TextView) findViewById(R.id.tv_protocol);
        nodisturbTextView = (TextView) findViewById(R.id.tv_no_disturb);
        btnServicePhone = (TextView) findViewById(R.id.btn_service_phone);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_company_info= (TextView) findViewById(R.id.tv_company_info);
        tv_version_number= (TextView) findViewById(R.id.tv_version_number);
        // Shows the app name plus the version string from Tools.getVersion, the same value the
        // update check sends.
        tv_version_number.setText(getResources().getString(R.string.app_name)+" "+Tools.getVersion(this));
        tv_company_info.setText(getResources().getString(R.string.app_name)+"@ 2014. Acme.Corp");
        tv_clear_carch = (TextView) findViewById(R.id.tv_clear_carch);
        tv_set_clear = (TextView) findViewById(R.id.tv_set_clear);
        // Paired with unregister in onDestroy; eventUpdate receives download events only between
        // the two calls.
        EventBus.getDefault().register(this);
        // The switch-server row is made visible for one package name only; for any other it keeps
        // the visibility the layout gives it.
        if (getPackageName().equals("com.zentatro.app"))
            tv_switch_service.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initValues() {
        // Asynchronous; the callback fills in the phone label later.
        requestPhoneNumber();

        try {
            // If computing the size throws, the label keeps its layout text and the stack trace is
            // printed.
            String cache = DataCleanManager.getTotalCacheSize(this);
            tv_clear_carch.setText(cache);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdate(EventMessage message) {
        // 23: APK download progress event
        if (message.getType() == EventMessage.UPDATE_DOWNLOAD_PROGRESS) {
            DownLoadInfo downLoadInfo = (DownLoadInfo) message.getObject();
            // Events that carry no DownLoadInfo are ignored.
            if (downLoadInfo != null) {
                switch (downLoadInfo.erroCode) {
                    case 0:// 下载成功
                        // Success closes whichever of the foreground dialog or background
                        // notification is present and clears updateApping, so another download may
                        // start.
                        if (mProgressdialog != null && mProgressdialog.isShowing()) {
                            mProgressdialog.dismiss();
                        }
                        if (mNotificationManager != null) {
                            mNotificationManager.cancel(0);
                        }
                        updateApping = false;
                        break;
                    case 1:// 正在下载
                        int progress = downLoadInfo.progress;
                        // For example, progress 45 sets the bar to 45 and the label to "45%"; a
                        // value above 100 leaves both unchanged but still marks the download as
                        // running.
                        if (progress <= 100) {
                            if (mProgressBar != null) {
                                mProgressBar.setProgress(progress);
                            }
                            if (tv_progress != null) {
                                tv_progress.setText(progress + "%");
                            }
                        }
                        updateApping = true;
                        break;
                    case 2:// 下载失败
                        if (mProgressdialog != null && mProgressdialog.isShowing()) {
                            mProgressdialog.dismiss();
                        }
                        // Shows the service's error text, then clears state the same way as the
                        // success case.
                        ToastUtil.showShortToast(SettingActivity.this, downLoadInfo.erroMsg);
                        if (mNotificationManager != null) {
                            mNotificationManager.cancel(0);
                        }
                        updateApping = false;
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this unregister, EventBus would keep delivering events to, and holding, a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListeners() {
        checkTextView.setOnClickListener(this);
        aboutTextView.setOnClickListener(this);
        protocolTextView.setOnClickListener(this);
        nodisturbTextView.setOnClickListener(this);
        btnServicePhone.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        tv_set_clear.setOnClickListener(this);
        // Ordinary taps go to onClick, which opens the server list.
        tv_switch_service.setOnClickListener(this);
        // A long press swaps in a counting click listener for 1200 ms. Returning false leaves the
        // press unconsumed, so lifting the finger can also count as a tap. With count starting at
        // 0, taps raise it to 1, 2 and 3, and the next tap inside the window opens
        // LogShowActivity.
        tv_switch_service.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tv_switch_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (count >=3) {
                            Intent intent = new Intent(SettingActivity.this, LogShowActivity.class);
                            startActivity(intent);
                        }
                        else
                            count++;
                    }
                });
                // After 1200 ms the normal listener is restored and count is reset, so the gesture
                // must finish within that window.
                tv_switch_service.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_switch_service.setOnClickListener(SettingActivity.this);
                        count = 0;
                    }
                }, 1200);

                return false;
            }
        });
    }

    /**
     * Tap counter shared by the temporary listener and the delayed reset; both run on the main
     * thread.
     */
    int count = 0;

    /**
     * Shows the version number and update notes from the check result; confirm starts the download
     * path and cancel does nothing.
     */
    private void showUpdateDialog(final VersionUpdateInfo versionUpdateInfo) {
        DialogFactory.showUpdateDialog(this, versionUpdateInfo.getEditionNum(), versionUpdateInfo.getUpdateContent(), new DialogFactory.onDialogOnClickListener() {

            @Override
            public void onConfirm(View v, ProgressBar progressBar) {
                // Blocks a second download while progress events report that one is running.
                if (updateApping) {
                    ToastUtil.showShortToast(SettingActivity.this, "正在更新中...");
                } else {
                    // The network and permission checks run 400 ms later on the UI thread.
                    checkTextView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Tools.CheckNetworkState(SettingActivity.this)) {
                                // The download starts only once external storage permission is
                                // granted; on denial nothing happens.
                                PermissionUtils.onCheckExternalStorage(SettingActivity.this, new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        if (NotNull.isNotNull(versionUpdateInfo.getAddress())) {
                                            showProgressDialog();
                                            Intent intent = new Intent(SettingActivity.this, DownTaskService.class);
                                            // The service receives the current Config.API_URL plus
                                            // the relative address from the server, so switching
                                            // servers also changes the download host.
                                            intent.putExtra("fileUrl", Config.API_URL+versionUpdateInfo.getAddress());
                                            startService(intent);
                                        } else {
                                            ToastUtil.showShortToast(SettingActivity.this, "下载地址为空");
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {

                                    }
                                });
                            } else {
                                ToastUtil.showShortToast(SettingActivity.this, getResources().getString(R.string.app_no_network_hint));
                            }
                        }
                    }, 400);
                }
            }

            @Override
            public void onCancel(View v) {

            }
        });
    }

    private void showProgressDialog() {
        // Builds a new dialog on every call; its progress views replace the fields that
        // eventUpdate writes to.
        mProgressdialog = new Dialog(context);
        mProgressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressdialog.setContentView(R.layout.dialog_progress_layout);
        mProgressBar = (ProgressBar) mProgressdialog.findViewById(R.id.pb_progressbar);
        tv_progress = (TextView) mProgressdialog.findViewById(R.id.tv_progress);
        Button btn_background_downlaod = (Button) mProgressdialog.findViewById(R.id.btn_background_downlaod);
        // Moving the download to the background dismisses the dialog and posts notification 0,
        // which later events cancel when the download ends.
        btn_background_downlaod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProgressdialog.dismiss();
                createNotification();
            }
        });
        mProgressdialog.show();
        // Not cancelable, so the back key cannot hide it; only the button above or a final
        // download event closes it.
        mProgressdialog.setCancelable(false);
        // Width is 80% of the stored display width; for example, 1080 px gives 864 px. Height
        // wraps the content.
        mProgressdialog.getWindow().setLayout((int) (XinchangApplication.displayWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check:
                // Checks connectivity first; both callbacks dismiss the loading dialog.
                if (Tools.CheckNetworkState(this)) {
                    ProgressDialogUtil.createLoadingDialog(this, "正在查询中....");
                    Call<JsonResultBase<VersionUpdateInfo>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                            .checkUpdate(0, Tools.getVersion(this));
                    call.enqueue(new MyCallBack<JsonResultBase<VersionUpdateInfo>>() {
                        @Override
                        public void onSuccessful(JsonResultBase<VersionUpdateInfo> Result) {
                            // Code 200 carries update data and opens the dialog, 1030 gets a fixed
                            // toast, and any other code shows the server's message.
                            if (Result.getCode() == 200) {
                                showUpdateDialog(Result.getData());
                            } else if (Result.getCode() == 1030) {
                                ToastUtil.showShortToast(SettingActivity.this, "当前已经是最新版本!");
                            } else {
                                ToastUtil.showShortToast(SettingActivity.this, Result.getMessage());
                            }
                            ProgressDialogUtil.dismissProgressDialog();
                        }

                        @Override
                        public void onFailure(String info) {
                            ProgressDialogUtil.dismissProgressDialog();
                            ToastUtil.showShortToast(SettingActivity.this,info);
                        }
                    });
                } else {
                    ToastUtil.showShortToast(this, getResources().getString(R.string.app_no_network_hint));
                }
                break;
            case R.id.tv_about: {
                Intent intent = new Intent();
                intent.setClass(context, CommonWebViewDetailActivity.class);
                // Only the integer type extra is passed here; the protocol entry passes a title
                // and URL instead.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
            break;
            case R.id.tv_protocol:
                Intent intent = new Intent();
                intent.setClass(context, CommonWebViewDetailActivity.class);
                intent.putExtra("intent_key_title", "注册协议");
                // Built from the current Config.API_URL, so the link follows a server switch.
                intent.putExtra("intent_key_url", Config.API_URL + "/share/agreement/registerAgreement.jsp");
                startActivity(intent);
                break;
            case R.id.tv_no_disturb:
                Intent intent2 = new Intent(this, DisturbModleSettingActivty.class);
                startActivity(intent2);
                break;
            case R.id.btn_service_phone:
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                Intent intents = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intents);
                break;
            case R.id.tv_feedback:
                // Users who are not logged in go to login with request code 606 instead of the
                // feedback form.
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent1, 606);
                } else {
                    Intent intent3 = new Intent(this, FeedBackActivity.class);
                    // The feedback form gets type as the string "2", unlike the integer type used
                    // for the about page.
                    intent3.putExtra("type", "2");
                    startActivity(intent3);
                }
                break;
            case R.id.tv_set_clear:
                // Asks for confirmation first; the dialog is dismissed whichever button is
                // pressed.
                CustomAlertDialog.showDialog(context, null, null, "您确定要清除缓存吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // 点击确定的处理逻辑
                                DataCleanManager.clearAllCache(SettingActivity.this);
                                // The label is set to a fixed zero value rather than recomputed
                                // after clearing.
                                tv_clear_carch.setText("0.00B");
                                break;
                            default:
                                break;
                        }
                        dialogInterface.dismiss();
                    }
                });
                break;
            case R.id.tv_switch_service:
                // Fixed list of candidate base URLs, in display order.
                ArrayList<String> apiS = new ArrayList<>();
                apiS.add("http://203.0.113.10:8088");
                apiS.add("http://203.0.113.20:8188");
                apiS.add("http://192.168.0.76:8088");
                apiS.add("http://203.0.113.20:8088");
                apiS.add("http://192.168.2.12:8088");
                apiS.add("http://203.0.113.30:8088");
                apiS.add("http://192.168.0.21:8088");
                apiS.add("http://app-server.example");
                List<ListSelectItemModel>  serverList = new ArrayList<>();
                for (int i = 0; i < apiS.size(); i++) {
                    ListSelectItemModel model = new ListSelectItemModel();
                    // Only the value is used on selection; every id is left empty.
                    model.setId("");
                    model.setValue(apiS.get(i));
                    serverList.add(model);
                }
                CommonListDialogImpl serverImpl = new CommonListDialogImpl(this, "服务器切换", serverList);
                serverImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        // Replaces the shared base URL used by later requests. It then starts
                        // WelcomeActivity before finishing all open activities, so the app
                        // continues from the welcome screen against the new server.
                        Config.API_URL = value;

                        startActivity(new Intent(SettingActivity.this, WelcomeActivity.class));
                        AppManager.getAppManager().finishAllActivity();
                    }
                });
                break;
            default:
                break;
        }
    }

    public void createNotification() {
        // Kept in a field so eventUpdate can later cancel this notification by id 0.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilde = new NotificationCompat.Builder(this);
        RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_progress_view);
        mRemoteViews.setTextViewText(R.id.notification_title, "下载中...");
        // Indeterminate bar with max 100; no code here updates it, and the notification is only
        // cancelled when the download ends.
        mRemoteViews.setProgressBar(R.id.pb_progressbar, 100, 0, true);
        mBuilde.setContent(mRemoteViews).setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true);
        // Id 0 must match the cancel calls in eventUpdate.
        mNotificationManager.notify(0, mBuilde.mNotification);
    }

    /*
     * 请求联系电话
     */
    private void requestPhoneNumber() {
        // Fetches the support number once, when the screen loads its values.
        Call<JsonResultBase<UserInfo>> calls = ServiceFactory.createServiceFrom(RequestApiService.class).getTelePhone();
        calls.enqueue(new Callback<JsonResultBase<UserInfo>>() {
            @Override
            public void onResponse(Call<JsonResultBase<UserInfo>> call, Response<JsonResultBase<UserInfo>> response) {
                // Requires both HTTP status 200 and body code 200; otherwise the label is left
                // untouched.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        if (NotNull.isNotNull(response.body().getData())
                                && NotNull.isNotNull(response.body().getData().getTelphone())) {
                            phoneNumber = response.body().getData().getTelphone().toString();
                            btnServicePhone.setText("客服电话:" + phoneNumber);
                        } else {
                            // If the data or number is missing, the label is shown without a
                            // number and phoneNumber keeps its previous value.
                            btnServicePhone.setText("客服电话");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase<UserInfo>> call, Throwable t) {

            }
        });
    }
}
