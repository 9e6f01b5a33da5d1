package dorvatra.xinchang.customview.stickyhead;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Header ids decide which header an item shows. onCreateHeaderViewHolder takes no view type, so
 * every header comes from one factory.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    /**
     * @return the total number of items in this adapter.
     */
    int getItemCount();

    /**
     * Returns the header id for the item at the given position.
     *
     * @param position the item position
     * @return the header id
     */
    long getHeaderId(int position);

    /**
     * Creates a new header ViewHolder.
     *
     * @param parent the header's view parent
     * @return a view holder for the created view
     */
    VH onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Updates the header view to reflect the header data for the given position
     *
     * @param viewHolder view to update
     * @param position   position to update
     */
    void onBindHeaderViewHolder(VH viewHolder, int position);

}
