/*
 * Drives WaveView.setWaveShiftRatio through an ObjectAnimator, looping from 0 to 1 every 1.5
 * seconds at constant speed.
 */
package dorvatra.xinchang.customview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 让 WaveView 的波形不停地水平移动.
 */
public class WaveHelper {
    private WaveView mWaveView;
    private ObjectAnimator mAnimator;

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
    }

    public void start() {
        // Cancelling first means calling start twice never leaves two animators running.
        cancel();
        // The "waveShiftRatio" name is resolved to the view's setter and getter by reflection, so
        // renaming them stops the animation.
        mAnimator = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setDuration(1500);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.start();
    }

    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
