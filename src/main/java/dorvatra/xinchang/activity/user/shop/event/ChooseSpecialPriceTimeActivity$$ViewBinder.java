/*
 * Binds eight required views of ChooseSpecialPriceTimeActivity by resource id: the title, the
 * weekday grid, the start and end date fields, the summary text, the confirm button and the two
 * mode radio buttons. Each view is looked up and then cast to the field's declared type, so a
 * missing id or a wrong widget type fails at bind time with the quoted field name.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class ChooseSpecialPriceTimeActivity$$ViewBinder<T extends ChooseSpecialPriceTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.gv_choose_time, "field 'gvChooseTime'");
    target.gvChooseTime = finder.castView(view, R.id.gv_choose_time, "field 'gvChooseTime'");
    view = finder.findRequiredView(source, R.id.et_choose_start_time, "field 'etChooseStartTime'");
    target.etChooseStartTime = finder.castView(view, R.id.et_choose_start_time, "field 'etChooseStartTime'");
    view = finder.findRequiredView(source, R.id.et_choose_end_time, "field 'etChooseEndTime'");
    target.etChooseEndTime = finder.castView(view, R.id.et_choose_end_time, "field 'etChooseEndTime'");
    // tv_choose_time and btn_choose_time keep snake-case field names matching their ids, unlike
    // the camel-case fields around them.
    view = finder.findRequiredView(source, R.id.tv_choose_time, "field 'tv_choose_time'");
    target.tv_choose_time = finder.castView(view, R.id.tv_choose_time, "field 'tv_choose_time'");
    view = finder.findRequiredView(source, R.id.btn_choose_time, "field 'btn_choose_time'");
    target.btn_choose_time = finder.castView(view, R.id.btn_choose_time, "field 'btn_choose_time'");
    view = finder.findRequiredView(source, R.id.rb_choose_time, "field 'rbChooseTime'");
    target.rbChooseTime = finder.castView(view, R.id.rb_choose_time, "field 'rbChooseTime'");
    view = finder.findRequiredView(source, R.id.rb_choose_data, "field 'rbChooseData'");
    target.rbChooseData = finder.castView(view, R.id.rb_choose_data, "field 'rbChooseData'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding drops every reference set in bind, so the activity holds no views after teardown
    // and these fields must not be read afterwards.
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
