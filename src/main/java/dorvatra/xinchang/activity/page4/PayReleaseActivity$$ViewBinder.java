/*
 * Wires PayReleaseActivity's views to its fields and clicks. bind looks up four required views by
 * id, casts them into the activity's fields, and sends clicks on the pay button and the pay-time
 * layout to the activity's single onClick. unbind nulls the same four fields.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

public class PayReleaseActivity$$ViewBinder<T extends PayReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every id
    // used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.text_pay_price, "field 'textPayPrice'");
    target.textPayPrice = finder.castView(view, R.id.text_pay_price, "field 'textPayPrice'");
    view = finder.findRequiredView(source, R.id.tv_generalize_category, "field 'tv_generalize_category'");
    target.tv_generalize_category = finder.castView(view, R.id.tv_generalize_category, "field 'tv_generalize_category'");
    view = finder.findRequiredView(source, R.id.tv_topinfo_time, "field 'tv_topinfo_time'");
    target.tv_topinfo_time = finder.castView(view, R.id.tv_topinfo_time, "field 'tv_topinfo_time'");
    view = finder.findRequiredView(source, R.id.button_pay_sure, "field 'button_pay_sure' and method 'onClick'");
    target.button_pay_sure = finder.castView(view, R.id.button_pay_sure, "field 'button_pay_sure'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap starts
    // one order request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The pay-time layout gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_pay_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.textPayPrice = null;
    target.tv_generalize_category = null;
    target.tv_topinfo_time = null;
    target.button_pay_sure = null;
  }
}
