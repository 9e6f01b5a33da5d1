/*
 * Binds the collection screen's title view, tab indicator, view pager, bottom bar, select-all
 * checkbox, delete button and right-hand button into the activity's fields, and unbind nulls them.
 * All seven are required, so each id must exist in the layout set as the content view before bind
 * runs.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class MyCollectionActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when an id is missing or the cast
    // to the field's type fails.
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.indicator_tablayout, "field 'indicatorTablayout'");
    target.indicatorTablayout = finder.castView(view, R.id.indicator_tablayout, "field 'indicatorTablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.cbox_delete_all, "field 'cboxDeleteAll'");
    target.cboxDeleteAll = finder.castView(view, R.id.cbox_delete_all, "field 'cboxDeleteAll'");
    view = finder.findRequiredView(source, R.id.btn_delete_all, "field 'btnDeleteAll'");
    target.btnDeleteAll = finder.castView(view, R.id.btn_delete_all, "field 'btnDeleteAll'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
  }

  /**
   * Nulling each field lets the activity release its views; code that reads them after unbind gets
   * null.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.indicatorTablayout = null;
    target.viewpager = null;
    target.layoutBottom = null;
    target.cboxDeleteAll = null;
    target.btnDeleteAll = null;
    target.btnRight = null;
  }
}
