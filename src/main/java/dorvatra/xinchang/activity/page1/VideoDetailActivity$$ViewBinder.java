/*
 * Copies each view of the VideoDetailActivity layout into the matching field of the activity, and
 * clears those fields again on unbind. bind looks up each id through the ButterKnife Finder, then
 * casts the found view to the field's declared type. unbind nulls the same twelve fields, so the
 * activity keeps no view references afterwards. bind must run before any activity code reads these
 * fields.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;


import dorvatra.xinchang.R;

/**
 * Generic over T, so the binder also serves subclasses. It writes the fields directly, so they
 * cannot be private.
 */
public class VideoDetailActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page1.VideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats a missing id as an error; the quoted string names the field in that
    // error. When that happens, the fields after this one are never assigned.
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    // castView returns the type the assignment expects, here TitleView; the other pairs below
    // follow the same find-then-cast pattern.
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.common_web_view, "field 'commonWebView'");
    target.commonWebView = finder.castView(view, R.id.common_web_view, "field 'commonWebView'");
    view = finder.findRequiredView(source, R.id.detail_bottom_layout, "field 'detailBottomLayout'");
    target.detailBottomLayout = finder.castView(view, R.id.detail_bottom_layout, "field 'detailBottomLayout'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'no_network_layout'");
    target.no_network_layout = finder.castView(view, R.id.nonetwork_layout, "field 'no_network_layout'");
    view = finder.findRequiredView(source, R.id.video_land_port, "field 'videolandport'");
    target.videolandport = finder.castView(view, R.id.video_land_port, "field 'videolandport'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    target.progress_bar = finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
    view = finder.findRequiredView(source, R.id.vp_bottom_face, "field 'vp_bottom_face'");
    target.vp_bottom_face = finder.castView(view, R.id.vp_bottom_face, "field 'vp_bottom_face'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.text_send, "field 'textSend'");
    target.textSend = finder.castView(view, R.id.text_send, "field 'textSend'");
    view = finder.findRequiredView(source, R.id.layout_panelroot, "field 'layout_panelroot'");
    target.layout_panelroot = finder.castView(view, R.id.layout_panelroot, "field 'layout_panelroot'");
    view = finder.findRequiredView(source, R.id.main_activity_emoji, "field 'mIb_Face'");
    target.mIb_Face = finder.castView(view, R.id.main_activity_emoji, "field 'mIb_Face'");
    view = finder.findRequiredView(source, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");
    target.bottom_face_radiogroup = finder.castView(view, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after unbind means later use of a view fails at once instead of touching
    // a detached layout.
    target.titleView = null;
    target.commonWebView = null;
    target.detailBottomLayout = null;
    target.no_network_layout = null;
    target.videolandport = null;
    target.progress_bar = null;
    target.vp_bottom_face = null;
    target.etComment = null;
    target.textSend = null;
    target.layout_panelroot = null;
    target.mIb_Face = null;
    target.bottom_face_radiogroup = null;
  }
}
