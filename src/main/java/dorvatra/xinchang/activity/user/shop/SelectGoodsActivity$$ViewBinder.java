/*
 * Binds four views of the select-goods screen into the fields of a SelectGoodsActivity through
 * ButterKnife. bind looks up each view by its id in the source and casts it to the field's
 * declared type, and unbind sets the same four fields back to null.
 */
package dorvatra.xinchang.activity.user.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.good.GoodGangedListLayout;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class SelectGoodsActivity$$ViewBinder<T extends SelectGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the target field, so a failed lookup or cast reports
   * which field it was for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'title_view'");
    target.title_view = finder.castView(view, R.id.title_view, "field 'title_view'");
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'");
    target.multi_state_layout = finder.castView(view, R.id.multi_state_layout, "field 'multi_state_layout'");
    view = finder.findRequiredView(source, R.id.good_list_layout, "field 'gangedListLayout'");
    target.gangedListLayout = finder.castView(view, R.id.good_list_layout, "field 'gangedListLayout'");
    view = finder.findRequiredView(source, R.id.tv_cancel_choose, "field 'tv_cancel_choose'");
    target.tv_cancel_choose = finder.castView(view, R.id.tv_cancel_choose, "field 'tv_cancel_choose'");
  }

  /**
   * Clears exactly the four fields that bind set, so the activity no longer holds those views once
   * it is unbound.
   */
  @Override public void unbind(T target) {
    target.title_view = null;
    target.multi_state_layout = null;
    target.gangedListLayout = null;
    target.tv_cancel_choose = null;
  }
}
