package dorvatra.xinchang.activity.user.shop.event;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class ChooseSpecialPriceTimeActivity$$ViewBinder<T extends ChooseSpecialPriceTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.gv_choose_time, "field 'gvChooseTime'");
    target.gvChooseTime = (GridView) finder.castView(view, R.id.gv_choose_time, "field 'gvChooseTime'");
    view = finder.findRequiredView(source, R.id.et_choose_start_time, "field 'etChooseStartTime'");
    target.etChooseStartTime = (TextView) finder.castView(view, R.id.et_choose_start_time, "field 'etChooseStartTime'");
    view = finder.findRequiredView(source, R.id.et_choose_end_time, "field 'etChooseEndTime'");
    target.etChooseEndTime = (TextView) finder.castView(view, R.id.et_choose_end_time, "field 'etChooseEndTime'");
    view = finder.findRequiredView(source, R.id.tv_choose_time, "field 'tv_choose_time'");
    target.tv_choose_time = (TextView) finder.castView(view, R.id.tv_choose_time, "field 'tv_choose_time'");
    view = finder.findRequiredView(source, R.id.btn_choose_time, "field 'btn_choose_time'");
    target.btn_choose_time = (Button) finder.castView(view, R.id.btn_choose_time, "field 'btn_choose_time'");
    view = finder.findRequiredView(source, R.id.rb_choose_time, "field 'rbChooseTime'");
    target.rbChooseTime = (RadioButton) finder.castView(view, R.id.rb_choose_time, "field 'rbChooseTime'");
    view = finder.findRequiredView(source, R.id.rb_choose_data, "field 'rbChooseData'");
    target.rbChooseData = (RadioButton) finder.castView(view, R.id.rb_choose_data, "field 'rbChooseData'");
  }

  /**
   * Nulls all eight fields so the activity keeps no views after unbinding. Any field added to bind
   * must also be cleared here.
   */
  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.gvChooseTime = null;
    target.etChooseStartTime = null;
    target.etChooseEndTime = null;
    target.tv_choose_time = null;
    target.btn_choose_time = null;
    target.rbChooseTime = null;
    target.rbChooseData = null;
  }
}
