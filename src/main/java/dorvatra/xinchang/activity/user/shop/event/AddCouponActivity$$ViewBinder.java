/*
 * Connects the coupon form's widget fields to their views and later releases them. bind looks up
 * each id inside source through the finder, casts the result to the declared field type, and fills
 * the seventeen fields that AddCouponActivity reads in its listeners and validation. unbind sets
 * the same seventeen fields back to null. bind has to run before the activity touches any of these
 * fields, and after unbind every one of them is null again.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * Typed to AddCouponActivity or a subclass, so it can write that activity's package-visible view
 * fields directly from the same package.
 */
public class AddCouponActivity$$ViewBinder<T extends dorvatra.xinchang.activity.user.shop.event.AddCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only carries the view that was just found over to the cast that
    // follows.
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_add_coupon_type, "field 'tvAddCouponType'");
    target.tvAddCouponType = finder.castView(view, R.id.tv_add_coupon_type, "field 'tvAddCouponType'");
    view = finder.findRequiredView(source, R.id.rel_layout_coupon_type, "field 'relLayoutCouponType'");
    target.relLayoutCouponType = finder.castView(view, R.id.rel_layout_coupon_type, "field 'relLayoutCouponType'");
    view = finder.findRequiredView(source, R.id.et_coupon_money_num, "field 'etCouponMoneyNum'");
    target.etCouponMoneyNum = finder.castView(view, R.id.et_coupon_money_num, "field 'etCouponMoneyNum'");
    view = finder.findRequiredView(source, R.id.linear_layout_monty_num, "field 'linearLayoutMontyNum'");
    target.linearLayoutMontyNum = finder.castView(view, R.id.linear_layout_monty_num, "field 'linearLayoutMontyNum'");
    view = finder.findRequiredView(source, R.id.et_coupon_num, "field 'etCouponNum'");
    target.etCouponNum = finder.castView(view, R.id.et_coupon_num, "field 'etCouponNum'");
    // The view for et_coupon_time is cast to TextView rather than EditText, because that is how
    // the field is declared in the activity.
    view = finder.findRequiredView(source, R.id.et_coupon_time, "field 'etCouponTime'");
    target.etCouponTime = finder.castView(view, R.id.et_coupon_time, "field 'etCouponTime'");
    view = finder.findRequiredView(source, R.id.et_coupon_price, "field 'etCouponPrice'");
    target.etCouponPrice = finder.castView(view, R.id.et_coupon_price, "field 'etCouponPrice'");
    // The two switch fields keep their underscored names, because the description string must
    // match the target field name exactly.
    view = finder.findRequiredView(source, R.id.add_coupon_switch, "field 'add_coupon_switch'");
    target.add_coupon_switch = finder.castView(view, R.id.add_coupon_switch, "field 'add_coupon_switch'");
    view = finder.findRequiredView(source, R.id.add_coupon_switch_gongyong, "field 'add_coupon_switch_gongyong'");
    target.add_coupon_switch_gongyong = finder.castView(view, R.id.add_coupon_switch_gongyong, "field 'add_coupon_switch_gongyong'");
    view = finder.findRequiredView(source, R.id.rel_layout_money_desc, "field 'relLayoutMoneyDesc'");
    target.relLayoutMoneyDesc = finder.castView(view, R.id.rel_layout_money_desc, "field 'relLayoutMoneyDesc'");
    view = finder.findRequiredView(source, R.id.rel_layout_coupon_gongyong, "field 'rel_layout_coupon_gongyong'");
    target.rel_layout_coupon_gongyong = finder.castView(view, R.id.rel_layout_coupon_gongyong, "field 'rel_layout_coupon_gongyong'");
    view = finder.findRequiredView(source, R.id.et_coupon_people_max_buy_before, "field 'etCouponPeopleMaxBuyBefore'");
    target.etCouponPeopleMaxBuyBefore = finder.castView(view, R.id.et_coupon_people_max_buy_before, "field 'etCouponPeopleMaxBuyBefore'");
    view = finder.findRequiredView(source, R.id.et_coupon_people_max_buy, "field 'etCouponPeopleMaxBuy'");
    target.etCouponPeopleMaxBuy = finder.castView(view, R.id.et_coupon_people_max_buy, "field 'etCouponPeopleMaxBuy'");
    view = finder.findRequiredView(source, R.id.et_coupon_people_max_use, "field 'etCouponPeopleMaxUse'");
    target.etCouponPeopleMaxUse = finder.castView(view, R.id.et_coupon_people_max_use, "field 'etCouponPeopleMaxUse'");
    view = finder.findRequiredView(source, R.id.et_add_coupon_desc, "field 'etAddCouponDesc'");
    target.etAddCouponDesc = finder.castView(view, R.id.et_add_coupon_desc, "field 'etAddCouponDesc'");
    view = finder.findRequiredView(source, R.id.btn_add_coupon_next, "field 'btnAddCouponNext'");
    target.btnAddCouponNext = finder.castView(view, R.id.btn_add_coupon_next, "field 'btnAddCouponNext'");
  }

  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.tvAddCouponType = null;
    target.relLayoutCouponType = null;
    target.etCouponMoneyNum = null;
    target.linearLayoutMontyNum = null;
    target.etCouponNum = null;
    target.etCouponTime = null;
    target.etCouponPrice = null;
    target.add_coupon_switch = null;
    target.add_coupon_switch_gongyong = null;
    target.relLayoutMoneyDesc = null;
    target.rel_layout_coupon_gongyong = null;
    target.etCouponPeopleMaxBuyBefore = null;
    target.etCouponPeopleMaxBuy = null;
    target.etCouponPeopleMaxUse = null;
    target.etAddCouponDesc = null;
    target.btnAddCouponNext = null;
  }
}
