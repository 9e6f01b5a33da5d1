package dorvatra.xinchang.activity.user.invitecode;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.WaveView;

public class InviteCodeActivity$$ViewBinder<T extends InviteCodeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails at bind time if the id is absent from the layout. castView fails
        // if the view is not of the field's type.
        view = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'recycle_view_invite'");
        target.recycle_view_invite = (RecyclerView) finder.castView(view, R.id.recycle_view, "field 'recycle_view_invite'");
        view = (View) finder.findRequiredView(source, R.id.x_refresh_view, "field 'x_refresh_view'");
        target.x_refresh_view = (XRefreshView) finder.castView(view, R.id.x_refresh_view, "field 'x_refresh_view'");
        view = (View) finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
        target.nonetwork_layout = (LinearLayout) finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
        view = (View) finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
        target.loading_layout = (RelativeLayout) finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
        view = (View) finder.findRequiredView(source, R.id.layout_error_layout, "field 'layout_error_layout'");
        target.layout_error_layout = (RelativeLayout) finder.castView(view, R.id.layout_error_layout, "field 'layout_error_layout'");
        view = (View) finder.findRequiredView(source, R.id.tv_error_hint, "field 'tv_error_hint'");
        target.tv_error_hint = (TextView) finder.castView(view, R.id.tv_error_hint, "field 'tv_error_hint'");
        view = (View) finder.findRequiredView(source, R.id.tv_share_code, "field 'tv_share_code'");
        target.tv_share_code = (TextView) finder.castView(view, R.id.tv_share_code, "field 'tv_share_code'");
        view = (View) finder.findRequiredView(source, R.id.tv_invite_count, "field 'tv_invite_count'");
        target.tv_invite_count = (TextView) finder.castView(view, R.id.tv_invite_count, "field 'tv_invite_count'");
        view = (View) finder.findRequiredView(source, R.id.wv_wave, "field 'wv_wave'");
        target.wv_wave = (WaveView) finder.castView(view, R.id.wv_wave, "field 'wv_wave'");


    }


    /**
     * Clears every bound field, so the activity holds no views after unbinding. Using a field
     * after this sees null.
     */
    @Override
    public void unbind(T target) {

        target.recycle_view_invite = null;
        target.x_refresh_view = null;
        target.nonetwork_layout = null;
        target.loading_layout = null;
        target.layout_error_layout = null;
        target.tv_error_hint = null;
        target.tv_share_code = null;
        target.tv_invite_count = null;
        target.wv_wave = null;


    }

}
