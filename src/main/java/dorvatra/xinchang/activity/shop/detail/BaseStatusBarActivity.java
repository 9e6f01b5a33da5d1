/*
 * Base class for portrait-only fragment activities. It registers each instance with AppManager,
 * sets the subclass layout, binds views and then calls the subclass hooks. onCreate runs a fixed
 * sequence: initBeforeOnCreate, super.onCreate, content view, view binding, push start, a Handler
 * that routes to handleMessage, the intent filter, and then initView, initValues and
 * initListeners. Helpers attach an empty view beside a list and show or hide progress dialogs.
 * onResume and onPause report to Umeng analytics, and getResources pins the configuration to its
 * defaults.
 */
package dorvatra.xinchang.activity.shop.detail;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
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

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.manage.AppManager;
import dorvatra.xinchang.utils.ProgressDialogUtil;

public abstract class BaseStatusBarActivity extends FragmentActivity implements
        Handler.Callback, View.OnClickListener {
    private static final String tag = BaseActivity.class.getName();

    /**
     * Set to this at the start of onCreate, so it is usable in every hook the subclass implements.
     */
    protected Context context;

    protected Handler mHandler;

    protected IntentFilter intentFilter;
    /**
     * Not assigned in this class; onDestroy unregisters it only when it is non-null.
     */
    protected BroadcastReceiver receiver;

    protected View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        AppManager.getAppManager().addActivity(this);
        //强制横屏为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Hook that runs before super.onCreate and before the content view is set.
        initBeforeOnCreate();
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Binding must come after setContentView so that the bound ids exist in the view tree.
        ButterKnife.bind(this);
        PushAgent.getInstance(context).onAppStart();
        // Messages sent through mHandler are delivered to this activity's handleMessage.
        mHandler = new Handler(this);

        initFitler();

        // Subclass hooks run last, after views are bound and the handler exists, in the order
        // view, values, listeners.
        initView();
        initValues();
        initListeners();

    }

    /**
     * 初始化过滤器
     */
    public void initFitler() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("update_view");
        // Registers whatever the receiver field holds at this point in onCreate for the
        // update_view action.
        registerReceiver(receiver, intentFilter);
    }

    protected void initBeforeOnCreate() {
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initValues();

    protected abstract void initListeners();

    @Override
    public boolean handleMessage(Message msg) {
        // A what of -1 shows a generic request-failure toast. Returning false lets the Handler's
        // own handleMessage run as well.
        if (msg.what == -1) {
            Toast.makeText(context, "请求接口数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();

        }
        return false;
    }



    @Override
    public void onClick(View v) {
    }

    /**
     * 设置空布局,listview
     * @param listView
     */
    public void setEmptyView(ListView listView) {

        // The inflated view fills its parent and is centered. It is added only when the list's
        // parent has no view with id emptyview yet.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.common_emptyview, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(lp);
        if (((ViewGroup) listView.getParent()).findViewById(R.id.emptyview) == null) {
            // When the list has header views, its children are removed from layout before the
            // empty view is attached.
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeAllViewsInLayout();
            }
            ((ViewGroup) listView.getParent()).addView(emptyView);
            listView.setEmptyView(emptyView);
        } else {// 已有空布局时不再添加
            ((ViewGroup) listView.getParent()).removeView(emptyView);
        }
    }

    /**
     * 设置空布局,listview
     * @param listView
     */
    public void setEmptyView(ListView listView,String tipInfo,int resouId) {

        View emptyView = LayoutInflater.from(context).inflate(R.layout.common_emptyview, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(lp);

        // Works like the one-argument form, but fills in the empty view's text and image before
        // attaching it.
        ImageView imgInfo =  (ImageView) emptyView.findViewById(R.id.iv_emptyview);
        TextView textInfo = (TextView) emptyView.findViewById(R.id.text_emptyview_info);
        textInfo.setText(tipInfo);
        imgInfo.setImageResource(resouId);

        if (((ViewGroup) listView.getParent()).findViewById(R.id.emptyview) == null) {
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeAllViewsInLayout();
            }
            ((ViewGroup) listView.getParent()).addView(emptyView);
            listView.setEmptyView(emptyView);
        } else {// 已有空布局时不再添加
            ((ViewGroup) listView.getParent()).removeView(emptyView);
        }
    }

    /**
     * 广播接收者
     *
     * @param context
     * @param intent
     */
    public void onReceive(Context context, Intent intent) {


    }

    /**
     * 展现进度条
     *
     * @param context
     * @param message
     */
    public void showProgressDialog(Context context, String message) {
        ProgressDialogUtil.showProgressDialog(context, message,false);
    }
    /**
     * 隐藏进度条
     */
    public void dismissProgressDialog() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    /**
     * 展现进度条
     *
     */
    public Dialog showProgressDialog(int resouId) {
       // Returns the dialog so the caller can dismiss it. Its message is read from the given
       // string resource.
       return ProgressDialogUtil.createLoadingDialog(context, context.getString(resouId));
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

    /**
     * 禁止系统字体大小
     */
    @Override
    public Resources getResources() {//禁止手机字体大小改变影响app字体大小
        // A default Configuration is applied on every call, which also resets font scale, so the
        // system font size does not change text sizes in the app.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Calls AppManager's finishActivity for this instance, pairing the addActivity call in
        // onCreate.
        AppManager.getAppManager().finishActivity(this);
    }
}
