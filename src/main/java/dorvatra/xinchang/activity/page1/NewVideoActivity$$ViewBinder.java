/*
 * Binds the views of a NewVideoActivity to its fields by id and releases them again. bind looks up
 * each id in the source, casts the view to the field's declared type and assigns it; unbind sets
 * the same eight fields back to null, so the target stops holding the views.
 */
package dorvatra.xinchang.activity.page1;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class NewVideoActivity$$ViewBinder<T extends NewVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when no view with this id exists, and the quoted field description
    // names the missing binding in that error, so a layout without btn_back stops binding here.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    // The ids news_table and news_pager are bound to videoTable and videoViewPager, so renaming an
    // id in the layout means changing it here and in the activity's @Bind annotations.
    view = finder.findRequiredView(source, R.id.news_table, "field 'videoTable'");
    target.videoTable = finder.castView(view, R.id.news_table, "field 'videoTable'");
    view = finder.findRequiredView(source, R.id.news_pager, "field 'videoViewPager'");
    target.videoViewPager = finder.castView(view, R.id.news_pager, "field 'videoViewPager'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
    target.iv_more = finder.castView(view, R.id.iv_more, "field 'iv_more'");
    view = finder.findRequiredView(source, R.id.shop_title, "field 'linearLayoutTopSearch'");
    target.linearLayoutTopSearch = finder.castView(view, R.id.shop_title, "field 'linearLayoutTopSearch'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.btnSearch = null;
    target.btnSend = null;
    target.videoTable = null;
    target.videoViewPager = null;
    target.nonetwork_layout = null;
    target.iv_more = null;
    target.linearLayoutTopSearch = null;
  }
}
