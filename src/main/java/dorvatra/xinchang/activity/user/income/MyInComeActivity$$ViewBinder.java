/*
 * Connects the income screen's two grids and its order-state label to the activity's fields. bind
 * looks each id up in source and casts it to the field's type. unbind sets the same three fields
 * back to null so the activity stops holding those views.
 */
package dorvatra.xinchang.activity.user.income;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.GridViewMeasure;

public class MyInComeActivity$$ViewBinder<T extends MyInComeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field, rather than returning null, when the
    // id is absent from source.
    view = finder.findRequiredView(source, R.id.my_business_gridview, "field 'my_business_gridview'");
    target.my_business_gridview = finder.castView(view, R.id.my_business_gridview, "field 'my_business_gridview'");
    view = finder.findRequiredView(source, R.id.my_business_gridview1, "field 'my_business_gridview1'");
    target.my_business_gridview1 = finder.castView(view, R.id.my_business_gridview1, "field 'my_business_gridview1'");
    view = finder.findRequiredView(source, R.id.tv_business_order_state, "field 'tv_business_order_state'");
    target.tv_business_order_state = finder.castView(view, R.id.tv_business_order_state, "field 'tv_business_order_state'");
  }

  @Override public void unbind(T target) {
    target.my_business_gridview = null;
    target.my_business_gridview1 = null;
    target.tv_business_order_state = null;
  }
}
