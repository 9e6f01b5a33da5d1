/*
 * Attaches the supported-bank screen's loading overlay, empty-state layout and list view to the
 * activity's fields by id. findRequiredView fails if any of them is missing. unbind sets all three
 * back to null, so they are valid only between the two calls.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class SupportBankListActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.SupportBankListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and cast on its own, with the field name passed in for error reporting.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.list_bank_listview, "field 'list_bank_listview'");
    target.list_bank_listview = finder.castView(view, R.id.list_bank_listview, "field 'list_bank_listview'");
  }

  @Override public void unbind(T target) {
    target.loading_layout = null;
    target.empty_layout = null;
    target.list_bank_listview = null;
  }
}
