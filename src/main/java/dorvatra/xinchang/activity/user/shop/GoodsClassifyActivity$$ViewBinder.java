/*
 * Fills the activity's three view fields from a source by resource id, and clears them again on
 * unbind.
 */
package dorvatra.xinchang.activity.user.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class GoodsClassifyActivity$$ViewBinder<T extends dorvatra.xinchang.activity.user.shop.GoodsClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails at bind time with the
    // quoted field name in the message; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'");
    target.multi_state_layout = finder.castView(view, R.id.multi_state_layout, "field 'multi_state_layout'");
    view = finder.findRequiredView(source, R.id.recycle_classify, "field 'recycle_classify'");
    target.recycle_classify = finder.castView(view, R.id.recycle_classify, "field 'recycle_classify'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views after unbind.
    target.multi_state_layout = null;
    target.recycle_classify = null;
    target.titleView = null;
  }
}
