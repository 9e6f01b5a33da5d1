/*
 * Wallet screen: it loads the user's balances from the server, animates them into four counters
 * and routes taps to bank-card, withdrawal, settlement, bill and payment-password screens.
 * initView registers the activity on EventBus and reshapes the layout by user class id. initValues
 * starts the wallet request and labels the password row. The response sets bankCardState, which
 * later decides where the bank row and the withdraw button lead. A type-28 EventMessage reloads
 * the data, and onDestroy cancels the held request and unregisters from the bus. Hint icons open a
 * popup that is shown hidden, measured, then shown again above the icon with its arrow shifted
 * toward it.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.WebViewDetailActivity;
import dorvatra.xinchang.activity.page2.SettlementStateActivity;
import dorvatra.xinchang.activity.user.shop.event.BusinessGetMoneyListActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.WalletModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.CountNumberView;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.SharedPrefUtils;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 我的-钱包
 */
public class MyWalletActivity extends BaseActivity {

    /**
     * The four CountNumberView fields receive getSumPrice, getUserMoney, getUnliquidated and
     * getBalance from WalletModel, in that order.
     */
    @Bind(R.id.tv_wallet_balance)
    CountNumberView tv_wallet_balance;

    @Bind(R.id.tv_wallet_available_balance)
    CountNumberView tv_wallet_available_balance;

    @Bind(R.id.tv_wallet_un_balance)
    CountNumberView tv_wallet_un_balance;

    @Bind(R.id.tv_wallet_settlement_balance)
    CountNumberView tv_wallet_settlement_balance;

    @Bind(R.id.text_bank_num)
    TextView textBankNum;

    @Bind(R.id.tv_modify_pay_psd)
    TextView tv_modify_pay_psd;

    @Bind(R.id.layout_wallet_record)
    RelativeLayout layout_wallet_record;

    @Bind(R.id.layout_wallet_settlement)
    RelativeLayout layout_wallet_settlement;

    @Bind(R.id.layout_wallet_bill)
    RelativeLayout layout_wallet_bill;

    @Bind(R.id.img_one)
    ImageView img_one;

    @Bind(R.id.img_two)
    ImageView img_two;

    @Bind(R.id.img_three)
    ImageView img_three;

    @Bind(R.id.tv_wallet_available_balance_title)
    TextView tv_wallet_available_balance_title;

    /**
     * Bound to R.id.tv_wallet_available_unbalance even though the field is named un_balance_title.
     * initView relabels it for class-1 users.
     */
    @Bind(R.id.tv_wallet_available_unbalance)
    TextView tv_wallet_un_balance_title;

    @Bind(R.id.tv_wallet_settlement_balanceing)
    TextView tv_wallet_settlement_balance_title;

    /**
     * pop_layout and mPopupWindow are replaced on every hint tap. mPopHeight and mPopWidth hold
     * the measured size of the latest popup and are valid only after its first layout pass.
     */
    private View pop_layout;
    private PopupWindow mPopupWindow;
    private int mPopHeight;
    private int mPopWidth;
    /**
     * Screen width in pixels, cached in initView and used to keep the popup arrow over its icon
     * near the screen edges.
     */
    private int mScreenWidth;
    /**
     * Stays false until a wallet response carries a card number that NotNull.isNotNull accepts.
     * Until then, both the bank row and the withdraw button open MyAddBankCardActivity.
     */
    private boolean bankCardState = false;
    /**
     * Holds the latest wallet request so onDestroy can cancel it. Each getWalletData call
     * overwrites it.
     */
    Call<JsonResultBase<WalletModel>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView() {
        // This registration is paired with unregister in onDestroy; without it, eventWalletUpdate
        // never receives events.
        EventBus.getDefault().register(this);
        // Class 1 swaps the settlement row for the record row and relabels the two pending titles.
        // Class 2 only reveals the bill row. Any other id keeps the layout's defaults.
        if (UserManager.getInstance().getUserClassId() == 1) {
            layout_wallet_settlement.setVisibility(View.GONE);
            layout_wallet_record.setVisibility(View.VISIBLE);
            tv_wallet_un_balance_title.setText("待确认(元)");
            tv_wallet_settlement_balance_title.setText("确认中(元)");
        }
        if (UserManager.getInstance().getUserClassId() == 2) {
            layout_wallet_bill.setVisibility(View.VISIBLE);
        }
        mScreenWidth = DisplayUtil.getScreenWidthPx(this);
    }

    @Override
    protected void initValues() {
        // The password label reads a local flag rather than the server, so it reflects whatever
        // SharedPrefUtils holds when this runs.
        getWalletData();
        if (SharedPrefUtils.isExistPayPassword(this)) {
            tv_modify_pay_psd.setText("修改支付密码");
        } else {
            tv_modify_pay_psd.setText("设置支付密码");
        }
    }

    @Override
    protected void initListeners() {

    }

    private void getWalletData() {
        // Every path of the callback below dismisses the loading dialog opened here.
        ProgressDialogUtil.createLoadingDialog(this, "正在加载中...", false);
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getWalletBalance("" + UserManager.getInstance().getUserId());
        call.enqueue(new MyCallBack<JsonResultBase<WalletModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<WalletModel> jsonResultBase) {
                // Only code 200 counts as success. Any other code shows the server message and
                // leaves the counters and bankCardState as they were.
                if (jsonResultBase.getCode() == 200) {
                    WalletModel model = jsonResultBase.getData();
                    if (NotNull.isNotNull(model.getBankCardNo())) {
                        bankCardState = true;
                        textBankNum.setText(model.getBankCardNo());
                    } else {
                        bankCardState = false;
                        textBankNum.setText("未绑定银行卡");
                    }
                    // The format is a String.format pattern with two decimal places, so a value of
                    // 12.5 is shown as 12.50.
                    tv_wallet_balance.showNumberWithAnimation(model.getSumPrice(), "%1$01.2f");
                    tv_wallet_available_balance.showNumberWithAnimation(model.getUserMoney(), "%1$01.2f");
                    tv_wallet_un_balance.showNumberWithAnimation(model.getUnliquidated(), "%1$01.2f");
                    tv_wallet_settlement_balance.showNumberWithAnimation(model.getBalance(), "%1$01.2f");
                } else {
                    ToastUtil.showLong(MyWalletActivity.this, jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();

            }

            @Override
            public void onFailure(String info) {
                // On failure the counters keep their previous values and only the failure text is
                // shown.
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showLong(MyWalletActivity.this, info);
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so getWalletData can update views
     * directly. Only type 28 triggers a reload; every other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventWalletUpdate(EventMessage message) {
        if (message.getType() == 28) {
            getWalletData();
        }
    }

    @Override
    @OnClick({R.id.ib_back, R.id.btn_right, R.id.img_one, R.id.tv_wallet_available_unbalance, R.id.tv_wallet_un_balance,
            R.id.img_two, R.id.tv_wallet_settlement_balanceing, R.id.tv_wallet_settlement_balance, R.id.img_three,
            R.id.layout_wallet_setPassword, R.id.layout_wallet_bank, R.id.btn_wallet_withdraw, R.id.layout_wallet_trade_record,
            R.id.layout_wallet_record, R.id.layout_wallet_settlement, R.id.layout_wallet_bill})
    public void onClick(View view) {
        // One handler serves every clickable id bound by the ViewBinder. An id matching no case
        // does nothing.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_right:
                Intent intent = new Intent(this, WebViewDetailActivity.class);
                // Passes type "6" as the only extra to WebViewDetailActivity.
                intent.putExtra("type", "6");
                startActivity(intent);
                break;
            case R.id.img_one:
                showPopWindowHint(view, 1);
                break;
            // The amount and its title open the same screen, but only for class-1 users; for
            // anyone else the tap does nothing.
            case R.id.tv_wallet_un_balance:
            case R.id.tv_wallet_available_unbalance:
                if (UserManager.getInstance().getUserClassId() == 1) {
                    Intent intent1 = new Intent(this, SettlementManageActivity.class);
                    intent1.putExtra("flag", 0);
                    startActivity(intent1);
                }
                break;
            case R.id.img_two:
                showPopWindowHint(view, 2);
                break;
            case R.id.tv_wallet_settlement_balance:
            // Same rule: only class-1 users open SettlementStateActivity, with state "2" and its
            // display name as extras.
            case R.id.tv_wallet_settlement_balanceing:
                if (UserManager.getInstance().getUserClassId() == 1) {
                    Intent intent2 = new Intent(this, SettlementStateActivity.class);
                    intent2.putExtra("SettlementState", "2");
                    intent2.putExtra("SettlementStateName", "确认中");
                    startActivity(intent2);
                }
                break;
            case R.id.img_three:
                showPopWindowHint(view, 3);
                break;
            case R.id.layout_wallet_bank:
                // bankCardState comes from the last wallet response, so a tap made before that
                // response arrives goes to the add-card screen.
                if (bankCardState) {
                    startActivity(new Intent(this, MyBankCardActivity.class));
                } else {
                    startActivity(new Intent(this, MyAddBankCardActivity.class));
                }
                break;
            case R.id.layout_wallet_bill:
                Intent intent4 = new Intent(this, BusinessGetMoneyListActivity.class);
                startActivity(intent4);
                break;
            case R.id.layout_wallet_trade_record:
                // The trade-record row opens nothing and only shows a short toast.
                ToastUtil.showShortToast(this, "正在开发中");
                break;
            case R.id.layout_wallet_settlement:
                startActivity(new Intent(this, MyBusinessActivity.class));
                break;
            case R.id.layout_wallet_record:
                startActivity(new Intent(this, SettlementHistoryListActivity.class));
                break;
            case R.id.layout_wallet_setPassword:
                // With a stored payment password, the user goes to verification first; without
                // one, the user starts at code authentication.
                if (SharedPrefUtils.isExistPayPassword(this)) {
                    startActivity(new Intent(this, VerifyPsdActivity.class));
                } else {
                    startActivity(new Intent(this, CertificateCodeAuthActivity.class));
                }
                break;
            case R.id.btn_wallet_withdraw:
                if (bankCardState) {
                    startActivity(new Intent(this, AccountDepositActivity.class));
                } else {
                    startActivity(new Intent(this, MyAddBankCardActivity.class));
                }
                break;
        }
    }

    /**
     * Asks the server whether a card is bound, then opens the card screen for YES, the add-card
     * screen for NO, or an error toast for any other value. The data is serialised with toString
     * and parsed again as JSON. A missing havaBoundCard key throws JSONException, which is only
     * printed, and the dialog is still dismissed because the catch sits inside onSuccessful.
     */
    private void requestBoundCard() {
        ProgressDialogUtil.createLoadingDialog(this, "加载中...", false);
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).isExistBindBankCard("" + UserManager.getInstance().getUserId());
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(jsonResultBase.getData())) {
                        try {
                            JSONObject object = new JSONObject(jsonResultBase.getData().toString());
                            String havaBoundCard = object.getString("havaBoundCard");
                            if (havaBoundCard.equals("YES")) {
                                startActivity(new Intent(MyWalletActivity.this, MyBankCardActivity.class));
                            } else if (havaBoundCard.equals("NO")) {
                                startActivity(new Intent(MyWalletActivity.this, MyAddBankCardActivity.class));
                            } else {
                                ToastUtil.showLong(MyWalletActivity.this, "后台数据异常");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showLong(MyWalletActivity.this, jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();

            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showLong(MyWalletActivity.this, info);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the request held in call, which is the most recent wallet load.
        if (call != null) {
            call.cancel();
        }
        // Unregistering drops EventBus's reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This first showAsDropDown displays the still-invisible popup at the icon so it gets a layout
     * pass. The global-layout listener set up in initPopupWindow then moves it to its final place.
     */
    private void showPopWindowHint(View v, int type) {
        initPopupWindow(v, type);
        mPopupWindow.showAsDropDown(v, 0, 0);
    }

    public void initPopupWindow(final View v, int type) {
        pop_layout = LayoutInflater.from(this).inflate(R.layout.popwindow_wallet_hint, null);
        TextView tv_wallet_hint = (TextView) pop_layout.findViewById(R.id.tv_wallet_hint);
        final ImageView img_wallet_arrow = (ImageView) pop_layout.findViewById(R.id.img_wallet_arrow);
        // Hint text per type: class 1 uses hint1, hint5 and hint2; other classes use hint1, hint3
        // and hint4. A type outside 1 to 3 leaves the layout's own text.
        if (UserManager.getInstance().getUserClassId() == 1) {
            switch (type) {
                case 1:
                    tv_wallet_hint.setText(getResources().getString(R.string.activity_wallet_hint1));
                    break;
                case 2:
                    tv_wallet_hint.setText(getResources().getString(R.string.activity_wallet_hint5));
                    break;
                case 3:
                    tv_wallet_hint.setText(getResources().getString(R.string.activity_wallet_hint2));
                    break;
            }
        } else {
            switch (type) {
                case 1:
                    tv_wallet_hint.setText(getResources().getString(R.string.activity_wallet_hint1));
                    break;
                case 2:
                    tv_wallet_hint.setText(getResources().getString(R.string.activity_wallet_hint3));
                    break;
                case 3:
                    tv_wallet_hint.setText(getResources().getString(R.string.activity_wallet_hint4));
                    break;
            }
        }


        // The content stays invisible until it is measured, so the first showing at the wrong spot
        // is never seen.
        pop_layout.setVisibility(View.INVISIBLE);
        mPopupWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(pop_layout);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set because PopupWindow on older Android needs one to be
        // dismissed by an outside touch.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();  //刷新状态

        ViewTreeObserver vto = pop_layout.getViewTreeObserver(); //监听窗口的变化
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so that the dismiss and reshow below, which
                // trigger another layout, do not call it again.
                pop_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this); //移除界面改变监听器

                mPopHeight = pop_layout.getHeight(); //获取View的高度
                mPopWidth = pop_layout.getWidth(); //获取View的宽度
                mPopupWindow.dismiss(); //使其消失
                pop_layout.setVisibility(View.VISIBLE);//完成之后显示界面
                // xoff centres the popup over v: with a 400px popup and a 40px icon, -200 + 20 =
                // -180. yoff lifts it from below v by its own height plus v's width.
                mPopupWindow.showAsDropDown(v, 0 - pop_layout.getWidth() / 2 + v.getWidth() / 2, 0 - v.getWidth() - mPopHeight);

                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int x = location[0];
                // On the right half, if the gap to the right edge is under half the popup's width,
                // the popup is held back by the edge, so the arrow moves right to stay over the
                // icon. Example with a 1080px screen, x 1000, a 400px popup and a 40px icon: 80 <
                // 200, so the shift is 200 - 80 + 20 = 140.
                if (mScreenWidth / 2 < x) {//view点在右半边
                    if (mScreenWidth - x < mPopWidth / 2) {
                        img_wallet_arrow.setTranslationX(mPopWidth / 2 - (mScreenWidth - x) + v.getWidth() / 2);
                    }
                } else {//view在左半边
                    // The left half mirrors this: x 50 < 200 gives -(200 - 50) + 20 = -130, moving
                    // the arrow left toward the icon.
                    if (x < mPopWidth / 2) {
                        img_wallet_arrow.setTranslationX(-(mPopWidth / 2 - x) + v.getWidth() / 2);
                    }
                }
            }
        });
    }

}
