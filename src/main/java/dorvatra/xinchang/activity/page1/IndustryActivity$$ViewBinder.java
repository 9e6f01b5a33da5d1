/*
 * Binds IndustryActivity's industry list, empty-state layout and refresh view to fields by id
 * through findRequiredView and castView, and nulls them on unbind. A missing or mistyped view
 * throws, naming the field.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class IndustryActivity$$ViewBinder<T extends IndustryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_industry, "field 'listIndustry'");
        target.listIndustry = finder.castView(view, R.id.list_industry, "field 'listIndustry'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
        // The id is spelled X_Refresh_View while the field is xRefreshView.
        view = finder.findRequiredView(source, R.id.X_Refresh_View, "field 'xRefreshView'");
        target.xRefreshView = finder.castView(view, R.id.X_Refresh_View, "field 'xRefreshView'");
    }

    @Override
    public void unbind(T target) {
        target.listIndustry = null;
        target.emptyLayout = null;
        target.xRefreshView = null;
    }
}
