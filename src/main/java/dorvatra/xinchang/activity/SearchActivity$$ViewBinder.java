/*
 * Connects SearchActivity's view fields to its layout. bind looks each id up in source with
 * findRequiredView, casts the view to the field's type with castView and stores it on the target.
 * unbind sets the same fields back to null. The quoted text names the field and appears in Butter
 * Knife's error when an id is missing or the view has a different type. bind has to run once the
 * layout is in source and before the fields are used.
 */
package dorvatra.xinchang.activity;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_search, "field 'edit_search'");
        target.edit_search = finder.castView(view, R.id.edit_search, "field 'edit_search'");
        view = finder.findRequiredView(source, R.id.list_search_layout, "field 'list_search_layout'");
        target.list_search_layout = finder.castView(view, R.id.list_search_layout, "field 'list_search_layout'");
        view = finder.findRequiredView(source, R.id.list_history_layout, "field 'list_history_layout'");
        target.list_history_layout = finder.castView(view, R.id.list_history_layout, "field 'list_history_layout'");
        // Here the id btn_send goes to a field named button; the id and field names differ, so a
        // rename on either side must keep this pair matched.
        view = finder.findRequiredView(source, R.id.btn_send, "field 'button'");
        target.button = finder.castView(view, R.id.btn_send, "field 'button'");
        view = finder.findRequiredView(source, R.id.xrefreshView, "field 'mXRefreshView'");
        target.mXRefreshView = finder.castView(view, R.id.xrefreshView, "field 'mXRefreshView'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
        target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
        view = finder.findRequiredView(source, R.id.text_emptyview_info, "field 'text_emptyview_info'");
        target.text_emptyview_info = finder.castView(view, R.id.text_emptyview_info, "field 'text_emptyview_info'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
        target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
        // Lookups run in order, and the first missing id throws, which leaves this field and any
        // later ones unset.
        view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
        target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here. A field added to bind needs a matching line in
        // this method.
        target.edit_search = null;
        target.list_search_layout = null;
        target.list_history_layout = null;
        target.button = null;
        target.mXRefreshView = null;
        target.empty_layout = null;
        target.text_emptyview_info = null;
        target.btn_back = null;
        target.loading_layout = null;
    }
}
