/*
 * Collects the details of a new shop coupon, checks them, and then either sends a cash coupon to
 * the server or passes the other coupon types on to a goods-selection screen. initValues reads the
 * shop id and fills the three-entry type list. Choosing a type in the dialog sets couponId and
 * shows or hides the cash-only rows. The validity date is picked in a dialog whose result comes
 * back through handleMessage. The next button runs isNull, which validates in order, copies the
 * form into the shared couponModel, and then calls submitCoupon for cash coupons or starts
 * ChooseRightGoodsActiviry for the rest.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AddCouponModel;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DateTimePickDialogUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.TimeSelectUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * @Description:添加优惠券
 */
public class AddCouponActivity extends BaseActivity {

    /**
     * These fields are package-visible so that the matching ViewBinder in this package can assign
     * them.
     */
    @Bind(R.id.title_text)
    TitleView titleText;
    @Bind(R.id.tv_add_coupon_type)
    TextView tvAddCouponType;
    @Bind(R.id.rel_layout_coupon_type)
    RelativeLayout relLayoutCouponType;
    @Bind(R.id.et_coupon_money_num)
    EditText etCouponMoneyNum;
    @Bind(R.id.linear_layout_monty_num)
    LinearLayout linearLayoutMontyNum;
    @Bind(R.id.et_coupon_num)
    EditText etCouponNum;
    /**
     * Despite its name this is a TextView; its text is set from the date picker result in
     * handleMessage and read back in isNull.
     */
    @Bind(R.id.et_coupon_time)
    TextView etCouponTime;
    @Bind(R.id.et_coupon_price)
    EditText etCouponPrice;
    /**
     * Read only for cash coupons: it becomes useOffline "1" when checked and "0" otherwise.
     */
    @Bind(R.id.add_coupon_switch)
    Switch add_coupon_switch;
    @Bind(R.id.add_coupon_switch_gongyong)
    Switch add_coupon_switch_gongyong;
    @Bind(R.id.rel_layout_money_desc)
    RelativeLayout relLayoutMoneyDesc;
    @Bind(R.id.rel_layout_coupon_gongyong)
    RelativeLayout rel_layout_coupon_gongyong;
    @Bind(R.id.et_coupon_people_max_buy_before)
    EditText etCouponPeopleMaxBuyBefore;
    @Bind(R.id.et_coupon_people_max_buy)
    EditText etCouponPeopleMaxBuy;
    @Bind(R.id.et_coupon_people_max_use)
    EditText etCouponPeopleMaxUse;
    @Bind(R.id.et_add_coupon_desc)
    EditText etAddCouponDesc;
    @Bind(R.id.btn_add_coupon_next)
    Button btnAddCouponNext;
    //选择器
    private List<ListSelectItemModel> mAddList;
    //传输到下一个页面的数据Model
    private AddCouponModel couponModel;
    //优惠券类型
    private String couponId = "3";
    //店铺id
    private String shopId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_coupon;
    }

    @Override
    protected void initView() {
        // The list has to exist before initValues adds entries to it; the type dialog later shows
        // these entries.
        mAddList = new ArrayList<>();
    }

    @Override
    protected void initValues() {
        // The value comes from the launching intent and is null when the extra is missing; it is
        // copied into the model at submission.
        shopId = getIntent().getStringExtra("shopId");
        // One model serves the whole screen; each complete pass through isNull overwrites its
        // fields instead of creating a new model.
        couponModel = new AddCouponModel();
        // These ids are the values couponId takes and the cases switched on below: 1 cash, 2
        // discount, 3 spend-threshold reduction.
        mAddList.add(new ListSelectItemModel("1", "现金券"));
        mAddList.add(new ListSelectItemModel("2", "折扣券"));
        mAddList.add(new ListSelectItemModel("3", "满减券"));
    }

    @Override
    protected void initListeners() {
        // The type label and its row both open the same type dialog, and the validity field opens
        // the date picker; all three are handled in onClick.
        tvAddCouponType.setOnClickListener(this);
        relLayoutCouponType.setOnClickListener(this);
        etCouponTime.setOnClickListener(this);
        // The next button bypasses onClick and runs the validation chain in isNull.
        btnAddCouponNext.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                isNull();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_coupon_type:
            case R.id.rel_layout_coupon_type:
                //选择优惠券类型
                CommonListDialogImpl commonListDialog = new CommonListDialogImpl(context, "选择优惠券", mAddList);
                // A chosen entry stores its id in couponId and its label in tvAddCouponType.
                // isNull checks the label rather than couponId, which starts as "3".
                commonListDialog.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        tvAddCouponType.setText(value);
                        couponId = id;
                        // Cash shows the face value, description and shared-use rows and unlocks
                        // the per-use limit. Discount and reduction hide those rows and lock the
                        // per-use limit at 1. Any other id changes only the label and couponId.
                        switch (id) {
                            case "1":
                                etCouponMoneyNum.requestFocus();
                                linearLayoutMontyNum.setVisibility(View.VISIBLE);
                                relLayoutMoneyDesc.setVisibility(View.VISIBLE);
                                rel_layout_coupon_gongyong.setVisibility(View.VISIBLE);
                                // Clears the 1 left by an earlier discount or reduction choice, so
                                // the per-use limit has to be entered again for cash.
                                etCouponPeopleMaxUse.setText("");
                                etCouponPeopleMaxUse.setEnabled(true);
                                break;
                            case "3":
                            case "2":
                                linearLayoutMontyNum.setVisibility(View.GONE);
                                relLayoutMoneyDesc.setVisibility(View.GONE);
                                rel_layout_coupon_gongyong.setVisibility(View.GONE);
                                etCouponPeopleMaxUse.setText("1");
                                etCouponPeopleMaxUse.setEnabled(false);
                                break;
                        }

                    }
                });
                break;
            case R.id.et_coupon_time:
                //选择有效期
                DateTimePickDialogUtil timeSelect;
                // The current text, when present, is passed as the picker's starting value. The
                // picked date comes back through mHandler as a TIME_SELECTED message.
                if (NotNull.isNotNull(etCouponTime.getText().toString())) {
                    timeSelect = new DateTimePickDialogUtil(context, mHandler, etCouponTime.getText().toString(), 1);
                } else {
                    timeSelect = new DateTimePickDialogUtil(context, mHandler, "", 1);
                }
                timeSelect.showDatePickDialog();
                break;
        }
    }

    /**
     * @Description:提交数据判断
     */
    private void isNull() {
        // Checks run in a fixed order and stop at the first failure with a toast. Only when every
        // check passes is the model filled and then either submitted or handed on.
        if (!NotNull.isNotNull(tvAddCouponType.getText().toString())) {
            ToastUtil.showShortToast(context, "请选择优惠券类型");
        } else {

            if (couponId.equals("1")) {//现金券需额外校验面额
                if (!NotNull.isNotNull(etCouponMoneyNum.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "请输入现金券面额");
                    return;
                }
                // Price may still be empty here; when it is given it must not exceed the face
                // value. For example, price 60 against face 50 is refused, while 50 against 50
                // passes. This comparison runs before the face-value cap.
                if (NotNull.isNotNull(etCouponPrice.getText().toString().trim())
                        && Double.valueOf(etCouponPrice.getText().toString().trim()) > Double.valueOf(etCouponMoneyNum.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "现金券的价格不可以大于面额");
                    return;
                }
                if (Double.valueOf(etCouponMoneyNum.getText().toString().trim()) > 20000000) {
                    ToastUtil.showShortToast(context, "现金券面额不能大于两千万");
                    return;
                }
            }
            if (!NotNull.isNotNull(etCouponNum.getText().toString().trim())) {
                ToastUtil.showShortToast(context, "请输入优惠券数量");
            } else if (!NotNull.isNotNull(etCouponTime.getText().toString())) {
                ToastUtil.showShortToast(context, "请选择有效期");
            } else {
                /**
                 * 判断优惠券的有效时间是否大于当前时间
                 */
                String time = etCouponTime.getText().toString().trim();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // The chosen day and today are both reduced to whole days, by formatting now and
                // parsing it back. So a coupon valid until today passes, and only earlier days are
                // refused.
                try {
                    Date dateStart = dateFormat.parse(time);
                    String nowString = dateFormat.format(new Date(System.currentTimeMillis()));
                    Date nowDate = dateFormat.parse(nowString);
                    if (dateStart.getTime() < nowDate.getTime()) {
                        ToastUtil.showShortToast(context, "优惠券有效期应大于当前时间");
                        return;
                    }
                } catch (ParseException e) {
                    // Text that fails to parse is only logged; validation then continues as if the
                    // date were acceptable.
                    e.printStackTrace();
                }

                if (!NotNull.isNotNull(etCouponPrice.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "请输入价格");
                } else if (Double.valueOf(etCouponPrice.getText().toString().trim()) > 20000000) {
                    ToastUtil.showShortToast(context, "优惠券面额不能大于两千万");
                } else if (!NotNull.isNotNull(etCouponPeopleMaxBuyBefore.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "请填写单个用户使用前最多能领取数量");
                } else if (!NotNull.isNotNull(etCouponPeopleMaxBuy.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "请填写单个用户最多能领取数量");
                } else if (!NotNull.isNotNull(etCouponPeopleMaxUse.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "请填写单个用户单次最多能消费数量");
                } else {
                    couponModel.setShopId(shopId);
                    // The user id is joined with an empty string so that it is stored as text.
                    couponModel.setOffOperator(UserManager.getInstance().getUserId() + "");
                    couponModel.setTicketType(couponId);
                    couponModel.setPublishCount(etCouponNum.getText().toString().trim());
                    // Face value and both switch flags are set only for cash coupons; other types
                    // leave whatever the shared model already held in those fields.
                    if (couponId.equals("1")) {//如果优惠券类型为现金券
                        couponModel.setTicketMoney(Tools.moneyToGrade(etCouponMoneyNum.getText().toString().trim()) + "");
                        if (add_coupon_switch.isChecked()) {
                            couponModel.setUseOffline("1");
                        } else {
                            couponModel.setUseOffline("0");
                        }
                        if (add_coupon_switch_gongyong.isChecked()) {
                            couponModel.setUseInCommon("1");
                        } else {
                            couponModel.setUseInCommon("0");
                        }
                    }
                    couponModel.setValidDate(etCouponTime.getText().toString());
                    // Price goes through the same Tools.moneyToGrade conversion as the face value
                    // and is stored as text.
                    couponModel.setTicketPrice(Tools.moneyToGrade(etCouponPrice.getText().toString().trim()) + "");
                    couponModel.setMaxBuyBefor(etCouponPeopleMaxBuyBefore.getText().toString().trim());
                    couponModel.setMaxBuy(etCouponPeopleMaxBuy.getText().toString().trim());
                    couponModel.setMaxUse(etCouponPeopleMaxUse.getText().toString().trim());
                    couponModel.setUseRule(etAddCouponDesc.getText().toString().trim());
                    //现金券直接提交，折扣券和满减券先选择适用商品
                    if (couponId.equals("1")) {
                        couponModel.setRelevanceType("1");
                        submitCoupon();
                    } else {
                        Intent intent = new Intent(context, ChooseRightGoodsActiviry.class);
                        Bundle bundle = new Bundle();
                        // The model travels as a Serializable extra under the key "model".
                        bundle.putSerializable("model", couponModel);
                        bundle.putString("type", "1");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only TIME_SELECTED is handled here; every message, handled or not, is also passed to the
        // base class, and that result is returned.
        switch (msg.what) {
            case TimeSelectUtils.TIME_SELECTED:
                //获取有效期
                Bundle bundle = (Bundle) msg.obj;
                String year = bundle.getString("year");
                String month = bundle.getString("month");
                String day = bundle.getString("day");
                // Builds the date from the bundle's year, month and day strings joined by hyphens,
                // which is the layout the yyyy-MM-dd check in isNull parses.
                etCouponTime.setText(year + "-" + month + "-" + day);
                break;
        }
        return super.handleMessage(msg);
    }


    /**
     * @Description:提交现金券
     */
    private void submitCoupon() {
        // The whole model is serialized to one JSON string with Gson and passed to getAddCoupon.
        // The call is queued, so its result arrives later in the callback.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).getAddCoupon(new Gson().toJson(couponModel));
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // Only code 200 counts as success: the success screen opens with type 1 and this
                // screen closes. Any other code shows a failure toast and leaves the form open for
                // another try.
                if (jsonResultBase.getCode() == 200) {
                    Intent intent = new Intent(context, ShopSubmitSuccessActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showShortToast(context, "添加失败");
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
            }
        });
    }
}
