/*
 * Binds four required views of BusinessGetMoneyListActivity by resource id into its fields and
 * clears them on unbind. ButterKnife calls bind once the layout is set, and a missing id fails
 * there with the quoted field description.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.view.View;

import butterknife.ButterKnife;


import dorvatra.xinchang.R;

public class BusinessGetMoneyListActivity$$ViewBinder<T extends BusinessGetMoneyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    // The list view's id is list_shop while its field is recycle__list, and the description string
    // names the field so that a failure points at it.
    view = finder.findRequiredView(source, R.id.list_shop, "field 'recycle__list'");
    target.recycle__list = finder.castView(view, R.id.list_shop, "field 'recycle__list'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
  }

  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.stateLayout = null;
    target.recycle__list = null;
    target.mXRefreshView = null;
  }
}
