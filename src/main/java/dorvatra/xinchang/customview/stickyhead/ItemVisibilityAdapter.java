package dorvatra.xinchang.customview.stickyhead;

/**
 * An interface used to determine if a certain adapter position is visible in the RecyclerView.
 */
public interface ItemVisibilityAdapter {
    /**
     * Returns true when the item at this adapter position is currently on screen.
     */
    boolean isPositionVisible(int position);
}
