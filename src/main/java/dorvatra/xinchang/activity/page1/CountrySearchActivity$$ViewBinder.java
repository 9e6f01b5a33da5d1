/*
 * Attaches the views of CountrySearchActivity's layout to its seven annotated fields and detaches
 * them again. bind looks up each view by id in the source and casts it to the field's type. unbind
 * sets the same seven fields back to null so the activity no longer holds the views.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class CountrySearchActivity$$ViewBinder<T extends CountrySearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so no field is ever left null after bind returns; castView uses the same description
    // if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.listCountrySearch, "field 'listCountrySearch'");
    target.listCountrySearch = finder.castView(view, R.id.listCountrySearch, "field 'listCountrySearch'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.list_history_layout, "field 'list_history_layout'");
    target.list_history_layout = finder.castView(view, R.id.list_history_layout, "field 'list_history_layout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned; a field added to bind needs a matching line
    // here.
    target.btnBack = null;
    target.editSearch = null;
    target.btnSearch = null;
    target.btnSend = null;
    target.listCountrySearch = null;
    target.emptyLayout = null;
    target.list_history_layout = null;
  }
}
