/*
 * Binds the title bar and confirm button of CountryModeratedActivity to its fields through
 * ButterKnife, and clears them again on unbind.
 */
package dorvatra.xinchang.country.per_information.moderated;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class CountryModeratedActivity$$ViewBinder<T extends CountryModeratedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout lacks the id, so a
    // missing view surfaces at bind time.
    view = finder.findRequiredView(source, R.id.title_country_moderated, "field 'title_country_moderated'");
    target.title_country_moderated = finder.castView(view, R.id.title_country_moderated, "field 'title_country_moderated'");
    view = finder.findRequiredView(source, R.id.btn_country_moderated, "field 'btn_country_moderated'");
    target.btn_country_moderated = finder.castView(view, R.id.btn_country_moderated, "field 'btn_country_moderated'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity drop its view references after unbind.
    target.title_country_moderated = null;
    target.btn_country_moderated = null;
  }
}
