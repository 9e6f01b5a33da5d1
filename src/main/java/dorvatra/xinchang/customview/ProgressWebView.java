/*
 * Adds a thin horizontal ProgressBar as a child of the WebView itself and exposes it so callers
 * can drive it. The view never updates the bar on its own.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView; 进度由页面的 WebChromeClient 通过 getProgressbar 设置.
 */
public class ProgressWebView extends WebView {
    private ProgressBar mProgressbar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style is requested through the theme attribute so the bar draws as a line
        // rather than a spinner.
        mProgressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // AbsoluteLayout params at x 0, y 0 pin the bar to the top edge, with the 3dp height
        // converted to pixels above.
        mProgressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(mProgressbar);
    }

    public ProgressBar getProgressbar() {
        return mProgressbar;
    }
}
