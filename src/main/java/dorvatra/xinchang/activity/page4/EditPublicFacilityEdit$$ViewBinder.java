/*
 * ButterKnife view binder for EditPublicFacilityEdit: bind looks up each required view in source
 * by resource id, casts it to the target field's type and assigns it to that field, and unbind
 * sets the same twelve fields back to null. The quoted "field '...'" strings are the descriptions
 * ButterKnife reports when a view is missing or has the wrong type.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.TitleView;

public class EditPublicFacilityEdit$$ViewBinder<T extends dorvatra.xinchang.activity.page4.EditPublicFacilityEdit> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup; each find result is cast and stored before the
        // next lookup overwrites it.
        View view;
        // findRequiredView fails when the id is absent from source, so every one of these views
        // must exist in the layout, not only the ones the activity touches.
        view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.titleView = finder.<TitleView>castView(view, R.id.titleView, "field 'titleView'");
        // The layout id gridView1 is stored in the field gvAddShopImg; the description names the
        // field, not the id.
        view = finder.findRequiredView(source, R.id.gridView1, "field 'gvAddShopImg'");
        target.gvAddShopImg = finder.<GridViewMeasure>castView(view, R.id.gridView1, "field 'gvAddShopImg'");
        view = finder.findRequiredView(source, R.id.tv_public_facility_name, "field 'tvPublicFacilityName'");
        // castView checks the found view against the generic type, so this field needs an EditText
        // in the layout, while type, time, area and position only need a TextView.
        target.tvPublicFacilityName = finder.<EditText>castView(view, R.id.tv_public_facility_name, "field 'tvPublicFacilityName'");
        view = finder.findRequiredView(source, R.id.tv_public_facility_type, "field 'tvPublicFacilityType'");
        target.tvPublicFacilityType = finder.<TextView>castView(view, R.id.tv_public_facility_type, "field 'tvPublicFacilityType'");
        view = finder.findRequiredView(source, R.id.tv_public_facility_time, "field 'tvPublicFacilityTime'");
        target.tvPublicFacilityTime = finder.<TextView>castView(view, R.id.tv_public_facility_time, "field 'tvPublicFacilityTime'");
        view = finder.findRequiredView(source, R.id.tv_public_facility_area, "field 'tvPublicFacilityArea'");
        target.tvPublicFacilityArea = finder.<TextView>castView(view, R.id.tv_public_facility_area, "field 'tvPublicFacilityArea'");
        view = finder.findRequiredView(source, R.id.tv_public_facility_address, "field 'tvPublicFacilityAddress'");
        target.tvPublicFacilityAddress = finder.<EditText>castView(view, R.id.tv_public_facility_address, "field 'tvPublicFacilityAddress'");
        view = finder.findRequiredView(source, R.id.tv_public_facility_address_position, "field 'tvPublicFacilityAddressPosition'");
        target.tvPublicFacilityAddressPosition = finder.<TextView>castView(view, R.id.tv_public_facility_address_position, "field 'tvPublicFacilityAddressPosition'");
        view = finder.findRequiredView(source, R.id.tv_public_facility_phoneNumber, "field 'tvPublicFacilityPhoneNumber'");
        target.tvPublicFacilityPhoneNumber = finder.<EditText>castView(view, R.id.tv_public_facility_phoneNumber, "field 'tvPublicFacilityPhoneNumber'");
        view = finder.findRequiredView(source, R.id.tv_public_facility_key_word, "field 'tvPublicFacilityKeyWord'");
        target.tvPublicFacilityKeyWord = finder.<EditText>castView(view, R.id.tv_public_facility_key_word, "field 'tvPublicFacilityKeyWord'");
        view = finder.findRequiredView(source, R.id.house_editor_introduce, "field 'houseEditorIntroduce'");
        target.houseEditorIntroduce = finder.<EditText>castView(view, R.id.house_editor_introduce, "field 'houseEditorIntroduce'");
        view = finder.findRequiredView(source, R.id.tv_public_facility_submit, "field 'tvPublicFacilitySubmit'");
        target.tvPublicFacilitySubmit = finder.<TextView>castView(view, R.id.tv_public_facility_submit, "field 'tvPublicFacilitySubmit'");
    }

    @Override
    public void unbind(T target) {

        // Clearing every bound field drops the target's references to the views, so they are not
        // used or held after the views are released.
        target.titleView = null;
        target.gvAddShopImg = null;
        target.tvPublicFacilityName = null;
        target.tvPublicFacilityType = null;
        target.tvPublicFacilityTime = null;
        target.tvPublicFacilityArea = null;
        target.tvPublicFacilityAddress = null;
        target.tvPublicFacilityAddressPosition = null;
        target.tvPublicFacilityPhoneNumber = null;
        target.tvPublicFacilityKeyWord = null;
        target.houseEditorIntroduce = null;
        target.tvPublicFacilitySubmit = null;
    }
}
