/*
 * Implements ButterKnife's view binder for the news details activity. bind finds each of fourteen
 * views by resource id in the given source and writes it straight into the matching field of the
 * target. unbind sets those same fourteen fields back to null. bind has to run before the activity
 * uses any of these fields, and after unbind every one of them is null again.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * Generic over the activity type, so a subclass of the activity can use this same binder. The
 * fields are assigned directly, so none of them can be private in the target.
 */
public class NewsDetailsActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page1.NewsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and only the assigned fields keep each view.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source. castView converts the found view to the field's declared type and fails with the
    // same description on a mismatch.
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.text_send, "field 'textSend'");
    target.textSend = finder.castView(view, R.id.text_send, "field 'textSend'");
    view = finder.findRequiredView(source, R.id.web_news_content, "field 'webNewsContent'");
    target.webNewsContent = finder.castView(view, R.id.web_news_content, "field 'webNewsContent'");
    view = finder.findRequiredView(source, R.id.comment_listview, "field 'commentListView'");
    target.commentListView = finder.castView(view, R.id.comment_listview, "field 'commentListView'");
    view = finder.findRequiredView(source, R.id.layout_circle_comment, "field 'layoutCircleComment'");
    target.layoutCircleComment = finder.castView(view, R.id.layout_circle_comment, "field 'layoutCircleComment'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_comment_more, "field 'tvCommentMore'");
    target.tvCommentMore = finder.castView(view, R.id.tv_comment_more, "field 'tvCommentMore'");
    view = finder.findRequiredView(source, R.id.XRefreshView, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.XRefreshView, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'no_network_layout'");
    target.no_network_layout = finder.castView(view, R.id.nonetwork_layout, "field 'no_network_layout'");
    view = finder.findRequiredView(source, R.id.shard_manager, "field 'mShardManager'");
    target.mShardManager = finder.castView(view, R.id.shard_manager, "field 'mShardManager'");
    view = finder.findRequiredView(source, R.id.vp_bottom_face, "field 'vp_bottom_face'");
    target.vp_bottom_face = finder.castView(view, R.id.vp_bottom_face, "field 'vp_bottom_face'");
    view = finder.findRequiredView(source, R.id.layout_panelroot, "field 'layout_panelroot'");
    target.layout_panelroot = finder.castView(view, R.id.layout_panelroot, "field 'layout_panelroot'");
    view = finder.findRequiredView(source, R.id.main_activity_emoji, "field 'mIb_Face'");
    target.mIb_Face = finder.castView(view, R.id.main_activity_emoji, "field 'mIb_Face'");
    view = finder.findRequiredView(source, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");
    target.bottom_face_radiogroup = finder.castView(view, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fields bind set, in the same order, so the target no longer holds views
    // after unbinding.
    target.etComment = null;
    target.textSend = null;
    target.webNewsContent = null;
    target.commentListView = null;
    target.layoutCircleComment = null;
    target.titleView = null;
    target.tvCommentMore = null;
    target.xRefreshView = null;
    target.no_network_layout = null;
    target.mShardManager = null;
    target.vp_bottom_face = null;
    target.layout_panelroot = null;
    target.mIb_Face = null;
    target.bottom_face_radiogroup = null;
  }
}
