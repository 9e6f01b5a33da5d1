package dorvatra.xinchang.customview.stickyhead.util;

import android.support.v7.widget.RecyclerView;

/**
 * A helper class to provide the orientation data of the parent {@link android.support.v7.widget.RecyclerView}
 */
public interface OrientationProvider {

    /**
     * Both methods take the list as an argument, so one provider can serve several RecyclerViews.
     */
    int getOrientation(RecyclerView recyclerView);

    boolean isReverseLayout(RecyclerView recyclerView);

}
