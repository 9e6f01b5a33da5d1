/*
 * Shows one order's details, fetched by order number and type, and offers the actions its state
 * allows: pay, cancel, delete, rate, refund, and for an order waiting to be used, a QR voucher
 * polled until it is scanned. The state, type and number come from the launching Intent (initView,
 * or onNewIntent when the instance is reused). getOrderDetail then loads an OrderDetailModel, and
 * setDetailData fills the views and decides on the buttons, payment countdown, QR code and
 * points-deduction controls. A successful cancel, delete, use or refund posts UPDATE_ORDERLIST on
 * EventBus and finishes. initValues registers with EventBus and a connectivity receiver, and
 * onDestroy releases both along with the countdown and the detail call.
 */
package dorvatra.xinchang.activity.page4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.Hashtable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CommentEditorActivity;
import dorvatra.xinchang.activity.page1.SaleGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.SaleSeckillDetailsActivity;
import dorvatra.xinchang.activity.page2.OrderPaySuccessActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.customview.PayPopUpWindow;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.psdkeyboard.OnPasswordInputFinish;
import dorvatra.xinchang.customview.psdkeyboard.PopEnterPassword;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.ConvertIntegralModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.OrderDetailModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.MD5Util;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.tv_pay_surplus_time)
    TextView tv_pay_surplus_time;//支付剩余时间
    @Bind(R.id.img_order_detail_pic)
    ImageView img_order_detail_pic;//订单图
    /**
     * This is the voucher block shown for state 1. closeIsOpenDrawer collapses it once the voucher
     * has been used.
     */
    @Bind(R.id.layout_wait_use_order)
    LinearLayout layout_wait_use_order;
    @Bind(R.id.layout_order_detail_item)
    LinearLayout layout_order_detail_item;//货物list layout

    @Bind(R.id.btn_order_commit)
    Button btn_order_commit;
    @Bind(R.id.btn_order_cancel)
    Button btn_order_cancel;

    @Bind(R.id.tv_order_detail_title)
    TextView tv_order_detail_title;
    @Bind(R.id.tv_orderdetail_category_title)
    TextView tv_orderdetail_category_title;
    @Bind(R.id.tv_orderdetail_time_title)
    TextView tv_orderdetail_time_title;


    @Bind(R.id.tv_orderdetail_ordernum)
    TextView tv_orderdetail_ordernum;//订单编号
    @Bind(R.id.tv_orderdetail_shopname)
    TextView tv_orderdetail_shopname;//商家名称
    @Bind(R.id.tv_orderdetail_category)
    TextView tv_orderdetail_category;//类型
    @Bind(R.id.tv_orderdetail_time)
    TextView tv_orderdetail_time;//时间
    @Bind(R.id.tv_orderdetail_count)
    TextView tv_orderdetail_count;//数量
    @Bind(R.id.tv_orderdetail_number)
    TextView tv_orderdetail_number;//联系手机
    @Bind(R.id.tv_orderdetail_pay_type)
    TextView tv_orderdetail_pay_type;//支付方式
    @Bind(R.id.tv_orderdetail_price)
    TextView tv_orderdetail_price;//付款金额
    @Bind(R.id.tv_order_content)
    TextView tv_order_content;//内容

    @Bind(R.id.layout_shop_detail)
    LinearLayout layout_shop_detail;
    @Bind(R.id.tv_orderdetail_code_name)
    TextView tv_orderdetail_code_name;
    @Bind(R.id.tv_orderdetail_bytime)
    TextView tv_orderdetail_bytime;//有效期
    @Bind(R.id.tv_orderdetail_code)
    TextView tv_orderdetail_code;//消费券编号
    @Bind(R.id.tv_orderdetail_code_state)
    TextView tv_orderdetail_code_state;//状态

    @Bind(R.id.img_order_detail_qcode)
    ImageView img_order_detail_qcode;//二维码图

    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.layout_error_layout)
    RelativeLayout layout_error_layout;
    @Bind(R.id.tv_error_hint)
    TextView tv_error_hint;//错误layout里的提示
    @Bind(R.id.btn_orderdetail_refund)
    Button btnOrderDetailRefund;//退款


    @Bind(R.id.scr_scrollview)
    ScrollView scr_scrollview;

    @Bind(R.id.layout_findme_head)
    LinearLayout layout_findme_head;//找我头像信息 layout
    @Bind(R.id.img_findme_head)
    ImageView img_findme_head;//找我头像
    @Bind(R.id.tv_findme_nickname)
    TextView tv_findme_nickname;//找我昵称


    /**
     * Only the detail request is kept in a field, so onDestroy can cancel it. The other requests
     * use local Call variables and are not cancelled there.
     */
    Call<JsonResultBase<OrderDetailModel>> call;
    /**
     * This stays null until the first successful detail load. Most click handlers and the switch
     * listener read it, so they depend on the detail having arrived.
     */
    private OrderDetailModel mOrderDetailModel;
    /**
     * Set from the STATE extra, or -1 when the extra is absent. It chooses the commit action and
     * the state-specific sections of setDetailData, while onStateLayout uses the server's order
     * state. closeIsOpenDrawer sets it to 2 after a voucher is used.
     */
    private int state;
    /**
     * Set from the ORDERTYPE extra, or -1 when absent. Value 4 switches captions, the head row,
     * the remark and the skill page. Values 1 and 2 pick the goods or seckill page and refund type
     * 1.
     */
    private int orderType;
    private String orderNum;
    /**
     * These are the Intent extra keys. State and type must be put as ints, because getIntExtra
     * returns the -1 fallback for a missing or differently typed extra.
     */
    public static final String ORDERNUM = "orderNum";
    public static final String ORDERTYPE = "orderType";
    public static final String ORDERID = "orderId";
    public static final String STATE = "state";

    @Bind(R.id.layout_order_idea)
    LinearLayout layout_order_idea;//想法layout
    @Bind(R.id.tv_order_idea)
    TextView tv_order_idea;//想法

    /**
     * Starts true and is changed only by ConnectionChangeReceiver. Together with isForeground it
     * decides whether the scan poll reschedules itself.
     */
    private boolean isNetworkAvailable = true;//网络是否可以链接
    /**
     * Set true when a poll answers "1", and reset to false when userUse gets code 1064. While it
     * is true, onResume and the receiver do not restart polling.
     */
    private boolean isScanSuccess = false;//是否已认证通过
    /**
     * Set true after a QR code is attempted for a state-1 order, even if bitmap creation failed.
     * Polling restarts only when this flag is true.
     */
    private boolean isCodeinit = false;//二维码是否已加载成功
    /**
     * Kept in step with onResume and onPause. A poll made while this is false does not schedule
     * the next one.
     */
    private boolean isForeground;
    private ConnectionChangeReceiver mConnectionChangeReceiver;
    PayPopUpWindow mPayPopUpWindow;
    /**
     * Read from the "OrderState" extra, or -1 when absent. It is never shown; it goes as the
     * payload of every UPDATE_ORDERLIST event and to the pay window.
     */
    private int mOrderState;
    @Bind(R.id.sw_place_order_switch)
    Switch sw_place_order_switch;
    @Bind(R.id.tv_place_order_credits)
    TextView tv_place_order_credits;//积分折扣
    @Bind(R.id.tv_order_deduction)
    TextView tv_order_deduction;//积分抵扣

    @Bind(R.id.tv_integral_title)
    TextView tv_integral_title;//积分抵扣文本，实惠，消费
    @Bind(R.id.layout_pay_integral)
    LinearLayout layout_pay_integral;
    /**
     * Mirrors the switch. When true, the commit click pays mDeductionPrice, and a zero amount goes
     * through integralPay instead of the pay window.
     */
    private boolean isOpenIntegral;//是否开启积分支付switch开关
    /**
     * The amount still due after points, kept as a string. It is taken from surplusMoney at load
     * or after getConvertIntegral, and onClick parses it with Double.valueOf.
     */
    private String mDeductionPrice;//开启积分转化后价格
    /**
     * A one-shot guard. It is set just before setDetailData checks the switch itself, so
     * onCheckedChanged consumes that single change without opening the points dialog.
     */
    private boolean flag;
    /**
     * The points to spend, kept as a string and passed to the pay window and the success screen.
     * It is null again whenever the user turns the switch off.
     */
    private String mIntegral;
    @Bind(R.id.total_amount)
    TextView total_amount;
    /**
     * Held so that onDestroy can cancel it. Without the cancel, ticks could reach views after the
     * screen is gone.
     */
    private MyCountDownTimer mMyCountDownTimer;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This instance is reused for a new order. The three extras are re-read, but mOrderState
        // keeps the value from the first launch.
        state = intent.getIntExtra(STATE, -1);
        orderType = intent.getIntExtra(ORDERTYPE, -1);
        orderNum = intent.getStringExtra(ORDERNUM);
        // The loading layout covers the old content until the new response arrives, and the
        // previous model stays in use until then.
        loading_layout.setVisibility(View.VISIBLE);
        getOrderDetail();
    }

    //动态加载订单状态
    private void onStateLayout(int oState) {
        // Sets the buttons for the server's state. 0 keeps both pay and cancel, 1 shows the
        // voucher block and hides both, 2 to 5 hide cancel and relabel commit as a rating button,
        // and 6 relabels it as delete. The actions behind these labels are chosen in onClick from
        // the Intent's state, so the two states must agree for label and action to match.
        switch (oState) {
            case 0://等待付款
                break;
            case 1:
                layout_wait_use_order.setVisibility(View.VISIBLE);
                btn_order_commit.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.GONE);

                break;
            case 2:
                btn_order_cancel.setVisibility(View.GONE);
                btn_order_commit.setText("立即评价");
                break;
            case 3:
                btn_order_cancel.setVisibility(View.GONE);
                btn_order_commit.setText("立即评价");
                break;
            case 4:
                btn_order_cancel.setVisibility(View.GONE);
                btn_order_commit.setText("立即评价");
                break;
            case 5:
                btn_order_cancel.setVisibility(View.GONE);
                btn_order_commit.setText("立即评价");
                break;
            case 6:
                btn_order_commit.setText("删除订单");
                btn_order_cancel.setVisibility(View.GONE);
                break;
            default:
                // Any other state closes the screen. The toast reports the Intent's state value,
                // not oState.
                finish();
                ToastUtil.showLong(this, "订单状态错误" + state);
                break;
        }
        // Type 4 relabels the page title, section title and the category and time captions; every
        // other type gets the generic order captions.
        if (orderType == 4) {
            titleView.setTitleText("约单详情");
            layout_order_idea.setVisibility(View.VISIBLE);
            tv_order_detail_title.setText("约单详情");
            tv_orderdetail_category_title.setText("约单类别：");
            tv_orderdetail_time_title.setText("约单时间：");

        } else {
            titleView.setTitleText("订单详情");
            layout_order_idea.setVisibility(View.GONE);
            tv_order_detail_title.setText("订单详情");
            tv_orderdetail_category_title.setText("订单类别：");
            tv_orderdetail_time_title.setText("订单时间：");

        }

    }


    @Override
    protected void initView() {
        // Reads the launch extras and starts the load. The request is asynchronous, so the views
        // keep their layout defaults until setDetailData runs.
        Intent intent = getIntent();
        state = intent.getIntExtra(STATE, -1);
        orderType = intent.getIntExtra(ORDERTYPE, -1);
        orderNum = intent.getStringExtra(ORDERNUM);
        mOrderState = intent.getIntExtra("OrderState", -1);
        getOrderDetail();

    }


    /**
     * 设置头像width
     */
    private void topLayoutParams() {
        // Both branches size the order image to 60dp square, and only the head row's visibility
        // depends on type 4. It runs before setDetailData, so the size is set before Glide loads
        // into the view.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img_order_detail_pic.getLayoutParams();
        layoutParams.height = DisplayUtil.dip2px(this, 60);
        if (orderType == 4) {
            layoutParams.width = DisplayUtil.dip2px(this, 60);
            layout_findme_head.setVisibility(View.VISIBLE);
        } else {
            layoutParams.width = DisplayUtil.dip2px(this, 60);
            layout_findme_head.setVisibility(View.GONE);
        }
        img_order_detail_pic.setLayoutParams(layoutParams);
    }

    @Override
    protected void initValues() {
        // Both registrations here are undone in onDestroy. onEventWxPayResult is this class's
        // EventBus subscriber method.
        EventBus.getDefault().register(this);
        registerReceiver();
    }

    /**
     * Listens for connectivity changes so that scan polling can resume once the network returns.
     * The receiver stays registered until onDestroy.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mConnectionChangeReceiver = new ConnectionChangeReceiver();
        registerReceiver(mConnectionChangeReceiver, filter);
    }

    @Override
    protected void initListeners() {
        // Attached after binding, so the switch changes made by setDetailData also reach
        // onCheckedChanged. flag keeps the change made at load time from opening the dialog.
        sw_place_order_switch.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.btn_order_cancel, R.id.layout_shop_detail, R.id.btn_order_commit, R.id.btn_orderdetail_refund, R.id.layout_findme_head})
    @Override
    public void onClick(View v) {
        // Every branch except cancel reads mOrderDetailModel, directly or in a dialog callback, so
        // these views act correctly only after the detail has loaded.
        switch (v.getId()) {
            //取消订单
            case R.id.btn_order_cancel:
                CustomAlertDialog.showDialog(context, null, null, "是否确定取消订单?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the positive button cancels the order; any other button just
                        // dismisses the dialog.
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                cancelOrder();
                                break;
                        }
                        dialogInterface.dismiss();
                    }
                });


                break;
            case R.id.layout_findme_head:
                // Opens the other user's profile, passing the user id under the key pAd. Without a
                // user id, only a toast appears.
                if (NotNull.isNotNull(mOrderDetailModel.getUserId())) {
                    Intent intent = new Intent(this, UserInfoDetailActivityNew.class);
                    intent.putExtra("pAd", mOrderDetailModel.getUserId());
                    startActivity(intent);
                } else {
                    ToastUtil.showLong(this, "UserId is null");
                }

                break;
            case R.id.layout_shop_detail:
                Intent intent = null;
                // Type 1 opens the goods page and type 2 the seckill page, both keyed goodsId;
                // type 4 opens the skill page keyed fId. Any other type leaves intent null and
                // nothing starts.
                if (orderType == 1) {//订单进入详情页面
                    intent = new Intent(this, SaleGoodsDetailActivity.class);
                    intent.putExtra("goodsId", mOrderDetailModel.getKeyId());
                } else if (orderType == 2) {
                    intent = new Intent(this, SaleSeckillDetailsActivity.class);//秒杀详情界面
                    intent.putExtra("goodsId", mOrderDetailModel.getKeyId());
                } else if (orderType == 4) {
                    intent = new Intent(this, UserInfoDetailSkillActivityNew.class);//技能详情界面
                    intent.putExtra("fId", mOrderDetailModel.getKeyId());
                }
                if (intent != null)
                    startActivity(intent);
                break;
            case R.id.btn_order_commit:
                // The Intent's state, not the model's, chooses the action: 0 pays, 6 deletes after
                // confirmation, and anything else opens the comment editor.
                if (state == 0) {//如果是未支付
                    if (mPayPopUpWindow == null)
                        mPayPopUpWindow = new PayPopUpWindow(this);
                    String title;
                    // For type 4 the pay title is the shop name plus a suffix; otherwise it is the
                    // goods name.
                    if (orderType == 4) {
                        title = mOrderDetailModel.getShopName() + "的技能";
                    } else {
                        title = mOrderDetailModel.getGoodsName();
                    }
                    String price;
                    if (isOpenIntegral) {//if积分抵扣已开启，付款金额为mDeductionPrice
                        price = mDeductionPrice;
                        // With points on, an amount that parses to exactly 0 means the points
                        // cover the whole order, so integralPay runs and the pay window is
                        // skipped. For example "0.00" becomes 0.0 and goes to integralPay, while
                        // "12.50" opens the window.
                        if (Double.valueOf(price) == 0) {
                            integralPay();
                            return;
                        }
                    } else {//其它
                        price = mOrderDetailModel.getOrderPrice();
                    }
                    // The pay window takes type and number from the model rather than the Intent,
                    // together with mOrderState and the chosen points, or null when the switch is
                    // off.
                    mPayPopUpWindow.openPay(title, mOrderDetailModel.getOrderType(), mOrderDetailModel.getOrderNum(), price, mOrderState, mIntegral);
                } else if (state == 6) {
                    CustomAlertDialog.showDialog(context, null, null, "是否确定删除订单？", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    deleteOrder();
                                    break;
                            }
                            dialogInterface.dismiss();
                        }
                    });
                } else {
                    //到评价页面
                    intent = new Intent(this, CommentEditorActivity.class);
                    intent.putExtra("orderType", mOrderDetailModel.getOrderType());
                    intent.putExtra("orderNum", mOrderDetailModel.getOrderNum());
                    intent.putExtra("goodsId", mOrderDetailModel.getKeyId());
                    // Uses request code 0. onActivityResult treats result code -100 as a finished
                    // review and disables the button.
                    startActivityForResult(intent, 0);
                }
                break;

            case R.id.btn_orderdetail_refund:
                // Network state is checked before the refund dialog opens, so no request is
                // attempted while offline.
                if (Tools.CheckNetworkState(this))
                    onRefundDialog();
                else
                    ToastUtil.showLong(this, getResources().getString(R.string.app_no_network_hint));
                break;
        }
    }

    /**
     * Deletes the order on the server, sending number, type, a fixed 1 and the model's delete
     * flag, and does nothing while the model is null. Code 200 posts UPDATE_ORDERLIST with
     * mOrderState so list screens can refresh, then finishes. Other codes and failures show the
     * message and keep the screen open.
     */
    private void deleteOrder() {
        if (mOrderDetailModel != null) {
            // The progress dialog cannot be dismissed by the user, so both callbacks dismiss it
            // first.
            ProgressDialogUtil.showProgressDialog(this, "正在删除订单..", false);
            Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteOrder(orderNum, orderType, 1, mOrderDetailModel.getDelOrder());
            call.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase jsonResultBase) {
                    ProgressDialogUtil.dismissProgressDialog();
                    if (jsonResultBase.getCode() == 200) {
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setType(EventMessage.UPDATE_ORDERLIST);
                        eventMessage.setObject(mOrderState);
                        EventBus.getDefault().post(eventMessage);
                        finish();
                    } else {
                        ToastUtil.showLong(OrderDetailActivity.this, jsonResultBase.getMessage());

                    }
                }

                @Override
                public void onFailure(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showLong(OrderDetailActivity.this, info);
                }
            });

        }
    }

    /**
     * //取消订单
     */
    private void cancelOrder() {
        // Follows the same pattern as deleteOrder: progress dialog, call, and on code 200 an
        // UPDATE_ORDERLIST event and finish. It does not use the model, so cancelling works even
        // before the detail has arrived.
        ProgressDialogUtil.showProgressDialog(this, "正在取消..", false);
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).cancelOrder(orderNum, orderType);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                if (jsonResultBase.getCode() == 200) {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType(EventMessage.UPDATE_ORDERLIST);
                    eventMessage.setObject(mOrderState);
                    EventBus.getDefault().post(eventMessage);
                    finish();
                } else {
                    ToastUtil.showLong(OrderDetailActivity.this, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showLong(OrderDetailActivity.this, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    /**
     * 获取订单詳情数据
     */
    private void getOrderDetail() {
        // userId stays null for a guest and is sent that way. For a logged-in user it is turned
        // into a string by concatenation.
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = "" + UserManager.getInstance().getUserId();
        }
        // Kept in the field so onDestroy can cancel it. A reload from onNewIntent replaces the
        // reference.
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getOrderDetial(String.valueOf(orderType), orderNum,userId);
        call.enqueue(new MyCallBack<JsonResultBase<OrderDetailModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<OrderDetailModel> jsonResultBase) {
                // The response can arrive after finish has been called. Returning early avoids
                // updating a closing screen.
                if (isFinishing())
                    return;
                loading_layout.setVisibility(View.GONE);
                if (jsonResultBase.getCode() == 200) {
                    // Code 200 with null data hides the loader but shows neither the content nor
                    // the error layout.
                    if (NotNull.isNotNull(jsonResultBase.getData())) {
                        mOrderDetailModel = jsonResultBase.getData();
                        topLayoutParams();// 设置图片layout_params
                        scr_scrollview.setVisibility(View.VISIBLE);
                        // The content fades in from 0.1 to full opacity over 800 ms.
                        ObjectAnimator.ofFloat(scr_scrollview, "alpha", 0.1f, 1.f).setDuration(800).start();
                        setDetailData();
                    }
                } else {
                    showErrorLayout(jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                if (isFinishing())
                    return;
                loading_layout.setVisibility(View.GONE);
                ToastUtil.showLong(OrderDetailActivity.this, info);
                // A failure shows both a toast and the error layout with the same text.
                showErrorLayout(info);
            }
        });
        // Runs right after enqueue and before any response, so the title and remark row match
        // orderType while loading. onStateLayout sets them again once data arrives.
        if (orderType == 4) {
            titleView.setTitleText("约单详情");
            layout_order_idea.setVisibility(View.VISIBLE);
        } else {
            titleView.setTitleText("订单详情");
            layout_order_idea.setVisibility(View.GONE);
        }
    }

    /**
     * 加载详情布局错误
     *
     * @param info
     */
    private void showErrorLayout(String info) {
        // Only shows the message. Nothing here retries the request or hides the layout again.
        layout_error_layout.setVisibility(View.VISIBLE);
        tv_error_hint.setText(info);
    }

    /**
     * 设置详情布局数据
     */
    private void setDetailData() {
        // Requires mOrderDetailModel to be set. It applies server-state buttons, then the refund
        // button, images and text fields, then the state-specific parts: countdown for state 0, QR
        // voucher for state 1, rating status for states 2 to 5, and the points controls.
        onStateLayout(mOrderDetailModel.getOrderState());
        switch (mOrderDetailModel.getRefundStatus()) {
            case "APPLY_REFUND"://可以申请退款
                btnOrderDetailRefund.setText("申请退款");
                btnOrderDetailRefund.setEnabled(true);
                break;
            case "HANDLE_REFUND"://退款中
                btnOrderDetailRefund.setText("退款中");
                btnOrderDetailRefund.setEnabled(false);
                break;
            case "FINISH_REFUND"://退款完成
                btnOrderDetailRefund.setText("退款完成");
                btnOrderDetailRefund.setEnabled(false);
                break;
            case "NO_REFUND"://禁止退款
                btnOrderDetailRefund.setText("禁止退款");
                btnOrderDetailRefund.setEnabled(false);
                break;
            // An unknown refund status falls through to the same result as APPLY_REFUND: the
            // button is enabled and labelled for applying.
            default:
                btnOrderDetailRefund.setText("申请退款");
                btnOrderDetailRefund.setEnabled(true);
                break;
        }

        // For type 4 the refund button keeps its layout visibility whatever isRefunds says. Its
        // text and enabled state were still set above.
        if (orderType != 4) {//约单不改变退款按钮的显示

            if (mOrderDetailModel.getIsRefunds() == 0) {//0为不能退款
                btnOrderDetailRefund.setVisibility(View.GONE);
            } else {
                btnOrderDetailRefund.setVisibility(View.VISIBLE);
            }
        }
        // Type 4 loads a circular head image and uses the long placeholder for the order image.
        // Other types load the order image further down with the regular placeholder.
        if (orderType == 4) {
            Glide.with(this).load(Config.IMAGE_API_URL + mOrderDetailModel.getUserImage())
                    .transform(new GlideCircleTransform(this)).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.nophoto).into(img_findme_head);
            // An empty shop name shows the fallback text instead of a blank.
            tv_findme_nickname.setText(NotNull.isNotNull(mOrderDetailModel.getShopName()) ? mOrderDetailModel.getShopName() : "未知");
            if (NotNull.isNotNull(mOrderDetailModel.getRemark())) {
                tv_order_idea.setText(mOrderDetailModel.getRemark());
            } else {
                tv_order_idea.setText("暂无想法");
            }
            Glide.with(this).load(Config.IMAGE_API_URL + mOrderDetailModel.getThumbImg())
                    .error(R.drawable.nophoto_long).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.nophoto_long).centerCrop()
                    .into(img_order_detail_pic);
        }
        tv_orderdetail_ordernum.setText(mOrderDetailModel.getOrderNum());
        tv_orderdetail_shopname.setText(mOrderDetailModel.getShopName());
        tv_orderdetail_category.setText(mOrderDetailModel.getTypeName());
        tv_orderdetail_time.setText(mOrderDetailModel.getBuyTime());
        // buyNum is converted to a string explicitly, because setText with an int would treat the
        // number as a resource id.
        tv_orderdetail_count.setText(String.valueOf(mOrderDetailModel.getBuyNum()));
        tv_orderdetail_number.setText(NotNull.isNotNull(mOrderDetailModel.getTelPhone()) ? mOrderDetailModel.getTelPhone() : "未知");
        tv_orderdetail_price.setText(mOrderDetailModel.getOrderPrice());
        tv_orderdetail_pay_type.setText(mOrderDetailModel.getPayName());
        StringBuilder sb = new StringBuilder();
        // Shows the type name in brackets followed by the goods name. For example, type "A" and
        // goods "B" give 【A】B.
        sb.append("【").append(mOrderDetailModel.getTypeName()).append("】").append(mOrderDetailModel.getGoodsName());
        tv_order_content.setText(sb.toString());
        //非约单在这里加载订单图片，约单已在上面加载
        if (orderType != 4) {
            Glide.with(this).load(Config.IMAGE_API_URL + mOrderDetailModel.getThumbImg())
                    .error(R.drawable.nophoto).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.nophoto).centerCrop()
                    .into(img_order_detail_pic);
        }
        // outTime is a string of seconds left to pay. Any positive value starts a countdown of
        // outTime times 1000 ms; for example "900" gives 900000 ms, which is 15 minutes.
        if (state == 0 && NotNull.isNotNull(mOrderDetailModel.getOutTime())) {
            tv_pay_surplus_time.setVisibility(View.VISIBLE);

            if (Integer.valueOf(mOrderDetailModel.getOutTime()) > 0) {//未过期则倒计时支付剩余时间
                long millisInFuture = Long.valueOf(mOrderDetailModel.getOutTime()) * 1000;
                countDown(millisInFuture);
            } else {//订单已过期，不可点击支付
                // An expired order gets the same text and disabled pay button as when the
                // countdown finishes.
                tv_pay_surplus_time.setText("此订单已无效，请重新下订单");
                btn_order_commit.setBackgroundResource(R.drawable.button_click_selector);
                btn_order_commit.setEnabled(false);
            }

        }

        // State 1 fills in the voucher name, validity, code and unused status, then builds the QR
        // code when a code string exists.
        if (state == 1) {//等待使用
            tv_orderdetail_code_name.setText("券码");
            // Type 4 shows a fixed seven-day validity instead of the server's byTime.
            if (orderType == 4) {//约单显示固定七天时间
                tv_orderdetail_bytime.setText("有效期至: 七天");
            } else {
                tv_orderdetail_bytime.setText("有效期至: " + (NotNull.isNotNull(mOrderDetailModel.getByTime()) ? mOrderDetailModel.getByTime() : "无"));
            }
            tv_orderdetail_code.setText("卷码：" + (NotNull.isNotNull(mOrderDetailModel.getQrCodePath()) ? mOrderDetailModel.getQrCodePath() : "无"));
            tv_orderdetail_code_state.setText("未消费");
            if (NotNull.isNotNull(mOrderDetailModel.getQrCodePath())) {
                //二维码内容：券码,用户ID,设备token,订单类型
                createCodeBitmap(mOrderDetailModel.getQrCodePath() + "," + String.valueOf(UserManager.getInstance().getUserId()) + "," + XinchangApplication.getDeviceToken() + "," + String.valueOf(orderType));
                // The flag is set whatever the bitmap result, and the first poll starts here.
                // Later polls come from the handler, onResume or the receiver.
                isCodeinit = true;
                queryOrderisUse();
            }
            // States 1 to 5 only get a read-only points summary, never the switch.
            showIntegralLayout();
        }

        if (state == 2 || state == 3 || state == 4 || state == 5) {//查看评论
            // When a comment already exists, the rating button is greyed out and disabled for
            // states 2 to 5.
            if (mOrderDetailModel.getIsComment() > 0) {//已评论过
                btn_order_commit.setText("已评价");
                btn_order_commit.setBackgroundResource(R.drawable.button_click_selector);
                btn_order_commit.setEnabled(false);
            }
            showIntegralLayout();
        }

        //积分抵扣开关
        if (state == 0 && NotNull.isNotNull(mOrderDetailModel.getOutTime()) && Integer.valueOf(mOrderDetailModel.getOutTime()) > 0 && mOrderDetailModel.getIsUseIntegral() == 1) {
            // The points controls appear only for an unpaid, unexpired order whose model has
            // isUseIntegral equal to 1.
            layout_pay_integral.setVisibility(View.VISIBLE);
            // If the server has already applied points (integral above 0), the switch is turned on
            // with flag set, so onCheckedChanged records isOpenIntegral true without opening the
            // dialog. The payable amount then becomes surplusMoney. Otherwise the usable-points
            // prompt and the full price are shown with the switch left off.
            if (mOrderDetailModel.getIntegral() > 0) {
                tv_place_order_credits.setText(String.format(getResources().getString(R.string.activity_place_order_integral2), String.valueOf(mOrderDetailModel.getIntegral()), mOrderDetailModel.getDeductionMoney()));
                if (NotNull.isNotNull(mOrderDetailModel.getIntegralRate()))
                    tv_order_deduction.setText(mOrderDetailModel.getIntegralRate());
                flag = true;//标记下一次开关变化是初始化而不是用户点击
                mIntegral = String.valueOf(mOrderDetailModel.getIntegral());
                // setChecked calls the listener only if the checked state actually changes, so
                // flag relies on the switch starting unchecked.
                sw_place_order_switch.setChecked(true);//默认开启积分抵扣
                total_amount.setText("￥" + mOrderDetailModel.getSurplusMoney());
                mDeductionPrice = mOrderDetailModel.getSurplusMoney();
            } else {
                setIntegralView(mOrderDetailModel.getIntegralRate());
                total_amount.setText("￥" + mOrderDetailModel.getOrderPrice());
            }
        }
    }

    /**
     * Builds the read-only summary: used points, deduction and the remaining amount, with the
     * title fixed and the switch hidden. Nothing appears when integral is 0 or less.
     */
    private void showIntegralLayout() {
        if (mOrderDetailModel.getIntegral() > 0) {
            layout_pay_integral.setVisibility(View.VISIBLE);
            tv_place_order_credits.setText(String.format(getResources().getString(R.string.activity_place_order_integral2), String.valueOf(mOrderDetailModel.getIntegral()), mOrderDetailModel.getDeductionMoney()));
            if (NotNull.isNotNull(mOrderDetailModel.getIntegralRate()))
                tv_order_deduction.setText(mOrderDetailModel.getIntegralRate());
            tv_integral_title.setText("积分抵扣");
            sw_place_order_switch.setVisibility(View.GONE);
            total_amount.setText("￥" + mOrderDetailModel.getSurplusMoney());
        }
    }

    /**
     * 生成二维码
     *
     * @param saveBitmap
     */
    private void createCodeBitmap(final String saveBitmap) {
        // 将券码信息转成二维码
        Bitmap bitmap = create2DCoderBitmap(saveBitmap, DisplayUtil.dip2px(this, 200), DisplayUtil.dip2px(this, 200));
        // create2DCoderBitmap returns null for empty content or an encoder error. 200dp is
        // converted to pixels, so the code has the same physical size on any screen density.
        if (bitmap != null) {//生成二维码图成功
            img_order_detail_qcode.setImageBitmap(bitmap);
        } else {//生成二维码失败
            ToastUtil.showLong(this, "二维码生成错误");
        }
    }

    /**
     * 倒计时支付
     *
     * @param millisInFuture
     */
    private void countDown(long millisInFuture) {
        // Ticks every 1000 ms. onTick shows the remaining time, and onFinish disables payment.
        mMyCountDownTimer = new MyCountDownTimer(millisInFuture, 1 * 1000);
        mMyCountDownTimer.start();
    }


    @Override
    protected void onDestroy() {
        // Stops the countdown, the detail request, EventBus and the receiver. Requests started by
        // other methods are not cancelled here.
        super.onDestroy();

        if (mMyCountDownTimer != null)
            mMyCountDownTimer.cancel();
        if (call != null)
            call.cancel();
        EventBus.getDefault().unregister(this);

        if (mConnectionChangeReceiver != null)
            unregisterReceiver(mConnectionChangeReceiver);
    }

    /**
     * 返回微信支付结果
     *
     * @param eventMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWxPayResult(EventMessage eventMessage) {
        // Passes the WeChat pay result on to the pay window, and ignores it if the window was
        // never created. The subscription delivers it on the main thread.
        if (eventMessage.getType() == EventMessage.WX_PAY_RESULT && mPayPopUpWindow != null) {
            mPayPopUpWindow.setWxPayResult((BaseResp) eventMessage.getObject());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -100 is the result code this screen treats as a finished review. Every other result goes
        // to the pay window as a UnionPay result.
        if (resultCode == -100) {//评价成功
            if (state == 2 || state == 3 || state == 4 || state == 5) {//查看评论
                btn_order_commit.setText("已评价");
                btn_order_commit.setBackgroundResource(R.drawable.button_click_selector);
                btn_order_commit.setEnabled(false);
            }
        } else {//银联支付回调
            if (mPayPopUpWindow != null)
                mPayPopUpWindow.setUnionPayResult(requestCode, resultCode, data);

        }
    }

    /**
     * Encodes url as a UTF-8 QR code at the given pixel size and paints it into an ARGB_8888
     * bitmap, black for set modules and white otherwise. It returns null for null or empty input,
     * or when ZXing throws WriterException.
     */
    public Bitmap create2DCoderBitmap(String url, int QR_WIDTH, int QR_HEIGHT) {
        try {
            // 判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // The buffer is row-major: pixel (x, y) sits at y * width + x. With width 400, for
            // example, (3, 2) lands at index 803, which matches setPixels with stride QR_WIDTH.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // 逐个像素生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }

                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            Log.i("log", "生成二维码错误" + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // Polling stops rescheduling while the screen is in the background, so returning to it
        // restarts polling for a voucher that is built, not yet scanned, and online.
        if (!isScanSuccess && isNetworkAvailable && isCodeinit) {
            queryOrderisUse();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    /**
     * 定时查询订单 是否已被扫描
     */
    private void queryOrderisUse() {
        // Asks whether the voucher has been scanned. Data "1" marks success and opens the confirm
        // dialog, and "9" ends polling. Any other value schedules message 1 after SCANTIME, but
        // only while online and in the foreground. A non-200 code toasts without rescheduling, and
        // a failure is silent and also stops the chain.
        String userId = String.valueOf(UserManager.getInstance().getUserId());
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).queryOrderisUse(orderNum);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    // The response data is cast to String, so this endpoint must return its result
                    // as a string.
                    String code = (String) jsonResultBase.getData();
                    if ("1".equals(code)) {
                        isScanSuccess = true;
                        onScanSuccess();
                    } else if ("9".equals(code)) {
                        //不再继续查询
                    } else {
                        if (isNetworkAvailable && isForeground) {//网络连接正常
                            mHandler.sendEmptyMessageDelayed(1, SCANTIME);
                        }
                    }
                } else {
                    ToastUtil.showLong(OrderDetailActivity.this, jsonResultBase.getMessage());
                }

            }

            @Override
            public void onFailure(String info) {

            }
        });
    }

    /**
     * The delay between scan polls, in milliseconds.
     */
    private static final int SCANTIME = 2500;

    private void onScanSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否确定使用？");
        // The dialog cannot be dismissed without choosing. Confirm reports use type 1 and cancel
        // reports type 2.
        builder.setCancelable(false);

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                userUse(1);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                userUse(2);
            }
        });

        builder.create().show();
    }

    /**
     * 扫描二维码 用户认证 上报订单状态
     *
     * @param type
     */
    private void userUse(final int type) {
        // Reports the user's answer. On 200, type 1 posts UPDATE_ORDERLIST and collapses the
        // voucher block over 1000 ms, while type 2 closes the screen. Code 1064 clears
        // isScanSuccess and polls again; other codes and failures only toast.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).ordeuserUse(orderNum, orderType, type);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    if (type == 1) {
                        //使用成功
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setType(EventMessage.UPDATE_ORDERLIST);
                        eventMessage.setObject(mOrderState);
                        EventBus.getDefault().post(eventMessage);
                        closeIsOpenDrawer(1000);
                    } else {
                        finish();
                    }
                } else if (jsonResultBase.getCode() == 1064) {
                    isScanSuccess = false;
                    queryOrderisUse();
                    ToastUtil.showLong(OrderDetailActivity.this, jsonResultBase.getMessage());
                } else {
                    ToastUtil.showLong(OrderDetailActivity.this, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showLong(OrderDetailActivity.this, info);
            }
        });
    }

    /**
     * 关闭 待使用状态
     *
     * @param duration
     */
    private void closeIsOpenDrawer(int duration) {
        // Animates the voucher block's height from its current pixel height down to 0. At the end
        // it hides the block, shows commit as a rating button and sets state to 2, so the next
        // commit click opens the comment editor.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(layout_wait_use_order.getHeight(), 0);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout_wait_use_order.setVisibility(View.GONE);
                btn_order_commit.setVisibility(View.VISIBLE);
                btn_order_commit.setText("去评价");
                state = 2;
            }
        });

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the block's layout params. The cast
                // requires the block's parent to be a LinearLayout.
                int value = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_wait_use_order.getLayoutParams();
                params.height = value;
                layout_wait_use_order.setLayoutParams(params);
            }
        });

        valueAnimator.start();
    }

    /**
     * //扫描二维码成功
     */
    private void showScanSuccessLayout() {

        //使用成功
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(EventMessage.UPDATE_ORDERLIST);
        eventMessage.setObject(mOrderState);
        EventBus.getDefault().post(eventMessage);
        closeIsOpenDrawer(800);
    }


    /**
     * 网络状态监听
     */
    class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Marks the network as down only when mobile and Wi-Fi are both missing or
            // disconnected. On any connection, polling resumes if a built voucher still awaits its
            // scan and the screen is in front.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            //网络连接断开（设备不支持的网络类型返回null）
            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                isNetworkAvailable = false;
            } else {
                isNetworkAvailable = true;
                if (!isScanSuccess && isCodeinit && isForeground) {
                    queryOrderisUse();
                }
            }
        }
    }

    private void onRefundDialog() {
        // Only the positive button continues to the refund, and it reads mOrderDetailModel to
        // choose between password entry and a direct request.
        CustomAlertDialog.showDialog(this, null, null, "是否确定退款?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (mOrderDetailModel.getPayType() == 4) {//余额支付退款要进行支付密码验证
                            showPayPassWord();
                        } else {
                            requestRefund(null);
                        }
                        break;
                }
                dialogInterface.dismiss();
            }
        });
    }

    //余额支付需要密码验证
    private void showPayPassWord() {
        // The keypad pops up at the bottom of layout_content. On completion the password is
        // MD5-hashed as UTF-8, and only the hash is passed to requestRefund.
        final PopEnterPassword popEnterPassword = new PopEnterPassword(this);
        popEnterPassword.showAtLocation((View) findViewById(R.id.layout_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popEnterPassword.setOnPasswordInputFinish(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                requestRefund(MD5Util.MD5Encode(password, "UTF-8"));
            }
        });
    }

    private void requestRefund(String pwd) {
        ProgressDialogUtil.createLoadingDialog(context, "请求退款中…");
        // The refund type is 1 for order types 1 and 2, 2 for type 4, and 0 for anything else.
        int type = 0;
        if (orderType == 1 || orderType == 2)//秒杀、优惠券退款接口
            type = 1;
        else if (orderType == 4)//约单退款接口
            type = 2;
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).getOrderReFund(type, orderNum, UserManager.getInstance().getUserId(), pwd);
        // Uses a plain retrofit Callback, so it checks the HTTP status first and then the body
        // code. On success the button shows in-progress, the body data is toasted,
        // UPDATE_ORDERLIST is posted and the screen closes. A body error resets the button to
        // apply.
        call.enqueue(new Callback<JsonResultBase>() {
            @Override
            public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        btnOrderDetailRefund.setText("退款中");
                        btnOrderDetailRefund.setEnabled(false);
                        ToastUtil.showShortToast(context, response.body().getData().toString());
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setType(EventMessage.UPDATE_ORDERLIST);
                        eventMessage.setObject(mOrderState);
                        EventBus.getDefault().post(eventMessage);
                        finish();
                    } else {
                        btnOrderDetailRefund.setText("申请退款");
                        btnOrderDetailRefund.setEnabled(true);
                        ToastUtil.showShortToast(context, response.body().getMessage());
                    }
                }
                // Reached for every HTTP status. A non-200 status only closes the loading dialog,
                // with no message.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JsonResultBase> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1://定时查询 是否已使用
                queryOrderisUse();
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * 积分抵扣开关
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes before the model loads are ignored. isOpenIntegral always follows the switch,
        // and the first change after flag is set is consumed silently. Turning the switch on opens
        // the points dialog: cancel turns it back off, which re-enters here as an off change, and
        // confirm converts the entered points. Turning it off restores the prompt and full price
        // and clears mIntegral.
        if (mOrderDetailModel == null)
            return;
        isOpenIntegral = isChecked;//记录积分抵扣开关状态
        if (flag) {
            flag = false;
        } else {
            if (isChecked) {//开启积分抵扣，输入使用积分
                DialogFactory.showIntegralInputDialog(this, mOrderDetailModel.getMsg(), new DialogFactory.onIntegralDialogListener() {
                    @Override
                    public void onCancel(View v) {
                        closeSwitch();

                    }

                    @Override
                    public void onConfirm(Dialog dialog, View v, String integral) {
                        getConvertIntegral(dialog, integral);
                    }
                });
            } else if (!isChecked) {
                setIntegralView(null);//显示输入积分
                total_amount.setText(mOrderDetailModel.getOrderPrice() + "元");
                mIntegral = null;
            }
        }
    }

    /**
     * 取消积分抵扣开关
     */
    private void closeSwitch() {
        // setChecked(false) calls onCheckedChanged again, which resets the prompt, total and
        // mIntegral.
        sw_place_order_switch.setChecked(false);
        hideSoftInput();
    }

    private void setIntegralView(String integralRate) {
        // Shows the usable-points prompt from the model. The rate text changes only for a
        // non-empty rate, so null keeps the previous text.
        tv_place_order_credits.setText(String.format(getResources().getString(R.string.activity_place_order_integral), mOrderDetailModel.getUseableIntegral()));
        if (NotNull.isNotNull(integralRate))
            tv_order_deduction.setText(integralRate);
    }

    private void hideSoftInput() {
        // Hides the keyboard 300 ms later, using the credits view's window token.
        tv_place_order_credits.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tv_place_order_credits.getWindowToken(), 0);
            }
        }, 300);
    }

    /**
     * 转化积分为现金值
     *
     * @param dialog
     * @param integral
     */
    private void getConvertIntegral(final Dialog dialog, String integral) {
        // Sends the entered points for this order. When both usable points and deduction are
        // present, it updates the summary, sets mDeductionPrice and the total from surplusMoney,
        // keeps the accepted points in mIntegral and closes the input dialog. If either value is
        // empty, the dialog stays open without a message.
        ProgressDialogUtil.createLoadingDialog(this, "正在加载...", false);
        Call<JsonResultBase<ConvertIntegralModel>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getConvertIntegral(orderNum, integral);
        call.enqueue(new MyCallBack<JsonResultBase<ConvertIntegralModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ConvertIntegralModel> result) {
                if (result.getCode() == 200) {
                    if (result.getData() != null) {
                        String useableIntegral = result.getData().getUseableIntegral();
                        String deductionMoney = result.getData().getDeductionMoney();
                        if (NotNull.isNotNull(useableIntegral) && NotNull.isNotNull(deductionMoney)) {
                            tv_place_order_credits.setText(String.format(getResources().getString(R.string.activity_place_order_integral2), useableIntegral, deductionMoney));
                            mDeductionPrice = result.getData().getSurplusMoney();
                            if (NotNull.isNotNull(mDeductionPrice))
                                total_amount.setText(mDeductionPrice + "元");
                            mIntegral = useableIntegral;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(context, "数据异常");
                    }
                } else {
                    ToastUtil.showShortToast(context, result.getMessage());
                }
                // Every successful response, including error codes, ends by hiding the keyboard
                // and the progress dialog.
                hideSoftInput();//隐藏输入法
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    /**
     * 积分全额支付
     */
    private void integralPay() {
        // Pays the whole order with points after a network check. On 200 it opens the success
        // screen with title, remaining price, number, type and spent points, then finishes.
        // Otherwise it toasts and stays on this screen.
        if (!Tools.CheckNetworkState(this)) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.app_no_network_hint));
            return;
        } else {
            ProgressDialogUtil.createLoadingDialog(this, "正在支付中...", false);
            Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).payIntegral(orderNum);
            call.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase jsonResultBase) {
                    if (jsonResultBase.getCode() == 200) {
                        Intent intent = new Intent(OrderDetailActivity.this, OrderPaySuccessActivity.class);
                        intent.putExtra("orderTitle", mOrderDetailModel.getGoodsName());
                        intent.putExtra("orderPrice", mDeductionPrice);
                        intent.putExtra("orderNum", orderNum);
                        intent.putExtra("orderType", orderType);
                        intent.putExtra("consumeIntegrak", mIntegral);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showShortToast(OrderDetailActivity.this, jsonResultBase.getMessage());
                    }
                    ProgressDialogUtil.dismissProgressDialog();

                }

                @Override
                public void onFailure(String info) {
                    ToastUtil.showShortToast(OrderDetailActivity.this, info);
                    ProgressDialogUtil.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * A non-static inner class, so onTick and onFinish can reach the activity's views. It keeps
     * the activity referenced until it is cancelled or finishes.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, formatted by Tools.getTimeTurner. For example, 125999 ms gives
            // 125.
            String timeStr = Tools.getTimeTurner(millisUntilFinished / 1000);
            tv_pay_surplus_time.setText("支付剩余时间 ：" + timeStr);
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {
            // Matches the expired branch in setDetailData: the invalid-order text is shown and the
            // pay button is greyed out and disabled.
            tv_pay_surplus_time.setText("此订单已无效，请重新下订单");
            btn_order_commit.setBackgroundResource(R.drawable.button_click_selector);
            btn_order_commit.setEnabled(false);
        }
    }
}
