/*
 * Binds three view fields of an OrderFragmentList to views in its layout by id, and clears those
 * fields again on unbind.
 */
package dorvatra.xinchang.fragment;

import android.view.View;

import butterknife.ButterKnife;


import dorvatra.xinchang.R;

public class OrderFragmentList$$ViewBinder<T extends OrderFragmentList> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found by id and then cast to its declared type; the quoted field name is what a
   * missing or mistyped view is reported under.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view_order, "field 'recycle_view_order'");
    target.recycle_view_order = finder.castView(view, R.id.recycle_view_order, "field 'recycle_view_order'");
    view = finder.findRequiredView(source, R.id.xrefreshView, "field 'xrefreshView'");
    target.xrefreshView = finder.castView(view, R.id.xrefreshView, "field 'xrefreshView'");
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'");
    target.multi_state_layout = finder.castView(view, R.id.multi_state_layout, "field 'multi_state_layout'");
  }

  /**
   * Nulls the same three fields set in bind; the fragment's event and visibility paths check
   * xrefreshView against null before driving it.
   */
  @Override public void unbind(T target) {
    target.recycle_view_order = null;
    target.xrefreshView = null;
    target.multi_state_layout = null;
  }
}
