/*
 * Connects the points screen's list, its pull-to-load view and its three status layouts to the
 * activity's fields. Taps on the back button and the right button are routed to the activity's
 * single onClick. Each view is looked up with findRequiredView and cast to its field's type.
 */
package dorvatra.xinchang.activity.user.integral;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;

public class MyIntegralActivity$$ViewBinder<T extends MyIntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_integral, "field 'recycleView_integral'");
    target.recycleView_integral = finder.castView(view, R.id.recycle_integral, "field 'recycleView_integral'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    view = finder.findRequiredView(source, R.id.layout_error_layout, "field 'layout_error_layout'");
    target.layout_error_layout = finder.castView(view, R.id.layout_error_layout, "field 'layout_error_layout'");
    // Both buttons share one handler, which tells them apart by view id. DebouncingOnClickListener
    // drops a second tap that arrives before the next frame, so a quick double tap runs onClick
    // once.
    view = finder.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five fields are cleared; the two click listeners stay on their views and still point
   * at the target.
   */
  @Override public void unbind(T target) {
    target.recycleView_integral = null;
    target.xrefreshview = null;
    target.loading_layout = null;
    target.nonetwork_layout = null;
    target.layout_error_layout = null;
  }
}
