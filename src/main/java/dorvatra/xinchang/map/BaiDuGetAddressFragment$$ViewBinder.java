/*
 * Binds the fragment's address list and refresh container from its inflated view by id, casting
 * each one to its field type, and nulls both fields again on unbind.
 */
package dorvatra.xinchang.map;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;

public class BaiDuGetAddressFragment$$ViewBinder<T extends BaiDuGetAddressFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a layout lacking either id fails at bind time.
    view = finder.findRequiredView(source, R.id.recycler_view_map_address, "field 'recyclerViewMapAddress'");
    target.recyclerViewMapAddress = finder.castView(view, R.id.recycler_view_map_address, "field 'recyclerViewMapAddress'");
    view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.x_refresh_view, "field 'xRefreshView'");
  }

  @Override public void unbind(T target) {
    target.recyclerViewMapAddress = null;
    target.xRefreshView = null;
  }
}
