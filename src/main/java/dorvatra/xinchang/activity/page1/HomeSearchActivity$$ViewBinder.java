/*
 * Connects HomeSearchActivity's fields to its layout: bind finds each view by id in source, casts
 * it to the field's type and assigns it, and unbind clears the same nine fields. Lookups run top
 * to bottom, so the first missing id throws and leaves the later fields unset. The quoted names
 * match the fields and are what Butter Knife's error reports.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class HomeSearchActivity$$ViewBinder<T extends HomeSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack'");
        target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
        target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
        view = finder.findRequiredView(source, R.id.gv_hot_key, "field 'gvHotKey'");
        target.gvHotKey = finder.castView(view, R.id.gv_hot_key, "field 'gvHotKey'");
        // The hot-word layout and the hot-key grid are separate required views; both ids must
        // exist.
        view = finder.findRequiredView(source, R.id.layout_hot_word, "field 'layoutHotWord'");
        target.layoutHotWord = finder.castView(view, R.id.layout_hot_word, "field 'layoutHotWord'");
        view = finder.findRequiredView(source, R.id.edit_search_key, "field 'editSearchKey'");
        target.editSearchKey = finder.castView(view, R.id.edit_search_key, "field 'editSearchKey'");
        view = finder.findRequiredView(source, R.id.list_search, "field 'listSearch'");
        target.listSearch = finder.castView(view, R.id.list_search, "field 'listSearch'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
        // This id is spelled XRefreshView, capitalised, so the layout must declare exactly that
        // name, unlike the x_refresh_view used by other screens.
        view = finder.findRequiredView(source, R.id.XRefreshView, "field 'mXRefreshView'");
        target.mXRefreshView = finder.castView(view, R.id.XRefreshView, "field 'mXRefreshView'");
    }

    @Override
    public void unbind(T target) {
        // Nine fields cleared, one for each lookup in bind.
        target.imageBack = null;
        target.titleText = null;
        target.btnSearch = null;
        target.gvHotKey = null;
        target.layoutHotWord = null;
        target.editSearchKey = null;
        target.listSearch = null;
        target.emptyLayout = null;
        target.mXRefreshView = null;
    }
}
