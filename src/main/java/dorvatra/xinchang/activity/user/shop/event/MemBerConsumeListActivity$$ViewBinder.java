/*
 * Binds the three views of MemBerConsumeListActivity: bind looks up each required view by id in
 * the source and casts it into the same-named field, and unbind sets those fields back to null.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.view.View;

import butterknife.ButterKnife;


import dorvatra.xinchang.R;

public class MemBerConsumeListActivity$$ViewBinder<T extends dorvatra.xinchang.activity.user.shop.event.MemBerConsumeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the quoted field, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.state_layout, "field 'mMultiStateLayout'");
    target.mMultiStateLayout = finder.castView(view, R.id.state_layout, "field 'mMultiStateLayout'");
    view = finder.findRequiredView(source, R.id.rv_member_list, "field 'rv_member_list'");
    target.rv_member_list = finder.castView(view, R.id.rv_member_list, "field 'rv_member_list'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'xrefresh_view'");
    target.xrefresh_view = finder.castView(view, R.id.xrefresh_view, "field 'xrefresh_view'");
  }

  @Override
  public void unbind(T target) {
    target.mMultiStateLayout = null;
    target.rv_member_list = null;
    target.xrefresh_view = null;
  }
}
