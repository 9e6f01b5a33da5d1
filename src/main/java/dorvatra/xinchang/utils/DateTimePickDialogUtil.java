/*
 * Builds a bottom-sheet-style dialog of scrolling pickers for a date (type 1), a time range (type
 * 2) or a date with time (any other type). The pickers are preselected from a start string or from
 * the current time. The constructor inflates the views, fills every picker and creates the dialog;
 * showDatePickDialog must then be called to display it. On confirm, the selected strings go to the
 * caller's Handler as a Bundle, and the dialog closes. For type 2, the month and day pickers hold
 * the start hour and minute, while the hour and minute pickers hold the end hour and minute.
 */
package dorvatra.xinchang.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.ScrollerNumberPicker;

/**
 *-------------------------------------------------------------------
 * <p>
 * 日期选择
 *-------------------------------------------------------------------
 */
public class DateTimePickDialogUtil implements View.OnClickListener {

    private ArrayList<String> yearData ;
    private ArrayList<String> monthData ;
    private ArrayList<String> dayData;
    private ArrayList<String> hoursData;
    private ArrayList<String> minuteData;

    //日期按钮
    private Button btnConfirm;
    private Button btnCancel;

    private View mDialogView;
    private AlertDialog dialog;

    private TextView textViewMaoHao;
    private TextView textViewGang1;
    private TextView textViewGang2;
    private TextView textViewGang3;

    private Activity activity;

    /**
     * Preselection values. Year, month and day are used unless type is 2; hours and minute are
     * used unless type is 1. When a start string is given, the unused fields stay 0.
     */
    private int startYear, startMonth, startDay, startHours, startMinute;

    /**
     * Start hour and minute, used only by type 2, where they preselect the month and day pickers.
     */
    private int startHours1, startMinute1;

    private Handler mHandler;

    private ScrollerNumberPicker yearNumberPicker,
            monthNumberPicker,
            dayNumberPicker,
            hoursNumberPicker,
		    minuteNumberPicker;
    private String liveStartTime;
    private final Calendar mCalendar;
    /**
     * Only 1 and 2 are checked; any other value behaves as date plus time.
     */
    private int type;//1:选择年月日 2：选择时分 3: 选择年月日时分


    /**
     * 日期时间弹出选择框构造函数
     *
     * @param handler 传递数据时使用的Handler
     */
    public DateTimePickDialogUtil(Context context, Handler handler, String liveStartTime, int type) {
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity)context;
        this.mHandler = handler;
        this.liveStartTime = liveStartTime;
        this.type = type;
        mCalendar = Calendar.getInstance();
        initView(context);
    }

    private void initView(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDialogView = inflater.inflate(R.layout.time_select_dialog, null);

        btnConfirm = (Button)mDialogView.findViewById(R.id.btn_confirm);
        btnCancel = (Button)mDialogView.findViewById(R.id.btn_cancel);
        yearNumberPicker = (ScrollerNumberPicker)mDialogView.findViewById(R.id.yearNumberPicker);
        monthNumberPicker = (ScrollerNumberPicker)mDialogView.findViewById(R.id.monthNumberPicker);
        dayNumberPicker = (ScrollerNumberPicker)mDialogView.findViewById(R.id.dayNumberPicker);
        hoursNumberPicker = (ScrollerNumberPicker)mDialogView.findViewById(R.id.hoursNumberPicker);
        minuteNumberPicker = (ScrollerNumberPicker)mDialogView.findViewById(R.id.minuteNumberPicker);
        textViewMaoHao = (TextView)mDialogView.findViewById(R.id.textViewMaoHao);
        textViewGang1 = (TextView)mDialogView.findViewById(R.id.textViewGang1);
        textViewGang2 = (TextView)mDialogView.findViewById(R.id.textViewGang2);
        textViewGang3 = (TextView)mDialogView.findViewById(R.id.textViewGang3);
        initData();
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // The dialog is only created here. Its content and window layout are applied in
        // showDatePickDialog.
        dialog = new AlertDialog.Builder(activity).create();
    }
    public void initData(){
        // Type 1 hides the hour and minute pickers and the colon. Type 2 hides the year picker and
        // the first separator and sets another separator to "至", so the remaining pickers read as
        // a start-to-end range.
        if(type == 1){//选择年月日
            hoursNumberPicker.setVisibility(View.GONE);
            minuteNumberPicker.setVisibility(View.GONE);
            textViewMaoHao.setVisibility(View.GONE);
        }else if(type == 2){//选择时分
            yearNumberPicker.setVisibility(View.GONE);
            textViewGang1.setVisibility(View.GONE);
            textViewGang3.setText("至");
        }
        yearData = new ArrayList<>();
        monthData = new ArrayList<>();
        dayData = new ArrayList<>();
        hoursData = new ArrayList<>();
        minuteData = new ArrayList<>();
        // Must run before the setDefault calls below, because their indexes come from the start
        // fields it fills.
        settingTime();
        if (type == 2) {
            // Produces 25 entries, "00" to "24", so each hour equals its index; startHours1 of 9
            // selects "09".
            for (int i = 0; i < 25 ; i++){
                if (i < 10) {
                    monthData.add("0" + i+"");
                } else {
                    monthData.add(String.valueOf(i));
                }
            }
            monthNumberPicker.setData(monthData);
            monthNumberPicker.setDefault(startHours1);
            for (int i = 0; i < 60 ; i++){
                if (i < 10) {
                    dayData.add("0" + i+"");
                } else {
                    dayData.add(String.valueOf(i));
                }
            }
            dayNumberPicker.setData(dayData);
            dayNumberPicker.setDefault(startMinute1);
        } else {
            //年
            final int year = mCalendar.get(Calendar.YEAR);
            // Ten years from Y-1 to Y+8, where Y is the current year. startYear - Y + 1 maps Y-1
            // to index 0 and Y to index 1.
            for (int i = 0; i < 10 ; i++){
                yearData.add(String.valueOf(i+year-1));
            }
            yearNumberPicker.setData(yearData);
            yearNumberPicker.setDefault(startYear - year + 1);

            //月
            for (int i = 1; i <= 12 ; i++){
                if (i < 10) {
                    monthData.add("0" + i);
                } else {
                    monthData.add(String.valueOf(i));
                }
            }
            monthNumberPicker.setData(monthData);
            monthNumberPicker.setDefault(startMonth - 1);

            //日
            for (int i = 1; i <= 31 ; i++){
                if (i < 10) {
                    dayData.add("0" + i+"");
                } else {
                    dayData.add(String.valueOf(i));
                }
            }
            dayNumberPicker.setData(dayData);
            dayNumberPicker.setDefault(startDay - 1);
        }
        //时
        for (int i = 0; i < 25 ; i++){
            if (i < 10) {
                hoursData.add("0" + i+"");
            } else {
                hoursData.add(String.valueOf(i));
            }
        }
        hoursNumberPicker.setData(hoursData);
        hoursNumberPicker.setDefault(startHours);
        //分
        for (int i = 0; i < 60 ; i++){
            if (i < 10) {
                minuteData.add("0" + i+"");
            } else {
                minuteData.add(String.valueOf(i));
            }
        }
        minuteNumberPicker.setData(minuteData);
        minuteNumberPicker.setDefault(startMinute);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                closeDialog();
                break;
            case R.id.btn_confirm:
                //设置的结果
                String year = yearNumberPicker.getSelectedText();
                String month = monthNumberPicker.getSelectedText();
                String day = dayNumberPicker.getSelectedText();
                // Type 2 is skipped because its month and day pickers hold hours and minutes.
                // Otherwise, a day beyond the month's length is clamped: year Y, month "02", day
                // "31" becomes "28", or "29" in a leap year.
                if (type != 2) {
                    Calendar monthCalendar = Calendar.getInstance();
                    // clear() drops the current time so that only year, month and day 1 decide
                    // getActualMaximum.
                    monthCalendar.clear();
                    monthCalendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
                    int maxDay = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    if (Integer.parseInt(day) > maxDay) {
                        day = String.valueOf(maxDay);
                    }
                }
                String hours = hoursNumberPicker.getSelectedText();
                String minute = minuteNumberPicker.getSelectedText();
                // All five picker values are sent even when a picker is hidden. For type 2,
                // "month" and "day" carry the start hour and minute, and "hours" and "minute"
                // carry the end.
                Message msg = new Message();
                msg.what  = TimeSelectUtils.TIME_SELECTED;
                Bundle bundle = new Bundle();
                bundle.putString("year", year);
                bundle.putString("month", month);
                bundle.putString("day", day);
                bundle.putString("hours", hours);
                bundle.putString("minute", minute);
                msg.obj = bundle;
                // mHandler must be non-null. The receiver tells this message apart by what ==
                // TimeSelectUtils.TIME_SELECTED.
                mHandler.sendMessage(msg);
                closeDialog();
                break;
        }
    }
    public void showDatePickDialog() {
        // Calling this while the dialog is showing does nothing. setContentView comes after show()
        // so the custom view replaces the AlertDialog's own layout, which is installed when it is
        // first shown.
        if(dialog != null&&!dialog.isShowing()){
            dialog.show();
            dialog.setContentView(mDialogView);
            Window w = dialog.getWindow();
            WindowManager.LayoutParams lp;
            w.setWindowAnimations(R.style.AnimBottom);
            // The window is made full width and content height, then centred with the AnimBottom
            // animation style.
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp = w.getAttributes();
            lp.gravity = Gravity.CENTER;
            w.setAttributes(lp);
        }
    }
    private void closeDialog(){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
    /**
     * Index-based parsing, so the separators can be any single character. Type 1 reads
     * "yyyy-MM-dd" positions. Type 2 reads "HH:mm-HH:mm", e.g. "08:30-17:45" gives startHours1 8,
     * startMinute1 30, startHours 17, startMinute 45. Other types read "yyyy-MM-dd HH:mm". A
     * shorter string throws StringIndexOutOfBoundsException, and non-digits throw
     * NumberFormatException.
     */
    private void settingTime(){
        if(NotNull.isNotNull(liveStartTime)){
            if(1 == type){//年月日
                startYear = Integer.parseInt(liveStartTime.substring(0,4).trim());
                startMonth = Integer.parseInt(liveStartTime.substring(5,7).trim());
                startDay = Integer.parseInt(liveStartTime.substring(8,10).trim());
            }else if(2 == type){//时分
                startHours1 = Integer.parseInt(liveStartTime.substring(0,2).trim());
                startMinute1 = Integer.parseInt(liveStartTime.substring(3,5).trim());
                startHours = Integer.parseInt(liveStartTime.substring(6,8).trim());
                startMinute = Integer.parseInt(liveStartTime.substring(9,11).trim());
            }else{
                startYear = Integer.parseInt(liveStartTime.substring(0,4).trim());
                startMonth = Integer.parseInt(liveStartTime.substring(5,7).trim());
                startDay = Integer.parseInt(liveStartTime.substring(8,10).trim());
                startHours = Integer.parseInt(liveStartTime.substring(11,13).trim());
                startMinute = Integer.parseInt(liveStartTime.substring(14,16).trim());
            }
        }else{
            // With no start string, every field comes from the constructor's Calendar. Month is
            // stored 1-based to match the picker lists.
            startYear = mCalendar.get(Calendar.YEAR);
            startMonth = mCalendar.get(Calendar.MONTH) + 1;
            startDay = mCalendar.get(Calendar.DAY_OF_MONTH);
            startHours = mCalendar.get(Calendar.HOUR_OF_DAY);
            startMinute = mCalendar.get(Calendar.MINUTE);

            startHours1 = mCalendar.get(Calendar.HOUR_OF_DAY);
            startMinute1 = mCalendar.get(Calendar.MINUTE);
        }
    }
}
