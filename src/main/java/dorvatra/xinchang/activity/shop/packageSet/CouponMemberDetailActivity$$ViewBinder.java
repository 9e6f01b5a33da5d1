/*
 * Binds the six view fields of CouponMemberDetailActivity to layout views by id, and clears them
 * again. bind looks up each id as a required view, so a missing view fails at bind time rather
 * than leaving a null field. It then casts the view to the declared type of that field.
 */
package dorvatra.xinchang.activity.shop.packageSet;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class CouponMemberDetailActivity$$ViewBinder<T extends dorvatra.xinchang.activity.shop.packageSet.CouponMemberDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'commonWebView'");
    target.commonWebView = finder.castView(view, R.id.web_view, "field 'commonWebView'");
    view = finder.findRequiredView(source, R.id.ib_code, "field 'ib_code'");
    target.ib_code = finder.castView(view, R.id.ib_code, "field 'ib_code'");
    view = finder.findRequiredView(source, R.id.tv_shard, "field 'tv_shard'");
    target.tv_shard = finder.castView(view, R.id.tv_shard, "field 'tv_shard'");
    view = finder.findRequiredView(source, R.id.btn_right_delete, "field 'btn_right_delete'");
    target.btn_right_delete = finder.castView(view, R.id.btn_right_delete, "field 'btn_right_delete'");
  }

  /**
   * Nulls the same six fields that bind filled, so the activity no longer holds the views after
   * unbinding. Any later access to them gives a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ib_back = null;
    target.titleView = null;
    target.commonWebView = null;
    target.ib_code = null;
    target.tv_shard = null;
    target.btn_right_delete = null;
  }
}
