/*
 * Looks up nine views by resource id in the given source and stores each, cast to its field's
 * type, in the matching field of a SearchV2Activity target. unbind later clears the same nine
 * fields. bind must run before the target uses any of these fields. Every lookup is required, so
 * binding stops with an error naming the field when the layout lacks one of the ids.
 */
package dorvatra.xinchang.activity;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class SearchV2Activity$$ViewBinder<T extends SearchV2Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each value is used only by the castView call
        // right after it.
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
        target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");

        view = finder.findRequiredView(source, R.id.edit_search, "field 'edit_search'");
        target.edit_search = finder.castView(view, R.id.edit_search, "field 'edit_search'");

        view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send'");
        target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");

        view = finder.findRequiredView(source, R.id.home_search_list_view, "field 'home_search_list_view'");
        target.home_search_list_view = finder.castView(view, R.id.home_search_list_view, "field 'home_search_list_view'");

        // The description text carries the Java field name, noNetWorkLayout, rather than the id
        // name, so errors point at the field.
        view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'noNetWorkLayout'");
        target.noNetWorkLayout = finder.castView(view, R.id.nonetwork_layout, "field 'noNetWorkLayout'");

        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");

        view = finder.findRequiredView(source, R.id.home_search_text_type, "field 'search_text_type'");
        target.search_text_type = finder.castView(view, R.id.home_search_text_type, "field 'search_text_type'");

        view = finder.findRequiredView(source, R.id.home_search_text_count, "field 'search_text_count'");
        target.search_text_count = finder.castView(view, R.id.home_search_text_count, "field 'search_text_count'");

        view = finder.findRequiredView(source, R.id.home_search_layout, "field 'home_search_layout'");
        target.home_search_layout = finder.castView(view, R.id.home_search_layout, "field 'home_search_layout'");
    }

    @Override
    public void unbind(T target) {
        // Sets each field assigned in bind back to null, so the target keeps no references to the
        // views after unbinding.
        target.btn_back = null;
        target.edit_search = null;
        target.btn_send = null;
        target.home_search_list_view = null;
        target.noNetWorkLayout = null;
        target.emptyLayout = null;
        target.search_text_type = null;
        target.search_text_count = null;
        target.home_search_layout = null;
    }
}
