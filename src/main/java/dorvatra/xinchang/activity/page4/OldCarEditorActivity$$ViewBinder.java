/*
 * Wires the seventeen view fields of OldCarEditorActivity to views in its layout for ButterKnife.
 * bind looks up each view by resource id, casts it to the field's declared type and stores it on
 * the target. unbind sets the same fields back to null. Both methods list the same fields in the
 * same order, so a field added to one belongs in the other and in the activity's @Bind
 * declarations too.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.GridViewMeasure;

/**
 * The generic bound lets the binder assign to the activity's package-visible fields on any
 * subclass of OldCarEditorActivity.
 */
public class OldCarEditorActivity$$ViewBinder<T extends OldCarEditorActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls finds a required view in source by id and then casts it to the field's
     * type. The quoted description names the field in the error ButterKnife raises when the layout
     * has no view with that id.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.release, "field 'release'");
        target.release = finder.castView(view, R.id.release, "field 'release'");
        view = finder.findRequiredView(source, R.id.release_pay, "field 'releasePay'");
        target.releasePay = finder.castView(view, R.id.release_pay, "field 'releasePay'");
        view = finder.findRequiredView(source, R.id.gridView1, "field 'gridView1'");
        target.gridView1 = finder.castView(view, R.id.gridView1, "field 'gridView1'");
        view = finder.findRequiredView(source, R.id.old_car_editor_region, "field 'oldCarEditorRegion'");
        target.oldCarEditorRegion = finder.castView(view, R.id.old_car_editor_region, "field 'oldCarEditorRegion'");
        view = finder.findRequiredView(source, R.id.old_car_editor_type, "field 'oldCarEditorType'");
        target.oldCarEditorType = finder.castView(view, R.id.old_car_editor_type, "field 'oldCarEditorType'");
        view = finder.findRequiredView(source, R.id.old_car_editor_transmission, "field 'oldCarEditorTransmission'");
        target.oldCarEditorTransmission = finder.castView(view, R.id.old_car_editor_transmission, "field 'oldCarEditorTransmission'");
        // The layout ids do not always match the field names: old_car_editor_title goes to
        // et_title, while tv_old_car_editor_title goes to tv_title. Renaming an id means changing
        // both this line and the matching @Bind annotation.
        view = finder.findRequiredView(source, R.id.old_car_editor_title, "field 'et_title'");
        target.et_title = finder.castView(view, R.id.old_car_editor_title, "field 'et_title'");
        view = finder.findRequiredView(source, R.id.old_car_editor_color, "field 'et_color'");
        target.et_color = finder.castView(view, R.id.old_car_editor_color, "field 'et_color'");
        view = finder.findRequiredView(source, R.id.old_car_editor_year, "field 'et_year'");
        target.et_year = finder.castView(view, R.id.old_car_editor_year, "field 'et_year'");
        // The mileage id has a text_ prefix, unlike the other old_car_editor_ ids, so it must be
        // spelled exactly as it is here.
        view = finder.findRequiredView(source, R.id.text_old_car_edit_mileage, "field 'et_mileage'");
        target.et_mileage = finder.castView(view, R.id.text_old_car_edit_mileage, "field 'et_mileage'");
        view = finder.findRequiredView(source, R.id.old_car_editor_price, "field 'et_price'");
        target.et_price = finder.castView(view, R.id.old_car_editor_price, "field 'et_price'");
        view = finder.findRequiredView(source, R.id.old_car_editor_contractPeople, "field 'et_contractPeople'");
        target.et_contractPeople = finder.castView(view, R.id.old_car_editor_contractPeople, "field 'et_contractPeople'");
        view = finder.findRequiredView(source, R.id.old_car_editor_contract, "field 'et_contract'");
        target.et_contract = finder.castView(view, R.id.old_car_editor_contract, "field 'et_contract'");
        view = finder.findRequiredView(source, R.id.old_car_editor_description_car, "field 'et_description_car'");
        target.et_description_car = finder.castView(view, R.id.old_car_editor_description_car, "field 'et_description_car'");
        view = finder.findRequiredView(source, R.id.old_car_editor_brand, "field 'old_car_editor_brand'");
        target.old_car_editor_brand = finder.castView(view, R.id.old_car_editor_brand, "field 'old_car_editor_brand'");
        view = finder.findRequiredView(source, R.id.tv_old_car_editor_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_old_car_editor_title, "field 'tv_title'");
        // The back arrow is bound through the id iv_house_editor_back. The activity's onClick
        // switches on that same id.
        view = finder.findRequiredView(source, R.id.iv_house_editor_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_house_editor_back, "field 'iv_back'");
    }

    /**
     * Clears every field that bind assigned, so the activity holds no views after unbinding. Any
     * field added to bind needs a matching null here.
     */
    @Override public void unbind(T target) {
        target.release = null;
        target.releasePay = null;
        target.gridView1 = null;
        target.oldCarEditorRegion = null;
        target.oldCarEditorType = null;
        target.oldCarEditorTransmission = null;
        target.et_title = null;
        target.et_color = null;
        target.et_year = null;
        target.et_mileage = null;
        target.et_price = null;
        target.et_contractPeople = null;
        target.et_contract = null;
        target.et_description_car = null;
        target.old_car_editor_brand = null;
        target.tv_title = null;
        target.iv_back = null;
    }
}
