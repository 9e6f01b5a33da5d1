package dorvatra.xinchang.activity.page1;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.GridViewMeasure;

public class ClaimShopActivity$$ViewBinder<T extends ClaimShopActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
        target.ib_back = (ImageButton) finder.castView(view, R.id.ib_back, "field 'ib_back'");
        view = (View) finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
        target.shopName = (TextView) finder.castView(view, R.id.shop_name, "field 'shopName'");
        view = (View) finder.findRequiredView(source, R.id.shop_contact, "field 'shopContact'");
        target.shopContact = (EditText) finder.castView(view, R.id.shop_contact, "field 'shopContact'");
        view = (View) finder.findRequiredView(source, R.id.shop_phone, "field 'shopPhone'");
        target.shopPhone = (EditText) finder.castView(view, R.id.shop_phone, "field 'shopPhone'");
        view = (View) finder.findRequiredView(source, R.id.shop_message, "field 'shopMessage'");
        target.shopMessage = (EditText) finder.castView(view, R.id.shop_message, "field 'shopMessage'");
        view = (View) finder.findRequiredView(source, R.id.button_sure, "field 'buttonSure'");
        target.buttonSure = (Button) finder.castView(view, R.id.button_sure, "field 'buttonSure'");
        view = (View) finder.findRequiredView(source, R.id.gv_add_claimshop_img, "field 'gvAddClaimshopImg'");
        target.gvAddClaimshopImg = (GridViewMeasure) finder.castView(view, R.id.gv_add_claimshop_img, "field 'gvAddClaimshopImg'");
        view = (View) finder.findRequiredView(source, R.id.tv_claimshop_addimg, "field 'tvClaimshopAddimg'");
        target.tvClaimshopAddimg = (TextView) finder.castView(view, R.id.tv_claimshop_addimg, "field 'tvClaimshopAddimg'");
        view = (View) finder.findRequiredView(source, R.id.text_contact_service, "field 'textContactService'");
        target.textContactService = (TextView) finder.castView(view, R.id.text_contact_service, "field 'textContactService'");
    }

    @Override
    public void unbind(T target) {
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
