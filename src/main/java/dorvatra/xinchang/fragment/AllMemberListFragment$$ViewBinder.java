/*
 * Finds the three views that AllMemberListFragment marks with @Bind inside a source view, stores
 * them in its fields, and sets those fields back to null on unbind.
 */
package dorvatra.xinchang.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class AllMemberListFragment$$ViewBinder<T extends AllMemberListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the source. castView converts each view to
   * its field's declared type, and the quoted field name is used in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
    target.state_layout = finder.castView(view, R.id.state_layout, "field 'state_layout'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'xrefresh_view'");
    target.xrefresh_view = finder.castView(view, R.id.xrefresh_view, "field 'xrefresh_view'");
    view = finder.findRequiredView(source, R.id.rv_shop, "field 'rv_shop'");
    target.rv_shop = finder.castView(view, R.id.rv_shop, "field 'rv_shop'");
  }

  @Override public void unbind(T target) {
    target.state_layout = null;
    target.xrefresh_view = null;
    target.rv_shop = null;
  }
}
