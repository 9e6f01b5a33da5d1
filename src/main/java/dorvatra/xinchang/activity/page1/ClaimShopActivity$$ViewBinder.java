/*
 * Binds the nine views of ClaimShopActivity's layout to its fields by id, each through
 * findRequiredView and then castView, and unbind nulls the same fields. A missing id, or a view
 * whose class doesn't fit the field, stops bind with an error that quotes the field name given in
 * the call. Field names are camel-cased versions of the underscored ids, except ib_back, which
 * keeps the id's spelling.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;
import dorvatra.xinchang.R;

public class ClaimShopActivity$$ViewBinder<T extends ClaimShopActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
        target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
        // For each pair of lines, the lookup fails if the id is absent from source, and castView
        // fails if the view can't be assigned to the field.
        view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
        target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
        view = finder.findRequiredView(source, R.id.shop_contact, "field 'shopContact'");
        target.shopContact = finder.castView(view, R.id.shop_contact, "field 'shopContact'");
        view = finder.findRequiredView(source, R.id.shop_phone, "field 'shopPhone'");
        target.shopPhone = finder.castView(view, R.id.shop_phone, "field 'shopPhone'");
        view = finder.findRequiredView(source, R.id.shop_message, "field 'shopMessage'");
        target.shopMessage = finder.castView(view, R.id.shop_message, "field 'shopMessage'");
        view = finder.findRequiredView(source, R.id.button_sure, "field 'buttonSure'");
        target.buttonSure = finder.castView(view, R.id.button_sure, "field 'buttonSure'");
        view = finder.findRequiredView(source, R.id.gv_add_claimshop_img, "field 'gvAddClaimshopImg'");
        target.gvAddClaimshopImg = finder.castView(view, R.id.gv_add_claimshop_img, "field 'gvAddClaimshopImg'");
        view = finder.findRequiredView(source, R.id.tv_claimshop_addimg, "field 'tvClaimshopAddimg'");
        target.tvClaimshopAddimg = finder.castView(view, R.id.tv_claimshop_addimg, "field 'tvClaimshopAddimg'");
        view = finder.findRequiredView(source, R.id.text_contact_service, "field 'textContactService'");
        target.textContactService = finder.castView(view, R.id.text_contact_service, "field 'textContactService'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same nine fields bind assigned; keep the two lists in step.
        target.ib_back = null;
        target.shopName = null;
        target.shopContact = null;
        target.shopPhone = null;
        target.shopMessage = null;
        target.buttonSure = null;
        target.gvAddClaimshopImg = null;
        target.tvClaimshopAddimg = null;
        target.textContactService = null;
    }
}
