/*
 * Wires the views of MyCountryFragment's layout into that fragment's fields and clears them again.
 * bind looks up each id in the given source through the Finder, casts the view to the type of the
 * field it is assigned to, and stores it. unbind nulls the same fifteen fields. bind has to finish
 * before the fragment touches any of these fields, and after unbind every one of them is null
 * again.
 */
package dorvatra.xinchang.fragment.country;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.data.banner.BannerView;

/**
 * Generic over T so the same binder serves the fragment and any subclass of it. It writes the
 * fields directly, so they must stay non-private and in this package.
 */
public class MyCountryFragment$$ViewBinder<T extends dorvatra.xinchang.fragment.country.MyCountryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView takes its target type from the field being assigned, so a view of the wrong class
    // fails here with the same description rather than later in the fragment.
    view = finder.findRequiredView(source, R.id.gv_country_hot, "field 'gv_hot_country'");
    target.gv_hot_country = finder.castView(view, R.id.gv_country_hot, "field 'gv_hot_country'");
    view = finder.findRequiredView(source, R.id.lv_country_infomation, "field 'lv_country_infomation'");
    target.lv_country_infomation = finder.castView(view, R.id.lv_country_infomation, "field 'lv_country_infomation'");
    view = finder.findRequiredView(source, R.id.lv_country_join, "field 'lv_country_join'");
    target.lv_country_join = finder.castView(view, R.id.lv_country_join, "field 'lv_country_join'");
    view = finder.findRequiredView(source, R.id.bannerView, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.bannerView, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.x_refresh_country, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.x_refresh_country, "field 'mXRefreshView'");
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'tv_hot'");
    target.tv_hot = finder.castView(view, R.id.tv_hot, "field 'tv_hot'");
    view = finder.findRequiredView(source, R.id.linear_layout_more_country, "field 'linear_layout_more_country'");
    target.linear_layout_more_country = finder.castView(view, R.id.linear_layout_more_country, "field 'linear_layout_more_country'");
    view = finder.findRequiredView(source, R.id.linear_layout_country_setting, "field 'linear_layout_country_setting'");
    target.linear_layout_country_setting = finder.castView(view, R.id.linear_layout_country_setting, "field 'linear_layout_country_setting'");
    view = finder.findRequiredView(source, R.id.tv_setting_my_country, "field 'tv_setting_my_country'");
    target.tv_setting_my_country = finder.castView(view, R.id.tv_setting_my_country, "field 'tv_setting_my_country'");
    view = finder.findRequiredView(source, R.id.tv_no_setting_country, "field 'tv_no_setting_country'");
    target.tv_no_setting_country = finder.castView(view, R.id.tv_no_setting_country, "field 'tv_no_setting_country'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
    view = finder.findRequiredView(source, R.id.rb_country_info, "field 'rb_country_info'");
    target.rb_country_info = finder.castView(view, R.id.rb_country_info, "field 'rb_country_info'");
    view = finder.findRequiredView(source, R.id.rb_country_join, "field 'rb_country_join'");
    target.rb_country_join = finder.castView(view, R.id.rb_country_join, "field 'rb_country_join'");
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'state_layout'");
    target.state_layout = finder.castView(view, R.id.multi_state_layout, "field 'state_layout'");
    view = finder.findRequiredView(source, R.id.country_scrollview, "field 'country_scrollview'");
    target.country_scrollview = finder.castView(view, R.id.country_scrollview, "field 'country_scrollview'");
  }

  /**
   * Clears exactly the fields bind set, so the fragment stops holding views once they are
   * released; a field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.gv_hot_country = null;
    target.lv_country_infomation = null;
    target.lv_country_join = null;
    target.bannerView = null;
    target.mXRefreshView = null;
    target.tv_hot = null;
    target.linear_layout_more_country = null;
    target.linear_layout_country_setting = null;
    target.tv_setting_my_country = null;
    target.tv_no_setting_country = null;
    target.layout_bottom = null;
    target.rb_country_info = null;
    target.rb_country_join = null;
    target.state_layout = null;
    target.country_scrollview = null;
  }
}
