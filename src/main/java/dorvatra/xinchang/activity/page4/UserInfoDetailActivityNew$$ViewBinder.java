/*
 * Copies the views of a UserInfoDetailActivityNew layout into that activity's fields, and clears
 * them again. bind finds each view by its resource id in the given source, casts it to the field's
 * declared type and assigns it. unbind sets the same 22 fields back to null. The binder writes
 * package-private fields directly, so it must stay in the activity's package. Any bound field
 * added to or removed from the activity has to be mirrored in both methods.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class UserInfoDetailActivityNew$$ViewBinder<T extends UserInfoDetailActivityNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Resolves all 22 views with the same two calls. findRequiredView throws when the id is absent
   * from source instead of returning null, and castView throws when the found view does not fit
   * the field's type. The "field '...'" text only names the field in that error. Because every
   * view is required, a layout missing any of these ids stops binding at that point, and the later
   * fields stay unset. The local view is reused between each lookup and cast.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.iv_userinfo_bg, "field 'ivUserinfoBg'");
    target.ivUserinfoBg = finder.castView(view, R.id.iv_userinfo_bg, "field 'ivUserinfoBg'");
    view = finder.findRequiredView(source, R.id.msg_imgHeadPortrait, "field 'msgImgHeadPortrait'");
    target.msgImgHeadPortrait = finder.castView(view, R.id.msg_imgHeadPortrait, "field 'msgImgHeadPortrait'");
    view = finder.findRequiredView(source, R.id.msg_nickName, "field 'msgNickName'");
    target.msgNickName = finder.castView(view, R.id.msg_nickName, "field 'msgNickName'");
    view = finder.findRequiredView(source, R.id.msg_imgSex, "field 'msgImgSex'");
    target.msgImgSex = finder.castView(view, R.id.msg_imgSex, "field 'msgImgSex'");
    view = finder.findRequiredView(source, R.id.msg_textAge, "field 'msgTextAge'");
    target.msgTextAge = finder.castView(view, R.id.msg_textAge, "field 'msgTextAge'");
    view = finder.findRequiredView(source, R.id.layout_userinfo, "field 'layoutUserinfo'");
    target.layoutUserinfo = finder.castView(view, R.id.layout_userinfo, "field 'layoutUserinfo'");
    view = finder.findRequiredView(source, R.id.msg_introduce, "field 'msgIntroduce'");
    target.msgIntroduce = finder.castView(view, R.id.msg_introduce, "field 'msgIntroduce'");
    view = finder.findRequiredView(source, R.id.btn_goshop, "field 'btnGoshop'");
    target.btnGoshop = finder.castView(view, R.id.btn_goshop, "field 'btnGoshop'");
    view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
    view = finder.findRequiredView(source, R.id.msg_order, "field 'msgOrder'");
    target.msgOrder = finder.castView(view, R.id.msg_order, "field 'msgOrder'");
    view = finder.findRequiredView(source, R.id.msg_other, "field 'msgOther'");
    target.msgOther = finder.castView(view, R.id.msg_other, "field 'msgOther'");
    view = finder.findRequiredView(source, R.id.msg_list_skill, "field 'msgListSkill'");
    target.msgListSkill = finder.castView(view, R.id.msg_list_skill, "field 'msgListSkill'");
    view = finder.findRequiredView(source, R.id.btn_gochat, "field 'btnGochat'");
    target.btnGochat = finder.castView(view, R.id.btn_gochat, "field 'btnGochat'");
    view = finder.findRequiredView(source, R.id.btn_attention, "field 'btnAttention'");
    target.btnAttention = finder.castView(view, R.id.btn_attention, "field 'btnAttention'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.linear_layout_circle, "field 'linearLayoutCircle'");
    target.linearLayoutCircle = finder.castView(view, R.id.linear_layout_circle, "field 'linearLayoutCircle'");
    view = finder.findRequiredView(source, R.id.layout_no_skill, "field 'layoutNoSkill'");
    target.layoutNoSkill = finder.castView(view, R.id.layout_no_skill, "field 'layoutNoSkill'");
    view = finder.findRequiredView(source, R.id.iv_goto_circle, "field 'ivGotoCircle'");
    target.ivGotoCircle = finder.castView(view, R.id.iv_goto_circle, "field 'ivGotoCircle'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'iv_camera'");
    target.iv_camera = finder.castView(view, R.id.iv_camera, "field 'iv_camera'");
  }

  /**
   * Releases the activity's view references by nulling every field that bind assigns, in the same
   * order. After this, a pending callback that reads those fields sees null. The list must match
   * bind exactly, or a view stays referenced after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.ivUserinfoBg = null;
    target.msgImgHeadPortrait = null;
    target.msgNickName = null;
    target.msgImgSex = null;
    target.msgTextAge = null;
    target.layoutUserinfo = null;
    target.msgIntroduce = null;
    target.btnGoshop = null;
    target.photoGridview = null;
    target.msgOrder = null;
    target.msgOther = null;
    target.msgListSkill = null;
    target.btnGochat = null;
    target.btnAttention = null;
    target.layoutBottom = null;
    target.linearLayoutCircle = null;
    target.layoutNoSkill = null;
    target.ivGotoCircle = null;
    target.nonetwork_layout = null;
    target.loadingLayout = null;
    target.iv_camera = null;
  }
}
