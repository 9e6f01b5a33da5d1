/*
 * Butter Knife binder for MyAlbumActivity. bind looks up each required view by id in the source
 * and casts it into the matching activity field. It also routes clicks on the right title button
 * and on the delete button to the activity's single onClick. unbind nulls the five view fields
 * again but leaves the click listeners attached to the views.
 */
package dorvatra.xinchang.activity.user.album;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

public class MyAlbumActivity$$ViewBinder<T extends MyAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.cbox_delete_all, "field 'cboxDeleteAll'");
    target.cboxDeleteAll = finder.castView(view, R.id.cbox_delete_all, "field 'cboxDeleteAll'");
    view = finder.findRequiredView(source, R.id.photo_bottom_layout, "field 'photo_bottom_layout'");
    target.photo_bottom_layout = finder.castView(view, R.id.photo_bottom_layout, "field 'photo_bottom_layout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photo_btn_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.cboxDeleteAll = null;
    target.photo_bottom_layout = null;
    target.recycler_view = null;
    target.loading_layout = null;
  }
}
