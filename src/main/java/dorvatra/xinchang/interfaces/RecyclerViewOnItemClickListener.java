/*
 * Callbacks for a tapped or long-pressed row, given its view and position.
 */
package dorvatra.xinchang.interfaces;

import android.view.View;

/**
 * RecyclerView 条目点击与长按
 */
public interface RecyclerViewOnItemClickListener {

    void OnRecycleItemClick(View view, int position);

    void onRecycleItemLongClick(View view, int position);
}
