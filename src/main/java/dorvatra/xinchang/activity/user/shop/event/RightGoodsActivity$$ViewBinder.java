/*
 * Connects RightGoodsActivity's three view fields to the views with the ids title_view,
 * multi_state_layout and good_list_layout, and clears the fields again on unbind.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.good.GoodGangedListLayout;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class RightGoodsActivity$$ViewBinder<T extends RightGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each required view in source and casts it to the field's type; the quoted field name
   * only appears in the error raised when a lookup or a cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'title_view'");
    target.title_view = finder.castView(view, R.id.title_view, "field 'title_view'");
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'");
    target.multi_state_layout = finder.castView(view, R.id.multi_state_layout, "field 'multi_state_layout'");
    view = finder.findRequiredView(source, R.id.good_list_layout, "field 'gangedListLayout'");
    target.gangedListLayout = finder.castView(view, R.id.good_list_layout, "field 'gangedListLayout'");
  }

  /**
   * Nulls every bound field so the activity keeps no reference to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.title_view = null;
    target.multi_state_layout = null;
    target.gangedListLayout = null;
  }
}
