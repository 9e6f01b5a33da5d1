/*
 * Binds the R.id.common_listView view of a FriendFindScreenSelectActivity to mListView, and clears
 * it on unbind.
 */
package dorvatra.xinchang.activity.page3;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class FriendFindScreenSelectActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page3.FriendFindScreenSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.common_listView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
