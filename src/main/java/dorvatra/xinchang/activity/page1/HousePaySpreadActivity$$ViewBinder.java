/*
 * Binds the two views of HousePaySpreadActivity. It looks each one up by id as a required view and
 * casts it into the matching field. unbind clears those same fields, so the field names here must
 * match the activity's @Bind fields.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.TitleView;

public class HousePaySpreadActivity$$ViewBinder<T extends HousePaySpreadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_pay, "field 'title_pay'");
    target.title_pay = finder.castView(view, R.id.title_pay, "field 'title_pay'");
    view = finder.findRequiredView(source, R.id.list_pay, "field 'listPay'");
    target.listPay = finder.castView(view, R.id.list_pay, "field 'listPay'");
  }

  @Override public void unbind(T target) {
    target.title_pay = null;
    target.listPay = null;
  }
}
