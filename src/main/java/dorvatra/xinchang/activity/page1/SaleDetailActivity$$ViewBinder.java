/*
 * Connects SaleDetailActivity's annotated view fields to views in its layout. bind looks up each
 * id in the source, casts the view to the field's type and assigns it. unbind sets the same nine
 * fields back to null.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class SaleDetailActivity$$ViewBinder<T extends SaleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found, and its error message uses the quoted field
    // description. castView then checks the view against the type of the field it is assigned to.
    view = finder.findRequiredView(source, R.id.title_sale, "field 'titleSale'");
    target.titleSale = finder.castView(view, R.id.title_sale, "field 'titleSale'");
    view = finder.findRequiredView(source, R.id.banner_view_goods, "field 'bannerViewGoods'");
    target.bannerViewGoods = finder.castView(view, R.id.banner_view_goods, "field 'bannerViewGoods'");
    view = finder.findRequiredView(source, R.id.text_sale_title, "field 'textSaleTitle'");
    target.textSaleTitle = finder.castView(view, R.id.text_sale_title, "field 'textSaleTitle'");
    view = finder.findRequiredView(source, R.id.button_sale_link, "field 'buttonSaleLink'");
    target.buttonSaleLink = finder.castView(view, R.id.button_sale_link, "field 'buttonSaleLink'");
    view = finder.findRequiredView(source, R.id.text_sale_price, "field 'textSalePrice'");
    target.textSalePrice = finder.castView(view, R.id.text_sale_price, "field 'textSalePrice'");
    view = finder.findRequiredView(source, R.id.text_sale_context, "field 'textSaleContext'");
    target.textSaleContext = finder.castView(view, R.id.text_sale_context, "field 'textSaleContext'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    // The field name no_network_layout differs from its id nonetwork_layout. The description
    // string uses the field name, so errors point at the Java field rather than the id.
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'no_network_layout'");
    target.no_network_layout = finder.castView(view, R.id.nonetwork_layout, "field 'no_network_layout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field set in bind drops the activity's references to its views. A field added
    // to bind needs a matching line here.
    target.titleSale = null;
    target.bannerViewGoods = null;
    target.textSaleTitle = null;
    target.buttonSaleLink = null;
    target.textSalePrice = null;
    target.textSaleContext = null;
    target.emptyLayout = null;
    target.loadingLayout = null;
    target.no_network_layout = null;
  }
}
