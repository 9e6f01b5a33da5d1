/*
 * Connects the ten widgets of the delivery address form to the matching fields of a
 * ShopDeliveryAddressActivity and later releases them. bind looks up each view by its id inside
 * source with findRequiredView, then casts it to the field's declared type with castView. The
 * quoted field name is the text used to describe that field in errors. unbind sets the same ten
 * fields back to null, so the activity stops holding the views once it is unbound.
 */
package dorvatra.xinchang.activity.shop.product;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class ShopDeliveryAddressActivity$$ViewBinder<T extends ShopDeliveryAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found and cast in turn, and findRequiredView is the required form, so a layout
   * missing any of these ids cannot bind this screen. The activity's methods use these fields with
   * no null checks, so every one must be bound before they run.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.edit_shop_address_name, "field 'editShopAddressName'");
    target.editShopAddressName = finder.castView(view, R.id.edit_shop_address_name, "field 'editShopAddressName'");
    view = finder.findRequiredView(source, R.id.tv_shop_address_male, "field 'tvShopAddressMale'");
    target.tvShopAddressMale = finder.castView(view, R.id.tv_shop_address_male, "field 'tvShopAddressMale'");
    view = finder.findRequiredView(source, R.id.tv_shop_address_female, "field 'tvShopAddressFemale'");
    target.tvShopAddressFemale = finder.castView(view, R.id.tv_shop_address_female, "field 'tvShopAddressFemale'");
    view = finder.findRequiredView(source, R.id.edit_shop_address_phone, "field 'editShopAddressPhone'");
    target.editShopAddressPhone = finder.castView(view, R.id.edit_shop_address_phone, "field 'editShopAddressPhone'");
    view = finder.findRequiredView(source, R.id.shop_select_address, "field 'shopSelectAddress'");
    target.shopSelectAddress = finder.castView(view, R.id.shop_select_address, "field 'shopSelectAddress'");
    view = finder.findRequiredView(source, R.id.shop_select_address_detail, "field 'shopSelectAddressDetail'");
    target.shopSelectAddressDetail = finder.castView(view, R.id.shop_select_address_detail, "field 'shopSelectAddressDetail'");
    view = finder.findRequiredView(source, R.id.edit_shop_address_floor, "field 'editShopAddressFloor'");
    target.editShopAddressFloor = finder.castView(view, R.id.edit_shop_address_floor, "field 'editShopAddressFloor'");
    view = finder.findRequiredView(source, R.id.btn_order_detail_address, "field 'btnOrderDetailAddress'");
    target.btnOrderDetailAddress = finder.castView(view, R.id.btn_order_detail_address, "field 'btnOrderDetailAddress'");
  }

  /**
   * Clears exactly the fields bind set; after this the activity's widget fields are null and must
   * not be touched.
   */
  @Override public void unbind(T target) {
    target.ib_back = null;
    target.titleView = null;
    target.editShopAddressName = null;
    target.tvShopAddressMale = null;
    target.tvShopAddressFemale = null;
    target.editShopAddressPhone = null;
    target.shopSelectAddress = null;
    target.shopSelectAddressDetail = null;
    target.editShopAddressFloor = null;
    target.btnOrderDetailAddress = null;
  }
}
