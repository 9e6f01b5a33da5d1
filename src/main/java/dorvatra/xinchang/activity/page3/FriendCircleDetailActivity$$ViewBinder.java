/*
 * Connects each view field of the circle-detail screen to a view in its inflated layout, and later
 * releases those references. bind looks up every id in the given source through the Finder, casts
 * the view to the field's declared type and assigns it onto the target. The quoted text passed
 * with each lookup names the field, so a failed lookup can say which field it was for. unbind sets
 * the same fields back to null. So bind has to run after the layout exists and before any field is
 * read, and nothing may read these fields after unbind.
 */
package dorvatra.xinchang.activity.page3;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * The bound on T lets a subclass of the screen reuse this binder. The fields it writes have no
 * access modifier in the screen class, so this binder only compiles from the same package.
 */
public class FriendCircleDetailActivity$$ViewBinder<T extends FriendCircleDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup. Each found view is only needed until
        // castView has typed it and it has been stored on the target.
        View view;
        // Each pair of lines follows the same pattern: the id, then the field it fills. The string
        // literal repeats the field name so it can appear in the error message. If you rename a
        // field in the screen, change both the assignment and this text.
        view = finder.findRequiredView(source, R.id.friend_circle_top_layout, "field 'relativeLayoutTopLayout'");
        target.relativeLayoutTopLayout = finder.castView(view, R.id.friend_circle_top_layout, "field 'relativeLayoutTopLayout'");
        view = finder.findRequiredView(source, R.id.friend_circle_img_portrait, "field 'friendCircleImgPortrait'");
        target.friendCircleImgPortrait = finder.castView(view, R.id.friend_circle_img_portrait, "field 'friendCircleImgPortrait'");
        view = finder.findRequiredView(source, R.id.friend_circle_text_user_name, "field 'friendCircleTextUserName'");
        target.friendCircleTextUserName = finder.castView(view, R.id.friend_circle_text_user_name, "field 'friendCircleTextUserName'");
        view = finder.findRequiredView(source, R.id.friend_circle_text_content, "field 'friendCircleTextContent'");
        target.friendCircleTextContent = finder.castView(view, R.id.friend_circle_text_content, "field 'friendCircleTextContent'");
        view = finder.findRequiredView(source, R.id.friend_circle_text_attention_nums, "field 'friendCircleTextAttentionNums'");
        target.friendCircleTextAttentionNums = finder.castView(view, R.id.friend_circle_text_attention_nums, "field 'friendCircleTextAttentionNums'");
        view = finder.findRequiredView(source, R.id.friend_circle_text_comment_nums, "field 'friendCircleTextCommentNums'");
        target.friendCircleTextCommentNums = finder.castView(view, R.id.friend_circle_text_comment_nums, "field 'friendCircleTextCommentNums'");
        view = finder.findRequiredView(source, R.id.btn_reward, "field 'btnReward'");
        target.btnReward = finder.castView(view, R.id.btn_reward, "field 'btnReward'");
        // recycle_view is the horizontal list of reward-giver avatars, and comment_listview holds
        // the top-level comments. The screen fills both with adapters only after its network
        // requests finish.
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
        target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
        view = finder.findRequiredView(source, R.id.comment_listview, "field 'commentListview'");
        target.commentListview = finder.castView(view, R.id.comment_listview, "field 'commentListview'");
        view = finder.findRequiredView(source, R.id.detail_bottom_layout, "field 'detailBottomLayout'");
        target.detailBottomLayout = finder.castView(view, R.id.detail_bottom_layout, "field 'detailBottomLayout'");
        view = finder.findRequiredView(source, R.id.friend_circle_time, "field 'friendCircleTime'");
        target.friendCircleTime = finder.castView(view, R.id.friend_circle_time, "field 'friendCircleTime'");
        view = finder.findRequiredView(source, R.id.layout_circle_comment, "field 'layoutCircleComment'");
        target.layoutCircleComment = finder.castView(view, R.id.layout_circle_comment, "field 'layoutCircleComment'");
        view = finder.findRequiredView(source, R.id.friend_circle_text_tab_type, "field 'friendCircleTextTabType'");
        target.friendCircleTextTabType = finder.castView(view, R.id.friend_circle_text_tab_type, "field 'friendCircleTextTabType'");
        view = finder.findRequiredView(source, R.id.friend_circle_gridview, "field 'friendCircleGridview'");
        target.friendCircleGridview = finder.castView(view, R.id.friend_circle_gridview, "field 'friendCircleGridview'");
        view = finder.findRequiredView(source, R.id.text_participants_nums, "field 'textParticipantsNums'");
        target.textParticipantsNums = finder.castView(view, R.id.text_participants_nums, "field 'textParticipantsNums'");
        view = finder.findRequiredView(source, R.id.text_comment_nums, "field 'textCommentNums'");
        target.textCommentNums = finder.castView(view, R.id.text_comment_nums, "field 'textCommentNums'");
        view = finder.findRequiredView(source, R.id.friend_circle_text_praise_nums, "field 'friendCirclePraiseNums'");
        target.friendCirclePraiseNums = finder.castView(view, R.id.friend_circle_text_praise_nums, "field 'friendCirclePraiseNums'");
        view = finder.findRequiredView(source, R.id.text_send, "field 'textSend'");
        target.textSend = finder.castView(view, R.id.text_send, "field 'textSend'");
        view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
        target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
        view = finder.findRequiredView(source, R.id.circle_titleView, "field 'circleTitleView'");
        target.circleTitleView = finder.castView(view, R.id.circle_titleView, "field 'circleTitleView'");
        view = finder.findRequiredView(source, R.id.tv_comment_more, "field 'tvCommentMore'");
        target.tvCommentMore = finder.castView(view, R.id.tv_comment_more, "field 'tvCommentMore'");
        view = finder.findRequiredView(source, R.id.icon_praise, "field 'iconPraise'");
        target.iconPraise = finder.castView(view, R.id.icon_praise, "field 'iconPraise'");
        view = finder.findRequiredView(source, R.id.icon_browse, "field 'iconBrowse'");
        target.iconBrowse = finder.castView(view, R.id.icon_browse, "field 'iconBrowse'");
        view = finder.findRequiredView(source, R.id.icon_comment, "field 'iconComment'");
        target.iconComment = finder.castView(view, R.id.icon_comment, "field 'iconComment'");
        // The id is spelled with capitals (XRefreshView). It is the pull-to-refresh container that
        // the screen drives while its detail and comment requests are running.
        view = finder.findRequiredView(source, R.id.XRefreshView, "field 'xRefreshView'");
        target.xRefreshView = finder.castView(view, R.id.XRefreshView, "field 'xRefreshView'");
        view = finder.findRequiredView(source, R.id.layout_reward, "field 'layoutReward'");
        target.layoutReward = finder.castView(view, R.id.layout_reward, "field 'layoutReward'");
        // Here the field name and the id differ. img_participants_more is filled from
        // img_participants_headport, and the screen's click switch matches on that id, not on the
        // field name.
        view = finder.findRequiredView(source, R.id.img_participants_headport, "field 'img_participants_more'");
        target.img_participants_more = finder.castView(view, R.id.img_participants_headport, "field 'img_participants_more'");
        view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetworkLayout'");
        target.nonetworkLayout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetworkLayout'");
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
        target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
        // thumb_button is stored as likeButton. The screen places this view over the praise icon
        // to play its praise animation.
        view = finder.findRequiredView(source, R.id.thumb_button, "field 'likeButton'");
        target.likeButton = finder.castView(view, R.id.thumb_button, "field 'likeButton'");
        // The emoji pager, the panel root that hosts it, and the emoji toggle button (the id
        // main_activity_emoji stored as mIb_Face) form one group. The screen wires these together
        // when it sets up its emoji panel.
        view = finder.findRequiredView(source, R.id.vp_bottom_face, "field 'vp_bottom_face'");
        target.vp_bottom_face = finder.castView(view, R.id.vp_bottom_face, "field 'vp_bottom_face'");
        view = finder.findRequiredView(source, R.id.layout_panelroot, "field 'layout_panelroot'");
        target.layout_panelroot = finder.castView(view, R.id.layout_panelroot, "field 'layout_panelroot'");
        view = finder.findRequiredView(source, R.id.main_activity_emoji, "field 'mIb_Face'");
        target.mIb_Face = finder.castView(view, R.id.main_activity_emoji, "field 'mIb_Face'");
        // The radio group receives one indicator button per emoji page. The screen adds these in
        // code, so the layout only supplies the empty group.
        view = finder.findRequiredView(source, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");
        target.bottom_face_radiogroup = finder.castView(view, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");
    }

    /**
     * Clears exactly the 34 fields that bind assigns, one for one. If a field is added to bind,
     * add it here as well; otherwise the target keeps holding that view after unbinding.
     */
    @Override public void unbind(T target) {
        target.relativeLayoutTopLayout = null;
        target.friendCircleImgPortrait = null;
        target.friendCircleTextUserName = null;
        target.friendCircleTextContent = null;
        target.friendCircleTextAttentionNums = null;
        target.friendCircleTextCommentNums = null;
        target.btnReward = null;
        target.recycleView = null;
        target.commentListview = null;
        target.detailBottomLayout = null;
        target.friendCircleTime = null;
        target.layoutCircleComment = null;
        target.friendCircleTextTabType = null;
        target.friendCircleGridview = null;
        target.textParticipantsNums = null;
        target.textCommentNums = null;
        target.friendCirclePraiseNums = null;
        target.textSend = null;
        target.etComment = null;
        target.circleTitleView = null;
        target.tvCommentMore = null;
        target.iconPraise = null;
        target.iconBrowse = null;
        target.iconComment = null;
        target.xRefreshView = null;
        target.layoutReward = null;
        target.img_participants_more = null;
        target.nonetworkLayout = null;
        target.scrollview = null;
        target.likeButton = null;
        target.vp_bottom_face = null;
        target.layout_panelroot = null;
        target.mIb_Face = null;
        target.bottom_face_radiogroup = null;
    }
}
