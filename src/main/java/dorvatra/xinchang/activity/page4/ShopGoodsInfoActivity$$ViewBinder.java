/*
 * Binds the goods detail screen's loading overlay and no-network layout by id with
 * findRequiredView, so a missing view fails at bind time. unbind nulls both fields again.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class ShopGoodsInfoActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.ShopGoodsInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
  }

  @Override public void unbind(T target) {
    target.loading_layout = null;
    target.nonetwork_layout = null;
  }
}
