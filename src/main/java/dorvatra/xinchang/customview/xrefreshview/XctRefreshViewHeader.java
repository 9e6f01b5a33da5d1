/*
 * Builds a pull-to-refresh header: a spinner on the left, then a vertical column holding the hint
 * and a last-refresh time. The library moves it through the normal, ready, refreshing and finish
 * states. onStateFinish records the current time, and the next onStateNormal shows it formatted as
 * month-day hour:minute, so the time line stays hidden until the first refresh has finished.
 * During the pull, onHeaderMove fades the spinner in by the pull fraction.
 */
package dorvatra.xinchang.customview.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新的头部: 转圈 + 提示文字 + 上次刷新时间.
 */
public class XctRefreshViewHeader extends LinearLayout implements IHeaderCallBack {
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private TextView mTimeTextView;
    /**
     * Epoch milliseconds of the last finished refresh. Zero means no refresh yet and keeps the
     * time label hidden.
     */
    private long mRefreshTime;

    public XctRefreshViewHeader(Context context) {
        this(context, null);
    }

    public XctRefreshViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // INVISIBLE rather than GONE keeps the spinner's width, so the text does not shift when
        // the spinner appears.
        mProgressBar.setVisibility(INVISIBLE);
        addView(mProgressBar);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        textLayout.setGravity(Gravity.CENTER);
        textLayout.setPadding(padding, 0, 0, 0);
        mHintTextView = new TextView(context);
        mHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textLayout.addView(mHintTextView);
        mTimeTextView = new TextView(context);
        mTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // Hidden until a refresh has finished.
        mTimeTextView.setVisibility(GONE);
        textLayout.addView(mTimeTextView);
        addView(textLayout);
        onStateNormal();
    }

    @Override
    public void onStateNormal() {
        mProgressBar.setVisibility(INVISIBLE);
        mHintTextView.setText("下拉刷新");
        // Once shown, the time line stays visible, and every later normal state rewrites it with
        // the latest time.
        if (mRefreshTime > 0) {
            mTimeTextView.setText("上次刷新: " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(mRefreshTime)));
            mTimeTextView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onStateReady() {
        mHintTextView.setText("松开刷新数据");
    }

    @Override
    public void onStateRefreshing() {
        mProgressBar.setVisibility(VISIBLE);
        mHintTextView.setText("正在刷新...");
    }

    @Override
    public void onStateFinish(boolean success) {
        mProgressBar.setVisibility(INVISIBLE);
        mHintTextView.setText(success ? "刷新成功" : "刷新失败");
        // Recorded whether the refresh succeeded or failed.
        mRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // Alpha follows the pull fraction, capped at 1. For example, a pull of 0.4 gives alpha
        // 0.4, and a pull of 1.5 still gives 1.
        mProgressBar.setAlpha((float) Math.min(1d, headerMovePercent));
    }
}
