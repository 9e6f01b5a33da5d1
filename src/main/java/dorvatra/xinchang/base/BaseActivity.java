/*
 * Common base for the app's activities. onCreate runs a fixed setup sequence and then calls the
 * subclass hooks getContentViewId, initView, initValues and initListeners in that order. The class
 * also adds analytics pause and resume, progress-dialog helpers, empty-view helpers for ListView
 * and a message Handler. A login broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, asks the server through isFirstLogin whether this login earns points. A positive
 * answer is stored in XinchangApplication's static fields, and the next window focus gain in a
 * BaseActivity shows FirstLoginPopWindow once.
 */
package dorvatra.xinchang.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.homepage.FirstLoginPopWindow;
import dorvatra.xinchang.customview.StatusBarUtil;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.AppManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.loginIntegralModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.ProgressDialogUtil;

/**基类Activity
 *
 */
public abstract class BaseActivity extends FragmentActivity implements Handler.Callback, View.OnClickListener {

    private static final String tag = BaseActivity.class.getName();
    protected Context context;
    /**
     * Created in onCreate with this activity as its Handler.Callback, so messages sent through it
     * reach handleMessage.
     */
    protected Handler mHandler;
    protected View emptyView;

    private MyLoginBroadcastReceiver mLoginBroadcastReceiver;
    /**
     * Per-instance gate so this activity's receiver starts at most one isFirstLogin request; the
     * first login broadcast it handles clears it.
     */
    private boolean isFlag = true;
    private String integral = "0";
    private boolean isShow = false;

    // 布局View的id
    protected abstract int getContentViewId();

    // 视图初始化工作
    protected abstract void initView();

    // 变量初始化工作
    protected abstract void initValues();

    // 监听器初始化工作
    protected abstract void initListeners();

    public class MyLoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.login.message")) {
                // Later broadcasts are ignored while isFlag is false, and the request is made only
                // when UserManager reports a logged-in user.
                if (!isFlag) {
                    return;
                }
                isFlag = false;
                if (UserManager.getInstance().isLogin()) {
                    isFirstLogin();
                }
            }
        }
    }

    public BaseActivity() {
    }

    @Override
    protected void onCreate(Bundle arg0) {
        context = this;
        AppManager.getAppManager().addActivity(this);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runs before super.onCreate, so subclasses can act before the framework's own creation
        // step and before any view exists.
        initBeforeOnCreate();
        super.onCreate(arg0);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it, and before the subclass hooks that follow.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        PushAgent.getInstance(context).onAppStart();
        mHandler = new Handler(this);
        // Status bar colouring and the three init hooks run only after the handler exists, so
        // subclasses can use mHandler in them.
        setStatusBar();
        initView();
        initValues();
        initListeners();
        // The receiver is registered last, after the subclass has initialised, and is unregistered
        // in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.login.message");
        mLoginBroadcastReceiver = new MyLoginBroadcastReceiver();
        registerReceiver(mLoginBroadcastReceiver, filter);
    }

    protected void setStatusBar() {
        // On Android release 4.4.4 the status bar colour is left untouched.
        if (!Build.VERSION.RELEASE.equals("4.4.4"))
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimaryDark), 0);
    }

    protected void initBeforeOnCreate() {
        //空函数
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A what of -1 shows the request-failed toast; returning false lets the Handler also run
        // its own handleMessage.
        switch (msg.what) {
            case -1:
                Toast.makeText(context, "请求接口数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        //空函数
    }

    /**
     * 设置空数据
     *
     * @param listView
     */
    public void setEmptyView(ListView listView) {
        View emptyView = null;
        emptyView = LayoutInflater.from(context).inflate(R.layout.common_emptyview, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(layoutParams);
        // A new empty view is attached only when the parent has no view with id emptyview; when
        // the list has headers, its laid-out children are removed first. If such a view already
        // exists, the newly inflated one is not attached.
        if (((ViewGroup) listView.getParent()).findViewById(R.id.emptyview) == null) {
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeAllViewsInLayout();
            }
            ((ViewGroup) listView.getParent()).addView(emptyView);
            listView.setEmptyView(emptyView);
        } else {
            ((ViewGroup) listView.getParent()).removeView(emptyView);
        }

    }

    /**
     * 设置带提示文字和图片的空数据
     *
     * @param listView
     * @param str
     * @param resourceId
     */
    public void setEmptyView(ListView listView, String str, int resourceId) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.common_emptyview, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(layoutParams);
        ImageView imageViewInfo = (ImageView) emptyView.findViewById(R.id.iv_emptyview);
        TextView textViewInfo = (TextView) emptyView.findViewById(R.id.text_emptyview_info);
        textViewInfo.setText(str);
        imageViewInfo.setImageResource(resourceId);
        // Same placement rule as the single-argument version, with the text and image set before
        // the view is attached.
        if (((ViewGroup) listView.getParent()).findViewById(R.id.emptyview) == null) {
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeAllViewsInLayout();
            }
            ((ViewGroup) listView.getParent()).addView(emptyView);
            listView.setEmptyView(emptyView);
        } else {
            ((ViewGroup) listView.getParent()).removeView(emptyView);
        }

    }


    //重写onreceiver方法，可根据需求，在需要接受广播的activity用该方法接受广播并处理
    public void onReceive(Context mc, Intent intent) {
    }

    /**
     * 设置progreesdialog
     *
     * @param mc
     * @param message
     */
    public void showProgressDialog(Context mc, String message) {
        ProgressDialogUtil.showProgressDialog(mc, message, false);
    }

    /**
     * 释放progreesdialog
     */
    public void dismissProgressDialog() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    /**
     * 设置progreesdialog
     *
     * @param resId
     */
    public Dialog showProgressDialog(int resId) {
        return ProgressDialogUtil.createLoadingDialog(context, context.getString(resId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public Resources getResources() {
        // The configuration, font scale included, is reset to defaults on every call, so text
        // sizes resolved through these resources ignore the user's font scale setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from AppManager's tracking, matching addActivity in onCreate.
        AppManager.getAppManager().finishActivity(this);
        unregisterReceiver(mLoginBroadcastReceiver);
        isFlag = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The flag is cleared before the popup is built, so each positive server answer shows
            // the popup once even as focus keeps returning.
            if (XinchangApplication.isFirstLogin) {
                XinchangApplication.isFirstLogin = false;
                FirstLoginPopWindow firstLoginPopWindow = new FirstLoginPopWindow(this);
                firstLoginPopWindow.showPopWindow(XinchangApplication.integral);
            }
        }
    }
    public void isFirstLogin() {

        // The request is asynchronous, so the flags it sets only take effect at the next focus
        // gain, not during this call.
        final Call<JsonResultBase<loginIntegralModel>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getFirstLoginIngeral(UserManager.getInstance().getUserId());

        call.enqueue(new MyCallBack<JsonResultBase<loginIntegralModel>>() {

            @Override
            public void onSuccessful(JsonResultBase<loginIntegralModel> result) {
                // Only a 200 code with integralFlag 1 sets the static flag and points; any other
                // answer or a failure leaves them as they were.
                if (result.getCode() == 200) {
                    if (result.getData().getIntegralFlag() == 1) {
                        XinchangApplication.isFirstLogin = true;
                        XinchangApplication.integral = result.getData().getIntegral();
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                super.onFailure(result);
            }
        });
    }
}
