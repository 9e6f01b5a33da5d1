/*
 * Binds the activity's no_network_layout field to its layout view on bind and sets it back to null
 * on unbind.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class WebViewDetailActivity$$ViewBinder<T extends WebViewDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws with this quoted field description if the layout has no such view.
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'no_network_layout'");
    target.no_network_layout = finder.castView(view, R.id.nonetwork_layout, "field 'no_network_layout'");
  }

  @Override public void unbind(T target) {
    target.no_network_layout = null;
  }
}
