/*
 * Supplies animations a view plays on being shown and hidden.
 */
package dorvatra.xinchang.customview.multistateview.anim;

import android.view.animation.Animation;

public interface ViewAnimProvider {
    Animation showViewAnimation();

    Animation hideViewAnimation();
}
