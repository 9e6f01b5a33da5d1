/*
 * Binds eighteen views of a ShopListActivityV4 to its fields by resource id, and clears them
 * again. bind looks up each id under source through the ButterKnife finder and casts the view to
 * the field's declared type. If a view is missing, the finder reports it using the quoted field
 * description. unbind sets the same eighteen fields back to null, so the activity no longer holds
 * those views. Any of these fields read before bind runs is still null.
 */
package dorvatra.xinchang.activity.user.shop.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;

/**
 * The generic bound lets this one binder fill the fields of ShopListActivityV4 or of any subclass
 * of it.
 */
public class ShopListActivityV4$$ViewBinder<T extends ShopListActivityV4> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root searched for each id. The string argument is used only to name the field
     * in the finder's error message when a lookup or cast fails.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup-then-cast pair must keep the same id in both calls. castView infers the
        // target type from the field the result is assigned to.
        view = finder.findRequiredView(source, R.id.button_city, "field 'buttonCity'");
        target.buttonCity = finder.castView(view, R.id.button_city, "field 'buttonCity'");
        view = finder.findRequiredView(source, R.id.button_sort, "field 'buttonSort'");
        target.buttonSort = finder.castView(view, R.id.button_sort, "field 'buttonSort'");
        view = finder.findRequiredView(source, R.id.button_filter, "field 'buttonFilter'");
        target.buttonFilter = finder.castView(view, R.id.button_filter, "field 'buttonFilter'");
        view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // Here and in the next pair, the field names differ from the ids: btnSearch comes from
        // icon_search and btnSend from iv_submit. Keep that pairing if either side is renamed.
        view = finder.findRequiredView(source, R.id.icon_search, "field 'btnSearch'");
        target.btnSearch = finder.castView(view, R.id.icon_search, "field 'btnSearch'");
        view = finder.findRequiredView(source, R.id.iv_submit, "field 'btnSend'");
        target.btnSend = finder.castView(view, R.id.iv_submit, "field 'btnSend'");
        view = finder.findRequiredView(source, R.id.listShopContent, "field 'listShopContent'");
        target.listShopContent = finder.castView(view, R.id.listShopContent, "field 'listShopContent'");
        // refresh_view is the pull-to-refresh container that the activity attaches its refresh and
        // load-more listener to.
        view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'refresh_view'");
        target.refresh_view = finder.castView(view, R.id.x_refresh_view, "field 'refresh_view'");
        view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'no_network_layout'");
        target.no_network_layout = finder.castView(view, R.id.nonetwork_layout, "field 'no_network_layout'");
        view = finder.findRequiredView(source, R.id.rg_bottom, "field 'rg_bottom'");
        target.rg_bottom = finder.castView(view, R.id.rg_bottom, "field 'rg_bottom'");
        // bottom_layout_top and the four *_top radio buttons after it are a second copy of the
        // header tabs. The activity shows that copy when the header scrolls out of view.
        view = finder.findRequiredView(source, R.id.bottom_layout_top, "field 'bottom_layout_top'");
        target.bottom_layout_top = finder.castView(view, R.id.bottom_layout_top, "field 'bottom_layout_top'");
        view = finder.findRequiredView(source, R.id.rg_bottom_top, "field 'rg_bottom_top'");
        target.rg_bottom_top = finder.castView(view, R.id.rg_bottom_top, "field 'rg_bottom_top'");
        view = finder.findRequiredView(source, R.id.rb_shoplist_recommend_top, "field 'rb_shoplist_recommend_top'");
        target.rb_shoplist_recommend_top = finder.castView(view, R.id.rb_shoplist_recommend_top, "field 'rb_shoplist_recommend_top'");
        view = finder.findRequiredView(source, R.id.rb_shoplist_discount_top, "field 'rb_shoplist_discount_top'");
        target.rb_shoplist_discount_top = finder.castView(view, R.id.rb_shoplist_discount_top, "field 'rb_shoplist_discount_top'");
        view = finder.findRequiredView(source, R.id.rb_shoplist_member_top, "field 'rb_shoplist_member_top'");
        target.rb_shoplist_member_top = finder.castView(view, R.id.rb_shoplist_member_top, "field 'rb_shoplist_member_top'");
        view = finder.findRequiredView(source, R.id.rb_shoplist_distribution_top, "field 'rb_shoplist_distribution_top'");
        target.rb_shoplist_distribution_top = finder.castView(view, R.id.rb_shoplist_distribution_top, "field 'rb_shoplist_distribution_top'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
        target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    }

    /**
     * Nulls every field that bind set, in the same order, so none of the views stays reachable
     * from the activity after unbinding.
     */
    @Override public void unbind(T target) {
        target.buttonCity = null;
        target.buttonSort = null;
        target.buttonFilter = null;
        target.textTitle = null;
        target.btnBack = null;
        target.btnSearch = null;
        target.btnSend = null;
        target.listShopContent = null;
        target.refresh_view = null;
        target.no_network_layout = null;
        target.rg_bottom = null;
        target.bottom_layout_top = null;
        target.rg_bottom_top = null;
        target.rb_shoplist_recommend_top = null;
        target.rb_shoplist_discount_top = null;
        target.rb_shoplist_member_top = null;
        target.rb_shoplist_distribution_top = null;
        target.empty_layout = null;
    }
}
