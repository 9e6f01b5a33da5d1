/*
 * Connects each view field of the shop activity to its view in the inflated layout, and later
 * disconnects them. bind runs once per target. For each of twenty fields, it finds the view by
 * resource id, casts it to the field's declared type and assigns it, reusing one local variable
 * for every lookup. unbind sets the same twenty fields back to null, field for field, so it is
 * meant to follow a completed bind.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

/**
 * The type bound lets this binder serve the activity or any subclass of it. It writes the fields
 * directly, which works because they are package-private and the binder sits in the same package.
 */
public class OldMyShopActivity$$ViewBinder<T extends OldMyShopActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable holds each found view just long enough to cast it into the matching
        // field.
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so each of these views must exist in the layout. castView likewise names the
        // field if the view found has a different type.
        view = finder.findRequiredView(source, R.id.imgShopLogo, "field 'imgShopLogo'");
        target.imgShopLogo = finder.<ImageView>castView(view, R.id.imgShopLogo, "field 'imgShopLogo'");
        view = finder.findRequiredView(source, R.id.text_shoptype, "field 'textShoptype'");
        target.textShoptype = finder.<TextView>castView(view, R.id.text_shoptype, "field 'textShoptype'");
        view = finder.findRequiredView(source, R.id.text_shop_state, "field 'textShopState'");
        target.textShopState = finder.<TextView>castView(view, R.id.text_shop_state, "field 'textShopState'");
        view = finder.findRequiredView(source, R.id.text_shop_time, "field 'textShopTime'");
        target.textShopTime = finder.<TextView>castView(view, R.id.text_shop_time, "field 'textShopTime'");
        view = finder.findRequiredView(source, R.id.text_shop_add_time, "field 'textShopAddTime'");
        target.textShopAddTime = finder.<TextView>castView(view, R.id.text_shop_add_time, "field 'textShopAddTime'");
        view = finder.findRequiredView(source, R.id.text_shop_area, "field 'textShopArea'");
        target.textShopArea = finder.<TextView>castView(view, R.id.text_shop_area, "field 'textShopArea'");
        view = finder.findRequiredView(source, R.id.text_shopaddress, "field 'textShopaddress'");
        target.textShopaddress = finder.<TextView>castView(view, R.id.text_shopaddress, "field 'textShopaddress'");
        view = finder.findRequiredView(source, R.id.btn_edit_shop, "field 'btnEditShop'");
        target.btnEditShop = finder.<Button>castView(view, R.id.btn_edit_shop, "field 'btnEditShop'");
        view = finder.findRequiredView(source, R.id.btn_shop_manage, "field 'btnShopManage'");
        target.btnShopManage = finder.<Button>castView(view, R.id.btn_shop_manage, "field 'btnShopManage'");
        view = finder.findRequiredView(source, R.id.myshop_video, "field 'myshopVideo'");
        target.myshopVideo = finder.<TextView>castView(view, R.id.myshop_video, "field 'myshopVideo'");
        // TitleView is the app's own view class, so the layout must declare that custom type under
        // this id for the cast to succeed.
        view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.titleView = finder.<TitleView>castView(view, R.id.titleView, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.text_shop_name, "field 'textShopName'");
        target.textShopName = finder.<TextView>castView(view, R.id.text_shop_name, "field 'textShopName'");
        view = finder.findRequiredView(source, R.id.text_shop_tel, "field 'textShopTel'");
        target.textShopTel = finder.<TextView>castView(view, R.id.text_shop_tel, "field 'textShopTel'");
        view = finder.findRequiredView(source, R.id.text_shop_key, "field 'textShopKey'");
        target.textShopKey = finder.<TextView>castView(view, R.id.text_shop_key, "field 'textShopKey'");
        view = finder.findRequiredView(source, R.id.text_shop_detail, "field 'textShopDetail'");
        target.textShopDetail = finder.<TextView>castView(view, R.id.text_shop_detail, "field 'textShopDetail'");
        view = finder.findRequiredView(source, R.id.shop_bottom_layout, "field 'shop_bottom_layout'");
        target.shop_bottom_layout = finder.<LinearLayout>castView(view, R.id.shop_bottom_layout, "field 'shop_bottom_layout'");
        // The id and the field name differ here (scroll_view versus scrollview); as elsewhere, the
        // quoted description uses the field name.
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollview'");
        target.scrollview = finder.<ScrollView>castView(view, R.id.scroll_view, "field 'scrollview'");
        view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
        target.loading_layout = finder.<RelativeLayout>castView(view, R.id.loading_layout, "field 'loading_layout'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
        target.empty_layout = finder.<RelativeLayout>castView(view, R.id.empty_layout, "field 'empty_layout'");
        view = finder.findRequiredView(source, R.id.text_emptyview_info, "field 'text_emptyview_info'");
        target.text_emptyview_info = finder.<TextView>castView(view, R.id.text_emptyview_info, "field 'text_emptyview_info'");
    }

    /**
     * Clearing every field drops the activity's references to its views. Code that runs after
     * unbind must not touch these fields, since they are now null.
     */
    @Override
    public void unbind(T target) {
        target.imgShopLogo = null;
        target.textShoptype = null;
        target.textShopState = null;
        target.textShopTime = null;
        target.textShopAddTime = null;
        target.textShopArea = null;
        target.textShopaddress = null;
        target.btnEditShop = null;
        target.btnShopManage = null;
        target.myshopVideo = null;
        target.titleView = null;
        target.textShopName = null;
        target.textShopTel = null;
        target.textShopKey = null;
        target.textShopDetail = null;
        target.shop_bottom_layout = null;
        target.scrollview = null;
        target.loading_layout = null;
        target.empty_layout = null;
        target.text_emptyview_info = null;
    }
}
