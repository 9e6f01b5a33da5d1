/*
 * Binds the three @Bind fields of ShopGoodDetailActivity to their views: bind looks up each id in
 * source, casts the view to the field's type and assigns it, and unbind sets the same three fields
 * back to null so the activity stops holding those views.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class ShopGoodDetailActivity$$ViewBinder<T extends ShopGoodDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'no_network_layout'");
    target.no_network_layout = finder.castView(view, R.id.nonetwork_layout, "field 'no_network_layout'");
    view = finder.findRequiredView(source, R.id.layout_error_layout, "field 'layout_error_layout'");
    target.layout_error_layout = finder.castView(view, R.id.layout_error_layout, "field 'layout_error_layout'");
    view = finder.findRequiredView(source, R.id.tv_error_hint, "field 'tv_error_hint'");
    target.tv_error_hint = finder.castView(view, R.id.tv_error_hint, "field 'tv_error_hint'");
  }

  @Override public void unbind(T target) {
    target.no_network_layout = null;
    target.layout_error_layout = null;
    target.tv_error_hint = null;
  }
}
