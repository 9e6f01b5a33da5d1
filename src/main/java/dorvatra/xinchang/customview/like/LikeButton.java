/*
 * A thumbs-up image that plays a one-shot animation: over 800ms it grows to 1.8 times its size,
 * rises twice its own height and fades out. Scale and offset are reset when it ends, but alpha
 * stays at 0 until the next onStart restores it.
 */
package dorvatra.xinchang.customview.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import dorvatra.xinchang.R;

/**
 * 点赞时飘起的大拇指: onStart 时放大并向上飘走淡出, 结束后回调 onAnimationEndListener.
 */
public class LikeButton extends ImageView {

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default icon is used only when the layout supplied no image.
        if (getDrawable() == null) {
            setImageResource(R.mipmap.icon_praise_color);
        }
    }

    public void onStart(final onAnimationEndListener listener) {
        setVisibility(VISIBLE);
        // Visibility, alpha and offset are reset so a repeat run starts from rest even if the
        // previous run ended faded.
        setAlpha(1f);
        setTranslationY(0);
        AnimatorSet set = new AnimatorSet();
        // The rise is computed from getHeight at call time, so a view that has not been laid out
        // yet (height 0) scales and fades without moving.
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.8f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.8f),
                ObjectAnimator.ofFloat(this, "translationY", 0, -getHeight() * 2f),
                ObjectAnimator.ofFloat(this, "alpha", 1f, 0f));
        set.setDuration(800);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha is left at 0, so the view stays unseen after the animation even though its
                // visibility is VISIBLE.
                setScaleX(1f);
                setScaleY(1f);
                setTranslationY(0);
                if (listener != null) {
                    listener.onEndAnimation();
                }
            }
        });
        set.start();
    }

    public interface onAnimationEndListener {
        void onEndAnimation();
    }
}
