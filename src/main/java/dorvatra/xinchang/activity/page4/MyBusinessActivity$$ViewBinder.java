/*
 * Connects the six view fields of a MyBusinessActivity to views found by resource id, and clears
 * them again. In bind, each field is first looked up with findRequiredView and then cast to the
 * field's declared type with castView. The quoted field name is passed so that a failed lookup or
 * cast can name the field. unbind undoes bind field by field.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.GridViewMeasure;

public class MyBusinessActivity$$ViewBinder<T extends MyBusinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each lookup is required, so a layout
    // missing any of these ids fails here rather than leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.my_business_gridview, "field 'my_business_gridview'");
    target.my_business_gridview = finder.castView(view, R.id.my_business_gridview, "field 'my_business_gridview'");
    view = finder.findRequiredView(source, R.id.my_business_gridview1, "field 'my_business_gridview1'");
    target.my_business_gridview1 = finder.castView(view, R.id.my_business_gridview1, "field 'my_business_gridview1'");
    view = finder.findRequiredView(source, R.id.tv_business_order_state, "field 'tv_business_order_state'");
    target.tv_business_order_state = finder.castView(view, R.id.tv_business_order_state, "field 'tv_business_order_state'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ib_code, "field 'ibCode'");
    // ibCode is cast to ImageView, not ImageButton, because that is how the activity declares it.
    target.ibCode = finder.castView(view, R.id.ib_code, "field 'ibCode'");
  }

  @Override
  public void unbind(T target) {
    target.my_business_gridview = null;
    target.my_business_gridview1 = null;
    target.tv_business_order_state = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.ibCode = null;
  }
}
