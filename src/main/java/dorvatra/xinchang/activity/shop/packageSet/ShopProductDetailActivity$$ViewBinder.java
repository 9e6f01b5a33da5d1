/*
 * Binds each view field of the product detail screen to its view by resource id and clears those
 * fields again on unbind. bind looks up every id through the ButterKnife finder, which throws if a
 * required view is absent, then casts the view to the field's declared type. unbind nulls the same
 * fields so the activity no longer holds its views. The two methods must stay in step: a field
 * added to bind needs a matching null in unbind.
 */
package dorvatra.xinchang.activity.shop.packageSet;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * The type bound lets the same binder fill the fields of the activity or any subclass of it.
 */
public class ShopProductDetailActivity$$ViewBinder<T extends ShopProductDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Scratch variable reused for every lookup; its value matters only between a lookup and
        // the cast right after it.
        View view;
        // Each pair of lines is one field: a required lookup by id, then a cast of that same view
        // into the field.
        view = finder.findRequiredView(source, R.id.ib_back_shop_product, "field 'ibBackShopProduct'");
        target.ibBackShopProduct = finder.castView(view, R.id.ib_back_shop_product, "field 'ibBackShopProduct'");
        view = finder.findRequiredView(source, R.id.rg_shop_title, "field 'rgShopTitle'");
        target.rgShopTitle = finder.castView(view, R.id.rg_shop_title, "field 'rgShopTitle'");
        view = finder.findRequiredView(source, R.id.rb_shop_btn_product, "field 'rbShopBtnProduct'");
        target.rbShopBtnProduct = finder.castView(view, R.id.rb_shop_btn_product, "field 'rbShopBtnProduct'");
        view = finder.findRequiredView(source, R.id.rb_shop_btn_comment, "field 'rbShopBtnComment'");
        target.rbShopBtnComment = finder.castView(view, R.id.rb_shop_btn_comment, "field 'rbShopBtnComment'");
        view = finder.findRequiredView(source, R.id.rb_shop_btn_detail, "field 'rbShopBtnDetail'");
        target.rbShopBtnDetail = finder.castView(view, R.id.rb_shop_btn_detail, "field 'rbShopBtnDetail'");
        view = finder.findRequiredView(source, R.id.title_layout_shop_product, "field 'titleLayoutShopProduct'");
        target.titleLayoutShopProduct = finder.castView(view, R.id.title_layout_shop_product, "field 'titleLayoutShopProduct'");
        // The banner field is declared as the app's BannerView, so the view in the layout under
        // this id must be of that type or the cast fails.
        view = finder.findRequiredView(source, R.id.banner_shop_product_ad, "field 'bannerShopProductAd'");
        target.bannerShopProductAd = finder.castView(view, R.id.banner_shop_product_ad, "field 'bannerShopProductAd'");
        view = finder.findRequiredView(source, R.id.tv_shop_product_price, "field 'tvShopProductPrice'");
        target.tvShopProductPrice = finder.castView(view, R.id.tv_shop_product_price, "field 'tvShopProductPrice'");
        view = finder.findRequiredView(source, R.id.tv_shop_product_number, "field 'tvShopProductNumber'");
        target.tvShopProductNumber = finder.castView(view, R.id.tv_shop_product_number, "field 'tvShopProductNumber'");
        view = finder.findRequiredView(source, R.id.tv_shop_product_introduction, "field 'tvShopProductIntroduction'");
        target.tvShopProductIntroduction = finder.castView(view, R.id.tv_shop_product_introduction, "field 'tvShopProductIntroduction'");
        view = finder.findRequiredView(source, R.id.btn_shop_product_buy, "field 'btnShopProductBuy'");
        target.btnShopProductBuy = finder.castView(view, R.id.btn_shop_product_buy, "field 'btnShopProductBuy'");
        view = finder.findRequiredView(source, R.id.layout_shop_product_comment, "field 'layoutShopProductComment'");
        target.layoutShopProductComment = finder.castView(view, R.id.layout_shop_product_comment, "field 'layoutShopProductComment'");
        view = finder.findRequiredView(source, R.id.tv_shop_product_graphic, "field 'tvShopProductGraphic'");
        target.tvShopProductGraphic = finder.castView(view, R.id.tv_shop_product_graphic, "field 'tvShopProductGraphic'");
        view = finder.findRequiredView(source, R.id.layout_shop_product_image, "field 'layoutShopProductImage'");
        target.layoutShopProductImage = finder.castView(view, R.id.layout_shop_product_image, "field 'layoutShopProductImage'");
        // The scroll view is declared as ObservableScrollView, whose scroll callbacks the activity
        // uses to switch its title tabs.
        view = finder.findRequiredView(source, R.id.scroll_shop_product, "field 'scrollShopProduct'");
        target.scrollShopProduct = finder.castView(view, R.id.scroll_shop_product, "field 'scrollShopProduct'");
        view = finder.findRequiredView(source, R.id.layout_shop_product_cart, "field 'layoutShopProductCart'");
        target.layoutShopProductCart = finder.castView(view, R.id.layout_shop_product_cart, "field 'layoutShopProductCart'");
        view = finder.findRequiredView(source, R.id.relative_layout_introduce, "field 'relativeLayoutIntroduce'");
        target.relativeLayoutIntroduce = finder.castView(view, R.id.relative_layout_introduce, "field 'relativeLayoutIntroduce'");
        view = finder.findRequiredView(source, R.id.linear_layout_package, "field 'linearLayoutPackage'");
        target.linearLayoutPackage = finder.castView(view, R.id.linear_layout_package, "field 'linearLayoutPackage'");
        view = finder.findRequiredView(source, R.id.relative_layout_comment, "field 'relativeLayoutComment'");
        target.relativeLayoutComment = finder.castView(view, R.id.relative_layout_comment, "field 'relativeLayoutComment'");
        view = finder.findRequiredView(source, R.id.linear_layout_detail, "field 'linearLayoutDetail'");
        target.linearLayoutDetail = finder.castView(view, R.id.linear_layout_detail, "field 'linearLayoutDetail'");
        view = finder.findRequiredView(source, R.id.tv_shop_cart, "field 'tvShopCart'");
        target.tvShopCart = finder.castView(view, R.id.tv_shop_cart, "field 'tvShopCart'");
        view = finder.findRequiredView(source, R.id.tv_shop_buy, "field 'tvShopBuy'");
        target.tvShopBuy = finder.castView(view, R.id.tv_shop_buy, "field 'tvShopBuy'");
        view = finder.findRequiredView(source, R.id.tv_shop_number, "field 'tvShopNumber'");
        target.tvShopNumber = finder.castView(view, R.id.tv_shop_number, "field 'tvShopNumber'");
        view = finder.findRequiredView(source, R.id.layout_shop_cart, "field 'layoutShopCart'");
        target.layoutShopCart = finder.castView(view, R.id.layout_shop_cart, "field 'layoutShopCart'");
        // The field text names the field tvMorComment while the id is tv_more_comment; the text
        // must match the field so a failure points at the right member.
        view = finder.findRequiredView(source, R.id.tv_more_comment, "field 'tvMorComment'");
        target.tvMorComment = finder.castView(view, R.id.tv_more_comment, "field 'tvMorComment'");
        // The quantity control must be a QuantityView in the layout; the activity attaches its add
        // and remove listener to it.
        view = finder.findRequiredView(source, R.id.quantity_view, "field 'quantityView'");
        target.quantityView = finder.castView(view, R.id.quantity_view, "field 'quantityView'");
        view = finder.findRequiredView(source, R.id.tv_shop_cart_min_money, "field 'tvMinMoney'");
        target.tvMinMoney = finder.castView(view, R.id.tv_shop_cart_min_money, "field 'tvMinMoney'");
        view = finder.findRequiredView(source, R.id.tv_shop_price, "field 'tvShopPrice'");
        target.tvShopPrice = finder.castView(view, R.id.tv_shop_price, "field 'tvShopPrice'");
        view = finder.findRequiredView(source, R.id.tv_shop_product_number2, "field 'tvShopProductNumber2'");
        target.tvShopProductNumber2 = finder.castView(view, R.id.tv_shop_product_number2, "field 'tvShopProductNumber2'");
        // Last binding; the multi-state container wraps the content views and swaps in loading,
        // error or no-network layouts.
        view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'");
        target.multi_state_layout = finder.castView(view, R.id.multi_state_layout, "field 'multi_state_layout'");
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order they were bound, one null per bound field.
        target.ibBackShopProduct = null;
        target.rgShopTitle = null;
        target.rbShopBtnProduct = null;
        target.rbShopBtnComment = null;
        target.rbShopBtnDetail = null;
        target.titleLayoutShopProduct = null;
        target.bannerShopProductAd = null;
        target.tvShopProductPrice = null;
        target.tvShopProductNumber = null;
        target.tvShopProductIntroduction = null;
        target.btnShopProductBuy = null;
        target.layoutShopProductComment = null;
        target.tvShopProductGraphic = null;
        target.layoutShopProductImage = null;
        target.scrollShopProduct = null;
        target.layoutShopProductCart = null;
        target.relativeLayoutIntroduce = null;
        target.linearLayoutPackage = null;
        target.relativeLayoutComment = null;
        target.linearLayoutDetail = null;
        target.tvShopCart = null;
        target.tvShopBuy = null;
        target.tvShopNumber = null;
        target.layoutShopCart = null;
        target.tvMorComment = null;
        target.quantityView = null;
        target.tvMinMoney = null;
        target.tvShopPrice = null;
        target.tvShopProductNumber2 = null;
        // Last field cleared; after this no bound view remains referenced through the activity.
        target.multi_state_layout = null;
    }
}
