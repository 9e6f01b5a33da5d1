/*
 * Connects GratuityActivity's fields to their views using ButterKnife. Each of the six preset
 * amount buttons is looked up, cast into its field, and has its clicks forwarded to the activity's
 * onClick through a debouncing listener. The amount field, avatar, user name and title bar are
 * bound as fields only, with no listener. unbind sets all ten fields back to null.
 */
package dorvatra.xinchang.activity.page3;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

/**
 * T is bounded by GratuityActivity, so the binder can assign the activity's package-private fields
 * directly.
 */
public class GratuityActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page3.GratuityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is cast into its field right after being
    // found.
    View view;
    // findRequiredView fails with the given description if the id is not in the layout. This makes
    // a missing view show up at bind time.
    view = finder.findRequiredView(source, R.id.one_hundred, "field 'oneHundred' and method 'onClick'");
    target.oneHundred = finder.castView(view, R.id.one_hundred, "field 'oneHundred'");
    // DebouncingOnClickListener filters out rapid repeat clicks. A click that gets through calls
    // the activity's single onClick, which tells the buttons apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fifty, "field 'fifty' and method 'onClick'");
    target.fifty = finder.castView(view, R.id.fifty, "field 'fifty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.twenty, "field 'twenty' and method 'onClick'");
    target.twenty = finder.castView(view, R.id.twenty, "field 'twenty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.five, "field 'five' and method 'onClick'");
    target.five = finder.castView(view, R.id.five, "field 'five'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.one, "field 'one' and method 'onClick'");
    target.one = finder.castView(view, R.id.one, "field 'one'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.point_one, "field 'pointOne' and method 'onClick'");
    target.pointOne = finder.castView(view, R.id.point_one, "field 'pointOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four views get no click listeners. The amount field is driven by the watcher
    // and filter that the activity adds itself.
    view = finder.findRequiredView(source, R.id.other, "field 'other'");
    target.other = finder.castView(view, R.id.other, "field 'other'");
    view = finder.findRequiredView(source, R.id.imgHeadPortrait, "field 'imgHeadPortrait'");
    target.imgHeadPortrait = finder.castView(view, R.id.imgHeadPortrait, "field 'imgHeadPortrait'");
    view = finder.findRequiredView(source, R.id.tv_gratuity_username, "field 'tv_gratuity_username'");
    target.tv_gratuity_username = finder.castView(view, R.id.tv_gratuity_username, "field 'tv_gratuity_username'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound field, so the activity keeps no references to views after unbinding.
    target.oneHundred = null;
    target.fifty = null;
    target.twenty = null;
    target.five = null;
    target.one = null;
    target.pointOne = null;
    target.other = null;
    target.imgHeadPortrait = null;
    target.tv_gratuity_username = null;
    target.titleView = null;
  }
}
