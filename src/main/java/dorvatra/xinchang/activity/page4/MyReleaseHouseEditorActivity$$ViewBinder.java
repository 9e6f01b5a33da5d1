/*
 * Wires the sixteen views of the house editor layout into the activity's fields and clears them
 * again. bind looks up each view by resource id in the given source, casts it to the field's
 * declared type and stores it on the target. unbind sets the same sixteen fields back to null.
 * bind must run after the layout is set and before any field is read, because every field stays
 * null until then.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import dorvatra.xinchang.R;

/**
 * The type bound T lets the same binder fill any subclass of the editor activity, because every
 * field is reached through target.
 */
public class MyReleaseHouseEditorActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.MyReleaseHouseEditorActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each pair of lines below overwrites it before
        // the cast.
        View view;
        // findRequiredView raises an error naming the quoted field when the id is absent from
        // source. A layout that drops any of these ids therefore fails at bind time instead of
        // later with a null field.
        view = finder.findRequiredView(source, R.id.release, "field 'release'");
        // castView converts the found View to the type inferred from the assignment, here a
        // Button. The id and description are passed again so that a wrong type is reported under
        // the same field name.
        target.release = finder.castView(view, R.id.release, "field 'release'");
        view = finder.findRequiredView(source, R.id.release_pay, "field 'releasePay'");
        target.releasePay = finder.castView(view, R.id.release_pay, "field 'releasePay'");
        // The description string carries the field name exactly as declared, houseEditorRgion, so
        // it has to change with any rename of that field.
        view = finder.findRequiredView(source, R.id.house_editor_region, "field 'houseEditorRgion'");
        target.houseEditorRgion = finder.castView(view, R.id.house_editor_region, "field 'houseEditorRgion'");
        view = finder.findRequiredView(source, R.id.house_editor_type, "field 'houseEditorType'");
        target.houseEditorType = finder.castView(view, R.id.house_editor_type, "field 'houseEditorType'");
        view = finder.findRequiredView(source, R.id.house_editor_demand_type, "field 'houseEditorDemandType'");
        target.houseEditorDemandType = finder.castView(view, R.id.house_editor_demand_type, "field 'houseEditorDemandType'");
        // The layout id gridView1 is the photo grid, held in gridViewHouseImp.
        view = finder.findRequiredView(source, R.id.gridView1, "field 'gridViewHouseImp'");
        target.gridViewHouseImp = finder.castView(view, R.id.gridView1, "field 'gridViewHouseImp'");
        view = finder.findRequiredView(source, R.id.house_editor_title, "field 'houseEditorTitle'");
        target.houseEditorTitle = finder.castView(view, R.id.house_editor_title, "field 'houseEditorTitle'");
        view = finder.findRequiredView(source, R.id.house_editor_address, "field 'houseEditorAddress'");
        target.houseEditorAddress = finder.castView(view, R.id.house_editor_address, "field 'houseEditorAddress'");
        view = finder.findRequiredView(source, R.id.house_editor_area, "field 'houseEditorArea'");
        target.houseEditorArea = finder.castView(view, R.id.house_editor_area, "field 'houseEditorArea'");
        view = finder.findRequiredView(source, R.id.house_editor_price, "field 'houseEditorPrice'");
        target.houseEditorPrice = finder.castView(view, R.id.house_editor_price, "field 'houseEditorPrice'");
        view = finder.findRequiredView(source, R.id.house_editor_float, "field 'houseEditorFloat'");
        target.houseEditorFloat = finder.castView(view, R.id.house_editor_float, "field 'houseEditorFloat'");
        view = finder.findRequiredView(source, R.id.house_editor_contact, "field 'houseEditorContact'");
        target.houseEditorContact = finder.castView(view, R.id.house_editor_contact, "field 'houseEditorContact'");
        view = finder.findRequiredView(source, R.id.house_editor_phone, "field 'houseEditorPhone'");
        target.houseEditorPhone = finder.castView(view, R.id.house_editor_phone, "field 'houseEditorPhone'");
        view = finder.findRequiredView(source, R.id.house_editor_introduce, "field 'houseEditorIntroduce'");
        target.houseEditorIntroduce = finder.castView(view, R.id.house_editor_introduce, "field 'houseEditorIntroduce'");
        view = finder.findRequiredView(source, R.id.iv_house_editor_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_house_editor_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.tv_house_priceUnit, "field 'tv_house_priceUnit'");
        target.tv_house_priceUnit = finder.castView(view, R.id.tv_house_priceUnit, "field 'tv_house_priceUnit'");
    }

    @Override
    public void unbind(T target) {
        // Each field bound above is nulled here, so the target keeps no view references after
        // unbinding. Any field added to bind needs a matching line here.
        target.release = null;
        target.releasePay = null;
        target.houseEditorRgion = null;
        target.houseEditorType = null;
        target.houseEditorDemandType = null;
        target.gridViewHouseImp = null;
        target.houseEditorTitle = null;
        target.houseEditorAddress = null;
        target.houseEditorArea = null;
        target.houseEditorPrice = null;
        target.houseEditorFloat = null;
        target.houseEditorContact = null;
        target.houseEditorPhone = null;
        target.houseEditorIntroduce = null;
        target.iv_back = null;
        target.tv_house_priceUnit = null;
    }
}
