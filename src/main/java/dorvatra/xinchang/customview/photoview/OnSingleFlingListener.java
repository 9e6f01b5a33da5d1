package dorvatra.xinchang.customview.photoview;

import android.view.MotionEvent;

/**
 *
 * Interface definition for a callback to be invoked when a single fling occurred.
 */
public interface OnSingleFlingListener {

    /**
     *  A callback to notify a single item fling action occurred
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
