/*
 * Lets the user pick when a special price applies, either as a set of weekday labels or as a
 * start-to-end date range, and returns the choice to the caller. initValues reads the model and
 * textTime extras, restores the previous mode and selection, and fills the weekday grid. onClick
 * switches modes, opens date pickers and validates before finishing with a result. The pickers
 * report back through mHandler, and handleMessage uses the startBoolean and endBoolean flags set
 * in onClick to decide which field gets the picked date.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.adapter.ChooseTimeAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.model.AddSpecialPriceModel;
import dorvatra.xinchang.utils.DateTimePickDialogUtil;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.TimeSelectUtils;
import dorvatra.xinchang.utils.ToastUtil;

public class ChooseSpecialPriceTimeActivity extends BaseActivity {
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.gv_choose_time)
    GridView gvChooseTime;
    @Bind(R.id.et_choose_start_time)
    TextView etChooseStartTime;
    @Bind(R.id.et_choose_end_time)
    TextView etChooseEndTime;
    @Bind(R.id.tv_choose_time)
    TextView tv_choose_time;
    @Bind(R.id.btn_choose_time)
    Button btn_choose_time;
    @Bind(R.id.rb_choose_time)
    RadioButton rbChooseTime;
    @Bind(R.id.rb_choose_data)
    RadioButton rbChooseData;

    private ChooseTimeAdapter timeAdapter;
    /**
     * mList holds the eight grid labels and mSelectList the labels preselected from textTime; both
     * go to ChooseTimeAdapter.
     */
    private List<String> mList, mSelectList;
    private AddSpecialPriceModel model;
    /**
     * Previous selection from the caller: comma-joined labels for sell type 1, or two dates joined
     * by 至 for sell type 2.
     */
    private String textTime;
    //开始时间标识
    private boolean startBoolean = false;
    //结束时间标识
    private boolean endBoolean = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_special_price_time;
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mSelectList = new ArrayList<>();
    }

    @Override
    protected void initValues() {
        // textTime is read before initViewData because that method splits it for sell type 2.
        model = (AddSpecialPriceModel) getIntent().getSerializableExtra("model");
        textTime = getIntent().getStringExtra("textTime");
        initViewData();
        mList.add("每天");
        mList.add("周一");
        mList.add("周二");
        mList.add("周三");
        mList.add("周四");
        mList.add("周五");
        mList.add("周六");
        mList.add("周日");
        if (NotNull.isNotNull(model) && "1".equals(model.getSellType())) {
            // A two-character textTime is one label taken whole; anything else is split on commas,
            // so a saved value of two labels joined by a comma preselects both.
            if (textTime.length() == 2) {
                mSelectList.add(textTime.toString());
            } else {
                String[] textString = textTime.split(",");
                for (int i = 0; i < textString.length; i++) {
                    mSelectList.add(textString[i]);
                }
            }
        }
        timeAdapter = new ChooseTimeAdapter(context, mList, mSelectList);
        timeAdapter.setChooseTimeInterface(new ChooseTimeAdapter.ChooseTimeInterface() {
            @Override
            public void setChooseTime(String text) {
                tv_choose_time.setText(timeAdapter.getCheckedValue());
            }
        });
        gvChooseTime.setAdapter(timeAdapter);

    }

    private void initViewData() {
        if (NotNull.isNotNull(model)) {
            // Sell type 2 expects textTime to contain 至, puts the part before it in the start
            // field and the part after it in the end field, and hides the weekday grid.
            if ("2".equals(model.getSellType())) {
                rbChooseTime.setChecked(false);
                rbChooseData.setChecked(true);
                gvChooseTime.setVisibility(View.GONE);
                String[] time = textTime.split("至");
                etChooseStartTime.setText(time[0]);
                etChooseEndTime.setText(time[1]);
            } else if ("1".equals(model.getSellType())) {
                rbChooseData.setChecked(false);
                rbChooseTime.setChecked(true);
            }

        }
    }

    @Override
    protected void initListeners() {

        etChooseStartTime.setOnClickListener(this);
        etChooseEndTime.setOnClickListener(this);
        btn_choose_time.setOnClickListener(this);
        rbChooseTime.setOnClickListener(this);
        rbChooseData.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rb_choose_time:
                // The two radio buttons are kept exclusive here by unchecking the other one, and
                // the grid is shown only in weekday mode.
                rbChooseData.setChecked(false);
                gvChooseTime.setVisibility(View.VISIBLE);

                break;
            case R.id.et_choose_start_time:
                // The start click sets only startBoolean, while the end click also clears
                // startBoolean; because handleMessage tests startBoolean first, the field of the
                // latest click receives the date.
                startBoolean = true;
                DateTimePickDialogUtil timeSelectStart;
                // The picker opens at the field's current text when there is some, otherwise with
                // an empty initial value.
                if (NotNull.isNotNull(etChooseStartTime.getText().toString())) {
                    timeSelectStart = new DateTimePickDialogUtil(context, mHandler, etChooseStartTime.getText().toString(), 1);
                } else {
                    timeSelectStart = new DateTimePickDialogUtil(context, mHandler, "", 1);
                }
                timeSelectStart.showDatePickDialog();
                break;
            case R.id.et_choose_end_time:
                endBoolean = true;
                startBoolean = false;
                DateTimePickDialogUtil timeSelectEnd;
                if (NotNull.isNotNull(etChooseEndTime.getText().toString())) {
                    timeSelectEnd = new DateTimePickDialogUtil(context, mHandler, etChooseEndTime.getText().toString(), 1);
                } else {
                    timeSelectEnd = new DateTimePickDialogUtil(context, mHandler, "", 1);
                }
                timeSelectEnd.showDatePickDialog();
                break;
            case R.id.rb_choose_data:
                rbChooseTime.setChecked(false);
                gvChooseTime.setVisibility(View.GONE);
                break;
            case R.id.btn_choose_time:
                // Weekday mode needs the summary to show at least one label; the result carries
                // the checked labels and sell type 1.
                if (rbChooseTime.isChecked() && NotNull.isNotNull(tv_choose_time.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("textTime", timeAdapter.getCheckedValue());
                    intent.putExtra("sellType", "1");
                    setResult(RESULT_OK, intent);
                    finish();
                    Logger.e(timeAdapter.getCheckedValue());
                } else if (rbChooseData.isChecked() && NotNull.isNotNull(etChooseStartTime.getText()) && NotNull.isNotNull(etChooseEndTime.getText())) {
                    // Dates are compared as yyyy-MM-dd days: a start later than the end is
                    // rejected, and a start equal to the end passes.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date dateStart = null;
                    try {
                        dateStart = dateFormat.parse(etChooseStartTime.getText().toString());
                        Date dateEnd = dateFormat.parse(etChooseEndTime.getText().toString());
                        if (dateStart.getTime() > dateEnd.getTime()) {
                            ToastUtil.showShortToast(context, "开始时间需小于结束时间");
                            return;
                        }
                        // Formatting now and parsing it back drops the time of day, so an end date
                        // of today passes and only an end date before today is rejected.
                        String str = dateFormat.format(new Date(System.currentTimeMillis()));
                        Date nowDate = dateFormat.parse(str);
                        if (dateEnd.getTime() < nowDate.getTime()) {
                            ToastUtil.showShortToast(context, "时段特价结束日期应大于当前日期");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    // The range goes back as start, 至, end, the same form that initViewData splits
                    // when the screen is opened again.
                    intent.putExtra("textTime", etChooseStartTime.getText().toString() + "至" + etChooseEndTime.getText().toString());
                    intent.putExtra("sellType", "2");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Reached when neither mode has a complete selection.
                    ToastUtil.showShortToast(context, "请选择特价周期");
                }

                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // date picked in DateTimePickDialogUtil
            case TimeSelectUtils.TIME_SELECTED:
                Bundle bundle = (Bundle) msg.obj;
                // Builds year-month-day from the picker's bundle, joined with hyphens to match the
                // pattern the confirm button parses.
                StringBuilder builder = new StringBuilder();
                builder.append(bundle.getString("year"));
                builder.append("-");
                builder.append(bundle.getString("month"));
                builder.append("-");
                builder.append(bundle.getString("day"));
                // The flag is cleared after writing, so a later picked date is not routed to the
                // same field without a new click.
                if (startBoolean) {
                    etChooseStartTime.setText(builder.toString());
                    startBoolean = false;
                } else if (endBoolean) {
                    etChooseEndTime.setText(builder.toString());
                    endBoolean = false;
                }
                break;
        }
        // The base class still receives every message after this handling.
        return super.handleMessage(msg);
    }
}
