/*
 * Shows the result of verifying a scanned coupon code, then waits for the customer to confirm or
 * cancel the order. initView reads the scanned text from the intent, and initValues sends it to
 * the server unless the device is offline. A successful verification stores the order id in pId
 * and starts polling its status. Polling repeats every DELAYTIME milliseconds while the status is
 * 0, but only while the activity is in the foreground and the network is up. onResume and the
 * connectivity receiver restart it when those conditions return, and status 1 or 2 sets
 * isScanSuccess, which stops further polling.
 */
package dorvatra.xinchang.activity.page2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.model.QRCodeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 扫描二维码验券状态
 */
public class ScanCodeStateActivity extends BaseActivity {
    @Bind(R.id.order_pay_title)
    TitleView scanCodeTitle;
    @Bind(R.id.order_pay_image)
    ImageView orderPayImage;
    @Bind(R.id.order_pay_state)
    TextView orderPayState;
    @Bind(R.id.pay_name)
    TextView payName;
    @Bind(R.id.order_pay_price)
    TextView orderPayPrice;
    @Bind(R.id.order_pay_number)
    TextView orderPayNumber;
    @Bind(R.id.order_pay_detail)
    Button orderPayDetail;    //确定
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;

    private QRCodeModel model;  //二维码订单信息
    private String resultString; //扫描到的二维码信息
    /**
     * Starts true and is changed only by ConnectionChangeReceiver. It decides whether a poll is
     * rescheduled, while initValues checks connectivity through Tools instead.
     */
    private boolean isNetworkAvailable = true;    //查看网络状态
    private ConnectionChangeReceiver mConnectionChangeReceiver;//网络状态监听广播
    /**
     * Set once the order reaches status 1 or 2; after that, onResume and the receiver no longer
     * query.
     */
    private boolean isScanSuccess = false;       //标识扫码订单状态是否已被处理
    /**
     * Updated in onResume and onPause, so a poll that returns while the activity is hidden does
     * not reschedule itself.
     */
    private boolean isForeground;
    private static int DELAYTIME = 2500;    //等待时间
    /**
     * Order id from the verification response. It stays null until verification succeeds, which
     * keeps onResume and the receiver from polling before then.
     */
    private String pId = null;
    private Call<JsonResultBase<QRCodeModel>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_pay_success;
    }

    @Override
    protected void initView() {
        // Registered first so that isNetworkAvailable tracks connectivity changes for the whole
        // life of the screen.
        registerReceiver();// 注册监听网络状态的广播
        orderPayDetail.setVisibility(View.VISIBLE);
        orderPayDetail.setText("确定");
        // A missing extra leaves this null, and initValues sends a request only when
        // NotNull.isNotNull accepts it.
        resultString = getIntent().getStringExtra("resultString");
    }

    @Override
    protected void initValues() {
        // When offline at start, the screen shows the failure state at once and hides the loading
        // layout; no request and no polling are started.
        if (!Tools.CheckNetworkState(context)) {  //网络状态判断
            scanCodeTitle.setTitleText("验券失败");
            orderPayImage.setImageResource(R.mipmap.icon_scan_code_erroe);
            orderPayState.setText("对不起，验券失败");
            payName.setText("失败原因：无网络连接");
            orderPayDetail.setEnabled(true);
            orderPayDetail.setText("确定");
            loadingLayout.setVisibility(View.GONE);
        } else {
            if (NotNull.isNotNull(resultString)) {
                verificationCouponCode(resultString);   //验证二维码信息
            }
        }
    }

    @Override
    protected void initListeners() {
        orderPayDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // Resumes polling that stopped while the activity was in the background. It runs only
        // after verification has produced pId and before a final status has arrived.
        if (!isScanSuccess && isNetworkAvailable && NotNull.isNotNull(pId)) {  //如果网络可用&&该订单未被处理则进行查询
            queryStatusOfOrder();  //查询订单的支付状态
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    private SpannableString formatPrice(String orderPrice) {
        // The span runs from index 5 to the end, which starts at the currency sign. For a price of
        // 12.5 the text has 11 characters, and the span covers ￥12.5元.
        SpannableString msp = new SpannableString("收入金额：￥" + orderPrice + "元");
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#E83519")),
                5, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * 验证二维码并获取订单内容详情
     */
    private void verificationCouponCode(String scanCodeString) {
        RequestApiService service = ServiceFactory.createServiceFrom(RequestApiService.class);
        call = service.getScanCode(scanCodeString);
        call.enqueue(new Callback<JsonResultBase<QRCodeModel>>() {
            @Override
            public void onResponse(Call<JsonResultBase<QRCodeModel>> call, Response<JsonResultBase<QRCodeModel>> response) {
                // The success state is shown only for an HTTP 200 with a body code of 200 and
                // non-null data. A body code other than 200 shows the server message as the
                // failure reason, and a non-200 HTTP code changes nothing except the loading
                // layout.
                if (response.code() == 200) {

                    if (response.body().getCode() == 200) {
                        model = response.body().getData();
                        if (NotNull.isNotNull(model)) {
                            scanCodeTitle.setTitleText("确认成功");
                            orderPayImage.setImageResource(R.mipmap.icon_settlement_success);
                            orderPayState.setText("验券成功");
                            payName.setText("商品名称：" + model.getGoodsName());
                            orderPayPrice.setText(formatPrice(model.getOrderPrice()));
                            orderPayNumber.setText("购买数量：" + model.getBuyNum() + "个");
                            // The button is disabled while waiting, so the user cannot close the
                            // screen with it until polling reports a final status.
                            orderPayDetail.setText("等待用户确认");
                            ProgressDialogUtil.createLoadingDialog(context, "等待用户确认", false);
                            orderPayDetail.setEnabled(false);
                            // pId must be set before queryStatusOfOrder is called, because that
                            // method sends it as the order id.
                            pId = model.getId();
                            queryStatusOfOrder();
                        }
                    } else {
                        scanCodeTitle.setTitleText("验券失败");
                        orderPayImage.setImageResource(R.mipmap.icon_scan_code_erroe);
                        orderPayState.setText("对不起，验券失败");
                        payName.setText("失败原因：" + response.body().getMessage());
                        orderPayDetail.setEnabled(true);
                        orderPayDetail.setText("确定");
                    }
                }
                // Runs for every HTTP response, so the loading layout is hidden whatever the
                // outcome.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<JsonResultBase<QRCodeModel>> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
            }
        });
    }

    /**
     * 查询订单支付状态的网络请求
     */
    private void queryStatusOfOrder() {
        Call<JsonResultBase<Integer>> callState;
        RequestApiService service = ServiceFactory.createServiceFrom(RequestApiService.class);
        callState = service.getQRCodeState(pId);
        callState.enqueue(new Callback<JsonResultBase<Integer>>() {
            @Override
            public void onResponse(Call<JsonResultBase<Integer>> call, Response<JsonResultBase<Integer>> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    // Status 0 reschedules a poll through message 1 after DELAYTIME. Statuses 1
                    // and 2 are final and set isScanSuccess. Any other value does nothing, which
                    // ends polling.
                    switch (response.body().getData()) {
                        case 0:  //未知
                            // When this check fails no message is queued, so polling waits for
                            // onResume or the receiver to call queryStatusOfOrder again.
                            if (isNetworkAvailable && isForeground) {
                                mHandler.sendEmptyMessageDelayed(1, DELAYTIME);
                            } else {
                                if (!isNetworkAvailable) {
                                    Logger.e("test = 无网络连接");
                                }
                                if (!isForeground) {
                                    Logger.e("test = 程序处于后台");
                                }
                            }
                            break;
                        case 1:  //成功
                            isScanSuccess = true;  //置标识位
                            orderPayDetail.setText("用户确认成功");
                            dismissProgressDialog();
                            orderPayDetail.setEnabled(true);
                            break;
                        case 2:  //已取消
                            isScanSuccess = true;  //置标识位
                            dismissProgressDialog();
                            scanCodeTitle.setTitleText("验券取消");
                            orderPayImage.setImageResource(R.mipmap.icon_scan_code_erroe);
                            orderPayState.setText("对不起，验券取消");
                            // model is set here, because pId was taken from a non-null model and
                            // every poll depends on pId.
                            payName.setText("商品名称：" + model.getGoodsName());
                            orderPayPrice.setText(formatPrice(model.getOrderPrice()));
                            orderPayNumber.setVisibility(View.GONE);
                            orderPayDetail.setText("用户已取消");
                            orderPayDetail.setEnabled(true);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase<Integer>> call, Throwable t) {
                // A failed poll retries after the same delay, under the same foreground and
                // network conditions as status 0.
                if (isNetworkAvailable && isForeground) {
                    mHandler.sendEmptyMessageDelayed(1, DELAYTIME);
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 1 is the only one sent here, by queryStatusOfOrder to poll again.
            case 1:
                queryStatusOfOrder();
                break;
        }
        // Every message is passed on to the base class after it is handled here.
        return super.handleMessage(msg);
    }

    /**
     * 注册监听网络状态的广播
     */
    private void registerReceiver() {
        // Network changes update isNetworkAvailable and may restart polling; unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mConnectionChangeReceiver = new ConnectionChangeReceiver();
        registerReceiver(mConnectionChangeReceiver, filter);
    }

    class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The network counts as down only when neither mobile nor Wi-Fi is connected; a
            // missing NetworkInfo counts as not connected.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobNetInfo == null || !mobNetInfo.isConnected())
                    && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                isNetworkAvailable = false;
            } else {
                isNetworkAvailable = true;
                // Regaining a connection restarts polling when verification has succeeded, no
                // final status has arrived, and the screen is visible.
                if (!isScanSuccess && isForeground && NotNull.isNotNull(pId)) {
                    queryStatusOfOrder();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because this field is set only once registerReceiver has run.
        if (mConnectionChangeReceiver != null) {
            unregisterReceiver(mConnectionChangeReceiver);
        }
    }
}
