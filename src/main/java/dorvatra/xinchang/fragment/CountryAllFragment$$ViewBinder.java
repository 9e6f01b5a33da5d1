/*
 * Binds the four view fields of CountryAllFragment to views found by id in a source, and clears
 * them again in unbind.
 */
package dorvatra.xinchang.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.SideBar;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class CountryAllFragment$$ViewBinder<T extends CountryAllFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, with a message naming the field, when a view id is absent; castView
   * then casts the found view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.country_all_listView, "field 'mCountryAllListView'");
    target.mCountryAllListView = finder.castView(view, R.id.country_all_listView, "field 'mCountryAllListView'");
    view = finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sideBar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'state_layout'");
    target.state_layout = finder.castView(view, R.id.multi_state_layout, "field 'state_layout'");
  }

  /**
   * Clears the view references so the fragment holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.dialog = null;
    target.mCountryAllListView = null;
    target.sideBar = null;
    target.state_layout = null;
  }
}
