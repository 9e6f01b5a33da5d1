/*
 * Click listener that drops repeated clicks. onClick forwards to OnOnlyOneClick only when at least
 * MIN_CLICK_DELAY_TIME milliseconds have passed since the last click it forwarded.
 */
package dorvatra.xinchang.base;

import android.view.View;

/**
 * 防止重复点击: 两次点击间隔小于 1 秒时只响应第一次
 */
public abstract class OnClickEvent implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Dropped clicks do not reset the timer, and the starting value of 0 lets the first click
        // through. For example, of clicks at 0, 600 and 1000 ms, the first and third are
        // forwarded.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            OnOnlyOneClick(v);
        }
    }

    public abstract void OnOnlyOneClick(View v);
}
