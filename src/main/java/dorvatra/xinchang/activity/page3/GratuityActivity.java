/*
 * Screen for tipping a user. It reads the target's keyId, the tip type, the avatar and the name
 * from the launching intent, and embeds a PayFragment configured for this order. One preset amount
 * button is selected at a time and is shown as highlighted. Choosing a preset, or typing a
 * positive custom amount, sends that price to PayFragment through setOrderPrice. Clearing the
 * custom amount, or typing zero, restores the selected preset's price. Leaving by the title-bar
 * back button or the back key first asks for confirmation.
 */
package dorvatra.xinchang.activity.page3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.fragment.PayFragment;
import dorvatra.xinchang.utils.CashierInputFilter;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.NotNull;

/**
 * 打赏Activity
 */
public class GratuityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preset amount buttons. The price of each is its label with the last character dropped (see
     * getButtonPrice).
     */
    @Bind(R.id.one_hundred)
    Button oneHundred;
    @Bind(R.id.fifty)
    Button fifty;
    @Bind(R.id.twenty)
    Button twenty;
    @Bind(R.id.five)
    Button five;
    @Bind(R.id.one)
    Button one;
    @Bind(R.id.point_one)
    Button pointOne;
    @Bind(R.id.other)
    EditText other;
    @Bind(R.id.imgHeadPortrait)
    ImageView imgHeadPortrait;
    @Bind(R.id.tv_gratuity_username)
    TextView tv_gratuity_username;
    @Bind(R.id.titleView)
    TitleView titleView;
    //当前选中Button
    private Button mCurrentButton;

    /**
     * Created in initView. The null checks elsewhere cover calls made before it exists.
     */
    private PayFragment mPayFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_gratuity;
    }

    /**
     * Does not call super, so no instance state is written to the bundle, including the state of
     * the added PayFragment.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    @Override
    protected void initView() {
        Intent intent = getIntent();
        String keyId=intent.getStringExtra("keyId");
        // A missing "type" extra gives -1.
        int type= intent.getIntExtra("type",-1);
        String headPic=intent.getStringExtra("headPic");
        String userName = intent.getStringExtra("userName");
        setUserInfo(headPic,userName);

        // oneHundred is the preset selected at start, and its label supplies the initial
        // orderPrice.
        mCurrentButton = oneHundred;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mPayFragment = new PayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", 3);
        bundle.putString("keyId", keyId);
        bundle.putInt("gratuityType",type);
        bundle.putString("orderPrice", getButtonPrice(mCurrentButton.getText().toString()));
        // Types 1 and 3 each get their own title. Every other value, including the -1 default,
        // gets the news title.
        if(type == 1){
            bundle.putString("orderTitle", "圈子打赏");
        }else if(type == 3){
            bundle.putString("orderTitle", "视频直播打赏");
        }else{
            bundle.putString("orderTitle", "新闻打赏");
        }
        // orderType, gratuityType and orderPayType are passed to PayFragment as plain numbers.
        // This class does not interpret them.
        bundle.putInt("orderPayType",4);
        mPayFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.layout_pay_fragment, mPayFragment);
        fragmentTransaction.commit();

    }

    @Override
    protected void initValues() {

    }
    private void setUserInfo(String Avatar, String userName) {
        // The avatar path is appended to Config.IMAGE_API_URL. Glide crops the image to a circle,
        // caches it on disk, and shows nophoto until it loads.
        Glide.with(this)
                .load(Config.IMAGE_API_URL+Avatar)
                .transform(new GlideCircleTransform(this))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.nophoto)
                .into(imgHeadPortrait);
        // Without a name, the text view keeps whatever its layout sets.
        if (NotNull.isNotNull(userName)) {
            tv_gratuity_username.setText(userName);
        }
    }

    @Override
    protected void initListeners() {
        // The watcher reacts after each edit, and CashierInputFilter restricts what can be typed
        // into the field.
        other.addTextChangedListener(new MoneyTextWatcher());
        InputFilter[] filters = { new CashierInputFilter() };
        other.setFilters(filters);
        titleView.setOnBackClickListener(new TitleView.onBackClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button finishes the activity. The dialog is dismissed whatever
                // button is pressed.
                CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次支付吗?", context.getString(
                        R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                finish();
                                break;
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields once the layout from getContentViewId is in place.
        ButterKnife.bind(this);
    }

    /**
     * 还原当前按钮
     */
    private void buttonRestore() {
        // Highlights the selected preset again and makes its price the order price once more. It
        // is used when the custom amount becomes empty or zero.
        mCurrentButton.setBackgroundResource(R.drawable.selector_gratuity_item);
        mCurrentButton.setTextColor(getResources().getColor(R.color.white));
        String str = mCurrentButton.getText().toString();
        String price = getButtonPrice(str);
        if (mPayFragment != null) {
            mPayFragment.setOrderPrice(price);
        }
    }

    /**
     * Handles every preset button: the keyboard is hidden, the custom amount cleared, the old
     * preset dimmed and the tapped one highlighted, and the order price set from its label.
     */
    @OnClick({R.id.one_hundred, R.id.fifty, R.id.twenty, R.id.five, R.id.one, R.id.point_one})
    @Override
    public void onClick(View v) {
        //隐藏键盘
        InputTools.HideKeyboard(v);

        //清空编辑框的内容
        other.setText("");

        // Clearing the amount field just before this line already ran MoneyTextWatcher with empty
        // text. That called buttonRestore on the old button, which highlighted it again. These two
        // lines then dim it before the new button takes over.
        mCurrentButton.setBackgroundResource(R.drawable.selector_gratuity);
        mCurrentButton.setTextColor(getResources().getColor(R.color.second_level_text_color));

        Button btn_select = (Button) v;
        //设置选中后颜色
        btn_select.setBackgroundResource(R.drawable.selector_gratuity_item);
        btn_select.setTextColor(getResources().getColor(R.color.white));

        // If the same button is tapped again it is dimmed and then highlighted, so it stays
        // selected.
        mCurrentButton = btn_select;

        String str = btn_select.getText().toString();

        String price = getButtonPrice(str);

        if (mPayFragment != null) {
            mPayFragment.setOrderPrice(price);
        }
    }

    /**
     * 计算订单金额
     * @param str
     * @return
     */
    private String getButtonPrice(String str) {
        // Drops the last character of the label. For example, a three-character label returns its
        // first two characters. An empty label throws StringIndexOutOfBoundsException, since the
        // end index would be -1.
        return str.substring(0, str.length() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result, whatever its requestCode, on to PayFragment.
        if (mPayFragment != null) {
            mPayFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 重写返回按钮事件
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the same confirmation as the title bar, and other keys do nothing
        // here. super is never called, and the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次支付吗?", context.getString(
                    R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            finish();
                            break;
                    }
                    dialog.dismiss();
                }
            });
        }
        return false;
    }

    /**
     * 自定义输入监听
     */
    class MoneyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text is parsed as a double. For example, "5" is sent as "5.0". A positive
            // amount dims the preset and becomes the order price, while "0" or "0.00" restores the
            // preset.
            if(s.length() > 0){
                Double amount = Double.parseDouble(s.toString());

                if(amount > 0.0){
                    mCurrentButton.setBackgroundResource(R.drawable.selector_gratuity);
                    mCurrentButton.setTextColor(getResources().getColor(R.color.second_level_text_color));

                    if (mPayFragment != null) {
                        mPayFragment.setOrderPrice(String.valueOf(amount));
                    }
                }else{
                    buttonRestore();
                }

            }else{
                buttonRestore();
            }
        }
    }
}
