/*
 * Connects the profile screen's layout views to the activity's fields and clears them again. bind
 * looks up each required id in the source view tree, casts the view to the field's declared type
 * and assigns it. unbind sets the same 23 fields to null, so the activity no longer holds
 * references to the views.
 */
package dorvatra.xinchang.activity.user.edit;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class UserEditActivity$$ViewBinder<T extends UserEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup. Each findRequiredView/castView pair must name the
    // same id, and the quoted field description is only used in the error raised when a view is
    // missing or has the wrong type.
    View view;
    // Lookups run in field order, and a missing id throws at once. So the first id absent from the
    // inflated layout stops binding, and every field after it stays unset.
    view = finder.findRequiredView(source, R.id.my_scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.my_scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.layout_user_edit2, "field 'layout_user_edit2'");
    target.layout_user_edit2 = finder.castView(view, R.id.layout_user_edit2, "field 'layout_user_edit2'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.imgHeadPortrait, "field 'imgHeadPortrait'");
    target.imgHeadPortrait = finder.castView(view, R.id.imgHeadPortrait, "field 'imgHeadPortrait'");
    view = finder.findRequiredView(source, R.id.ed_user_name, "field 'ed_user_name'");
    target.ed_user_name = finder.castView(view, R.id.ed_user_name, "field 'ed_user_name'");
    view = finder.findRequiredView(source, R.id.textUserMemberType, "field 'textUserMemberType'");
    target.textUserMemberType = finder.castView(view, R.id.textUserMemberType, "field 'textUserMemberType'");
    view = finder.findRequiredView(source, R.id.textUserSex, "field 'textUserSex'");
    target.textUserSex = finder.castView(view, R.id.textUserSex, "field 'textUserSex'");
    view = finder.findRequiredView(source, R.id.textBirthday, "field 'textBirthday'");
    target.textBirthday = finder.castView(view, R.id.textBirthday, "field 'textBirthday'");
    view = finder.findRequiredView(source, R.id.editUserPhoneNum, "field 'editUserPhoneNum'");
    target.editUserPhoneNum = finder.castView(view, R.id.editUserPhoneNum, "field 'editUserPhoneNum'");
    view = finder.findRequiredView(source, R.id.text_auth_code, "field 'textAuthCode'");
    target.textAuthCode = finder.castView(view, R.id.text_auth_code, "field 'textAuthCode'");
    view = finder.findRequiredView(source, R.id.textAddFriendsPurpose, "field 'textAddFriendsPurpose'");
    target.textAddFriendsPurpose = finder.castView(view, R.id.textAddFriendsPurpose, "field 'textAddFriendsPurpose'");
    view = finder.findRequiredView(source, R.id.editOtherDes, "field 'editOtherDes'");
    target.editOtherDes = finder.castView(view, R.id.editOtherDes, "field 'editOtherDes'");
    view = finder.findRequiredView(source, R.id.ed_user_edit_sign, "field 'ed_user_edit_sign'");
    target.ed_user_edit_sign = finder.castView(view, R.id.ed_user_edit_sign, "field 'ed_user_edit_sign'");
    view = finder.findRequiredView(source, R.id.btn_exit_login, "field 'btnExitLogin'");
    target.btnExitLogin = finder.castView(view, R.id.btn_exit_login, "field 'btnExitLogin'");
    view = finder.findRequiredView(source, R.id.tv_user_edit_address, "field 'tv_user_edit_address'");
    target.tv_user_edit_address = finder.castView(view, R.id.tv_user_edit_address, "field 'tv_user_edit_address'");
    // bg_view_masking is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.bg_view_masking, "field 'bg_view_masking'");
    target.bg_view_masking = view;
    view = finder.findRequiredView(source, R.id.iv_image1, "field 'iv_image1'");
    target.iv_image1 = finder.castView(view, R.id.iv_image1, "field 'iv_image1'");
    view = finder.findRequiredView(source, R.id.iv_image2, "field 'iv_image2'");
    target.iv_image2 = finder.castView(view, R.id.iv_image2, "field 'iv_image2'");
    view = finder.findRequiredView(source, R.id.iv_image3, "field 'iv_image3'");
    target.iv_image3 = finder.castView(view, R.id.iv_image3, "field 'iv_image3'");
    view = finder.findRequiredView(source, R.id.iv_image4, "field 'iv_image4'");
    target.iv_image4 = finder.castView(view, R.id.iv_image4, "field 'iv_image4'");
    view = finder.findRequiredView(source, R.id.iv_image5, "field 'iv_image5'");
    target.iv_image5 = finder.castView(view, R.id.iv_image5, "field 'iv_image5'");
    view = finder.findRequiredView(source, R.id.iv_image6, "field 'iv_image6'");
    target.iv_image6 = finder.castView(view, R.id.iv_image6, "field 'iv_image6'");
    view = finder.findRequiredView(source, R.id.iv_user_mb, "field 'iv_user_mb'");
    target.iv_user_mb = finder.castView(view, R.id.iv_user_mb, "field 'iv_user_mb'");
  }

  /**
   * Must mirror bind field for field; a field bound above but not cleared here would keep its view
   * referenced after unbind.
   */
  @Override
  public void unbind(T target) {
    // Only references are cleared; listeners attached in initListeners stay on the views, and any
    // later field access from the activity meets null.
    target.scrollView = null;
    target.layout_user_edit2 = null;
    target.titleText = null;
    target.imgHeadPortrait = null;
    target.ed_user_name = null;
    target.textUserMemberType = null;
    target.textUserSex = null;
    target.textBirthday = null;
    target.editUserPhoneNum = null;
    target.textAuthCode = null;
    target.textAddFriendsPurpose = null;
    target.editOtherDes = null;
    target.ed_user_edit_sign = null;
    target.btnExitLogin = null;
    target.tv_user_edit_address = null;
    target.bg_view_masking = null;
    target.iv_image1 = null;
    target.iv_image2 = null;
    target.iv_image3 = null;
    target.iv_image4 = null;
    target.iv_image5 = null;
    target.iv_image6 = null;
    target.iv_user_mb = null;
  }
}
