/*
 * Connects the fragment's view fields to the views in its inflated layout, and later clears them.
 * bind looks up each resource id in source through the ButterKnife Finder, casts the view to the
 * field's type where needed, and assigns it directly to the target's field. findRequiredView fails
 * with a message naming the field if a view is absent, so the layout must contain every id listed
 * here. unbind sets the same fields back to null. bind must therefore run before the fragment
 * reads any of these fields, and any access after unbind sees null.
 */
package dorvatra.xinchang.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.AutoScrollViewPager;
import dorvatra.xinchang.customview.LScrollView;
import dorvatra.xinchang.customview.StereoView;

/**
 * The bound type T is the fragment or a subclass of it; the fields are written directly, so none
 * of them may be private in HomePagerFragment.
 */
public class HomePagerFragment$$ViewBinder<T extends HomePagerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a lookup-then-cast pair on the shared local view; the order follows the
   * fragment's field list and does not matter for correctness, since no lookup depends on another.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_home_pager_ad, "field 'mViewPagerAd'");
    target.mViewPagerAd = finder.castView(view, R.id.main_home_pager_ad, "field 'mViewPagerAd'");
    view = finder.findRequiredView(source, R.id.main_home_rg_pager, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.main_home_rg_pager, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.friend_fragment_circle_dot_lay, "field 'dotLayout'");
    target.dotLayout = finder.castView(view, R.id.friend_fragment_circle_dot_lay, "field 'dotLayout'");
    // viewRedPoint is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.friend_fragment_view_red_poin, "field 'viewRedPoint'");
    target.viewRedPoint = view;
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    target.mViewFlipper = finder.castView(view, R.id.view_flipper, "field 'mViewFlipper'");
    view = finder.findRequiredView(source, R.id.layout_homePager, "field 'layoutCard'");
    target.layoutCard = finder.castView(view, R.id.layout_homePager, "field 'layoutCard'");
    view = finder.findRequiredView(source, R.id.main_home_text, "field 'homeCardManager'");
    target.homeCardManager = finder.castView(view, R.id.main_home_text, "field 'homeCardManager'");
    view = finder.findRequiredView(source, R.id.image_message_top, "field 'imageMessageTop'");
    target.imageMessageTop = finder.castView(view, R.id.image_message_top, "field 'imageMessageTop'");
    view = finder.findRequiredView(source, R.id.fragment_stereoview, "field 'mStereoView'");
    target.mStereoView = finder.castView(view, R.id.fragment_stereoview, "field 'mStereoView'");
    view = finder.findRequiredView(source, R.id.layout_search_top, "field 'layoutSearchTop'");
    target.layoutSearchTop = finder.castView(view, R.id.layout_search_top, "field 'layoutSearchTop'");
    view = finder.findRequiredView(source, R.id.image_post, "field 'image_post'");
    target.image_post = finder.castView(view, R.id.image_post, "field 'image_post'");
    view = finder.findRequiredView(source, R.id.home_message_count, "field 'homeMessageCount'");
    target.homeMessageCount = finder.castView(view, R.id.home_message_count, "field 'homeMessageCount'");
    view = finder.findRequiredView(source, R.id.tv_weather_hint, "field 'tv_weather_hint'");
    target.tv_weather_hint = finder.castView(view, R.id.tv_weather_hint, "field 'tv_weather_hint'");
    view = finder.findRequiredView(source, R.id.weather_pic, "field 'weather_pic'");
    target.weather_pic = finder.castView(view, R.id.weather_pic, "field 'weather_pic'");
    view = finder.findRequiredView(source, R.id.weather_desc, "field 'weather_desc'");
    target.weather_desc = finder.castView(view, R.id.weather_desc, "field 'weather_desc'");
    view = finder.findRequiredView(source, R.id.weather_temp, "field 'weather_temp'");
    target.weather_temp = finder.castView(view, R.id.weather_temp, "field 'weather_temp'");
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'tv_app_name'");
    target.tv_app_name = finder.castView(view, R.id.tv_app_name, "field 'tv_app_name'");
    view = finder.findRequiredView(source, R.id.weather_pic1, "field 'weather_pic1'");
    target.weather_pic1 = finder.castView(view, R.id.weather_pic1, "field 'weather_pic1'");
    view = finder.findRequiredView(source, R.id.weather_desc1, "field 'weather_desc1'");
    target.weather_desc1 = finder.castView(view, R.id.weather_desc1, "field 'weather_desc1'");
    view = finder.findRequiredView(source, R.id.weather_temp1, "field 'weather_temp1'");
    target.weather_temp1 = finder.castView(view, R.id.weather_temp1, "field 'weather_temp1'");
    view = finder.findRequiredView(source, R.id.tv_app_name1, "field 'tv_app_name1'");
    target.tv_app_name1 = finder.castView(view, R.id.tv_app_name1, "field 'tv_app_name1'");
    // The pull-to-refresh container is bound like any other view; the fragment configures it only
    // after binding, in initXRefreshView.
    view = finder.findRequiredView(source, R.id.xfreshView_layout, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xfreshView_layout, "field 'mXRefreshView'");
    view = finder.findRequiredView(source, R.id.viewPager_type, "field 'viewPager_type'");
    target.viewPager_type = finder.castView(view, R.id.viewPager_type, "field 'viewPager_type'");
    view = finder.findRequiredView(source, R.id.today_news, "field 'today_news'");
    target.today_news = finder.castView(view, R.id.today_news, "field 'today_news'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    view = finder.findRequiredView(source, R.id.linear_layout_home, "field 'linear_layout_home'");
    target.linear_layout_home = finder.castView(view, R.id.linear_layout_home, "field 'linear_layout_home'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    // layout_homepage_title is also a plain View, so no cast step is needed.
    view = finder.findRequiredView(source, R.id.layout_homepage_title, "field 'layout_homepage_title'");
    target.layout_homepage_title = view;
    view = finder.findRequiredView(source, R.id.x_scrollview, "field 'lScrollView'");
    target.lScrollView = finder.castView(view, R.id.x_scrollview, "field 'lScrollView'");
  }

  /**
   * Nulls the same 30 fields that bind assigns, so the fragment holds no view references once its
   * view is torn down; anything still reading these fields afterwards must null-check them, as
   * moveNext and WeatherSwitchTask do.
   */
  @Override public void unbind(T target) {
    target.mViewPagerAd = null;
    target.mRadioGroup = null;
    target.viewpager = null;
    target.dotLayout = null;
    target.viewRedPoint = null;
    target.mViewFlipper = null;
    target.layoutCard = null;
    target.homeCardManager = null;
    target.imageMessageTop = null;
    target.mStereoView = null;
    target.layoutSearchTop = null;
    target.image_post = null;
    target.homeMessageCount = null;
    target.tv_weather_hint = null;
    target.weather_pic = null;
    target.weather_desc = null;
    target.weather_temp = null;
    target.tv_app_name = null;
    target.weather_pic1 = null;
    target.weather_desc1 = null;
    target.weather_temp1 = null;
    target.tv_app_name1 = null;
    target.mXRefreshView = null;
    target.viewPager_type = null;
    target.today_news = null;
    target.nonetwork_layout = null;
    target.linear_layout_home = null;
    target.title_layout = null;
    target.layout_homepage_title = null;
    target.lScrollView = null;
  }
}
