/*
 * Collects a member card's name, face amount, price, count, expiry date, discount rate and remark
 * from a form. Submitting runs the checks in a fixed order and shows a toast for the first
 * failure. When every check passes, it builds an AddMemberModel for the shop ID taken from the
 * launching intent and opens ChooseRightGoodsActiviry with that model. The expiry date comes from
 * DateTimePickDialogUtil, which reports back through mHandler to handleMessage. Both the title's
 * back button and the hardware back key ask for confirmation before finish is called.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.model.AddMemberModel;
import dorvatra.xinchang.utils.AppValidationMgr;
import dorvatra.xinchang.utils.DateTimePickDialogUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.TimeSelectUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class AddMemberActivity extends BaseActivity {

    /**
     * These fields are package-private so that the generated AddMemberActivity$$ViewBinder in the
     * same package can assign them and later set them to null.
     */
    @Bind(R.id.title_text)
    TitleView titleText;
    @Bind(R.id.et_member_name)
    EditText etMemberName;
    @Bind(R.id.et_member_money)
    EditText etMemberMoney;
    @Bind(R.id.et_member_price)
    EditText etMemberPrice;
    /**
     * The text of this TextView is set by handleMessage in year-month-day form, which is the form
     * the submit check parses.
     */
    @Bind(R.id.et_member_time)
    TextView etMemberTime;
    @Bind(R.id.et_member_discount)
    EditText etMemberDiscount;
    @Bind(R.id.et_member_desc)
    EditText etMemberDesc;
    @Bind(R.id.add_member_switch)
    Switch addMemberSwitch;
    @Bind(R.id.rel_layout_money_desc)
    RelativeLayout relLayoutMoneyDesc;
    @Bind(R.id.btn_member_submit)
    Button btnMemberSubmit;
    @Bind(R.id.et_member_number)
    EditText etMemberNumber;

    AddMemberModel addMemberModel;

    private String shopId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_member;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initValues() {
        // Stays null if the "shopId" extra is absent, and is copied unchanged into the model on
        // submit.
        shopId = getIntent().getStringExtra("shopId");
    }

    @Override
    protected void initListeners() {
        // The submit button and the date field both go to this activity's onClick, which tells
        // them apart by view ID.
        btnMemberSubmit.setOnClickListener(this);
        etMemberTime.setOnClickListener(this);
        titleText.setOnBackClickListener(new TitleView.onBackClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish runs only for the positive button, while the dialog is dismissed
                        // whatever button was pressed.
                        switch (which) {
                            // 确定
                            case DialogInterface.BUTTON_POSITIVE:
                                finish();
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_member_time:// 时间选择
                DateTimePickDialogUtil timeSelect = null;
                // The picker opens at the date already shown when there is one, otherwise at an
                // empty start value. The chosen date comes back as a Message to mHandler.
                if (NotNull.isNotNull(etMemberTime.getText().toString())) {// 非空
                    timeSelect = new DateTimePickDialogUtil(context, mHandler, etMemberTime.getText().toString(), 1);
                } else {
                    timeSelect = new DateTimePickDialogUtil(context, mHandler, "", 1);
                }
                timeSelect.showDatePickDialog();
                break;
            case R.id.btn_member_submit:// 提交
                isNull();
                break;
            default:
                break;
        }
    }

    /**
     * Returns nothing, despite its name. Each failing check shows one toast and ends the chain,
     * and only the final else branch builds the model and leaves the screen.
     */
    private void isNull() {
        if (!NotNull.isNotNull(etMemberName.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请填写会员卡名称");
        } else if (AppValidationMgr.isPeculiarStr(etMemberName.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "会员卡名称不合法");
        } else if (!NotNull.isNotNull(etMemberMoney.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请填写会员卡面额");
        } else if ("0".equals(etMemberMoney.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "会员卡面额不能为0");
        } else if (!isFloat(etMemberMoney.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "会员卡面额不合法");
        } else if (Float.parseFloat(etMemberMoney.getText().toString().trim()) > 20000000) {
            ToastUtil.showShortToast(context, "会员卡面额不能大于两千万");
        } else if (!NotNull.isNotNull(etMemberPrice.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请填写会员卡价格");
        } else if ("0".equals(etMemberPrice.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "会员卡价格不能为0");
        } else if (!isFloat(etMemberPrice.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "会员卡价格不合法");
        } else if (Float.parseFloat(etMemberPrice.getText().toString().trim()) > 20000000) {
            ToastUtil.showShortToast(context, "会员卡价格不能大于两千万");
        } else if (Float.parseFloat(etMemberPrice.getText().toString().trim()) > Float.parseFloat(etMemberMoney.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "会员卡价格不能大于他的面额");
        } else if (!NotNull.isNotNull(etMemberNumber.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请填写会员卡数量");
        } else if ("0".equals(etMemberNumber.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "会员卡数量不能为0");
        } else if (!NotNull.isNotNull(etMemberTime.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请选择会员卡有效期");
        } else if (!NotNull.isNotNull(etMemberDiscount.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请填写会员卡折扣率");
        } else if (Tools.discount(etMemberDiscount.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请填写正确的会员卡折扣率");
        }else{
            //时间校验
            String time=etMemberTime.getText().toString().trim();
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date dateStart=format.parse(time);
                // Formatting the current time and parsing it back gives midnight of today, so the
                // comparison works by whole days. Picking today's date passes, and any earlier day
                // is rejected.
                String currentDate=format.format(new Date(System.currentTimeMillis()));
                Date nowDate=format.parse(currentDate);
                /**
                 * 会员有效日期必须大于等于当前时间
                 */
                if (dateStart.getTime()<nowDate.getTime()){
                    ToastUtil.showShortToast(context, "会员卡有效期应大于当前时间");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            addMemberModel = new AddMemberModel();
            addMemberModel.setShopId(shopId);
            addMemberModel.setVipName(etMemberName.getText().toString().trim());
            // The result of Tools.moneyToGrade is turned into a String by concatenating it with an
            // empty string, and the price is handled the same way.
            addMemberModel.setVipAmount(Tools.moneyToGrade(etMemberMoney.getText().toString().trim()) + "");
            addMemberModel.setVipPrice(Tools.moneyToGrade(etMemberPrice.getText().toString().trim()) + "");
            addMemberModel.setVipCardCount(etMemberNumber.getText().toString().trim());
            if (NotNull.isNotNull(etMemberTime.getText().toString())) {
                addMemberModel.setValidDate(etMemberTime.getText().toString());
            }
            addMemberModel.setPermissionValue(Tools.discountToMinNum(etMemberDiscount.getText().toString().trim()));
            // The permission type is always "1" on this screen, and the permission value comes
            // from Tools.discountToMinNum.
            addMemberModel.setPermissionType("1");
            addMemberModel.setRemark(etMemberDesc.getText().toString().trim());
            Intent intent = new Intent(context, ChooseRightGoodsActiviry.class);
            Bundle bundle = new Bundle();
            // The model travels as a Serializable under "model", together with "type" set to "2".
            // This activity is not finished, so going back shows the filled form again.
            bundle.putSerializable("model", addMemberModel);
            bundle.putString("type", "2");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Returns whether Float.parseFloat accepts the string. It catches only NumberFormatException,
     * and callers pass already trimmed text.
     */
    private static boolean isFloat(String s) {
        try {
            Float.parseFloat(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case TimeSelectUtils.TIME_SELECTED:
                // For TIME_SELECTED, msg.obj must be a Bundle holding "year", "month" and "day"
                // strings, which are joined with hyphens. Every message, handled or not, is also
                // passed to super, and super's result is returned.
                Bundle dateBundle = (Bundle) msg.obj;
                String year = dateBundle.getString("year");
                String month = dateBundle.getString("month");
                String day = dateBundle.getString("day");
                etMemberTime.setText(year + "-" + month + "-" + day);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key and never calls super.onKeyDown. For the back key it only
        // shows the dialog, and the activity closes through finish on the positive button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        // 确定
                        case DialogInterface.BUTTON_POSITIVE:
                            finish();
                            break;
                        default:
                            break;
                    }
                    dialog.dismiss();
                }
            });
        }
        return false;
    }
}
