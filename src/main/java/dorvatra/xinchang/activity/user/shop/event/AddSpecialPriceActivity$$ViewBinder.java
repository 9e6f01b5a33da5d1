/*
 * Connects the views of AddSpecialPriceActivity's layout to its fields and releases them again, as
 * ButterKnife's binder for that activity. bind looks up each of fourteen ids in the source, casts
 * the found view to the field's declared type and assigns it. unbind sets the same fourteen fields
 * back to null. The two methods must stay in step: a field added to only one of them either stays
 * unset or keeps its view after unbinding.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * ButterKnife帮助类
 */
public class AddSpecialPriceActivity$$ViewBinder<T extends AddSpecialPriceActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so ButterKnife fails with an error naming the quoted field when
     * the layout lacks that id. The cast also fails when the view's class does not match the field
     * type, such as a Switch field given a plain TextView. The quoted strings serve only those
     * error messages.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries each found view from
        // findRequiredView into castView.
        View view;
        view = finder.findRequiredView(source, R.id.tv_special_price_time, "field 'tvSpecialPriceTime'");
        target.tvSpecialPriceTime = finder.castView(view, R.id.tv_special_price_time, "field 'tvSpecialPriceTime'");
        view = finder.findRequiredView(source, R.id.tv_choose_clock, "field 'tv_choose_clock'");
        target.tv_choose_clock = finder.castView(view, R.id.tv_choose_clock, "field 'tv_choose_clock'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.et_special_price_name, "field 'etSpecialPriceName'");
        target.etSpecialPriceName = finder.castView(view, R.id.et_special_price_name, "field 'etSpecialPriceName'");
        view = finder.findRequiredView(source, R.id.rb_special_price_discount, "field 'rbSpecialPriceDiscount'");
        target.rbSpecialPriceDiscount = finder.castView(view, R.id.rb_special_price_discount, "field 'rbSpecialPriceDiscount'");
        view = finder.findRequiredView(source, R.id.rb_special_price_money, "field 'rbSpecialPriceMoney'");
        target.rbSpecialPriceMoney = finder.castView(view, R.id.rb_special_price_money, "field 'rbSpecialPriceMoney'");
        view = finder.findRequiredView(source, R.id.et_special_price_discount, "field 'etSpecialPriceDiscount'");
        target.etSpecialPriceDiscount = finder.castView(view, R.id.et_special_price_discount, "field 'etSpecialPriceDiscount'");
        view = finder.findRequiredView(source, R.id.switch_special_price, "field 'switchSpecialPrice'");
        target.switchSpecialPrice = finder.castView(view, R.id.switch_special_price, "field 'switchSpecialPrice'");
        view = finder.findRequiredView(source, R.id.rel_layout_money_desc, "field 'relLayoutMoneyDesc'");
        target.relLayoutMoneyDesc = finder.castView(view, R.id.rel_layout_money_desc, "field 'relLayoutMoneyDesc'");
        view = finder.findRequiredView(source, R.id.btn_member, "field 'btnMember'");
        target.btnMember = finder.castView(view, R.id.btn_member, "field 'btnMember'");
        view = finder.findRequiredView(source, R.id.tv_special_price_type, "field 'tvSpecialPriceType'");
        target.tvSpecialPriceType = finder.castView(view, R.id.tv_special_price_type, "field 'tvSpecialPriceType'");
        view = finder.findRequiredView(source, R.id.tv_special_price_type2, "field 'tvSpecialPriceType2'");
        target.tvSpecialPriceType2 = finder.castView(view, R.id.tv_special_price_type2, "field 'tvSpecialPriceType2'");
        view = finder.findRequiredView(source, R.id.switch_show_time, "field 'switch_show_time'");
        target.switch_show_time = finder.castView(view, R.id.switch_show_time, "field 'switch_show_time'");
        view = finder.findRequiredView(source, R.id.tv_special_price_show_time, "field 'tv_special_price_show_time'");
        target.tv_special_price_show_time = finder.castView(view, R.id.tv_special_price_show_time, "field 'tv_special_price_show_time'");

    }

    /**
     * Clears every bound field so the activity stops holding its views; any code that touches
     * these fields after this call sees null.
     */
    @Override
    public void unbind(T target) {
        target.tvSpecialPriceTime = null;
        target.tv_choose_clock = null;
        target.titleText = null;
        target.etSpecialPriceName = null;
        target.rbSpecialPriceDiscount = null;
        target.rbSpecialPriceMoney = null;
        target.etSpecialPriceDiscount = null;
        target.switchSpecialPrice = null;
        target.relLayoutMoneyDesc = null;
        target.btnMember = null;
        target.tvSpecialPriceType = null;
        target.tvSpecialPriceType2 = null;
        target.switch_show_time = null;
        target.tv_special_price_show_time = null;

    }
}
