/*
 * Connects each view field of the comment-and-webpage detail activity to its layout view, then
 * clears those fields again. bind resolves each layout id against the source through ButterKnife's
 * Finder and casts the view to the field's declared type. unbind sets the same fourteen fields
 * back to null.
 */
package dorvatra.xinchang.activity.page1;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.manage.ShardManager;

/**
 * The target type can be this activity or any subclass of it. The fields are written directly, so
 * each bound field must stay visible to this class in the same package.
 */
public class CountryNaturalDetailActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page1.CountryNaturalDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field needs two calls. findRequiredView throws, naming the quoted field, when the
        // id is missing from the source. castView then converts the view to the field's type and
        // reports the same description if the types do not match.
        view = finder.findRequiredView(source, R.id.title_natural, "field 'titleNatural'");
        target.titleNatural = finder.castView(view, R.id.title_natural, "field 'titleNatural'");


        view = finder.findRequiredView(source, R.id.country_detail_web_view, "field 'countryWebView'");
        target.countryWebView = finder.castView(view, R.id.country_detail_web_view, "field 'countryWebView'");


        view = finder.findRequiredView(source, R.id.shard_manager, "field 'shardManager'");
        target.shardManager = finder.castView(view, R.id.shard_manager, "field 'shardManager'");

        view = finder.findRequiredView(source, R.id.listView, "field 'commentList'");
        target.commentList = finder.castView(view, R.id.listView, "field 'commentList'");

        view = finder.findRequiredView(source, R.id.tv_comment_more, "field 'tvCommentMore'");
        target.tvCommentMore = finder.castView(view, R.id.tv_comment_more, "field 'tvCommentMore'");

        view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
        target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");

        view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'xRefreshView'");
        target.xRefreshView = finder.castView(view, R.id.x_refresh_view, "field 'xRefreshView'");

        view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
        target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");

        view = finder.findRequiredView(source, R.id.text_send, "field 'textSend'");
        target.textSend = finder.castView(view, R.id.text_send, "field 'textSend'");

        view = finder.findRequiredView(source, R.id.no_net_work, "field 'noNetWork'");
        target.noNetWork = finder.castView(view, R.id.no_net_work, "field 'noNetWork'");

        // The emoji pager and the panel root are bound together because the activity's
        // keyboard/emoji switching needs both as soon as binding finishes.
        view = finder.findRequiredView(source, R.id.vp_bottom_face, "field 'vp_bottom_face'");
        target.vp_bottom_face = finder.castView(view, R.id.vp_bottom_face, "field 'vp_bottom_face'");
        view = finder.findRequiredView(source, R.id.layout_panelroot, "field 'layout_panelroot'");
        target.layout_panelroot = finder.castView(view, R.id.layout_panelroot, "field 'layout_panelroot'");

        // The layout id differs from the field name here. If either is renamed, the id, the field
        // and the quoted description must change together.
        view = finder.findRequiredView(source, R.id.main_activity_emoji, "field 'mIb_Face'");
        target.mIb_Face = finder.castView(view, R.id.main_activity_emoji, "field 'mIb_Face'");
        view = finder.findRequiredView(source, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");
        target.bottom_face_radiogroup = finder.castView(view, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");

    }

    @Override
    public void unbind(T target) {
        // Clearing these references stops the target from holding on to views after unbinding. The
        // list must cover every field that bind assigns.
        target.titleNatural = null;

        target.countryWebView = null;

        target.shardManager = null;

        target.commentList = null;
        target.tvCommentMore = null;
        target.layoutComment = null;
        target.xRefreshView = null;
        target.etComment = null;
        target.textSend = null;

        target.noNetWork = null;
        target.vp_bottom_face = null;
        target.layout_panelroot = null;
        target.mIb_Face = null;
        target.bottom_face_radiogroup = null;
    }
}
