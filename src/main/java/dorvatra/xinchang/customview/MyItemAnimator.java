/*
 * Item animator that replaces only the remove animation with a shrink and fade; all other changes
 * use DefaultItemAnimator.
 */
package dorvatra.xinchang.customview;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * 相册列表的动画: 删除的格子缩小淡出, 其余同默认动画.
 */
public class MyItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        holder.itemView.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(getRemoveDuration())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Restores scale and alpha before reporting completion, otherwise the
                        // recycled view would reappear shrunk and invisible.
                        holder.itemView.setScaleX(1f);
                        holder.itemView.setScaleY(1f);
                        holder.itemView.setAlpha(1f);
                        dispatchRemoveFinished(holder);
                    }
                }).start();
        // Returning false tells RecyclerView that no runPendingAnimations call is needed, since
        // this animation has already started.
        return false;
    }
}
