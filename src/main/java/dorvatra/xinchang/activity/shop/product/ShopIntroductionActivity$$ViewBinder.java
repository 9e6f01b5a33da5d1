/*
 * Binds the screen's WebView, found by the id web_view, to commonWebView and clears that field on
 * unbind.
 */
package dorvatra.xinchang.activity.shop.product;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class ShopIntroductionActivity$$ViewBinder<T extends ShopIntroductionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes the web_view id mandatory in the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'commonWebView'");
    target.commonWebView = finder.castView(view, R.id.web_view, "field 'commonWebView'");
  }

  @Override public void unbind(T target) {
    target.commonWebView = null;
  }
}
