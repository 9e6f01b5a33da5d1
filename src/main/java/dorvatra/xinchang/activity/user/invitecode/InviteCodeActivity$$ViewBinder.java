/*
 * Wires the invite-code screen's nine view fields to their layout views and clears them again.
 * bind looks up each view by id in source, casts it to the field's type and assigns it on target.
 * unbind sets the same nine fields back to null so that the activity stops holding the views.
 */
package dorvatra.xinchang.activity.user.invitecode;

import android.view.View;

import butterknife.ButterKnife;


import dorvatra.xinchang.R;

public class InviteCodeActivity$$ViewBinder<T extends InviteCodeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The recycle_view id fills the field recycle_view_invite, and the quoted text names that
        // field in the message given if the lookup fails.
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycle_view_invite'");
        target.recycle_view_invite = finder.castView(view, R.id.recycle_view, "field 'recycle_view_invite'");
        // Every lookup is required, so the layout must contain all nine ids or binding fails at
        // the first one that is missing.
        view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'x_refresh_view'");
        target.x_refresh_view = finder.castView(view, R.id.x_refresh_view, "field 'x_refresh_view'");
        view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
        target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
        view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
        target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
        view = finder.findRequiredView(source, R.id.layout_error_layout, "field 'layout_error_layout'");
        target.layout_error_layout = finder.castView(view, R.id.layout_error_layout, "field 'layout_error_layout'");
        view = finder.findRequiredView(source, R.id.tv_error_hint, "field 'tv_error_hint'");
        target.tv_error_hint = finder.castView(view, R.id.tv_error_hint, "field 'tv_error_hint'");
        view = finder.findRequiredView(source, R.id.tv_share_code, "field 'tv_share_code'");
        target.tv_share_code = finder.castView(view, R.id.tv_share_code, "field 'tv_share_code'");
        view = finder.findRequiredView(source, R.id.tv_invite_count, "field 'tv_invite_count'");
        target.tv_invite_count = finder.castView(view, R.id.tv_invite_count, "field 'tv_invite_count'");
        view = finder.findRequiredView(source, R.id.wv_wave, "field 'wv_wave'");
        target.wv_wave = finder.castView(view, R.id.wv_wave, "field 'wv_wave'");


    }


    @Override
    public void unbind(T target) {

        // Nulling mirrors bind field for field, so a field added to bind needs a matching line
        // here.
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
