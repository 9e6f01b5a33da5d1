/*
 * Binds the nine views of CountryPersonalInformationActivity through ButterKnife. bind looks up
 * each view by its resource id in the given source, casts it to the field's type and stores it in
 * the matching package-visible field of the target. unbind clears those same fields. The id and
 * field pairs must stay in line with the @Bind annotations on the activity.
 */
package dorvatra.xinchang.country.per_information.edit_information;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class CountryPersonalInformationActivity$$ViewBinder<T extends CountryPersonalInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is not in the
    // layout, so a missing view stops binding at that field.
    view = finder.findRequiredView(source, R.id.state_layout_edit_inform, "field 'mMultiStateLayout'");
    // castView casts to the field's declared type; a view of another type fails here, with the
    // same description in the message.
    target.mMultiStateLayout = finder.castView(view, R.id.state_layout_edit_inform, "field 'mMultiStateLayout'");
    view = finder.findRequiredView(source, R.id.et_personal_name, "field 'etPersonalName'");
    target.etPersonalName = finder.castView(view, R.id.et_personal_name, "field 'etPersonalName'");
    view = finder.findRequiredView(source, R.id.et_personal_id_card, "field 'etPersonalIdCard'");
    target.etPersonalIdCard = finder.castView(view, R.id.et_personal_id_card, "field 'etPersonalIdCard'");
    view = finder.findRequiredView(source, R.id.et_personal_phone, "field 'etPersonalPhone'");
    target.etPersonalPhone = finder.castView(view, R.id.et_personal_phone, "field 'etPersonalPhone'");
    view = finder.findRequiredView(source, R.id.text_personal_township, "field 'textPersonalTownship'");
    target.textPersonalTownship = finder.castView(view, R.id.text_personal_township, "field 'textPersonalTownship'");
    view = finder.findRequiredView(source, R.id.text_personal_street, "field 'textPersonalStreet'");
    target.textPersonalStreet = finder.castView(view, R.id.text_personal_street, "field 'textPersonalStreet'");
    view = finder.findRequiredView(source, R.id.et_personal_address, "field 'etPersonalAddress'");
    target.etPersonalAddress = finder.castView(view, R.id.et_personal_address, "field 'etPersonalAddress'");
    view = finder.findRequiredView(source, R.id.et_personal_remarks, "field 'etPersonalRemarks'");
    target.etPersonalRemarks = finder.castView(view, R.id.et_personal_remarks, "field 'etPersonalRemarks'");
    view = finder.findRequiredView(source, R.id.btn_personal_submit, "field 'btnPersonalSubmit'");
    target.btnPersonalSubmit = finder.castView(view, R.id.btn_personal_submit, "field 'btnPersonalSubmit'");
  }

  @Override public void unbind(T target) {
    // Nulling each field lets the views be released once the target is done with them, and any
    // later use shows up as null.
    target.mMultiStateLayout = null;
    target.etPersonalName = null;
    target.etPersonalIdCard = null;
    target.etPersonalPhone = null;
    target.textPersonalTownship = null;
    target.textPersonalStreet = null;
    target.etPersonalAddress = null;
    target.etPersonalRemarks = null;
    target.btnPersonalSubmit = null;
  }
}
