/*
 * Connects the seven view fields of the settlement history screen to views in its layout and
 * releases them again. bind looks up each id in the given source with findRequiredView, which
 * fails when the view is absent, and then casts it to the field's type with castView. unbind sets
 * the same seven fields back to null, so the activity may use them only between the two calls.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class SettlementHistoryListActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.SettlementHistoryListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name sent with each id lets a missing view be reported by field name. Each
   * lookup and cast pair is independent of the others.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right'");
    target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
    view = finder.findRequiredView(source, R.id.recycle_view_settlement, "field 'recycle_view_settlement'");
    target.recycle_view_settlement = finder.castView(view, R.id.recycle_view_settlement, "field 'recycle_view_settlement'");
    view = finder.findRequiredView(source, R.id.xrefreshView, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.xrefreshView, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer holds its views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.ib_back = null;
    target.btn_right = null;
    target.recycle_view_settlement = null;
    target.xRefreshView = null;
    target.loading_layout = null;
    target.empty_layout = null;
  }
}
