/*
 * Binds sixteen profile editing views of UserInfoEditActivity from the layout into its fields, and
 * clears them all on unbind.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class UserInfoEditActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.UserInfoEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is bound with findRequiredView, so a layout missing any of these ids fails at bind
   * time, and the quoted field name appears in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the field name differ here: R.id.title fills the titleView field.
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.editNickName, "field 'editNickName'");
    target.editNickName = finder.castView(view, R.id.editNickName, "field 'editNickName'");
    // The field keeps the layout id's underscore name, lin_account_layout.
    view = finder.findRequiredView(source, R.id.lin_account_layout, "field 'lin_account_layout'");
    target.lin_account_layout = finder.castView(view, R.id.lin_account_layout, "field 'lin_account_layout'");
    // castView converts each found view to the declared type of its field, so changing a view type
    // in the layout must be matched in the activity.
    view = finder.findRequiredView(source, R.id.textUserAccountId, "field 'textUserAccountId'");
    target.textUserAccountId = finder.castView(view, R.id.textUserAccountId, "field 'textUserAccountId'");
    view = finder.findRequiredView(source, R.id.textUserSex, "field 'textUserSex'");
    target.textUserSex = finder.castView(view, R.id.textUserSex, "field 'textUserSex'");
    view = finder.findRequiredView(source, R.id.textUserMemberType, "field 'textUserMemberType'");
    target.textUserMemberType = finder.castView(view, R.id.textUserMemberType, "field 'textUserMemberType'");
    view = finder.findRequiredView(source, R.id.editUserPhoneNum, "field 'editUserPhoneNum'");
    target.editUserPhoneNum = finder.castView(view, R.id.editUserPhoneNum, "field 'editUserPhoneNum'");
    view = finder.findRequiredView(source, R.id.editUserSignature, "field 'editUserSignature'");
    target.editUserSignature = finder.castView(view, R.id.editUserSignature, "field 'editUserSignature'");
    // The head portrait image and the save button are bound like the text fields; any click
    // handling is set up elsewhere.
    view = finder.findRequiredView(source, R.id.imgHeadPortrait, "field 'imgHeadPortrait'");
    target.imgHeadPortrait = finder.castView(view, R.id.imgHeadPortrait, "field 'imgHeadPortrait'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.textBirthday, "field 'textBirthday'");
    target.textBirthday = finder.castView(view, R.id.textBirthday, "field 'textBirthday'");
    // This id and the text_auth_code id below use snake case, while their fields use camel case.
    view = finder.findRequiredView(source, R.id.edit_user_address, "field 'editUserAddress'");
    target.editUserAddress = finder.castView(view, R.id.edit_user_address, "field 'editUserAddress'");
    view = finder.findRequiredView(source, R.id.text_auth_code, "field 'textAuthCode'");
    target.textAuthCode = finder.castView(view, R.id.text_auth_code, "field 'textAuthCode'");
    view = finder.findRequiredView(source, R.id.editHobby, "field 'editHobby'");
    target.editHobby = finder.castView(view, R.id.editHobby, "field 'editHobby'");
    view = finder.findRequiredView(source, R.id.editOtherDes, "field 'editOtherDes'");
    target.editOtherDes = finder.castView(view, R.id.editOtherDes, "field 'editOtherDes'");
    // Last field in binding order; all sixteen are filled before the activity uses any of them.
    view = finder.findRequiredView(source, R.id.textAddFriendsPurpose, "field 'textAddFriendsPurpose'");
    target.textAddFriendsPurpose = finder.castView(view, R.id.textAddFriendsPurpose, "field 'textAddFriendsPurpose'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order; a field added to bind must also be
   * cleared here.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.editNickName = null;
    target.lin_account_layout = null;
    target.textUserAccountId = null;
    target.textUserSex = null;
    target.textUserMemberType = null;
    target.editUserPhoneNum = null;
    target.editUserSignature = null;
    target.imgHeadPortrait = null;
    target.btnSave = null;
    target.textBirthday = null;
    target.editUserAddress = null;
    target.textAuthCode = null;
    target.editHobby = null;
    target.editOtherDes = null;
    target.textAddFriendsPurpose = null;
  }
}
