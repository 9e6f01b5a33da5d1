/*
 * Connects the choose-goods screen's views to the activity's fields. bind looks up each id in the
 * inflated source, casts the view to the field's declared type and stores it in the target. unbind
 * sets the same twelve fields back to null, so the activity keeps no view references once the
 * binding is released.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * Generic on the activity type, so the target's package-private fields can be assigned directly
 * from this package.
 */
public class ChooseRightGoodsActiviry$$ViewBinder<T extends dorvatra.xinchang.activity.user.shop.event.ChooseRightGoodsActiviry> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout lacks the id, so
    // every id bound here must exist in activity_choose_right_goods.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    // castView checks the found view against the field's type, so changing a field's class
    // requires the matching layout element to change with it.
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.rb_choose_goods, "field 'rbChooseGoods'");
    target.rbChooseGoods = finder.castView(view, R.id.rb_choose_goods, "field 'rbChooseGoods'");
    view = finder.findRequiredView(source, R.id.rb_choose_goods_type, "field 'rbChooseGoodsType'");
    target.rbChooseGoodsType = finder.castView(view, R.id.rb_choose_goods_type, "field 'rbChooseGoodsType'");
    view = finder.findRequiredView(source, R.id.lv_add_money, "field 'lvAddMoney'");
    target.lvAddMoney = finder.castView(view, R.id.lv_add_money, "field 'lvAddMoney'");
    view = finder.findRequiredView(source, R.id.tv_add_money, "field 'tvAddMoney'");
    target.tvAddMoney = finder.castView(view, R.id.tv_add_money, "field 'tvAddMoney'");
    view = finder.findRequiredView(source, R.id.btn_choose_goods_submit, "field 'btn_choose_goods_submit'");
    target.btn_choose_goods_submit = finder.castView(view, R.id.btn_choose_goods_submit, "field 'btn_choose_goods_submit'");
    view = finder.findRequiredView(source, R.id.linear_layout_add_money, "field 'linear_layout_add_money'");
    target.linear_layout_add_money = finder.castView(view, R.id.linear_layout_add_money, "field 'linear_layout_add_money'");
    view = finder.findRequiredView(source, R.id.rel_layout_goods_type, "field 'relLayoutGoodsType'");
    target.relLayoutGoodsType = finder.castView(view, R.id.rel_layout_goods_type, "field 'relLayoutGoodsType'");
    view = finder.findRequiredView(source, R.id.linear_layout_seeting, "field 'linear_layout_seeting'");
    target.linear_layout_seeting = finder.castView(view, R.id.linear_layout_seeting, "field 'linear_layout_seeting'");
    view = finder.findRequiredView(source, R.id.rel_layout_goods, "field 'rel_layout_goods'");
    target.rel_layout_goods = finder.castView(view, R.id.rel_layout_goods, "field 'rel_layout_goods'");
    view = finder.findRequiredView(source, R.id.tv_choose_goods, "field 'tvChooseGoods'");
    target.tvChooseGoods = finder.castView(view, R.id.tv_choose_goods, "field 'tvChooseGoods'");
    view = finder.findRequiredView(source, R.id.tv_choose_goods_type, "field 'tvChooseGoodsType'");
    target.tvChooseGoodsType = finder.castView(view, R.id.tv_choose_goods_type, "field 'tvChooseGoodsType'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field bound above, so views from a released layout are not held by the activity.
    target.titleText = null;
    target.rbChooseGoods = null;
    target.rbChooseGoodsType = null;
    target.lvAddMoney = null;
    target.tvAddMoney = null;
    target.btn_choose_goods_submit = null;
    target.linear_layout_add_money = null;
    target.relLayoutGoodsType = null;
    target.linear_layout_seeting = null;
    target.rel_layout_goods = null;
    target.tvChooseGoods = null;
    target.tvChooseGoodsType = null;
  }
}
