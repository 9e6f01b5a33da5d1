/*
 * Binds six views of a CirCleMessageActivity: a refresh container, the message list, the back and
 * right title buttons, and a notice layout with its text view. unbind clears them again.
 */
package dorvatra.xinchang.activity.page3;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * T is bounded by the activity type, so the same binder also serves subclasses that inherit these
 * fields.
 */
public class CirCleMessageActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page3.CirCleMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ib_back, btn_right and the two notice fields keep underscore names like their ids. The quoted
   * names must match the target's actual fields, since they appear in any binding error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
    view = finder.findRequiredView(source, R.id.list_circle_msg, "field 'listCircleMsg'");
    target.listCircleMsg = finder.castView(view, R.id.list_circle_msg, "field 'listCircleMsg'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right'");
    target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
    view = finder.findRequiredView(source, R.id.linear_layout_nothing_notice, "field 'linear_layout_nothing_notice'");
    target.linear_layout_nothing_notice = finder.castView(view, R.id.linear_layout_nothing_notice, "field 'linear_layout_nothing_notice'");
    view = finder.findRequiredView(source, R.id.tv_nothing_notice, "field 'tv_nothing_notice'");
    target.tv_nothing_notice = finder.castView(view, R.id.tv_nothing_notice, "field 'tv_nothing_notice'");
  }

  /**
   * All six fields are released here so the activity drops its view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mXRefreshView = null;
    target.listCircleMsg = null;
    target.ib_back = null;
    target.btn_right = null;
    target.linear_layout_nothing_notice = null;
    target.tv_nothing_notice = null;
  }
}
