/*
 * Attaches the fragment's layout views to its fields and wires their clicks, as ButterKnife's
 * generated binder for UserCenterFragment. bind looks each id up in source through the Finder,
 * casts the view to the field's type and stores it on target. Ids that also or only carry a click
 * get a debouncing listener that forwards the tapped view to target.onClick, which tells the ids
 * apart by switching on getId. unbind reverses only the field assignments, so bind must run once
 * the layout exists in source, and the fields read as null again after unbind.
 */
package dorvatra.xinchang.activity.user.homepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

/**
 * Typed on the fragment or any subclass, so one binder serves both; the fields it writes must stay
 * non-private in UserCenterFragment for these direct assignments to compile.
 */
public class UserCenterFragment$$ViewBinder<T extends dorvatra.xinchang.activity.user.homepage.UserCenterFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sr_refresh_layout, "field 'sr_refresh_layout'");
        // castView converts the found View to the declared field type, here SwipeRefreshLayout,
        // and reports the same description if the view in the layout is of another class.
        target.sr_refresh_layout = finder.castView(view, R.id.sr_refresh_layout, "field 'sr_refresh_layout'");
        view = finder.findRequiredView(source, R.id.nested_scrollview, "field 'nested_scrollview'");
        target.nested_scrollview = finder.castView(view, R.id.nested_scrollview, "field 'nested_scrollview'");
        view = finder.findRequiredView(source, R.id.tv_service_view, "field 'tv_service_view'");
        target.tv_service_view = finder.castView(view, R.id.tv_service_view, "field 'tv_service_view'");
        view = finder.findRequiredView(source, R.id.grid_user_tool, "field 'grid_user_tool'");
        target.grid_user_tool = finder.castView(view, R.id.grid_user_tool, "field 'grid_user_tool'");
        // When an id is both a field and a click target, one lookup serves both: the view is cast
        // into the field and the listener then goes onto that same view, which is why the
        // description names both uses.
        view = finder.findRequiredView(source, R.id.tv_user_share, "field 'tvUserShare' and method 'onClick'");
        target.tvUserShare = finder.castView(view, R.id.tv_user_share, "field 'tvUserShare'");
        // The debouncing listener drops a click that arrives before the previous click's re-enable
        // has run on the main thread, so a quick double tap opens a screen once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this method forwards the tapped view unchanged, so the
                // fragment's onClick decides the action from the view id alone.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_recommed_code, "field 'tvUserRecommedCode' and method 'onClick'");
        target.tvUserRecommedCode = finder.castView(view, R.id.tv_user_recommed_code, "field 'tvUserRecommedCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_psd, "field 'tvUserPsd' and method 'onClick'");
        target.tvUserPsd = finder.castView(view, R.id.tv_user_psd, "field 'tvUserPsd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_setting, "field 'tvUserSetting' and method 'onClick'");
        target.tvUserSetting = finder.castView(view, R.id.tv_user_setting, "field 'tvUserSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four labels are fields without a click; the taps for those sections are bound on
        // the layout_user_my_* ids further down.
        view = finder.findRequiredView(source, R.id.tv_user_integral, "field 'tv_user_integral'");
        target.tv_user_integral = finder.castView(view, R.id.tv_user_integral, "field 'tv_user_integral'");
        view = finder.findRequiredView(source, R.id.tv_user_release, "field 'tv_user_release'");
        target.tv_user_release = finder.castView(view, R.id.tv_user_release, "field 'tv_user_release'");
        view = finder.findRequiredView(source, R.id.tv_user_collect, "field 'tv_user_collect'");
        target.tv_user_collect = finder.castView(view, R.id.tv_user_collect, "field 'tv_user_collect'");
        view = finder.findRequiredView(source, R.id.tv_user_message, "field 'tv_user_message'");
        target.tv_user_message = finder.castView(view, R.id.tv_user_message, "field 'tv_user_message'");
        // The avatar and the name text get both a field and a click; in the fragment those clicks
        // lead to the profile editor or to login depending on login state.
        view = finder.findRequiredView(source, R.id.iv_user_userhead, "field 'iv_user_userhead' and method 'onClick'");
        target.iv_user_userhead = finder.castView(view, R.id.iv_user_userhead, "field 'iv_user_userhead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_center_name, "field 'tv_user_center_name' and method 'onClick'");
        target.tv_user_center_name = finder.castView(view, R.id.tv_user_center_name, "field 'tv_user_center_name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_user_identifying, "field 'iv_user_identifying'");
        target.iv_user_identifying = finder.castView(view, R.id.iv_user_identifying, "field 'iv_user_identifying'");
        view = finder.findRequiredView(source, R.id.tv_user_identifying, "field 'tv_user_identifying' and method 'onClick'");
        target.tv_user_identifying = finder.castView(view, R.id.tv_user_identifying, "field 'tv_user_identifying'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_toolbar_user_name, "field 'tv_toolbar_user_name'");
        target.tv_toolbar_user_name = finder.castView(view, R.id.tv_toolbar_user_name, "field 'tv_toolbar_user_name'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // The field is appBarLayout but the id is app_bar; the id, not the field name, is what the
        // Finder searches for.
        view = finder.findRequiredView(source, R.id.app_bar, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.app_bar, "field 'appBarLayout'");
        // From here on the ids are bound for clicks only: no field receives them, which is why
        // unbind has nothing to clear for the layout_user_my_* and tv_user_order_* views.
        view = finder.findRequiredView(source, R.id.layout_user_my_integral, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_user_my_release, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_user_my_collect, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_user_my_message, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_user_all_order, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_order_wait_pay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_order_user, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_order_evaluate, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_order_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_order_refund, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.sr_refresh_layout = null;
        target.nested_scrollview = null;
        target.tv_service_view = null;
        target.grid_user_tool = null;
        target.tvUserShare = null;
        target.tvUserRecommedCode = null;
        target.tvUserPsd = null;
        target.tvUserSetting = null;
        target.tv_user_integral = null;
        target.tv_user_release = null;
        target.tv_user_collect = null;
        target.tv_user_message = null;
        target.iv_user_userhead = null;
        target.tv_user_center_name = null;
        target.iv_user_identifying = null;
        target.tv_user_identifying = null;
        target.tv_toolbar_user_name = null;
        target.toolbar = null;
        target.appBarLayout = null;
    }
}
