/*
 * Wires the three view fields of MyCouponsFragment to views in its inflated layout by resource id,
 * and clears them again on unbind. bind looks up each view as required and casts it to the field's
 * type, and the quoted field name appears in the error if a view is missing or has the wrong type.
 */
package dorvatra.xinchang.activity.user.coupons;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class MyCouponsFragment$$ViewBinder<T extends MyCouponsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycle__list'");
    target.recycle__list = finder.castView(view, R.id.recycle_view, "field 'recycle__list'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'xrefreshView'");
    target.xrefreshView = finder.castView(view, R.id.xrefresh_view, "field 'xrefreshView'");
  }

  /**
   * Nulls every bound field so the fragment keeps no view references after unbind, and the fields
   * must be bound again before use.
   */
  @Override public void unbind(T target) {
    target.stateLayout = null;
    target.recycle__list = null;
    target.xrefreshView = null;
  }
}
