package dorvatra.xinchang.activity.user.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class OrderEvaluateActivity$$ViewBinder<T extends dorvatra.xinchang.activity.user.order.OrderEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
    target.state_layout = (MultiStateLayout) finder.castView(view, R.id.state_layout, "field 'state_layout'");
    view = (View) finder.findRequiredView(source, R.id.rv_view, "field 'rv_view'");
    target.rv_view = (RecyclerView) finder.castView(view, R.id.rv_view, "field 'rv_view'");
    view = (View) finder.findRequiredView(source, R.id.title_view, "field 'title_view'");
    target.title_view = (TitleView) finder.castView(view, R.id.title_view, "field 'title_view'");
  }

  @Override
  public void unbind(T target) {
    target.state_layout = null;
    target.rv_view = null;
    target.title_view = null;
  }
}
