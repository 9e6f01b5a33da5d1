/*
 * Connects ShopPackageFragment's textView and listView_shop fields to R.id.textView and
 * R.id.list_shop in the source view, casting each to its field type; binding fails if either id is
 * absent. unbind sets both fields to null.
 */
package dorvatra.xinchang.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class ShopPackageFragment$$ViewBinder<T extends ShopPackageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.list_shop, "field 'listView_shop'");
    target.listView_shop = finder.castView(view, R.id.list_shop, "field 'listView_shop'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.listView_shop = null;
  }
}
