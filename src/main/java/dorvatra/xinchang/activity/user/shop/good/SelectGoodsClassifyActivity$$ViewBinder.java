/*
 * Looks up the activity's three views by resource id in bind, casts them and stores them in the
 * target's fields; the quoted field name is passed with each lookup and cast. unbind sets the same
 * three fields back to null, so the target keeps no view references after unbinding.
 */
package dorvatra.xinchang.activity.user.shop.good;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class SelectGoodsClassifyActivity$$ViewBinder<T extends SelectGoodsClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_classify, "field 'recycle_classify'");
    target.recycle_classify = finder.castView(view, R.id.recycle_classify, "field 'recycle_classify'");
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'mMulti_state_layout'");
    target.mMulti_state_layout = finder.castView(view, R.id.multi_state_layout, "field 'mMulti_state_layout'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    target.recycle_classify = null;
    target.mMulti_state_layout = null;
    target.titleView = null;
  }
}
