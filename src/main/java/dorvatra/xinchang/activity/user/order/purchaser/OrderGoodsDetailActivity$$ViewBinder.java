/*
 * Connects OrderGoodsDetailActivity's view fields to the inflated layout and wires three of those
 * views to its onClick. bind looks up each view by id, casts it to the field's declared type and
 * assigns it. Right after finding btn_goods_ok, iv_shop_shop_qrcode and btn_order_refund_progress,
 * it registers a click forwarder on that view. unbind clears every field that bind set. bind must
 * run after the layout exists, because every lookup is required.
 */
package dorvatra.xinchang.activity.user.order.purchaser;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

public class OrderGoodsDetailActivity$$ViewBinder<T extends OrderGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups in a fixed sequence and reuses the single local variable view for each id.
     * A listener line must come right after its own lookup, because it attaches to whichever view
     * was found last. The quoted strings only name the field (and method) in the error raised when
     * a view is missing.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null. Every id listed here must therefore
        // exist in the activity's layout, and removing a view from the XML breaks the screen at
        // bind time rather than later when the view is used.
        view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        // castView checks the found view against the target field's type. If the layout uses a
        // different view class than the field declares, binding fails here with the same id and
        // description in the message.
        target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.state_layout, "field 'mMultiStateLayout'");
        target.mMultiStateLayout = finder.castView(view, R.id.state_layout, "field 'mMultiStateLayout'");
        view = finder.findRequiredView(source, R.id.layout_parent_layout, "field 'layout_parent_layout'");
        target.layout_parent_layout = finder.castView(view, R.id.layout_parent_layout, "field 'layout_parent_layout'");
        view = finder.findRequiredView(source, R.id.layout_parent_goods, "field 'layout_parent_goods'");
        target.layout_parent_goods = finder.castView(view, R.id.layout_parent_goods, "field 'layout_parent_goods'");
        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
        view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
        view = finder.findRequiredView(source, R.id.tv_seed_amount, "field 'tvSeedAmount'");
        target.tvSeedAmount = finder.castView(view, R.id.tv_seed_amount, "field 'tvSeedAmount'");
        view = finder.findRequiredView(source, R.id.tv_ticket_type, "field 'tvTicketType'");
        target.tvTicketType = finder.castView(view, R.id.tv_ticket_type, "field 'tvTicketType'");
        view = finder.findRequiredView(source, R.id.tv_ticket_discount_money, "field 'tv_ticket_discount_money'");
        target.tv_ticket_discount_money = finder.castView(view, R.id.tv_ticket_discount_money, "field 'tv_ticket_discount_money'");
        view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
        target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
        view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
        target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
        view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
        target.tvOrderState = finder.castView(view, R.id.tv_order_state, "field 'tvOrderState'");
        view = finder.findRequiredView(source, R.id.tv_order_remark, "field 'tvOrderRemark'");
        target.tvOrderRemark = finder.castView(view, R.id.tv_order_remark, "field 'tvOrderRemark'");
        view = finder.findRequiredView(source, R.id.tv_order_distribution_state, "field 'tvOrderDistributionState'");
        target.tvOrderDistributionState = finder.castView(view, R.id.tv_order_distribution_state, "field 'tvOrderDistributionState'");
        view = finder.findRequiredView(source, R.id.tv_order_user_info, "field 'tvOrderUserInfo'");
        target.tvOrderUserInfo = finder.castView(view, R.id.tv_order_user_info, "field 'tvOrderUserInfo'");
        view = finder.findRequiredView(source, R.id.tv_order_distribution_address, "field 'tvOrderDistributionAddress'");
        target.tvOrderDistributionAddress = finder.castView(view, R.id.tv_order_distribution_address, "field 'tvOrderDistributionAddress'");
        view = finder.findRequiredView(source, R.id.tv_distribution_service, "field 'tvDistributionService'");
        target.tvDistributionService = finder.castView(view, R.id.tv_distribution_service, "field 'tvDistributionService'");
        view = finder.findRequiredView(source, R.id.btn_goods_ok, "field 'btnGoodsOk' and method 'onClick'");
        target.btnGoodsOk = finder.castView(view, R.id.btn_goods_ok, "field 'btnGoodsOk'");
        // The debouncing listener drops repeat clicks that arrive before the first one has been
        // handled, so a quick double tap on the confirm button does not open two dialogs. All
        // three listeners call the same target.onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_ticket_layout, "field 'layout_ticket_layout'");
        target.layout_ticket_layout = finder.castView(view, R.id.layout_ticket_layout, "field 'layout_ticket_layout'");
        view = finder.findRequiredView(source, R.id.layout_send_layout, "field 'layout_send_layout'");
        target.layout_send_layout = finder.castView(view, R.id.layout_send_layout, "field 'layout_send_layout'");
        // Same pattern as the confirm button: the field is assigned first, then the listener goes
        // onto this same view object.
        view = finder.findRequiredView(source, R.id.iv_shop_shop_qrcode, "field 'iv_shop_shop_qrcode' and method 'onClick'");
        target.iv_shop_shop_qrcode = finder.castView(view, R.id.iv_shop_shop_qrcode, "field 'iv_shop_shop_qrcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_ticket_type, "field 'iv_ticket_type'");
        target.iv_ticket_type = finder.castView(view, R.id.iv_ticket_type, "field 'iv_ticket_type'");
        view = finder.findRequiredView(source, R.id.layout_wait_send_layout, "field 'layout_wait_send_layout'");
        target.layout_wait_send_layout = finder.castView(view, R.id.layout_wait_send_layout, "field 'layout_wait_send_layout'");
        // This button is bound as a field only. No click listener is attached, so taps on it reach
        // nothing in the activity.
        view = finder.findRequiredView(source, R.id.btn_wait_accept_order, "field 'btn_wait_accept_order'");
        target.btn_wait_accept_order = finder.castView(view, R.id.btn_wait_accept_order, "field 'btn_wait_accept_order'");
        view = finder.findRequiredView(source, R.id.tv_order_count_down, "field 'tv_order_count_down'");
        target.tv_order_count_down = finder.castView(view, R.id.tv_order_count_down, "field 'tv_order_count_down'");
        view = finder.findRequiredView(source, R.id.btn_order_refund_progress, "field 'btn_order_refund_progress' and method 'onClick'");
        target.btn_order_refund_progress = finder.castView(view, R.id.btn_order_refund_progress, "field 'btn_order_refund_progress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Sets every field that bind assigned back to null, so the activity no longer holds views
     * after teardown. A field added to bind needs a matching line here. The click listeners stay
     * on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.titleView = null;
        target.mMultiStateLayout = null;
        target.layout_parent_layout = null;
        target.layout_parent_goods = null;
        target.tvOrderNum = null;
        target.tvOrderTime = null;
        target.tvSeedAmount = null;
        target.tvTicketType = null;
        target.tv_ticket_discount_money = null;
        target.tvTotalMoney = null;
        target.tvPayType = null;
        target.tvOrderState = null;
        target.tvOrderRemark = null;
        target.tvOrderDistributionState = null;
        target.tvOrderUserInfo = null;
        target.tvOrderDistributionAddress = null;
        target.tvDistributionService = null;
        target.btnGoodsOk = null;
        target.layout_ticket_layout = null;
        target.layout_send_layout = null;
        target.iv_shop_shop_qrcode = null;
        target.iv_ticket_type = null;
        target.layout_wait_send_layout = null;
        target.btn_wait_accept_order = null;
        target.tv_order_count_down = null;
        target.btn_order_refund_progress = null;
    }
}
