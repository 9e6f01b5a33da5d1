package dorvatra.xinchang.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 先选日期再选时间, 选好后向 Handler 发送消息 211, obj 为含 year、month、day、hours、minute 的 Bundle(补足两位)
 */
public class TimeSelectUtils {

    public static final int TIME_SELECTED = 211;

    private Context context;
    private Handler mHandler;
    private Calendar calendar = Calendar.getInstance();

    /**
     * @param initTime 初始时间 "yyyy-MM-dd HH:mm", 为空时用当前时间
     */
    public TimeSelectUtils(Context context, Handler handler, String initTime) {
        this.context = context;
        this.mHandler = handler;
        if (NotNull.isNotNull(initTime)) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(initTime);
                calendar.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showDatePickDialog() {
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                showTimePickDialog();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showTimePickDialog() {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Bundle bundle = new Bundle();
                bundle.putString("year", String.valueOf(calendar.get(Calendar.YEAR)));
                bundle.putString("month", String.format("%02d", calendar.get(Calendar.MONTH) + 1));
                bundle.putString("day", String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
                bundle.putString("hours", String.format("%02d", hourOfDay));
                bundle.putString("minute", String.format("%02d", minute));
                Message message = Message.obtain();
                message.what = TIME_SELECTED;
                message.obj = bundle;
                mHandler.sendMessage(message);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }
}
