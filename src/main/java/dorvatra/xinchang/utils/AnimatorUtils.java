/*
 * Plays a 600 ms title swap on a TextView: the text slides one view height out in one direction
 * while it fades, then slides back in from the opposite side while it reappears. The two public
 * methods differ only in the sign of the direction they pass to play.
 */
package dorvatra.xinchang.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.TextView;

/**
 * 标题切换动画: 前300毫秒移出, 后300毫秒移入(调用方在300毫秒时换文字)
 */
public class AnimatorUtils {

    private static final long DURATION = 300;

    /**
     * 向上移出, 从下方移入
     */
    public static void playWithAfter(TextView textView) {
        play(textView, -1);
    }

    /**
     * 向下移出, 从上方移入
     */
    public static void playWithAfter2(TextView textView) {
        play(textView, 1);
    }

    private static void play(TextView textView, int direction) {
        // Before layout the height is 0, so the slide distance falls back to 50 pixels.
        float distance = textView.getHeight() > 0 ? textView.getHeight() : 50;
        // With direction -1 and a height of 40, the text moves from 0 to -40, which is up. The
        // incoming part then starts at +40, below, and returns to 0.
        ObjectAnimator out = ObjectAnimator.ofFloat(textView, "translationY", 0, direction * distance);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f);
        ObjectAnimator in = ObjectAnimator.ofFloat(textView, "translationY", -direction * distance, 0);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f);
        AnimatorSet outSet = new AnimatorSet();
        outSet.playTogether(out, fadeOut);
        outSet.setDuration(DURATION);
        AnimatorSet inSet = new AnimatorSet();
        inSet.playTogether(in, fadeIn);
        inSet.setDuration(DURATION);
        AnimatorSet set = new AnimatorSet();
        // Playing the two sets in sequence gives 300 ms out, then 300 ms in, and each set moves
        // and fades together.
        set.playSequentially(outSet, inSet);
        set.start();
    }
}
