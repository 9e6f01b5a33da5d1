/*
 * Builds a horizontal load-more footer in code: a small spinner followed by a hint label, both
 * centered with 12dp vertical padding. The pull-to-refresh library drives it through the footer
 * callback states. Each state goes through setHint, which shows the spinner only while loading.
 * show collapses the footer by zeroing its padding and hiding both children, and restores the
 * padding when the footer is shown again.
 */
package dorvatra.xinchang.customview.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;

/**
 * 上拉加载更多的尾部: 转圈 + 提示文字.
 */
public class XctRefreshViewFooter extends LinearLayout implements IFooterCallBack {
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    /**
     * 12dp converted to pixels once, so at a density of 3 this is 36 px. It is reused both for the
     * vertical padding and for the gap between spinner and text.
     */
    private int mPadding;

    public XctRefreshViewFooter(Context context) {
        this(context, null);
    }

    public XctRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, mPadding, 0, mPadding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar);
        mHintTextView = new TextView(context);
        mHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintTextView.setPadding(mPadding, 0, 0, 0);
        addView(mHintTextView);
        // Sets the initial hint so the label is not empty before the first state callback.
        onStateNormal();
    }

    private void setHint(boolean loading, String hint) {
        mProgressBar.setVisibility(loading ? VISIBLE : GONE);
        mHintTextView.setText(hint);
    }

    @Override
    public void onStateNormal() {
        setHint(false, "上拉加载更多");
    }

    @Override
    public void onStateReady() {
        setHint(false, "松开加载更多");
    }

    @Override
    public void onStateRefreshing() {
        setHint(true, "正在加载...");
    }

    @Override
    public void onStateComplete() {
        setHint(false, "没有更多了");
    }

    @Override
    public void show(boolean show) {
        // Hiding keeps the view attached but removes its padding, so with both children gone it
        // takes no visible height.
        int padding = show ? mPadding : 0;
        setPadding(0, padding, 0, padding);
        mHintTextView.setVisibility(show ? VISIBLE : GONE);
        // Showing again does not bring the spinner back; it reappears only on the next refreshing
        // state.
        if (!show) {
            mProgressBar.setVisibility(GONE);
        }
    }
}
