/*
 * Wires the three annotated views of BusinessStateActivity: bind looks each one up by its layout
 * id through the Finder and casts it to the field's type, and unbind clears the same fields again.
 */
package dorvatra.xinchang.activity.page2;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class BusinessStateActivity$$ViewBinder<T extends BusinessStateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field; the quoted field text only labels that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.TitleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.TitleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tab_order_fragment, "field 'tabOrderFragment'");
    target.tabOrderFragment = finder.castView(view, R.id.tab_order_fragment, "field 'tabOrderFragment'");
    view = finder.findRequiredView(source, R.id.vp_viewpager_fragment, "field 'vpViewpagerFragment'");
    target.vpViewpagerFragment = finder.castView(view, R.id.vp_viewpager_fragment, "field 'vpViewpagerFragment'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.tabOrderFragment = null;
    target.vpViewpagerFragment = null;
  }
}
