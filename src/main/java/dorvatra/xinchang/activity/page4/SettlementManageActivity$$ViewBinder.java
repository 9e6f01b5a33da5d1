/*
 * Looks up each view the settlement screen needs in the given source and stores it into the
 * matching field of the target activity, then clears those same fields in unbind. bind runs one
 * find-then-cast pair per field. The bind list and the unbind list cover the same 26 fields, so a
 * field added to one must also be added to the other.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * Because the target type is bounded by SettlementManageActivity, bind and unbind can write that
 * activity's package-private view fields directly, so those fields must not become private.
 */
public class SettlementManageActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.SettlementManageActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field is filled by a find-then-cast pair on the same source. findRequiredView fails
     * with an error quoting the given field description when the id is not found. castView fails
     * when the found view is not of the field's declared type. Either way, one bad id or type
     * stops binding with that field named, and every field after it stays unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, and each result is stored in its field before
        // the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
        target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right'");
        target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
        // The lookup id is rv_recyclerview while the field is rv_recyclerView, and the description
        // string follows the field name, not the id.
        view = finder.findRequiredView(source, R.id.rv_recyclerview, "field 'rv_recyclerView'");
        target.rv_recyclerView = finder.castView(view, R.id.rv_recyclerview, "field 'rv_recyclerView'");
        view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'x_refresh_view'");
        target.x_refresh_view = finder.castView(view, R.id.x_refresh_view, "field 'x_refresh_view'");
        // The drawer the activity animates and its two toggle rows are bound here; the activity
        // resizes the first and walks the children of the other two.
        view = finder.findRequiredView(source, R.id.layout_settlement_category, "field 'layout_settlement_category'");
        target.layout_settlement_category = finder.castView(view, R.id.layout_settlement_category, "field 'layout_settlement_category'");
        view = finder.findRequiredView(source, R.id.layout_settlement_select, "field 'layout_settlement_select'");
        target.layout_settlement_select = finder.castView(view, R.id.layout_settlement_select, "field 'layout_settlement_select'");
        view = finder.findRequiredView(source, R.id.layout_settlement_select2, "field 'layout_settlement_select2'");
        target.layout_settlement_select2 = finder.castView(view, R.id.layout_settlement_select2, "field 'layout_settlement_select2'");
        view = finder.findRequiredView(source, R.id.layout_parent, "field 'layout_parent'");
        target.layout_parent = finder.castView(view, R.id.layout_parent, "field 'layout_parent'");
        // The id btn_button1 fills the field but_button1, matching the activity's declaration; the
        // quoted description uses the field name.
        view = finder.findRequiredView(source, R.id.btn_button1, "field 'but_button1'");
        target.but_button1 = finder.castView(view, R.id.btn_button1, "field 'but_button1'");
        view = finder.findRequiredView(source, R.id.btn_button2, "field 'btn_button2'");
        target.btn_button2 = finder.castView(view, R.id.btn_button2, "field 'btn_button2'");
        view = finder.findRequiredView(source, R.id.btn_button3, "field 'btn_button3'");
        target.btn_button3 = finder.castView(view, R.id.btn_button3, "field 'btn_button3'");
        view = finder.findRequiredView(source, R.id.btn_button4, "field 'btn_button4'");
        target.btn_button4 = finder.castView(view, R.id.btn_button4, "field 'btn_button4'");
        view = finder.findRequiredView(source, R.id.btn_button5, "field 'btn_button5'");
        target.btn_button5 = finder.castView(view, R.id.btn_button5, "field 'btn_button5'");
        view = finder.findRequiredView(source, R.id.btn_button6, "field 'btn_button6'");
        target.btn_button6 = finder.castView(view, R.id.btn_button6, "field 'btn_button6'");
        view = finder.findRequiredView(source, R.id.btn_button7, "field 'btn_button7'");
        target.btn_button7 = finder.castView(view, R.id.btn_button7, "field 'btn_button7'");
        view = finder.findRequiredView(source, R.id.btn_button8, "field 'btn_button8'");
        target.btn_button8 = finder.castView(view, R.id.btn_button8, "field 'btn_button8'");
        view = finder.findRequiredView(source, R.id.img_settlement_arrows, "field 'img_settlement_arrows'");
        target.img_settlement_arrows = finder.castView(view, R.id.img_settlement_arrows, "field 'img_settlement_arrows'");
        view = finder.findRequiredView(source, R.id.btn_commit_settlement, "field 'btn_commit_settlement'");
        target.btn_commit_settlement = finder.castView(view, R.id.btn_commit_settlement, "field 'btn_commit_settlement'");
        view = finder.findRequiredView(source, R.id.tv_settlement_order_num, "field 'tv_settlement_order_num'");
        target.tv_settlement_order_num = finder.castView(view, R.id.tv_settlement_order_num, "field 'tv_settlement_order_num'");
        view = finder.findRequiredView(source, R.id.tv_settlement_price, "field 'tv_settlement_price'");
        target.tv_settlement_price = finder.castView(view, R.id.tv_settlement_price, "field 'tv_settlement_price'");
        view = finder.findRequiredView(source, R.id.layout_settlement_bottom, "field 'layout_settlement_bottom'");
        target.layout_settlement_bottom = finder.castView(view, R.id.layout_settlement_bottom, "field 'layout_settlement_bottom'");
        // loading_layout and empty_layout are the overlays the activity shows or hides around each
        // list request.
        view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
        target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
        target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
        view = finder.findRequiredView(source, R.id.layout_settlement_combination, "field 'layout_settlement_combination'");
        target.layout_settlement_combination = finder.castView(view, R.id.layout_settlement_combination, "field 'layout_settlement_combination'");
        view = finder.findRequiredView(source, R.id.tv_settlement_combination, "field 'tv_settlement_combination'");
        target.tv_settlement_combination = finder.castView(view, R.id.tv_settlement_combination, "field 'tv_settlement_combination'");
    }

    /**
     * Sets every field that bind filled back to null, in the same order, so the activity stops
     * holding the views; any activity code that touches these fields afterwards sees null.
     */
    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.ib_back = null;
        target.btn_right = null;
        target.rv_recyclerView = null;
        target.x_refresh_view = null;
        target.layout_settlement_category = null;
        target.layout_settlement_select = null;
        target.layout_settlement_select2 = null;
        target.layout_parent = null;
        target.but_button1 = null;
        target.btn_button2 = null;
        target.btn_button3 = null;
        target.btn_button4 = null;
        target.btn_button5 = null;
        target.btn_button6 = null;
        target.btn_button7 = null;
        target.btn_button8 = null;
        target.img_settlement_arrows = null;
        target.btn_commit_settlement = null;
        target.tv_settlement_order_num = null;
        target.tv_settlement_price = null;
        target.layout_settlement_bottom = null;
        target.loading_layout = null;
        target.empty_layout = null;
        target.layout_settlement_combination = null;
        target.tv_settlement_combination = null;
    }
}
