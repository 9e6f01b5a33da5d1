/*
 * Looks up the title view and the list view by id in the given source, casts them and stores them
 * in the activity's fields, then clears both fields again on unbind.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class SpecialPriceDiscountActivity$$ViewBinder<T extends dorvatra.xinchang.activity.user.shop.event.SpecialPriceDiscountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the id is missing from the source, so
    // binding stops here when the layout lacks either view.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.listView = null;
  }
}
