/*
 * Binds the four views that WelcomeActivity marks with @Bind when bind runs. It looks each one up
 * by resource id in the given source, casts it to the field's type, and assigns it to the target.
 * unbind clears the same four fields.
 */
package dorvatra.xinchang.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.SkipProgressView;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from the source, and the quoted field name
    // goes into that error, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.pager_guide, "field 'pagerGuide'");
    target.pagerGuide = finder.castView(view, R.id.pager_guide, "field 'pagerGuide'");
    view = finder.findRequiredView(source, R.id.skip_progress_view, "field 'skip_progress_view'");
    target.skip_progress_view = finder.castView(view, R.id.skip_progress_view, "field 'skip_progress_view'");
    view = finder.findRequiredView(source, R.id.img_advertise, "field 'imgAdvertise'");
    target.imgAdvertise = finder.castView(view, R.id.img_advertise, "field 'imgAdvertise'");
    view = finder.findRequiredView(source, R.id.layout_advertise, "field 'layout_advertise'");
    target.layout_advertise = finder.castView(view, R.id.layout_advertise, "field 'layout_advertise'");
  }

  /**
   * After unbind the activity's view fields are null, so no code may touch them past this point.
   */
  @Override
  public void unbind(T target) {
    target.pagerGuide = null;
    target.skip_progress_view = null;
    target.imgAdvertise = null;
    target.layout_advertise = null;
  }
}
