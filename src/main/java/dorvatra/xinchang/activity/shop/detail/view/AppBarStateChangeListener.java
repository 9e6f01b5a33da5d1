/*
 * Maps every AppBarLayout offset to one of three states and calls onStateChanged only when the
 * state differs from the last one. Subclasses therefore get a call per state change rather than a
 * call per scroll step.
 */
package dorvatra.xinchang.activity.shop.detail.view;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout 折叠状态监听：只在展开、折叠、中间三种状态之间变化时回调。
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset of 0 or of the full range fires a callback, while a first
     * partial offset does not.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        // Offsets are negative when scrolled, hence the Math.abs check in the next branch: with a
        // range of 300, offset -300 is COLLAPSED and -150 is IDLE.
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state, verticalOffset);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
}
