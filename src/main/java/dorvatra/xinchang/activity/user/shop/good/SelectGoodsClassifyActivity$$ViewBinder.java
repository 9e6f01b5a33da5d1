package dorvatra.xinchang.activity.user.shop.good;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class SelectGoodsClassifyActivity$$ViewBinder<T extends SelectGoodsClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycle_classify, "field 'recycle_classify'");
    target.recycle_classify = (RecyclerView) finder.castView(view, R.id.recycle_classify, "field 'recycle_classify'");
    view = (View) finder.findRequiredView(source, R.id.multi_state_layout, "field 'mMulti_state_layout'");
    target.mMulti_state_layout = (MultiStateLayout) finder.castView(view, R.id.multi_state_layout, "field 'mMulti_state_layout'");
    view = (View) finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.titleView, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the view references so the activity no longer holds views after unbinding.
    target.recycle_classify = null;
    target.mMulti_state_layout = null;
    target.titleView = null;
  }
}
