/*
 * Binds the twelve views of the friend-finding filter screen into the activity's fields and
 * releases them on unbind. bind looks up each id as a required view in source and casts it to the
 * field type, passing a field description for error messages; unbind nulls the same twelve fields.
 */
package dorvatra.xinchang.activity.page3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class FriendFindScreenActivity$$ViewBinder<T extends FriendFindScreenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for any id missing from the layout, so the layout must contain every id
   * listed here; the activity's initValues and listeners use these fields without null checks.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The clickable row that opens the goal selection screen.
    view = finder.findRequiredView(source, R.id.layout_select_order, "field 'layout_select_order'");
    target.layout_select_order = finder.castView(view, R.id.layout_select_order, "field 'layout_select_order'");
    // Sex options for women, men and unlimited, matched by id in the activity's group listener.
    view = finder.findRequiredView(source, R.id.rb_sex_women, "field 'rb_sex_women'");
    target.rb_sex_women = finder.castView(view, R.id.rb_sex_women, "field 'rb_sex_women'");
    view = finder.findRequiredView(source, R.id.rb_sex_man, "field 'rb_sex_man'");
    target.rb_sex_man = finder.castView(view, R.id.rb_sex_man, "field 'rb_sex_man'");
    view = finder.findRequiredView(source, R.id.rb_sex_unlimited, "field 'rb_sex_unlimited'");
    target.rb_sex_unlimited = finder.castView(view, R.id.rb_sex_unlimited, "field 'rb_sex_unlimited'");
    // Time window options of 1 hour, 24 hours and unlimited, matched by id in the activity's
    // second group listener.
    view = finder.findRequiredView(source, R.id.rb_time_hour, "field 'rb_time_hour'");
    target.rb_time_hour = finder.castView(view, R.id.rb_time_hour, "field 'rb_time_hour'");
    view = finder.findRequiredView(source, R.id.rb_time_day, "field 'rb_time_day'");
    target.rb_time_day = finder.castView(view, R.id.rb_time_day, "field 'rb_time_day'");
    view = finder.findRequiredView(source, R.id.rb_time_unlimited, "field 'rb_time_unlimited'");
    target.rb_time_unlimited = finder.castView(view, R.id.rb_time_unlimited, "field 'rb_time_unlimited'");
    view = finder.findRequiredView(source, R.id.text_friend_order, "field 'text_friend_order'");
    target.text_friend_order = finder.castView(view, R.id.text_friend_order, "field 'text_friend_order'");
    // Confirm button that saves the filter and returns it to the caller.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btn_sure'");
    target.btn_sure = finder.castView(view, R.id.btn_sure, "field 'btn_sure'");
    view = finder.findRequiredView(source, R.id.rg_select_sex, "field 'rg_select_sex'");
    target.rg_select_sex = finder.castView(view, R.id.rg_select_sex, "field 'rg_select_sex'");
    view = finder.findRequiredView(source, R.id.rg_select_time, "field 'rg_select_time'");
    target.rg_select_time = finder.castView(view, R.id.rg_select_time, "field 'rg_select_time'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
  }

  /**
   * Nulls every bound field so the views are no longer referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.layout_select_order = null;
    target.rb_sex_women = null;
    target.rb_sex_man = null;
    target.rb_sex_unlimited = null;
    target.rb_time_hour = null;
    target.rb_time_day = null;
    target.rb_time_unlimited = null;
    target.text_friend_order = null;
    target.btn_sure = null;
    target.rg_select_sex = null;
    target.rg_select_time = null;
    target.titleView = null;
  }
}
