/*
 * Connects the skill detail activity to its layout. bind looks up each of eighteen view ids in the
 * source, casts each view to the type of its matching field and stores it on the target. unbind
 * sets those same fields back to null. Three of the views get a click listener that forwards to
 * the target's single onClick, which tells them apart by view id: the chat button, the order
 * button and the more-comments text.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

/**
 * The type parameter accepts UserInfoDetailSkillActivityNew or any subclass, so a subclass binds
 * through this same code.
 */
public class UserInfoDetailSkillActivityNew$$ViewBinder<T extends UserInfoDetailSkillActivityNew> implements ViewBinder<T> {
  /**
   * findRequiredView fails with an error quoting the description string when an id is absent from
   * the layout, so every id listed here must exist in the inflated layout. The local view is
   * reused for each lookup, so each setOnClickListener call must come right after the lookup of
   * its own view.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.iv_userinfo_bg, "field 'ivUserinfoBg'");
    target.ivUserinfoBg = finder.castView(view, R.id.iv_userinfo_bg, "field 'ivUserinfoBg'");
    view = finder.findRequiredView(source, R.id.tv_userinfo_skill_title, "field 'tvUserinfoSkillTitle'");
    target.tvUserinfoSkillTitle = finder.castView(view, R.id.tv_userinfo_skill_title, "field 'tvUserinfoSkillTitle'");
    view = finder.findRequiredView(source, R.id.tv_userinfo_skill_content, "field 'tvUserinfoSkillContent'");
    target.tvUserinfoSkillContent = finder.castView(view, R.id.tv_userinfo_skill_content, "field 'tvUserinfoSkillContent'");
    view = finder.findRequiredView(source, R.id.tv_userinfo_skill_time, "field 'tvUserinfoSkillTime'");
    target.tvUserinfoSkillTime = finder.castView(view, R.id.tv_userinfo_skill_time, "field 'tvUserinfoSkillTime'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.rel_layout_skill_comment, "field 'relLayoutSkillComment'");
    target.relLayoutSkillComment = finder.castView(view, R.id.rel_layout_skill_comment, "field 'relLayoutSkillComment'");
    view = finder.findRequiredView(source, R.id.msg_list_comment, "field 'msgListComment'");
    target.msgListComment = finder.castView(view, R.id.msg_list_comment, "field 'msgListComment'");
    view = finder.findRequiredView(source, R.id.scrollView_userinfo, "field 'scrollViewUserinfo'");
    target.scrollViewUserinfo = finder.castView(view, R.id.scrollView_userinfo, "field 'scrollViewUserinfo'");
    view = finder.findRequiredView(source, R.id.btn_gochat, "field 'btnGochat' and method 'onClick'");
    target.btnGochat = finder.castView(view, R.id.btn_gochat, "field 'btnGochat'");
    // DebouncingOnClickListener drops a click that arrives right after another one was handled.
    // This keeps a quick double tap from starting the chat screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_go_order, "field 'btnGoOrder' and method 'onClick'");
    target.btnGoOrder = finder.castView(view, R.id.btn_go_order, "field 'btnGoOrder'");
    // Forwards to the same onClick as the chat button; onClick branches on the view id, so all
    // three listeners can share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.tv_more_comment, "field 'tvMoreComment' and method 'onClick'");
    target.tvMoreComment = finder.castView(view, R.id.tv_more_comment, "field 'tvMoreComment'");
    // The more-comments text is clickable as well as bound; its click opens the full comment list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    view = finder.findRequiredView(source, R.id.tv_userinfo_skill_adress, "field 'tvUserinfoSkillAdress'");
    target.tvUserinfoSkillAdress = finder.castView(view, R.id.tv_userinfo_skill_adress, "field 'tvUserinfoSkillAdress'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.tv_userinfo_skill_money, "field 'tvUserinfoSkillMoney'");
    target.tvUserinfoSkillMoney = finder.castView(view, R.id.tv_userinfo_skill_money, "field 'tvUserinfoSkillMoney'");
  }

  /**
   * Clears the same eighteen fields that bind set, so the activity holds no views after unbinding.
   * The click listeners attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.ivUserinfoBg = null;
    target.tvUserinfoSkillTitle = null;
    target.tvUserinfoSkillContent = null;
    target.tvUserinfoSkillTime = null;
    target.image = null;
    target.text = null;
    target.relLayoutSkillComment = null;
    target.msgListComment = null;
    target.scrollViewUserinfo = null;
    target.btnGochat = null;
    target.btnGoOrder = null;
    target.layoutBottom = null;
    target.tvMoreComment = null;
    target.nonetwork_layout = null;
    target.tvUserinfoSkillAdress = null;
    target.loadingLayout = null;
    target.tvUserinfoSkillMoney = null;
  }
}
