/*
 * Connects OrderEvaluateActivity's three annotated view fields to the views in its layout. bind
 * looks up each id in the source through the finder, which requires the view to exist, then casts
 * it to the field's type. unbind clears the same three fields.
 */
package dorvatra.xinchang.activity.user.order;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class OrderEvaluateActivity$$ViewBinder<T extends dorvatra.xinchang.activity.user.order.OrderEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
    target.state_layout = finder.castView(view, R.id.state_layout, "field 'state_layout'");
    view = finder.findRequiredView(source, R.id.rv_view, "field 'rv_view'");
    target.rv_view = finder.castView(view, R.id.rv_view, "field 'rv_view'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'title_view'");
    target.title_view = finder.castView(view, R.id.title_view, "field 'title_view'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the views be released once the activity no longer needs them.
    target.state_layout = null;
    target.rv_view = null;
    target.title_view = null;
  }
}
