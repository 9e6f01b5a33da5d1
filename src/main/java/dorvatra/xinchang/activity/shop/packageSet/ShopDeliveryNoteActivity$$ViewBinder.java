/*
 * Copies text_view and multi_state_layout from the delivery-note layout into
 * ShopDeliveryNoteActivity. findRequiredView throws if either id is missing, and unbind nulls both
 * fields again.
 */
package dorvatra.xinchang.activity.shop.packageSet;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class ShopDeliveryNoteActivity$$ViewBinder<T extends ShopDeliveryNoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_view, "field 'text_view'");
    target.text_view = finder.castView(view, R.id.text_view, "field 'text_view'");
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'");
    target.multi_state_layout = finder.castView(view, R.id.multi_state_layout, "field 'multi_state_layout'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same two fields that bind set.
    target.text_view = null;
    target.multi_state_layout = null;
  }
}
