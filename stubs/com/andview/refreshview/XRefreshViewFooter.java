// Stand-in for XRefreshView's default footer (com.andview.refreshview, no served package): a progress circle and a text line for the load-more states.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;

public class XRefreshViewFooter extends LinearLayout implements IFooterCallBack {
    private ProgressBar mProgressBar;
    private TextView mHintView;
    private int mPadding;

    public XRefreshViewFooter(Context context) {
        this(context, null);
    }

    public XRefreshViewFooter(Context context, AttributeSet attrs) {
        // This stub builds the footer's views in code, while the library's XRefreshViewFooter
        // inflates them from its own layout resource.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(0, mPadding, 0, mPadding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar);
        mHintView = new TextView(context);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintView.setPadding(mPadding / 2, 0, 0, 0);
        addView(mHintView);
        onStateNormal();
    }

    private void setState(boolean loading, String hint) {
        mProgressBar.setVisibility(loading ? VISIBLE : GONE);
        mHintView.setVisibility(VISIBLE);
        mHintView.setText(hint);
    }

    @Override
    public void onStateNormal() {
        setState(false, "上拉加载更多");
    }

    @Override
    public void onStateReady() {
        setState(false, "松开加载更多");
    }

    @Override
    public void onStateRefreshing() {
        setState(true, "正在加载...");
    }

    @Override
    public void onStateComplete() {
        setState(false, "没有更多数据了");
    }

    @Override
    public void show(boolean show) {
        // hidden children and no padding leave the footer with no height, also as a RecyclerView item
        int padding = show ? mPadding : 0;
        setPadding(0, padding, 0, padding);
        mHintView.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            mProgressBar.setVisibility(GONE);
        }
    }
}
