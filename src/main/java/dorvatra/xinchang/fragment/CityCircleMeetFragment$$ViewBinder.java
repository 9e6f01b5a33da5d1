/*
 * Fills the seven view fields CityCircleMeetFragment uses: the view pager, the release-skills
 * button, the refresh view, the meet list, the dot layout, the red point and the scroll view. bind
 * finds each one by id under source and casts it into the matching target field. unbind resets
 * every one of them to null.
 */
package dorvatra.xinchang.fragment;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class CityCircleMeetFragment$$ViewBinder<T extends dorvatra.xinchang.fragment.CityCircleMeetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null: a layout without one of these ids stops binding with
    // an error that names the quoted field.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.btn_release_skills, "field 'btnRelease'");
    target.btnRelease = finder.castView(view, R.id.btn_release_skills, "field 'btnRelease'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.friend_meet_listView, "field 'friendMeetListView'");
    target.friendMeetListView = finder.castView(view, R.id.friend_meet_listView, "field 'friendMeetListView'");
    view = finder.findRequiredView(source, R.id.friend_fragment_circle_dot_lay, "field 'dotLayout'");
    target.dotLayout = finder.castView(view, R.id.friend_fragment_circle_dot_lay, "field 'dotLayout'");
    view = finder.findRequiredView(source, R.id.friend_fragment_view_red_poin, "field 'viewRedPoint'");
    target.viewRedPoint = finder.castView(view, R.id.friend_fragment_view_red_poin, "field 'viewRedPoint'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mscrollView'");
    target.mscrollView = finder.castView(view, R.id.scrollView, "field 'mscrollView'");
  }

  /**
   * Must null exactly the fields bind assigned; a field added to bind but missed here would keep
   * its view after the layout is gone.
   */
  @Override public void unbind(T target) {
    target.viewpager = null;
    target.btnRelease = null;
    target.refresh_view = null;
    target.friendMeetListView = null;
    target.dotLayout = null;
    target.viewRedPoint = null;
    target.mscrollView = null;
  }
}
