/*
 * Lets the user pick a start and an end time from two wheels of half-hour slots and posts the
 * result to a Handler. The constructor inflates the view, fills both pickers and creates the
 * AlertDialog without showing it. showDatePickDialog must then be called to display it at the
 * bottom of the screen. Confirm sends both selected strings in a Bundle as message 100 and closes
 * the dialog, while cancel just closes it.
 */
package dorvatra.xinchang.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.util.ArrayList;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.ScrollerNumberPicker;
import dorvatra.xinchang.utils.NotNull;

/**
 * @ClassName: TimeSelectDialog
 * @Description: 营销活动时间选择
 */
public class TimeSelectDialog implements View.OnClickListener {
    private String timeStart;
    private String timeEnd;
    private Activity activity;
    private AlertDialog dialog;
    private Button btnConfirm;
    private View mDialogView;
    private Handler mHandler;
    private ScrollerNumberPicker timePicker;
    private ScrollerNumberPicker timePicker2;
    /**
     * 49 slots from "00:00" to "24:00" in half-hour steps, so a slot's index is hours × 2, plus 1
     * for ":30"; both pickers share this list.
     */
    private ArrayList<String> timeDataList=new ArrayList<>();

    private Button btnCancel;


    /**
     * context must be an Activity, as it is cast for building the dialog; time_start and time_end
     * preselect the wheels only when they match a slot string exactly.
     */
    public TimeSelectDialog(Context context, Handler mhandler, String time_start, String time_end) {
        this.activity = (Activity) context;
        this.mHandler = mhandler;
        this.timeEnd = time_end;
        this.timeStart = time_start;


        initView(context);

    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDialogView = inflater.inflate(R.layout.dialog_select_activies_time, null);
        btnConfirm = (Button) mDialogView.findViewById(R.id.btn_confirm);
        btnCancel = (Button) mDialogView.findViewById(R.id.btn_cancel);
        timePicker = (ScrollerNumberPicker) mDialogView.findViewById(R.id.timepicker1);
        timePicker2 = (ScrollerNumberPicker) mDialogView.findViewById(R.id.timepicker2);

        timeDataList.add("00:00");
        timeDataList.add("00:30");
        timeDataList.add("01:00");
        timeDataList.add("01:30");
        timeDataList.add("02:00");
        timeDataList.add("02:30");
        timeDataList.add("03:00");
        timeDataList.add("03:30");
        timeDataList.add("04:00");
        timeDataList.add("04:30");
        timeDataList.add("05:00");
        timeDataList.add("05:30");
        timeDataList.add("06:00");
        timeDataList.add("06:30");
        timeDataList.add("07:00");
        timeDataList.add("07:30");
        timeDataList.add("08:00");
        timeDataList.add("08:30");
        timeDataList.add("09:00");
        timeDataList.add("09:30");
        timeDataList.add("10:00");
        timeDataList.add("10:30");
        timeDataList.add("11:00");
        timeDataList.add("11:30");
        timeDataList.add("12:00");
        timeDataList.add("12:30");
        timeDataList.add("13:00");
        timeDataList.add("13:30");
        timeDataList.add("14:00");
        timeDataList.add("14:30");
        timeDataList.add("15:00");
        timeDataList.add("15:30");
        timeDataList.add("16:00");
        timeDataList.add("16:30");
        timeDataList.add("17:00");
        timeDataList.add("17:30");
        timeDataList.add("18:00");
        timeDataList.add("18:30");
        timeDataList.add("19:00");
        timeDataList.add("19:30");
        timeDataList.add("20:00");
        timeDataList.add("20:30");
        timeDataList.add("21:00");
        timeDataList.add("21:30");
        timeDataList.add("22:00");
        timeDataList.add("22:30");
        timeDataList.add("23:00");
        timeDataList.add("23:30");
        timeDataList.add("24:00");

        timePicker.setData(timeDataList);
        // Only a value present in the list is used, e.g. "08:30" gives index 17; otherwise index
        // 12, "06:00", is preselected.
        if (NotNull.isNotNull(timeStart) && timeDataList.contains(timeStart)) {
            timePicker.setDefault(timeDataList.indexOf(timeStart));
        } else {
            timePicker.setDefault(12);
        }

        timePicker2.setData(timeDataList);
        // Same rule for the end wheel, whose fallback index 40 is "20:00".
        if (NotNull.isNotNull(timeEnd) && timeDataList.contains(timeEnd)) {
            timePicker2.setDefault(timeDataList.indexOf(timeEnd));
        } else {
            timePicker2.setDefault(40);
        }


        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Created here but left empty; its content and window settings are applied in
        // showDatePickDialog.
        dialog = new AlertDialog.Builder(activity).create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // 确定
                String time1 = timePicker.getSelectedText();
                String time2 = timePicker2.getSelectedText();
                // The Bundle travels in msg.obj, not setData, so the handler for what 100 must
                // cast obj to a Bundle and read the keys time1 and time2.
                Message msg = new Message();
                msg.what = 100;
                Bundle bundle = new Bundle();
                bundle.putString("time1", time1);
                bundle.putString("time2", time2);
                msg.obj = bundle;
                mHandler.sendMessage(msg);
                closeDialog();
                break;


            case R.id.btn_cancel:
                closeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示选择时间dialog
     */
    @SuppressWarnings("deprecation")
    public void showDatePickDialog() {

        // A call while the dialog is already visible does nothing; each fresh show reapplies the
        // view and window settings.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            // Set after show() so it replaces the layout the AlertDialog installs when it is first
            // shown.
            dialog.setContentView(mDialogView);
            Window w = dialog.getWindow();
            w.setWindowAnimations(R.style.AnimBottom);//设置窗口弹出动画
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = w.getAttributes();
            // 此处可以设置dialog显示的位置
            lp.gravity = Gravity.BOTTOM;
            // Bottom gravity with full width and wrapped height places the dialog along the
            // screen's bottom edge, entering with the AnimBottom animation.
            w.setAttributes(lp);
        }
    }

    // 关闭dialog
    private void closeDialog() {
        // Does nothing if the dialog is not showing, so confirm and cancel can both call it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
