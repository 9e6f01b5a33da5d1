/*
 * Attaches the tab bar, pager, back button, right-hand button and title of a
 * SettlementStateActivity to its fields, and nulls them again in unbind.
 */
package dorvatra.xinchang.activity.page2;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class SettlementStateActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page2.SettlementStateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Some field names differ from their ids, such as tab_order_fragment for
    // tabSettlementFragment. Each id must exist in the layout, or findRequiredView throws an
    // exception naming the quoted field.
    view = finder.findRequiredView(source, R.id.tab_order_fragment, "field 'tabSettlementFragment'");
    target.tabSettlementFragment = finder.castView(view, R.id.tab_order_fragment, "field 'tabSettlementFragment'");
    view = finder.findRequiredView(source, R.id.vp_viewpager_fragment, "field 'vpViewpagerFragment'");
    target.vpViewpagerFragment = finder.castView(view, R.id.vp_viewpager_fragment, "field 'vpViewpagerFragment'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right'");
    target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  /**
   * Clears the same five fields that bind sets, releasing the views.
   */
  @Override public void unbind(T target) {
    target.tabSettlementFragment = null;
    target.vpViewpagerFragment = null;
    target.ib_back = null;
    target.btn_right = null;
    target.tv_title = null;
  }
}
