/*
 * Shows a skill offer whose details arrive as intent extras, lets the user pick how many times to
 * buy it, and embeds a PayFragment that carries out the payment. initView reads the extras into
 * string fields, and initValues uses them to fill the views and to create the fragment with the
 * order details. The quantity lives only as the text of the number view: minus, plus and the
 * number dialog rewrite it and then call updatePrice, which pushes the new total and count into
 * the fragment. Both the title bar's back action and the hardware back key go through
 * showHitDialog, which decides between leaving at once and asking before payment is abandoned.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.WebViewDetailActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.fragment.PayFragment;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class UserInfoDetailSkillActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.minus)
    TextView minus;
    @Bind(R.id.plus)
    TextView plus;
    @Bind(R.id.number)
    TextView number;
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.img_head_portrait)
    ImageView imgHeadPortrait;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.layout_user_info)
    LinearLayout layoutUserInfo;
    @Bind(R.id.tv_skill_price)
    TextView tvSkillPrice;
    @Bind(R.id.tv_skill_type)
    TextView tvSkillType;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.et_say_idea)
    EditText etSayIdea;
    @Bind(R.id.tv_user_skill_price)
    TextView tv_user_skill_price;
    @Bind(R.id.btn_user_skill_pay)
    Button tv_user_skill_pay;

    /**
     * All six come from intent extras and are null when an extra is missing. initValues and
     * updatePrice both run Double.parseDouble on price, so price must be a decimal string.
     */
    private String id, nickName, className, userImage, price, address;
    /**
     * Stays null unless initValues runs with className passing NotNull.isNotNull, so each use
     * first checks it for null.
     */
    private PayFragment mPayFragment;
    @Bind(R.id.unionpay_button_clause)
    CheckBox clauseCheckBox;
    @Bind(R.id.tv_service_clause)
    TextView tv_service_clause;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_userinfo_detail_skill;
    }

    @Override
    protected void initView() {
        // The quantity starts at 1, and the click handlers read it back from this text with
        // Integer.parseInt.
        number.setText("1");
        getIntent().getExtras();
        id = getIntent().getStringExtra("id");
        className = getIntent().getStringExtra("className");
        userImage = getIntent().getStringExtra("userImage");
        nickName = getIntent().getStringExtra("nickName");
        address = getIntent().getStringExtra("address");
        price = getIntent().getStringExtra("price");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void initValues() {
        // The views are filled and the payment fragment is created only inside this branch.
        // Without it mPayFragment stays null, so price updates and the pay button do nothing.
        if (NotNull.isNotNull(className)) {
            titleView.setTitleText(className);
            // Loads Config.IMAGE_API_URL with userImage appended, cropped to a circle, with the
            // nophoto image shown while loading and if the load fails.
            Glide.with(this)
                    .load(Config.IMAGE_API_URL + userImage)
                    .transform(new GlideCircleTransform(this))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.nophoto)
                    .placeholder(R.mipmap.nophoto)
                    .into(imgHeadPortrait);
            tvUserName.setText(nickName);
            tvSkillType.setText(className);
            // For example, price "50" shows as "¥50元/次".
            tvSkillPrice.setText("¥" + price + "元/次");
            tvAddress.setText(address);
            // Shows the raw price here; updatePrice later rewrites this view with "元" appended.
            tv_user_skill_price.setText(price);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            mPayFragment = new PayFragment();
            Bundle bundle = new Bundle();
            bundle.putString("findMeId", id);
            bundle.putString("unitPrice", price);
            bundle.putString("orderBuyNum", String.valueOf(1));
            // The price times the quantity in the number view, which is "1" at this point, turned
            // into a string; price "50" gives "50.0".
            bundle.putString("orderPrice", Double.parseDouble(price) * Double.parseDouble(number.getText().toString())*1.0+"");
            // The same order type 4 is passed to OrderDetailActivity in showHitDialog.
            bundle.putInt("orderType", 4);
            bundle.putString("orderTitle", nickName+"的技能");
            bundle.putInt("orderPayType", 2);
            bundle.putBoolean("isShowPayButton", true);
            mPayFragment.setArguments(bundle);
            // The fragment is placed in the layout_pay_fragment container.
            fragmentTransaction.add(R.id.layout_pay_fragment, mPayFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.minus:
                // Clamps at 1. From "2" the result is 1, so the first branch shows "1" and gives
                // minus the normal_text_color to mark the lower bound. From "5" it shows "4" with
                // both buttons in title_bar_color.
                int num = Integer.parseInt(number.getText().toString()) - 1;
                if (num<=1){
                    number.setText("1");
                    plus.setTextColor(ContextCompat.getColor(context,R.color.title_bar_color));
                    minus.setTextColor(ContextCompat.getColor(context,R.color.normal_text_color));
                    updatePrice(1);
                }else {
                    number.setText(String.valueOf(num));
                    plus.setTextColor(ContextCompat.getColor(context,R.color.title_bar_color));
                    minus.setTextColor(ContextCompat.getColor(context,R.color.title_bar_color));
                    updatePrice(num);
                }
                break;
            case R.id.plus:
                // There is no upper bound; each tap adds 1 and recomputes the price.
                int num1 = Integer.parseInt(number.getText().toString()) + 1;
                number.setText(String.valueOf(num1));
                plus.setTextColor(ContextCompat.getColor(context,R.color.title_bar_color));
                minus.setTextColor(ContextCompat.getColor(context,R.color.title_bar_color));
                updatePrice(num1);
                break;
            case R.id.number:
                if (NotNull.isNotNull(number.getText().toString())) {
                    // When the dialog result is -1, only the soft keyboard is hidden and the
                    // quantity stays as it was. Any other result of 1 or less is clamped to 1, as
                    // in the minus case.
                    DialogFactory.showNumberDialog(this, Integer.parseInt(number.getText().toString()), 1, new DialogFactory.onConfirmListener() {
                        @Override
                        public void getNumber(long number) {
                            if (number == -1) {
                                hideSoftInput();
                            } else {
                                if (number <= 1) {
                                    // Written as UserInfoDetailSkillActivity.this.number because
                                    // the callback's long parameter, also named number, hides the
                                    // field.
                                    UserInfoDetailSkillActivity.this.number.setText("1");
                                    UserInfoDetailSkillActivity.this.plus.setTextColor(ContextCompat.getColor(UserInfoDetailSkillActivity.this.context,R.color.title_bar_color));
                                    UserInfoDetailSkillActivity.this.minus.setTextColor(ContextCompat.getColor(UserInfoDetailSkillActivity.this.context,R.color.normal_text_color));
                                    updatePrice(1);
                                } else {
                                    UserInfoDetailSkillActivity.this.number.setText(String.valueOf(number));
                                    UserInfoDetailSkillActivity.this.plus.setTextColor(ContextCompat.getColor(UserInfoDetailSkillActivity.this.context,R.color.title_bar_color));
                                    UserInfoDetailSkillActivity.this.minus.setTextColor(ContextCompat.getColor(UserInfoDetailSkillActivity.this.context,R.color.title_bar_color));
                                    updatePrice(number);
                                }
                                hideSoftInput();
                            }
                        }
                    });
                }
                break;
            case R.id.tv_service_clause:
                // Opens WebViewDetailActivity with type "5" to show the service clause.
                Intent mIntent = new Intent(this, WebViewDetailActivity.class);
                mIntent.putExtra("type","5");
                startActivity(mIntent);
                break;
            case R.id.btn_user_skill_pay:
                // The following if is the whole body of this one. Payment starts only when the
                // fragment exists, the click is not within 2 s of the last accepted one, and the
                // network check passes. The trimmed remark text is handed to the fragment before
                // findMePay.
                if (mPayFragment!=null&&!isFastDoubleClick())
                    if (Tools.CheckNetworkState(this)) {
                        mPayFragment.setRemark(etSayIdea.getText().toString().trim());
                        mPayFragment.findMePay();
                    } else {
                        ToastUtil.showLong(this, getResources().getString(R.string.app_no_network_hint));
                    }

                break;
        }
    }

    @Override
    protected void initListeners() {
        minus.setOnClickListener(this);
        plus.setOnClickListener(this);
        number.setOnClickListener(this);
        tv_user_skill_pay.setOnClickListener(this);
        tv_service_clause.setOnClickListener(this);
        titleView.setOnBackClickListener(new TitleView.onBackClickListener() {
            @Override
            public void onClick(View v) {
                showHitDialog();
            }
        });
        // The pay button is enabled, and coloured color_price, only while the clause box is
        // checked. When the box is unchecked it turns main_bottom_text and is disabled.
        clauseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    tv_user_skill_pay.setEnabled(true);
                    tv_user_skill_pay.setBackgroundColor(ContextCompat.getColor(UserInfoDetailSkillActivity.this, R.color.color_price));
                } else {
                    tv_user_skill_pay.setBackgroundColor(ContextCompat.getColor(UserInfoDetailSkillActivity.this, R.color.main_bottom_text));
                    tv_user_skill_pay.setEnabled(false);
                }
            }
        });
    }

    private void hideSoftInput() {
        // Runs 100 ms later through the number view's handler and hides the keyboard for that
        // view's window.
        number.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(UserInfoDetailSkillActivity.this.number.getWindowToken(), 0);
            }
        }, 100);
    }

    /**
     * The parameter number hides the field, and the local price hides the field price, so the
     * field is read through UserInfoDetailSkillActivity.this. Tools.mul gives the total as a
     * string, which goes to the fragment with the count. The label is updated only when the
     * fragment exists.
     */
    private void updatePrice(long number) {
        String price = Tools.mul(Double.parseDouble(UserInfoDetailSkillActivity.this.price), number);
        if (mPayFragment != null) {
            mPayFragment.setOrderPrice(price);
            mPayFragment.setBuyNum(String.valueOf(number));
            tv_user_skill_price.setText(price + "元");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPayFragment != null) {
            // Passes every result on to the embedded payment fragment.
            mPayFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Time of the last accepted click in milliseconds; starts at 0, so the first click is always
     * accepted.
     */
    private long lastClickTime;

    /**
     * 防止过快点击
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected click does not move lastClickTime, so the 2000 ms window counts from the last
        // accepted click. For example, after an accepted click at 10000, a click at 11500 gives
        // 1500 and is rejected, while one at 12100 gives 2100 and is accepted. A difference of 0
        // or less is also accepted.
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private void showHitDialog() {
        // Finishes at once when the fragment exists and has no order number yet. When the fragment
        // is null, or an order number exists, the confirmation dialog is shown instead.
        if (mPayFragment != null && !NotNull.isNotNull(mPayFragment.getOrderNum())) {
            finish();
        } else {
            CustomAlertDialog.showDialog(UserInfoDetailSkillActivity.this,
                    "确认要放弃支付？",
                    "下单后3天未支付完成,订单自动取消,请尽快支付",
                    "放弃支付",
                    "继续支付",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            switch (which) {
                                // The negative button only closes the dialog and leaves the user
                                // on this screen.
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialogInterface.dismiss();
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialogInterface.dismiss();
                                    // With a fragment, the positive button opens
                                    // OrderDetailActivity with state 0, the order number and
                                    // orderType 4 before finishing. Without one it only finishes.
                                    if (mPayFragment != null) {
                                        Intent intent = new Intent(UserInfoDetailSkillActivity.this, OrderDetailActivity.class);
                                        intent.putExtra("state", 0);
                                        intent.putExtra("orderNum", mPayFragment.getOrderNum());
                                        intent.putExtra("orderType", 4);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        finish();
                                    }
                                    break;
                            }
                        }
                    }
            );
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的是返回键
            showHitDialog();
            // Returning true consumes the back key so the default finish does not run;
            // showHitDialog decides whether to leave. Other keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
