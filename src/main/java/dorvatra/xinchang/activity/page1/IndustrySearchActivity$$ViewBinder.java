/*
 * Binds IndustrySearchActivity's seven views to its fields by id: each is looked up in source,
 * cast to the field's type and assigned, and unbind clears them all. A missing id or wrong view
 * type throws with the quoted field name, and any fields after that point stay unset.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class IndustrySearchActivity$$ViewBinder<T extends IndustrySearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
        target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
        // btn_search and btn_send are both required, so a layout lacking either one fails bind.
        view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
        target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
        view = finder.findRequiredView(source, R.id.list_industry_search, "field 'listIndustrySearch'");
        target.listIndustrySearch = finder.castView(view, R.id.list_industry_search, "field 'listIndustrySearch'");
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
        target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
        // The id is XRefreshView, capitalised, and the layout must declare it with this exact
        // spelling.
        view = finder.findRequiredView(source, R.id.XRefreshView, "field 'xRefreshView'");
        target.xRefreshView = finder.castView(view, R.id.XRefreshView, "field 'xRefreshView'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same seven fields bind set.
        target.btnBack = null;
        target.editSearch = null;
        target.btnSearch = null;
        target.listIndustrySearch = null;
        target.btnSend = null;
        target.xRefreshView = null;
        target.emptyLayout = null;
    }
}
