/*
 * Opens a date picker that starts on today and cannot go past today. The chosen date is sent to
 * the given handler as a message whose obj holds string fields.
 */
package dorvatra.xinchang.impl;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择(如出生日期): 选好后向 Handler 发送消息 100, obj 为含 year、month、day 的 Bundle(月、日补足两位)
 */
public class DataSelectDialog {

    public static final int DATE_SELECTED = 100;

    private Context context;
    private Handler mHandler;

    public DataSelectDialog(Context context, Handler handler) {
        this.context = context;
        this.mHandler = handler;
    }

    public void showDatePickDialog() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Bundle bundle = new Bundle();
                bundle.putString("year", String.valueOf(year));
                // The picker's month is zero-based, so one is added before padding. For example,
                // picking March gives month 2, which is stored as "03", and day 5 becomes "05".
                // The year is not padded.
                bundle.putString("month", String.format("%02d", month + 1));
                bundle.putString("day", String.format("%02d", dayOfMonth));
                Message message = Message.obtain();
                message.what = DATE_SELECTED;
                message.obj = bundle;
                // The result is sent rather than returned, so it arrives later on the handler's
                // thread. The handler passed in must not be null.
                mHandler.sendMessage(message);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The cap is the current moment, read when the dialog opens, so future dates cannot be
        // picked.
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialog.show();
    }
}
