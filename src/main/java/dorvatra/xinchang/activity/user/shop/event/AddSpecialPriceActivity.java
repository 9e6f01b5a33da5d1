/*
 * Collects the settings of a special-price event for a shop and passes them, in an
 * AddSpecialPriceModel, to the goods chooser screen. initValues creates the model that every later
 * step writes into. The clock picker reports its time range through handleMessage, the cycle
 * chooser screen returns its text and sell type through onActivityResult, and the show-time switch
 * stores an hour count in house through a dialog. Pressing btn_member runs isNull, which checks
 * the required texts, copies every choice into the model and only then starts
 * ChooseRightGoodsActiviry with the model and type "4".
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AddSpecialPriceModel;
import dorvatra.xinchang.utils.DateTimePickDialogUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.TimeSelectUtils;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 添加特价商品类
 */

public class AddSpecialPriceActivity extends BaseActivity {

    @Bind(R.id.tv_special_price_time)
    TextView tvSpecialPriceTime;
    @Bind(R.id.tv_choose_clock)
    TextView tv_choose_clock;
    @Bind(R.id.title_text)
    TitleView titleText;
    @Bind(R.id.et_special_price_name)
    EditText etSpecialPriceName;
    @Bind(R.id.rb_special_price_discount)
    RadioButton rbSpecialPriceDiscount;
    @Bind(R.id.rb_special_price_money)
    RadioButton rbSpecialPriceMoney;
    @Bind(R.id.et_special_price_discount)
    EditText etSpecialPriceDiscount;
    @Bind(R.id.switch_special_price)
    Switch switchSpecialPrice;
    @Bind(R.id.rel_layout_money_desc)
    RelativeLayout relLayoutMoneyDesc;
    @Bind(R.id.btn_member)
    Button btnMember;
    @Bind(R.id.tv_special_price_type)
    TextView tvSpecialPriceType;
    @Bind(R.id.tv_special_price_type2)
    TextView tvSpecialPriceType2;
    @Bind(R.id.switch_show_time)
    Switch switch_show_time;
    @Bind(R.id.tv_special_price_show_time)
    TextView tv_special_price_show_time;
    /**
     * Shared by every step: the cycle chooser receives it, its returned sell type is written back
     * into it, and isNull fills the rest before passing it on.
     */
    AddSpecialPriceModel model;
    /**
     * Rebuilt by each chooseWeek call and appended to by chooseOneWeek, so the two must work on
     * the same builder in that order.
     */
    private StringBuilder sb;
    private String shopId;// 店铺id
    /**
     * Hour count from the show-time dialog; isNull sends it as hourNum whenever the label is not
     * the immediate-display text.
     */
    private String house;// 时间

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_special_price;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initValues() {
        // getStringExtra yields null when the caller gave no shopId, and that null is then copied
        // into the model on submit.
        shopId = getIntent().getStringExtra("shopId");
        model = new AddSpecialPriceModel();
    }

    @Override
    protected void initListeners() {
        tvSpecialPriceTime.setOnClickListener(this);
        tv_choose_clock.setOnClickListener(this);
        btnMember.setOnClickListener(this);
        rbSpecialPriceDiscount.setOnClickListener(this);
        rbSpecialPriceMoney.setOnClickListener(this);
        switch_show_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the switch only relabels it; unchecking asks for an hour count.
                // Cancelling the dialog changes nothing, so the label keeps whatever it showed
                // before.
                if (isChecked) {
                    tv_special_price_show_time.setText("立即显示");
                } else {
                    DialogFactory.showTimeDialog(AddSpecialPriceActivity.this, new DialogFactory.onIntegralDialogListener() {
                        @Override
                        public void onCancel(View v) {

                        }

                        @Override
                        public void onConfirm(Dialog dialog, View v, String integral) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // For input "3" the label reads 开始前3小时显示, and isNull later sends
                            // showType "2" with hourNum "3".
                            house = integral;
                            tv_special_price_show_time.setText("开始前" + integral + "小时显示");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_choose_clock:
                DateTimePickDialogUtil timeSelectStart;

                // Passing the current range lets the picker start from the earlier choice; the
                // chosen time comes back as a TIME_SELECTED message read in handleMessage.
                if (NotNull.isNotNull(tv_choose_clock.getText().toString())) {
                    timeSelectStart = new DateTimePickDialogUtil(context, mHandler, tv_choose_clock.getText().toString(), 2);
                } else {
                    timeSelectStart = new DateTimePickDialogUtil(context, mHandler, "", 2);
                }
                timeSelectStart.showDatePickDialog();
                break;
            case R.id.btn_member:
                isNull();
                break;
            case R.id.tv_special_price_time:
                Intent intent = new Intent(context, ChooseSpecialPriceTimeActivity.class);
                // The model and current text are sent only when a cycle is already shown, so a
                // first visit opens the chooser empty. Request code 0 is not checked in
                // onActivityResult.
                if (NotNull.isNotNull(tvSpecialPriceTime.getText().toString())) {
                    intent.putExtra("model", model);
                    intent.putExtra("textTime", tvSpecialPriceTime.getText().toString());
                }
                startActivityForResult(intent, 0);
                break;
        }

    }

    /**
     * Stops at the first empty field among title, time range and cycle, in that order, with a
     * toast naming it. Only when all three are filled does it build the model and open the goods
     * chooser.
     */
    private void isNull() {
        if (!NotNull.isNotNull(etSpecialPriceName.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请填写标题");
        } else if (!NotNull.isNotNull(tv_choose_clock.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请选择特价时段");
        } else if (!NotNull.isNotNull(tvSpecialPriceTime.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请选择特价周期");
        } else {

            model.setShopId(shopId);
            model.setOffOperator(UserManager.getInstance().getUserId() + "");
            model.setSellTitle(etSpecialPriceName.getText().toString().trim());
            // The range is split on "-", so "08:00-12:30" gives a start of 08:00 and an end of
            // 12:30; both are stored before they are checked.
            String[] time = tv_choose_clock.getText().toString().trim().split("-");
            model.setSellStartTime(time[0]);
            model.setSellEndTime(time[1]);
            // With the default lenient parsing "24:00" becomes midnight of the next day, so an end
            // time up to 24:00 passes the upper check. An equal start and end passes the first
            // check too.
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            try {
                Date dateStart = dateFormat.parse(time[0]);
                Date dateEnd = dateFormat.parse(time[1]);
                Date date24 = dateFormat.parse("24:00");
                if (dateStart.getTime() > dateEnd.getTime()) {
                    ToastUtil.showShortToast(context, "特价时段开始时间需小于结束时间");
                    return;
                }
                if (dateEnd.getTime() > date24.getTime()) {
                    ToastUtil.showShortToast(context, "结束时间不能大于24:00");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The sell type comes from the cycle chooser. "2" is a date range split on 至. "1" is
            // either every day or a weekday list, and the weekday list is sent as type "3" with
            // weekStart.
            if ("2".equals(model.getSellType())) {
                // 日期
                String[] date = tvSpecialPriceTime.getText().toString().trim().split("至");
                model.setSellStartDate(date[0]);
                model.setSellEndDate(date[1]);
                model.setSellType("2");
            } else if ("1".equals(model.getSellType())) {
                // 每天
                if ("每天".equals(tvSpecialPriceTime.getText().toString().trim())) {
                    model.setSellType("1");
                } else if (tvSpecialPriceTime.getText().toString().length() != 20) {
                    chooseWeek(tvSpecialPriceTime.getText().toString());
                    model.setSellType("3");
                }
            }
            // The label text decides the show type, so this string must match the one set when the
            // switch is checked.
            if ("立即显示".equals(tv_special_price_show_time.getText().toString())) {
                model.setShowType("1");
            } else {
                model.setShowType("2");
                model.setHourNum(house);
            }
            if (rbSpecialPriceDiscount.isChecked()) {
                model.setDiscountType("2");
            } else if (rbSpecialPriceMoney.isChecked()) {
                model.setDiscountType("1");
            }
            Intent intent = new Intent(context, ChooseRightGoodsActiviry.class);
            intent.putExtra("model", model);
            intent.putExtra("type", "4");
            startActivity(intent);
        }
    }


    // 重复时选择星期几
    public void chooseWeek(String week) {
        // A two-character text is a single weekday name such as 周三 and is stored at once through
        // chooseOneWeek. Longer text is a comma list, so "周一,周三,周日" becomes "1,3,7". The first
        // entry goes through chooseOneWeek with a null type, which writes no leading comma, and
        // weekStart is set only after the loop.
        sb = new StringBuilder();
        if (week.length() == 2) {
            chooseOneWeek("1", week);
        } else {
            String[] weeks = week.split(",");
            for (int i = 0; i < weeks.length; i++) {
                if (i == 0) {
                    chooseOneWeek(null, weeks[i]);
                } else {
                    switch (weeks[i]) {
                        case "周一":
                            sb.append(",").append("1");
                            break;
                        case "周二":
                            sb.append(",").append("2");
                            break;
                        case "周三":
                            sb.append(",").append("3");
                            break;
                        case "周四":
                            sb.append(",").append("4");
                            break;
                        case "周五":
                            sb.append(",").append("5");
                            break;
                        case "周六":
                            sb.append(",").append("6");
                            break;
                        case "周日":
                            sb.append(",").append("7");
                            break;
                    }
                }
            }
            model.setWeekStart(sb.toString());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The four bundle values are joined as first:second-third:fourth, the form that isNull
            // splits on "-" and parses as two HH:mm times.
            case TimeSelectUtils.TIME_SELECTED:
                Bundle b = (Bundle) msg.obj;
                String month, day, hours, minute;
                month = b.getString("month");
                day = b.getString("day");
                hours = b.getString("hours");
                minute = b.getString("minute");
                tv_choose_clock.setText(month + ":" + day + "-"
                        + hours + ":" + minute);
                break;
        }
        return super.handleMessage(msg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser's text is shown and its sell type replaces the model's. isNull reads that
        // sell type to decide how to parse the text.
        if (resultCode == RESULT_OK && NotNull.isNotNull(data)) {
            String text = data.getStringExtra("textTime");
            tvSpecialPriceTime.setText(text);
            model.setSellType(data.getStringExtra("sellType"));

        }
    }

    /**
     * Appends the digit 1 to 7 for a weekday name and nothing for any other text. weekStart is
     * written here only when a type is given, which chooseWeek does for a single day.
     */
    private void chooseOneWeek(String type, String week) {
        switch (week) {
            case "周一":
                sb.append("1");
                break;
            case "周二":
                sb.append("2");
                break;
            case "周三":
                sb.append("3");
                break;
            case "周四":
                sb.append("4");
                break;
            case "周五":
                sb.append("5");
                break;
            case "周六":
                sb.append("6");
                break;
            case "周日":
                sb.append("7");
                break;
        }
        if (NotNull.isNotNull(type)) {
            model.setWeekStart(sb.toString());
        }
    }
}
