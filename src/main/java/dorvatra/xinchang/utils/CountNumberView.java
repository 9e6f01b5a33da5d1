/*
 * A TextView that counts up from 0 to a numeric string over one second, then replaces the count
 * with a two-decimal value. showNumberWithAnimation stores the format, then starts an
 * ObjectAnimator on the "number" property. The animator calls setNumber on each frame, and
 * setNumber formats the frame value with that stored pattern. When the animation ends, the text is
 * set once more from the original string.
 */
package dorvatra.xinchang.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 魔币实现数值动画
 */
public class CountNumberView extends TextView {

    /**
     * Formatter patterns for argument 1. FLOATREGEX shows two decimals (3.14159 gives "3.14");
     * INTREGEX shows none (12.7 gives "13").
     */
    public static final String FLOATREGEX = "%1$01.2f";
    public static final String INTREGEX = "%1$01.0f";
    private float number;
    private int duration = 1000;// 动画持续时间
    private String Money;//总金额
    private String regex;

    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Money must parse as a number; Float.valueOf throws NumberFormatException otherwise. A null
     * or empty regex falls back to INTREGEX.
     */
    public void showNumberWithAnimation(String Money, String regex) {
        this.Money = Money;
        if (TextUtils.isEmpty(regex)) {
            this.regex = INTREGEX;
        } else {
            this.regex = regex;
        }
        // The property name "number" makes the animator call setNumber and getNumber; renaming
        // either method breaks the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "number", 0f, Float.valueOf(Money));
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        // The listener is added after start(), but the end event comes only after the one-second
        // run, so it still fires.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                /**
                 * 实现精准的数值计算，由于float和double计算存在计算误差，所以使用BigDecimal类
                 */
                BigDecimal s1 = new BigDecimal(CountNumberView.this.Money);
                // Multiplying by exactly 1 leaves the value unchanged. The final text is always
                // two decimals whatever regex was given, e.g. "5" ends as "5.00".
                BigDecimal s2 = new BigDecimal(1.00);
                //获取BigDecimal的运算结果，然后DecimalFormat格式化两位小数
                DecimalFormat format = new DecimalFormat("0.00");
                CountNumberView.this.setText(format.format(s1.multiply(s2).doubleValue()));
            }
        });
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
        // Relies on regex having been set by showNumberWithAnimation before the animator first
        // calls this.
        setText(String.format(regex, number));
    }
}
