/*
 * Shows the details of a card or coupon order and lets the user delete a cancelled one. initView
 * reads the order number, order type and list position from the launching Intent. When the network
 * is up, initValues enqueues one detail request; its result is kept in memberModel and rendered by
 * setData, while the MultiStateLayout switches between no-network, empty, error and content
 * states. When the order is in state 6, the title's right button opens a popup whose choice leads
 * to a confirmed delete request; on success the activity returns result code 10 with its position.
 * Callers launch it through the two static helpers, one of which asks for a result with request
 * code 200.
 */
package dorvatra.xinchang.activity.user.order.merchant;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.DisCountAndMemberModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.AmountUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 卡券订单详情
 */
public class CardOrderDetailActivity extends BaseActivity {
    @Bind(R.id.state_layout)
    MultiStateLayout state_layout;
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.tv_order_no)
    TextView tv_order_no;
    @Bind(R.id.tv_order_time)
    TextView tv_order_time;
    @Bind(R.id.tv_order_info)
    TextView tv_order_info;
    @Bind(R.id.tv_order_balance)
    TextView tv_order_balance;
    @Bind(R.id.tv_order_total)
    TextView tv_order_total;
    @Bind(R.id.tv_order_paty_type)
    TextView tv_order_paty_type;
    @Bind(R.id.tv_order_state)
    TextView tv_order_state;
    @Bind(R.id.tv_order_user_name)
    TextView tv_order_user_name;
    @Bind(R.id.tv_card_detail_title)
    TextView tv_card_detail_title;
    @Bind(R.id.layout_money_layout)
    LinearLayout layout_money_layout;
    /**
     * Holds the last successful detail response and is null until it arrives; the right-button
     * handler checks it, and deleteOrder reads the order number and delOrder value from it.
     */
    private DisCountAndMemberModel memberModel;
    /**
     * Sent as pTp. "6" selects the coupon view and "7" the card view, and deleteOrder parses it
     * with Integer.valueOf, so it must hold digits.
     */
    private String OrderType = "-1";
    private String OrderNum;
    /**
     * This is the caller's row index, or -1 when the extra is absent, as with onStartActivity;
     * onFinishResult sends it back.
     */
    private int position;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_member_detail_layout;
    }

    @Override
    protected void initView() {
        // These extra keys must match the ones written by onStartActivity and
        // onStartResultActivity.
        OrderNum = this.getIntent().getStringExtra("OrderNum");
        OrderType = this.getIntent().getStringExtra("OrderType");
        position = this.getIntent().getIntExtra("position", -1);
        // Registers the detail view as the content the state layout reveals once data has loaded.
        state_layout.setContentView(findViewById(R.id.layout_detail_layout));
    }

    @Override
    protected void initValues() {
        // Without a network connection no request is sent, and only the no-network layout is
        // shown.
        if (Tools.CheckNetworkState(this)) {
            getData();
        } else {
            state_layout.showNoNetWorkLayout();
        }
    }

    /**
     * Kept as a field so that onDestroy can cancel a detail request that is still pending.
     */
    private Call<JsonResultBase<DisCountAndMemberModel>> call;

    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Request parameters: pOn is the order number, pTp is the order type, and userId is added
        // only when a user is logged in.
        hashMap.put("pOn", OrderNum);
        hashMap.put("pTp", OrderType);
        if (UserManager.getInstance().isLogin()) {
            hashMap.put("userId", UserManager.getInstance().getUserId() + "");
        }
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getDisCountAndMemberDetail(hashMap);
        call.enqueue(new MyCallBack<JsonResultBase<DisCountAndMemberModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<DisCountAndMemberModel> jsonResult) {
                // The response may arrive after the activity has started finishing, and in that
                // case the views are left untouched.
                if (isFinishing()) return;
                // Code 200 with data shows the content, code 200 without data shows the empty
                // layout, and any other code shows the error layout with the server message.
                if (jsonResult.getCode() == 200) {
                    if (NotNull.isNotNull(jsonResult.getData())) {
                        memberModel = jsonResult.getData();
                        setData(jsonResult.getData());
                        state_layout.onAnimComplete();
                    } else {
                        state_layout.showEmptyLayout();
                    }

                } else {
                    state_layout.showErrorLayout(jsonResult.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                if (isFinishing()) return;
                state_layout.showErrorLayout(info);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the detail request is cancelled here; the delete request uses a local call.
        if (call != null) call.cancel();
    }

    private void setData(DisCountAndMemberModel data) {
        // "6" gives the title 券详情 and hides the money row, and "7" gives 卡详情 and shows it. Any
        // other type leaves both as the layout defines them.
        if (OrderType.equals("6")) {
            tv_card_detail_title.setText("券详情");
            layout_money_layout.setVisibility(View.GONE);
        } else if (OrderType.equals("7")) {
            tv_card_detail_title.setText("卡详情");
            layout_money_layout.setVisibility(View.VISIBLE);
        }
        // The page title is replaced only when a goods name is present.
        if (NotNull.isNotNull(data.getGoodsName())) titleView.setTitleText(data.getGoodsName());
        tv_order_no.setText(data.getTicketOrderNum());
        tv_order_time.setText(data.getOrderTime());
        tv_order_info.setText(data.getDetails());

        // Each amount is formatted in its own try block, so a failure on the balance still lets
        // the total be set; a field that fails keeps its previous text.
        try {
            tv_order_balance.setText("¥" + AmountUtils.changeF2Y(data.getMoney()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_order_total.setText("¥" + AmountUtils.changeF2Y(data.getOrderAmount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_order_total.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
        // Falls back to 未支付 when no payment type name is present.
        tv_order_paty_type.setText(NotNull.isNotNull(data.getPaymentTypeName()) ? data.getPaymentTypeName() : "未支付");
        tv_order_user_name.setText(data.getNickName());
        // State 0 shows 待付款, 1 shows 已付款, and 2 through 5 all show 已使用. State 6 shows 已取消 and
        // labels the right button 更多, the only state in which the button's handler acts. Any other
        // value leaves the text unchanged.
        switch (data.getOrderState()) {
            case 0:
                //待付款
                tv_order_state.setText("待付款");
                break;
            case 1:
                //已付款
                tv_order_state.setText("已付款");
                break;
            case 2:
                tv_order_state.setText("已使用");
                break;
            case 3:
            case 4:
            case 5:
                tv_order_state.setText("已使用");
                break;
            case 6:
                //已取消
                tv_order_state.setText("已取消");
                titleView.setRightButtonText("更多");
                break;
        }
    }

    @Override
    protected void initListeners() {
        // The listener is always installed, but it acts only once memberModel has loaded and its
        // state is 6; choosing the single popup item, 删除订单, calls deleteOrder.
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NotNull.isNotNull(memberModel) && memberModel.getOrderState() == 6) {
                    List<String> mClassList = new ArrayList<>();
                    mClassList.add("删除订单");
                    PopupShardImp popupShardImp = new PopupShardImp(CardOrderDetailActivity.this, mClassList, titleView);
                    popupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
                        @Override
                        public void selected(View view, String item, int position) {
                            deleteOrder();
                        }
                    });
                }
            }
        });
    }

    /**
     * type becomes the result code, and position goes back so the caller can identify the affected
     * row.
     */
    private void onFinishResult(int type) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        setResult(type, intent);
        finish();
    }

    private void deleteOrder() {
        // The delete request is sent only after confirmation; cancelling does nothing.
        DialogFactory.showSystemDialog(this, "确定要删除订单吗?", new DialogFactory.onSystemDialogCallBack() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                dialog.dismiss();
                String OrderNum = memberModel.getTicketOrderNum();
                // The request carries the model's order number, the parsed OrderType, this fixed
                // pkd of 2 and the model's delOrder value.
                int pkd = 2;
                String delOrder = memberModel.getDelOrder();
                // A loading dialog that cannot be cancelled stays up during the request, and both
                // callbacks dismiss it.
                ProgressDialogUtil.createLoadingDialog(CardOrderDetailActivity.this, "正在加载中...")
                        .setCancelable(false);
                Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteOrder(OrderNum, Integer.valueOf(OrderType), pkd, delOrder);
                call.enqueue(new MyCallBack<JsonResultBase>() {
                    @Override
                    public void onSuccessful(JsonResultBase jsonResultBase) {
                        ProgressDialogUtil.dismissProgressDialog();
                        // A 200 code finishes with result code 10; otherwise the server message is
                        // toasted and the page stays open.
                        if (jsonResultBase.getCode() == 200) {
                            onFinishResult(10);
                        } else {
                            ToastUtil.showShortToast(CardOrderDetailActivity.this, jsonResultBase.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String info) {
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.showShortToast(CardOrderDetailActivity.this, info);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * @dest 页面跳转
     */
    public static void onStartActivity(Context ctx, String OrderNum, String OrderType) {
        // Plain start with no position extra, so position reads -1 and no result reaches the
        // caller.
        Intent intent = new Intent(ctx, CardOrderDetailActivity.class);
        intent.putExtra("OrderNum", OrderNum);
        intent.putExtra("OrderType", OrderType);
        ctx.startActivity(intent);
    }

    public static void onStartResultActivity(Fragment fragment, String OrderNum, String OrderType, int position) {
        // Starts the page from the fragment with request code 200; after a successful delete the
        // fragment receives result code 10 and the position passed here.
        Intent intent = new Intent(fragment.getActivity(), CardOrderDetailActivity.class);
        intent.putExtra("OrderNum", OrderNum);
        intent.putExtra("OrderType", OrderType);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, 200);
    }
}
