/*
 * Connects each view field of an OrderDetailActivity to the view with the matching id in its
 * layout, and sends clicks on five of those views back to the activity. bind looks up every id
 * through the supplied Finder, casts the view to the field's declared type and stores it on the
 * target. For the commit, cancel, shop-detail, refund and head-layout views it also installs a
 * DebouncingOnClickListener that calls target.onClick. unbind sets the same fields back to null,
 * so the activity may read these fields only between the two calls.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

/**
 * The type parameter lets any subclass of OrderDetailActivity reuse this binder. The fields it
 * writes have no access modifier in OrderDetailActivity, so this class must stay in the same
 * package to reach them.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches for ids. findRequiredView throws with the quoted
   * description when an id is missing from the inflated layout. Fields assigned before the failing
   * id keep their views, and every field after it stays null. Every id listed here must therefore
   * exist in the layout the activity sets as its content.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. A listener must be attached right after its
    // own find and cast, while view still holds that view and before the next lookup overwrites
    // it.
    View view;
    // castView casts to the field's declared type, here TitleView. A view of another type in the
    // layout fails with the same field description instead of a bare ClassCastException.
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_pay_surplus_time, "field 'tv_pay_surplus_time'");
    target.tv_pay_surplus_time = finder.castView(view, R.id.tv_pay_surplus_time, "field 'tv_pay_surplus_time'");
    view = finder.findRequiredView(source, R.id.img_order_detail_pic, "field 'img_order_detail_pic'");
    target.img_order_detail_pic = finder.castView(view, R.id.img_order_detail_pic, "field 'img_order_detail_pic'");
    view = finder.findRequiredView(source, R.id.layout_wait_use_order, "field 'layout_wait_use_order'");
    target.layout_wait_use_order = finder.castView(view, R.id.layout_wait_use_order, "field 'layout_wait_use_order'");
    view = finder.findRequiredView(source, R.id.layout_order_detail_item, "field 'layout_order_detail_item'");
    target.layout_order_detail_item = finder.castView(view, R.id.layout_order_detail_item, "field 'layout_order_detail_item'");
    // The description names both the field and the onClick method because this view also gets a
    // listener. It is one of the five views whose clicks reach the activity.
    view = finder.findRequiredView(source, R.id.btn_order_commit, "field 'btn_order_commit' and method 'onClick'");
    target.btn_order_commit = finder.castView(view, R.id.btn_order_commit, "field 'btn_order_commit'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its re-enable post. A fast double tap on pay or cancel therefore reaches onClick
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The raw view is forwarded so that onClick can branch on its id. target is final so the
          // anonymous listener can capture it, and the listener keeps the activity reachable for
          // as long as the view holds it.
          target.onClick(p0);
        }
      });
    // The cancel button is wired the same way as commit, and the activity tells the two apart only
    // by view id.
    view = finder.findRequiredView(source, R.id.btn_order_cancel, "field 'btn_order_cancel' and method 'onClick'");
    target.btn_order_cancel = finder.castView(view, R.id.btn_order_cancel, "field 'btn_order_cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The section title and the two caption views bound here are relabelled by the activity
    // depending on the order type.
    view = finder.findRequiredView(source, R.id.tv_order_detail_title, "field 'tv_order_detail_title'");
    target.tv_order_detail_title = finder.castView(view, R.id.tv_order_detail_title, "field 'tv_order_detail_title'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_category_title, "field 'tv_orderdetail_category_title'");
    target.tv_orderdetail_category_title = finder.castView(view, R.id.tv_orderdetail_category_title, "field 'tv_orderdetail_category_title'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_time_title, "field 'tv_orderdetail_time_title'");
    target.tv_orderdetail_time_title = finder.castView(view, R.id.tv_orderdetail_time_title, "field 'tv_orderdetail_time_title'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_ordernum, "field 'tv_orderdetail_ordernum'");
    target.tv_orderdetail_ordernum = finder.castView(view, R.id.tv_orderdetail_ordernum, "field 'tv_orderdetail_ordernum'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_shopname, "field 'tv_orderdetail_shopname'");
    target.tv_orderdetail_shopname = finder.castView(view, R.id.tv_orderdetail_shopname, "field 'tv_orderdetail_shopname'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_category, "field 'tv_orderdetail_category'");
    target.tv_orderdetail_category = finder.castView(view, R.id.tv_orderdetail_category, "field 'tv_orderdetail_category'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_time, "field 'tv_orderdetail_time'");
    target.tv_orderdetail_time = finder.castView(view, R.id.tv_orderdetail_time, "field 'tv_orderdetail_time'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_count, "field 'tv_orderdetail_count'");
    target.tv_orderdetail_count = finder.castView(view, R.id.tv_orderdetail_count, "field 'tv_orderdetail_count'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_number, "field 'tv_orderdetail_number'");
    target.tv_orderdetail_number = finder.castView(view, R.id.tv_orderdetail_number, "field 'tv_orderdetail_number'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_pay_type, "field 'tv_orderdetail_pay_type'");
    target.tv_orderdetail_pay_type = finder.castView(view, R.id.tv_orderdetail_pay_type, "field 'tv_orderdetail_pay_type'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_price, "field 'tv_orderdetail_price'");
    target.tv_orderdetail_price = finder.castView(view, R.id.tv_orderdetail_price, "field 'tv_orderdetail_price'");
    view = finder.findRequiredView(source, R.id.tv_order_content, "field 'tv_order_content'");
    target.tv_order_content = finder.castView(view, R.id.tv_order_content, "field 'tv_order_content'");
    // The shop-detail row is clickable, and the activity opens a goods, seckill or skill page from
    // it.
    view = finder.findRequiredView(source, R.id.layout_shop_detail, "field 'layout_shop_detail' and method 'onClick'");
    target.layout_shop_detail = finder.castView(view, R.id.layout_shop_detail, "field 'layout_shop_detail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_orderdetail_code_name, "field 'tv_orderdetail_code_name'");
    target.tv_orderdetail_code_name = finder.castView(view, R.id.tv_orderdetail_code_name, "field 'tv_orderdetail_code_name'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_bytime, "field 'tv_orderdetail_bytime'");
    target.tv_orderdetail_bytime = finder.castView(view, R.id.tv_orderdetail_bytime, "field 'tv_orderdetail_bytime'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_code, "field 'tv_orderdetail_code'");
    target.tv_orderdetail_code = finder.castView(view, R.id.tv_orderdetail_code, "field 'tv_orderdetail_code'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_code_state, "field 'tv_orderdetail_code_state'");
    target.tv_orderdetail_code_state = finder.castView(view, R.id.tv_orderdetail_code_state, "field 'tv_orderdetail_code_state'");
    // This image view receives the QR bitmap that the activity builds for orders waiting to be
    // used.
    view = finder.findRequiredView(source, R.id.img_order_detail_qcode, "field 'img_order_detail_qcode'");
    target.img_order_detail_qcode = finder.castView(view, R.id.img_order_detail_qcode, "field 'img_order_detail_qcode'");
    // The loading and error layouts are plain bindings. The activity toggles their visibility
    // around the detail request.
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.layout_error_layout, "field 'layout_error_layout'");
    target.layout_error_layout = finder.castView(view, R.id.layout_error_layout, "field 'layout_error_layout'");
    view = finder.findRequiredView(source, R.id.tv_error_hint, "field 'tv_error_hint'");
    target.tv_error_hint = finder.castView(view, R.id.tv_error_hint, "field 'tv_error_hint'");
    // The field name btnOrderDetailRefund differs from the id btn_orderdetail_refund. The
    // description carries the field name, so an error message names the Java field.
    view = finder.findRequiredView(source, R.id.btn_orderdetail_refund, "field 'btnOrderDetailRefund' and method 'onClick'");
    target.btnOrderDetailRefund = finder.castView(view, R.id.btn_orderdetail_refund, "field 'btnOrderDetailRefund'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The scroll view holds the whole detail content. The activity shows it and fades it in only
    // after the data has loaded.
    view = finder.findRequiredView(source, R.id.scr_scrollview, "field 'scr_scrollview'");
    target.scr_scrollview = finder.castView(view, R.id.scr_scrollview, "field 'scr_scrollview'");
    // The head layout is the fifth clickable view. Its clicks open the other user's profile.
    view = finder.findRequiredView(source, R.id.layout_findme_head, "field 'layout_findme_head' and method 'onClick'");
    target.layout_findme_head = finder.castView(view, R.id.layout_findme_head, "field 'layout_findme_head'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_findme_head, "field 'img_findme_head'");
    target.img_findme_head = finder.castView(view, R.id.img_findme_head, "field 'img_findme_head'");
    view = finder.findRequiredView(source, R.id.tv_findme_nickname, "field 'tv_findme_nickname'");
    target.tv_findme_nickname = finder.castView(view, R.id.tv_findme_nickname, "field 'tv_findme_nickname'");
    view = finder.findRequiredView(source, R.id.layout_order_idea, "field 'layout_order_idea'");
    target.layout_order_idea = finder.castView(view, R.id.layout_order_idea, "field 'layout_order_idea'");
    view = finder.findRequiredView(source, R.id.tv_order_idea, "field 'tv_order_idea'");
    target.tv_order_idea = finder.castView(view, R.id.tv_order_idea, "field 'tv_order_idea'");
    view = finder.findRequiredView(source, R.id.layout_pay_integral, "field 'layout_pay_integral'");
    target.layout_pay_integral = finder.castView(view, R.id.layout_pay_integral, "field 'layout_pay_integral'");
    view = finder.findRequiredView(source, R.id.tv_place_order_credits, "field 'tv_place_order_credits'");
    target.tv_place_order_credits = finder.castView(view, R.id.tv_place_order_credits, "field 'tv_place_order_credits'");
    view = finder.findRequiredView(source, R.id.tv_order_deduction, "field 'tv_order_deduction'");
    target.tv_order_deduction = finder.castView(view, R.id.tv_order_deduction, "field 'tv_order_deduction'");
    // The Switch is bound here without a listener. The activity attaches its own checked-change
    // listener after binding.
    view = finder.findRequiredView(source, R.id.sw_place_order_switch, "field 'sw_place_order_switch'");
    target.sw_place_order_switch = finder.castView(view, R.id.sw_place_order_switch, "field 'sw_place_order_switch'");
    // total_amount is the last view in the payment-points block, which the activity fills in with
    // the amount still to pay.
    view = finder.findRequiredView(source, R.id.total_amount, "field 'total_amount'");
    target.total_amount = finder.castView(view, R.id.total_amount, "field 'total_amount'");
    view = finder.findRequiredView(source, R.id.tv_integral_title, "field 'tv_integral_title'");
    target.tv_integral_title = finder.castView(view, R.id.tv_integral_title, "field 'tv_integral_title'");
  }

  /**
   * Sets to null exactly the fields that bind assigned, in the same order. It does not remove the
   * click listeners from the views, and any code that reads these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.tv_pay_surplus_time = null;
    target.img_order_detail_pic = null;
    target.layout_wait_use_order = null;
    target.layout_order_detail_item = null;
    target.btn_order_commit = null;
    target.btn_order_cancel = null;
    target.tv_order_detail_title = null;
    target.tv_orderdetail_category_title = null;
    target.tv_orderdetail_time_title = null;
    target.tv_orderdetail_ordernum = null;
    target.tv_orderdetail_shopname = null;
    target.tv_orderdetail_category = null;
    target.tv_orderdetail_time = null;
    target.tv_orderdetail_count = null;
    target.tv_orderdetail_number = null;
    target.tv_orderdetail_pay_type = null;
    target.tv_orderdetail_price = null;
    target.tv_order_content = null;
    target.layout_shop_detail = null;
    target.tv_orderdetail_code_name = null;
    target.tv_orderdetail_bytime = null;
    target.tv_orderdetail_code = null;
    target.tv_orderdetail_code_state = null;
    target.img_order_detail_qcode = null;
    target.loading_layout = null;
    target.layout_error_layout = null;
    target.tv_error_hint = null;
    target.btnOrderDetailRefund = null;
    target.scr_scrollview = null;
    target.layout_findme_head = null;
    target.img_findme_head = null;
    target.tv_findme_nickname = null;
    target.layout_order_idea = null;
    target.tv_order_idea = null;
    target.layout_pay_integral = null;
    target.tv_place_order_credits = null;
    target.tv_order_deduction = null;
    target.sw_place_order_switch = null;
    target.total_amount = null;
    target.tv_integral_title = null;
  }
}
