package dorvatra.xinchang.customview.stickyhead.caching;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Provides fast access to header views through caching.
 */
public interface HeaderProvider {

    /**
     * Gets a new header view at the given position in <code>list</code>. If one has already been
     * created the cached view may be returned instead.
     *
     * @param list     The list where the header will be displayed
     * @param position The adapter position for which to create a header

     * @return An appropriately bound header view
     */
    View getHeader(RecyclerView list, int position);

    /**
     * Invalidates all internal cached header views, causing new ones to be recreated on the next
     * call to {@link HeaderProvider#getHeader(android.support.v7.widget.RecyclerView, int)}
     */
    void invalidate();

}
