/*
 * Extends Android's CountDownTimer to forward each remaining time, and the final finish, to a
 * MillisInFutureListener.
 */
package dorvatra.xinchang.utils;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

/**
 * @description: 倒计时
 */
public class TimeCountDown extends CountDownTimer {

    private TextView timeText;
    private Button timeBtn;

    private MillisInFutureListener mlistener;

    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔
     */
    public TimeCountDown(long millisInFuture, long countDownInterval, TextView timeText, Button timeBtn) {
        super(millisInFuture, countDownInterval);
        this.timeText = timeText;
        this.timeBtn = timeBtn;
    }

    /**
     * Only this constructor sets mlistener. With the view constructor it stays null, and onTick
     * and onFinish return without action.
     */
    public TimeCountDown(long millisInFuture, long countDownInterval, MillisInFutureListener listener) {
        super(millisInFuture, countDownInterval);
        mlistener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The remaining time is passed on unchanged in milliseconds. For example, with 60000 total
        // and a 1000 interval, values arrive about once a second and decrease each time.
        if (mlistener != null) {
            mlistener.millisInFuture(millisUntilFinished);
        }

    }

    @Override
    public void onFinish() {
        if (mlistener != null) {
            mlistener.millisFinish();
        }
    }

    public interface MillisInFutureListener {
        void millisInFuture(long millisUntilFinished);

        void millisFinish();

    }

}
