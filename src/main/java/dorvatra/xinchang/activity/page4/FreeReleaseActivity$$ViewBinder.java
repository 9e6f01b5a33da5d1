/*
 * Connects FreeReleaseActivity's @Bind fields to their views and routes clicks on its two buttons
 * to its onClick. bind looks up each id with findRequiredView, which throws if the view is missing
 * from the layout, then casts it to the field's type. unbind clears the same six fields, so the
 * activity must not touch them after unbinding.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

public class FreeReleaseActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.FreeReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string is only used in the error message when a lookup or cast fails.
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.img_release_success, "field 'img_release_success'");
    target.img_release_success = finder.castView(view, R.id.img_release_success, "field 'img_release_success'");
    view = finder.findRequiredView(source, R.id.tv_release_success_hint, "field 'tv_release_success_hint'");
    target.tv_release_success_hint = finder.castView(view, R.id.tv_release_success_hint, "field 'tv_release_success_hint'");
    view = finder.findRequiredView(source, R.id.release, "field 'release' and method 'onClick'");
    target.release = finder.castView(view, R.id.release, "field 'release'");
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling
    // doClick. doClick forwards the view to target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.release_pay, "field 'releasePay' and method 'onClick'");
    target.releasePay = finder.castView(view, R.id.release_pay, "field 'releasePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_release_title, "field 'tv_release_title'");
    target.tv_release_title = finder.castView(view, R.id.tv_release_title, "field 'tv_release_title'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.img_release_success = null;
    target.tv_release_success_hint = null;
    target.release = null;
    target.releasePay = null;
    target.tv_release_title = null;
  }
}
