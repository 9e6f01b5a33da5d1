/*
 * Connects each view field of UserInfoDetailActivity to its view in the layout, and later clears
 * those fields. bind looks up every id in the source through the ButterKnife finder, casts the
 * view to the field's type and stores it on the target. unbind sets the same 24 fields back to
 * null. The two methods must cover the same set of fields, and bind must finish before any
 * activity code reads these fields.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * The type is generic over T, so the binder also works for subclasses of UserInfoDetailActivity.
 * It assigns the target's fields directly, so those fields cannot be private.
 */
public class UserInfoDetailActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.UserInfoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so if the layout lacks any of these ids, binding fails
   * with an exception that carries the quoted field description instead of leaving a null field.
   * castView fails the same way if the view's class does not match the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup. Each pair of lines is independent: it finds
    // an id and assigns the cast result, so the pairs can be reordered.
    view = finder.findRequiredView(source, R.id.buy_skill, "field 'buySkill'");
    target.buySkill = finder.castView(view, R.id.buy_skill, "field 'buySkill'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_attention, "field 'btnAttention'");
    target.btnAttention = finder.castView(view, R.id.btn_attention, "field 'btnAttention'");
    view = finder.findRequiredView(source, R.id.btn_goto_tiebar, "field 'btnGotoTiebar'");
    target.btnGotoTiebar = finder.castView(view, R.id.btn_goto_tiebar, "field 'btnGotoTiebar'");
    view = finder.findRequiredView(source, R.id.btn_goto_chat, "field 'btnGotoChat'");
    target.btnGotoChat = finder.castView(view, R.id.btn_goto_chat, "field 'btnGotoChat'");
    view = finder.findRequiredView(source, R.id.msg_imgHeadPortrait, "field 'msgImgHeadPortrait'");
    target.msgImgHeadPortrait = finder.castView(view, R.id.msg_imgHeadPortrait, "field 'msgImgHeadPortrait'");
    view = finder.findRequiredView(source, R.id.msg_nickName, "field 'msgNickName'");
    target.msgNickName = finder.castView(view, R.id.msg_nickName, "field 'msgNickName'");
    view = finder.findRequiredView(source, R.id.msg_imgSex, "field 'msgImgSex'");
    target.msgImgSex = finder.castView(view, R.id.msg_imgSex, "field 'msgImgSex'");
    view = finder.findRequiredView(source, R.id.msg_textAge, "field 'msgTextAge'");
    target.msgTextAge = finder.castView(view, R.id.msg_textAge, "field 'msgTextAge'");
    view = finder.findRequiredView(source, R.id.msg_introduce, "field 'msgIntroduce'");
    target.msgIntroduce = finder.castView(view, R.id.msg_introduce, "field 'msgIntroduce'");
    view = finder.findRequiredView(source, R.id.msg_Appointment, "field 'msgAppointment'");
    target.msgAppointment = finder.castView(view, R.id.msg_Appointment, "field 'msgAppointment'");
    // Here the description string uses the underscore field name, so error messages name
    // msg_Appointment_content exactly as declared.
    view = finder.findRequiredView(source, R.id.msg_Appointment_content, "field 'msg_Appointment_content'");
    target.msg_Appointment_content = finder.castView(view, R.id.msg_Appointment_content, "field 'msg_Appointment_content'");
    view = finder.findRequiredView(source, R.id.msg_price, "field 'msgPrice'");
    target.msgPrice = finder.castView(view, R.id.msg_price, "field 'msgPrice'");
    view = finder.findRequiredView(source, R.id.msg_address, "field 'msgAddress'");
    target.msgAddress = finder.castView(view, R.id.msg_address, "field 'msgAddress'");
    view = finder.findRequiredView(source, R.id.msg_aim, "field 'msgAim'");
    target.msgAim = finder.castView(view, R.id.msg_aim, "field 'msgAim'");
    view = finder.findRequiredView(source, R.id.msg_other, "field 'msgOther'");
    target.msgOther = finder.castView(view, R.id.msg_other, "field 'msgOther'");
    view = finder.findRequiredView(source, R.id.msg_list_comment, "field 'msgListComment'");
    target.msgListComment = finder.castView(view, R.id.msg_list_comment, "field 'msgListComment'");
    view = finder.findRequiredView(source, R.id.msg_all_comment, "field 'msgAllComment'");
    target.msgAllComment = finder.castView(view, R.id.msg_all_comment, "field 'msgAllComment'");
    view = finder.findRequiredView(source, R.id.msg_comment_layout, "field 'msgCommentLayout'");
    target.msgCommentLayout = finder.castView(view, R.id.msg_comment_layout, "field 'msgCommentLayout'");
    view = finder.findRequiredView(source, R.id.iv_userinfo_bg, "field 'iv_userinfo_bg'");
    target.iv_userinfo_bg = finder.castView(view, R.id.iv_userinfo_bg, "field 'iv_userinfo_bg'");
    view = finder.findRequiredView(source, R.id.linear_layout_content, "field 'linear_layout_content'");
    target.linear_layout_content = finder.castView(view, R.id.linear_layout_content, "field 'linear_layout_content'");
    view = finder.findRequiredView(source, R.id.linear_layout_userinfo_bottom, "field 'linear_layout_userinfo_bottom'");
    target.linear_layout_userinfo_bottom = finder.castView(view, R.id.linear_layout_userinfo_bottom, "field 'linear_layout_userinfo_bottom'");
    // The id scrollView_userinfo is bound to a field named scrollView. The id and the field name
    // differ, so renaming either one means updating both arguments on these two lines.
    view = finder.findRequiredView(source, R.id.scrollView_userinfo, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView_userinfo, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
  }

  /**
   * Nulls every field that bind assigned, so the activity stops holding the views. Any field added
   * to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.buySkill = null;
    target.titleView = null;
    target.btnAttention = null;
    target.btnGotoTiebar = null;
    target.btnGotoChat = null;
    target.msgImgHeadPortrait = null;
    target.msgNickName = null;
    target.msgImgSex = null;
    target.msgTextAge = null;
    target.msgIntroduce = null;
    target.msgAppointment = null;
    target.msg_Appointment_content = null;
    target.msgPrice = null;
    target.msgAddress = null;
    target.msgAim = null;
    target.msgOther = null;
    target.msgListComment = null;
    target.msgAllComment = null;
    target.msgCommentLayout = null;
    target.iv_userinfo_bg = null;
    target.linear_layout_content = null;
    target.linear_layout_userinfo_bottom = null;
    target.scrollView = null;
    target.nonetwork_layout = null;
  }
}
