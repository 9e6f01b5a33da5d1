/*
 * Binds the five views of the reward list screen into the activity's fields and clears them again
 * on unbind. Each view is looked up as required by its id and cast to the field's type, with a
 * field description passed along for error messages.
 */
package dorvatra.xinchang.activity.page3;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class FriendCircleReWordActivity$$ViewBinder<T extends FriendCircleReWordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout lacking any of these ids fails here
   * rather than leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.list_circle_msg, "field 'listCircleMsg'");
    target.listCircleMsg = finder.castView(view, R.id.list_circle_msg, "field 'listCircleMsg'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
  }

  /**
   * Drops all five view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.loadingLayout = null;
    target.emptyLayout = null;
    target.listCircleMsg = null;
    target.mXRefreshView = null;
  }
}
