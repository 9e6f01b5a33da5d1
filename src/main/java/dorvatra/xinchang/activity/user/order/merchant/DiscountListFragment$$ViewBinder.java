/*
 * Moves three views from an inflated layout into the fragment's fields and clears them again. bind
 * finds each view by id and casts it into the matching field. unbind sets the same three fields
 * back to null, so they are usable only between the two calls.
 */
package dorvatra.xinchang.activity.user.order.merchant;

import android.view.View;

import butterknife.ButterKnife;


import dorvatra.xinchang.R;

public class DiscountListFragment$$ViewBinder<T extends dorvatra.xinchang.activity.user.order.merchant.DiscountListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, so the field is never left
    // silently null after bind.
    view = finder.findRequiredView(source, R.id.state_layout, "field 'mMultiStateLayout'");
    target.mMultiStateLayout = finder.castView(view, R.id.state_layout, "field 'mMultiStateLayout'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'xrefreshView'");
    target.xrefreshView = finder.castView(view, R.id.xrefresh_view, "field 'xrefreshView'");
    view = finder.findRequiredView(source, R.id.recycle__list, "field 'recycle__list'");
    target.recycle__list = finder.castView(view, R.id.recycle__list, "field 'recycle__list'");
  }

  @Override
  public void unbind(T target) {
    target.mMultiStateLayout = null;
    target.xrefreshView = null;
    target.recycle__list = null;
  }
}
