/*
 * Shows one order's details fetched from the server and lets the user chat with or phone the other
 * party, open the ordered item, or delete a cancelled or refunded order. Order number, type and
 * state come from intent extras. initValues starts a single request whose success handler stores
 * the OrderDetailModel in model and fills the views via setDetailData. The chat and delete
 * handlers skip their work while model is null. orderState begins as the intent value, which picks
 * the endpoint, and is then overwritten by the server's state, which the delete button checks.
 */
package dorvatra.xinchang.activity.page2;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.domain.EaseUser;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.ChatActivity;
import dorvatra.xinchang.activity.page1.SaleGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.SaleSeckillDetailsActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailSkillActivityNew;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.db.UserDao;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.OrderDetailModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 订单详情
 */
public class BusinessStateDetailActivity extends BaseActivity {

    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.settlement_connection)
    Button settlementConnection;
    @Bind(R.id.tv_user_phone)
    TextView tvUserPhone;
    @Bind(R.id.settlement_call_phone)
    ImageView settlementCallPhone;
    @Bind(R.id.tv_user_address)
    TextView tvUserAddress;
    @Bind(R.id.text_goods)
    TextView textGoods;
    @Bind(R.id.image_goods)
    ImageView imageGoods;
    @Bind(R.id.settlement_detail_text1)
    TextView settlementDetailText1;
    @Bind(R.id.settlement_detail_text2)
    TextView settlementDetailText2;
    @Bind(R.id.settlement_detail_text3)
    TextView settlementDetailText3;
    @Bind(R.id.settlement_detail_text4)
    TextView settlementDetailText4;
    @Bind(R.id.settlement_detail_text5)
    TextView settlementDetailText5;
    @Bind(R.id.settlement_detail_text6)
    TextView settlementDetailText6;
    @Bind(R.id.settlement_detail_text7)
    TextView settlementDetailText7;
    @Bind(R.id.settlement_detail_text8)
    TextView settlementDetailText8;
    @Bind(R.id.delete_settlement_msg)
    Button deleteSettlementMsg;
    @Bind(R.id.settlement_detail_text9)
    TextView settlement_detail_text9;
    @Bind(R.id.layout_phone)
    RelativeLayout layoutPhone;
    @Bind(R.id.layout_address)
    LinearLayout layoutAddress;
    @Bind(R.id.tv_order_title)
    TextView tv_order_title;
    @Bind(R.id.tv_order_shop_info)
    TextView tv_order_shop_info;
    @Bind(R.id.tv_order_info)
    TextView tv_order_info;
    @Bind(R.id.layout_shop_info)
    RelativeLayout layout_shop_info;
    @Bind(R.id.layout_order_idea)
    LinearLayout layout_order_idea;
    @Bind(R.id.tv_order_idea)
    TextView tv_order_idea;
    /**
     * Kept in a field so onDestroy can cancel the detail request if the screen closes before it
     * completes.
     */
    private Call<JsonResultBase<OrderDetailModel>> call;
    private String orderNumber;
    /**
     * Compared as a string: "1" and "2" open the goods and seckill detail screens, "3" hides the
     * image, "4" relabels the page and shows the idea section. deleteOrderData also parses it as
     * an int, so it must be numeric there.
     */
    private String orderType;
    /**
     * Holds the intent's state until the detail response arrives, then the server's numeric state
     * as a string; setDetailData handles "0" to "8".
     */
    private String orderState;
    private OrderDetailModel model;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_business_detail;
    }

    @Override
    protected void initView() {
        // initValues checks the orderNumber and orderType read here, so a missing extra leaves the
        // field null and no request is made.
        orderNumber = getIntent().getStringExtra("orderNumber");
        orderType = getIntent().getStringExtra("orderType");
        orderState = getIntent().getStringExtra("orderState");
        // Relabelling depends only on the intent's orderType, so it can happen before any data
        // loads.
        setFindMeLayout();
    }

    /**
     * 处理约我订单的布局
     */
    private void setFindMeLayout() {
        // Only type "4" is changed; every other type keeps the layout's default labels and title.
        if ("4".equals(orderType)) {
            tv_order_title.setText("约我用户");
            tv_order_shop_info.setText("约我技能");
            tv_order_info.setText("约单详情");
            titleView.setTitleText("约单详情");
            layout_order_idea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initValues() {
        //判断intent传递来的参数是否合法
        if (NotNull.isNotNull(orderNumber) && NotNull.isNotNull(orderType)) {

            // Both extras are required because the request sends them; orderState may be null,
            // which selects the normal detail endpoint.
            getOrderDetailMessage();
        } else {
            ToastUtil.showShortToast(context, "参数传递为空");
        }
    }

    @Override
    protected void initListeners() {
        deleteSettlementMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderState is the server's value once data has loaded and the intent's value
                // before that; deleteOrderData separately requires model, so nothing is deleted
                // before loading ends.
                if (orderState != null) {
                    switch (orderState) {
                        // States 6, 7 and 8 all delete with flag 2. Integer.parseInt requires
                        // orderType to be numeric, or it throws NumberFormatException.
                        case "6":
                            //已经取消了，删除订单
                            deleteOrderData(orderNumber, Integer.parseInt(orderType), 2);
                            break;
                        case "7":
                            //退款中删除订单
                            deleteOrderData(orderNumber, Integer.parseInt(orderType), 2);
                            break;
                        case "8":
                            //已退款删除订单
                            deleteOrderData(orderNumber, Integer.parseInt(orderType), 2);
                            break;
                        default:
                            ToastUtil.showShortToast(context, "该订单可能已经不存在了！");
                            break;
                    }
                }
            }
        });
        //聊天
        settlementConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat peer is the loaded model's userId, so the button does nothing until the
                // response has set model.
                if (model != null) {
                    // Caches the other user's nickname and avatar in the local user table before
                    // opening the chat.
                    insertUserDb();
                    Intent intent = new Intent(BusinessStateDetailActivity.this, ChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", model.getUserId());
                    startActivity(intent);
                }
            }
        });
        //直接拨打电话
        settlementCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call. setDetailData shows this icon only when the model has a phone
                // number.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getTelPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        //跳转到商品的详情界面
        layout_shop_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Types "1" and "2" pass the item's key as goodsId, and "4" passes it as fId. Any
                // other type leaves intent null, so nothing opens.
                switch (orderType) {
                    case "1":
                        intent = new Intent(BusinessStateDetailActivity.this, SaleGoodsDetailActivity.class);
                        intent.putExtra("goodsId", model.getKeyId());
                        break;
                    case "2":
                        //秒杀跳转详情界面
                        intent = new Intent(BusinessStateDetailActivity.this, SaleSeckillDetailsActivity.class);
                        intent.putExtra("goodsId", model.getKeyId());
                        break;
                    case "4":
                        //跳转到约我的详情
                        intent = new Intent(BusinessStateDetailActivity.this, UserInfoDetailSkillActivityNew.class);
                        intent.putExtra("fId", model.getKeyId());
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    private void setImageViewLayoutParams() {
        //控制图片的宽高，服务类订单没有图片
        if (orderType.equals("3")) {
            imageGoods.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageGoods.getLayoutParams();
            layoutParams.height = DisplayUtil.dip2px(this, 60);
            if (orderType.equals("4")) {
                layoutParams.width = DisplayUtil.dip2px(this, 60);
            } else {
                layoutParams.width = DisplayUtil.dip2px(this, 60);
            }
            imageGoods.setLayoutParams(layoutParams);
        }
    }

    /**
     * 详情数据显示
     */
    private void setDetailData() {
        // Called only after a successful response has set model. Each optional value (user ID,
        // phone, address) both sets its text and toggles its row or button, so an empty value
        // hides the row instead of showing blank text.
        tvUserName.setText(model.getNickName());
        //用户ID不为空时显示聊天按钮
        if (NotNull.isNotNull(model.getUserId())) {
            settlementConnection.setVisibility(View.VISIBLE);
        } else {
            settlementConnection.setVisibility(View.GONE);
        }

        //联系电话
        if (NotNull.isNotNull(model.getTelPhone())) {
            tvUserPhone.setText(model.getTelPhone());
            settlementCallPhone.setVisibility(View.VISIBLE);
            layoutPhone.setVisibility(View.VISIBLE);
        } else {
            settlementCallPhone.setVisibility(View.GONE);
            layoutPhone.setVisibility(View.GONE);
        }
        //设置收货地址
        if (NotNull.isNotNull(model.getAddress())) {
            tvUserAddress.setText(model.getAddress());
            layoutAddress.setVisibility(View.VISIBLE);
        } else {
            layoutAddress.setVisibility(View.GONE);
        }

        //商品名字
        textGoods.setText(model.getGoodsName());
        //设置图片显示
        setImageViewLayoutParams();
        // Types "1", "2" and "4" load the thumbnail from Config.IMAGE_API_URL plus the model's
        // thumbImg path, with nophoto as the placeholder and error image. Type "3" loads nothing
        // because its image is hidden.
        switch (orderType) {
            case "1":
            case "2":
            case "4":
                Glide.with(this).load(Config.IMAGE_API_URL + model.getThumbImg()).error(R.drawable.nophoto).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nophoto).centerCrop().into(imageGoods);
                //约我的订单所要求的详细
                if (orderType.equals("4")) {
                    // For type "4", an empty remark falls back to fixed placeholder text.
                    if (NotNull.isNotNull(model.getRemark())) {
                        tv_order_idea.setText(model.getRemark());
                    } else {
                        tv_order_idea.setText("暂无想法");
                    }
                }
                break;
            case "3":
                //约我服务类
                break;
        }
        // Refreshes orderState from the server so the delete handler acts on the loaded state
        // rather than the intent's.
        orderState = String.valueOf(model.getOrderState());
        // Each state writes the status line (text6) and payment line (text7), then calls
        // setOrderDetailData. Only state 0 shows text4, holding buyTime. States 6 and 8 reveal the
        // delete button and 7 hides it. An unknown state shows a toast and skips
        // setOrderDetailData.
        switch (model.getOrderState()) {
            //待付款
            case 0:
                settlementDetailText4.setVisibility(View.VISIBLE);
                // endCharacter 7 covers the seven-character label before the time value, so the
                // label is dark and the time gets the second color; the status and payment labels
                // below are five characters, hence 5.
                settlementDetailText4.setText(formatCharacter("支付关闭时间：" + model.getBuyTime(), 7, "#5e5e5e"));
                settlementDetailText6.setText(formatCharacter("订单状态：待支付", 5, "#e83519"));
                settlementDetailText7.setText(formatCharacter("支付方式：" + model.getPayName(), 5, "#e83519"));
                setOrderDetailData();
                break;
            case 1:
                //已付款,订单未使用
                settlementDetailText4.setVisibility(View.GONE);
                settlementDetailText6.setText(formatCharacter("订单状态：已付款", 5, "#8fcc18"));
                settlementDetailText7.setText(formatCharacter("支付方式：" + model.getPayName(), 5, "#e83519"));
                setOrderDetailData();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                //已使用
                settlementDetailText4.setVisibility(View.GONE);
                if (NotNull.isNotNull(model.getOrderUseTime())) {
                    settlementDetailText6.setText(formatCharacter("订单状态：已使用", 5, "#FF4404"));
                } else {
                    settlementDetailText6.setText(formatCharacter("订单状态：已使用", 5, "#FF4404"));
                }
                settlementDetailText7.setText(formatCharacter("支付方式：" + model.getPayName(), 5, "#FF4404"));
                setOrderDetailData();
                break;
            case 6:
                //已取消
                settlementDetailText4.setVisibility(View.GONE);
                settlementDetailText6.setText(formatCharacter("订单状态：已取消", 5, "#5e5e5e"));
                settlementDetailText7.setText(formatCharacter("支付方式：" + model.getPayName(), 5, "#e83519"));
                deleteSettlementMsg.setVisibility(View.VISIBLE);
                setOrderDetailData();
                break;
            case 7:
                //退款中
                settlementDetailText4.setVisibility(View.GONE);
                settlementDetailText6.setText(formatCharacter("订单状态：退款中", 5, "#e83519"));
                settlementDetailText7.setText(formatCharacter("支付方式：" + model.getPayName(), 5, "#e83519"));
                deleteSettlementMsg.setVisibility(View.GONE);
                setOrderDetailData();
                break;
            case 8:
                //退款成功
                settlementDetailText4.setVisibility(View.GONE);
                settlementDetailText6.setText(formatCharacter("订单状态：退款成功", 5, "#e83519"));
                settlementDetailText7.setText(formatCharacter("支付方式：" + model.getPayName(), 5, "#e83519"));
                deleteSettlementMsg.setVisibility(View.VISIBLE);
                setOrderDetailData();
                break;
            default:
                ToastUtil.showShortToast(context, "订单状态为空");
                break;
        }
    }

    /**
     * 请求网络数据
     */
    private void getOrderDetailMessage() {
        // userId stays null when no one is logged in and is sent as null in the request.
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = "" + UserManager.getInstance().getUserId();
        }
        // A "7" state from the intent switches to the refund-info endpoint; both endpoints return
        // the same OrderDetailModel result type.
        if ("7".equals(orderState)) {
            call = ServiceFactory.createServiceFrom(RequestApiService.class).getBusinessOrderRefundInfo(orderNumber, orderType, userId);
        } else {
            call = ServiceFactory.createServiceFrom(RequestApiService.class).getOrderDetailMessage(orderNumber, orderType, userId);
        }
        call.enqueue(new MyCallBack<JsonResultBase<OrderDetailModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<OrderDetailModel> result) {
                // isFinishing keeps the callback from touching views once the activity has started
                // closing.
                if (!isFinishing()) {
                    // A non-200 code or empty data leaves model null and the views untouched, but
                    // the loading overlay is still hidden.
                    if (result.getCode() == 200) {
                        if (NotNull.isNotNull(result.getData())) {
                            model = result.getData();
                            setDetailData();
                        }
                    }
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String info) {
                if (!isFinishing()) {
                    ToastUtil.showShortToast(context, info);
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 订单的数据的显示
     */
    private void setOrderDetailData() {
        // Fills the fields common to every handled state. The 8 and 11 offsets must equal the
        // length of the label string resources, or the color change falls inside the label or
        // inside the value.
        settlementDetailText1.setText(formatCharacter(getResources().getString(R.string.activity_order_detail_order_no) + model.getOrderNum(), 8, "#5e5e5e"));
        settlementDetailText2.setText(formatCharacter("订单类别：" + model.getTypeName(), 5, "#5e5e5e"));
        settlementDetailText3.setText(formatCharacter("订单时间：" + model.getBuyTime(), 5, "#5e5e5e"));
        settlementDetailText5.setText(formatCharacter(getResources().getString(R.string.activity_order_detail_count) + model.getBuyNum(), 11, "#5e5e5e"));
        settlementDetailText8.setText(formatCharacter(getResources().getString(R.string.activity_order_detail_total_price) + "¥" + model.getOrderPrice(), 11, "#5e5e5e"));
        //积分抵扣
        if (model.getIntegral() > 0) {
            settlement_detail_text9.setVisibility(View.VISIBLE);
            settlement_detail_text9.setText(formatCharacter("积分抵扣：" + model.getIntegral(), 5, "#e83519"));
        }
    }

    /**
     * 改变字符串的颜色：前 endCharacter 个字符为灰黑色，其余为 secondColor
     */
    private SpannableString formatCharacter(String orderCharacter, int endCharacter, String secondColor) {
        //如果是约我的话，则更改为约单详情
        if (model != null) {
            // This checks the model's numeric type, not the orderType string. For type 4, every
            // "订单" becomes "约单". Both are two characters, so the length and endCharacter stay
            // aligned. For example, "订单状态：已付款" becomes "约单状态：已付款", and characters 0 to 4 stay
            // dark.
            if (model.getOrderType() == 4) {
                if (orderCharacter.contains("订单")) {
                    orderCharacter = orderCharacter.replace("订单", "约单");
                }
            }
        }
        // Characters 0 to endCharacter-1 get #323232 and the rest get secondColor. endCharacter
        // must not exceed the string's length or setSpan throws, and an unparseable color makes
        // Color.parseColor throw IllegalArgumentException.
        SpannableString msp = new SpannableString(orderCharacter);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), 0, endCharacter, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor(secondColor)), endCharacter, orderCharacter.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * Needs model because the request sends model.getDelOrder(); without it nothing happens, not
     * even the confirmation dialog.
     */
    private void deleteOrderData(final String orderNo, final int typeValue, final int deleteFlag) {
        if (model != null) {
            DialogFactory.showSystemDialog(this, "确定要删除订单吗?", new DialogFactory.onSystemDialogCallBack() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    // The request is sent only after the user confirms; onCancel does nothing.
                    dialog.dismiss();
                    // This Call is a local variable, not the field, so onDestroy does not cancel
                    // it.
                    Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteOrder(orderNo, typeValue, deleteFlag, model.getDelOrder());
                    call.enqueue(new MyCallBack<JsonResultBase>() {
                        @Override
                        public void onSuccessful(JsonResultBase jsonResultBase) {
                            if (jsonResultBase.getCode() == 200) {
                                // On success, an UPDATE_ORDERLIST event carrying "delete" is
                                // posted on the default EventBus for any subscriber to that type,
                                // and then this screen closes.
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setType(EventMessage.UPDATE_ORDERLIST);
                                eventMessage.setObject("delete");
                                EventBus.getDefault().post(eventMessage);
                                finish();
                            } else {
                                ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String info) {
                            ToastUtil.showShortToast(context, info);
                        }
                    });
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 插入一个用户
     */
    public void insertUserDb() {
        if (model != null) {
            UserDao dao = new UserDao(this);
            // The chat user is keyed by the model's userId, with the avatar URL built from
            // Config.IMAGE_API_URL plus the user image path.
            EaseUser easeUser = new EaseUser(model.getUserId());
            easeUser.setAvatar(Config.IMAGE_API_URL + model.getUserImage());
            easeUser.setNick(model.getNickName());
            dao.insertAndUpdate(easeUser);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the detail request if one was made; call stays null when the extras were missing
        // and no request was sent.
        if (call != null) {
            call.cancel();
        }
    }
}
