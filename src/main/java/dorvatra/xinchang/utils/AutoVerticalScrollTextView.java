/*
 * A TextSwitcher for rotating notices. It makes its own two TextView children through makeView and
 * slides text vertically, with each new line entering from one full height below while the old one
 * leaves one full height above, over 500 ms each. Callers call next() to install the animations
 * and then setText, which swaps in the other child.
 */
package dorvatra.xinchang.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 垂直滚动的文字(公告轮播): next() 后 setText 新文字从下方滚入
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context mContext;
    private Animation mInUp;
    private Animation mOutUp;

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The factory has to be set before any setText, because the switcher builds its two
        // children through makeView.
        setFactory(this);
        // With RELATIVE_TO_SELF, 1f means one view height below the view's own position, so the
        // incoming text starts just out of sight.
        mInUp = createAnim(1f, 0f);
        mOutUp = createAnim(0f, -1f);
    }

    private Animation createAnim(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        // fillAfter is false, so the outgoing view is not left parked at its offset once the slide
        // ends.
        animation.setFillAfter(false);
        return animation;
    }

    /**
     * 切换到下一条之前设置滚动动画
     */
    public void next() {
        // The reference check skips reinstalling animations that are already set, so calling
        // next() before every update costs little.
        if (getInAnimation() != mInUp) {
            setInAnimation(mInUp);
        }
        if (getOutAnimation() != mOutUp) {
            setOutAnimation(mOutUp);
        }
    }

    @Override
    public View makeView() {
        // Each child is single-line and ellipsized at the end, so a long notice is cut off with an
        // ellipsis rather than wrapping and breaking the vertical slide.
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
