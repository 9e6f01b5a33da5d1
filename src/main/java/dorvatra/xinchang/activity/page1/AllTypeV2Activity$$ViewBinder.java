/*
 * Connects AllTypeV2Activity's five view fields to views in its layout. bind looks up each id in
 * source and casts the view to the field's type, and unbind sets the same five fields back to
 * null. findRequiredView throws when an id is missing, with the quoted field description in the
 * message, so a layout lacking any of these ids fails at bind time rather than later.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class AllTypeV2Activity$$ViewBinder<T extends dorvatra.xinchang.activity.page1.AllTypeV2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'no_network_layout'");
    target.no_network_layout = finder.castView(view, R.id.nonetwork_layout, "field 'no_network_layout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.titleView_allType, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView_allType, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.layout_all_type, "field 'layout_Type'");
    target.layout_Type = finder.castView(view, R.id.layout_all_type, "field 'layout_Type'");
  }

  @Override
  public void unbind(T target) {
    // After unbinding, these fields are null until bind runs again, so the activity must not touch
    // them in between.
    target.no_network_layout = null;
    target.empty_layout = null;
    target.loading_layout = null;
    target.titleView = null;
    target.layout_Type = null;
  }
}
