/*
 * Connects the twelve annotated view fields of InvitationActivity to views found by resource id,
 * in the Butter Knife view-binder style. bind passes each id through the finder, which looks the
 * view up in the source and casts it to the field's declared type. The quoted string names the
 * field, so an error about a missing or wrongly typed view says which field it was. unbind clears
 * the same twelve fields, so the activity holds no view references after unbinding.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class InvitationActivity$$ViewBinder<T extends InvitationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail
   * rather than leave a field null. The target's fields are package-visible, which is why this
   * binder sits in the same package as the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_invitation_type, "field 'textInvitationType'");
    target.textInvitationType = finder.castView(view, R.id.text_invitation_type, "field 'textInvitationType'");
    view = finder.findRequiredView(source, R.id.relative_layout_select_type, "field 'relativeLayoutSelectType'");
    target.relativeLayoutSelectType = finder.castView(view, R.id.relative_layout_select_type, "field 'relativeLayoutSelectType'");
    view = finder.findRequiredView(source, R.id.edit_invitation_input, "field 'editInvitationInput'");
    target.editInvitationInput = finder.castView(view, R.id.edit_invitation_input, "field 'editInvitationInput'");
    view = finder.findRequiredView(source, R.id.grid_invitation_photo, "field 'gridInvitationPhoto'");
    target.gridInvitationPhoto = finder.castView(view, R.id.grid_invitation_photo, "field 'gridInvitationPhoto'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right'");
    target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
    view = finder.findRequiredView(source, R.id.detail_bottom_layout, "field 'detail_bottom_layout'");
    target.detail_bottom_layout = finder.castView(view, R.id.detail_bottom_layout, "field 'detail_bottom_layout'");
    view = finder.findRequiredView(source, R.id.vp_bottom_face, "field 'vp_bottom_face'");
    target.vp_bottom_face = finder.castView(view, R.id.vp_bottom_face, "field 'vp_bottom_face'");
    view = finder.findRequiredView(source, R.id.layout_panelroot, "field 'layout_panelroot'");
    target.layout_panelroot = finder.castView(view, R.id.layout_panelroot, "field 'layout_panelroot'");
    // The id main_activity_emoji is bound to the field mIb_Face; the two names differ, so search
    // by id when tracing where that button comes from.
    view = finder.findRequiredView(source, R.id.main_activity_emoji, "field 'mIb_Face'");
    target.mIb_Face = finder.castView(view, R.id.main_activity_emoji, "field 'mIb_Face'");
    view = finder.findRequiredView(source, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");
    target.bottom_face_radiogroup = finder.castView(view, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");
    view = finder.findRequiredView(source, R.id.layout_face_layout, "field 'layout_face_layout'");
    target.layout_face_layout = finder.castView(view, R.id.layout_face_layout, "field 'layout_face_layout'");
  }

  /**
   * Only the activity's fields are set to null here. The views themselves are untouched, so any
   * listeners the activity set on them stay attached.
   */
  @Override public void unbind(T target) {
    target.textInvitationType = null;
    target.relativeLayoutSelectType = null;
    target.editInvitationInput = null;
    target.gridInvitationPhoto = null;
    target.ib_back = null;
    target.btn_right = null;
    target.detail_bottom_layout = null;
    target.vp_bottom_face = null;
    target.layout_panelroot = null;
    target.mIb_Face = null;
    target.bottom_face_radiogroup = null;
    target.layout_face_layout = null;
  }
}
