package dorvatra.xinchang.activity.user.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

/**
 * Fills the five view fields and sends clicks on the two buttons to onClick. findRequiredView
 * throws if a view is missing from the layout.
 */
public class MyAlbumActivity$$ViewBinder<T extends MyAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.titleView, "field 'titleView'");
    view = (View) finder.findRequiredView(source, R.id.cbox_delete_all, "field 'cboxDeleteAll'");
    target.cboxDeleteAll = (CheckBox) finder.castView(view, R.id.cbox_delete_all, "field 'cboxDeleteAll'");
    view = (View) finder.findRequiredView(source, R.id.photo_bottom_layout, "field 'photo_bottom_layout'");
    target.photo_bottom_layout = (LinearLayout) finder.castView(view, R.id.photo_bottom_layout, "field 'photo_bottom_layout'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = (View) finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = (RelativeLayout) finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = (View) finder.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    // Ignores repeated taps that arrive before the previous click is handled, so one press cannot
    // start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.photo_btn_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.cboxDeleteAll = null;
    target.photo_bottom_layout = null;
    target.recycler_view = null;
    target.loading_layout = null;
  }
}
