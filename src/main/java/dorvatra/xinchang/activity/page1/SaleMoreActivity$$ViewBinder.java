/*
 * Looks up the goods list and the refresh view by id in the given source and assigns them to the
 * matching SaleMoreActivity fields. unbind clears both fields. findRequiredView fails with the
 * given field description if either id is missing from the layout.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;

public class SaleMoreActivity$$ViewBinder<T extends SaleMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_goodsSale, "field 'listGoodsSale'");
    target.listGoodsSale = finder.castView(view, R.id.list_goodsSale, "field 'listGoodsSale'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
  }

  @Override
  public void unbind(T target) {
    target.listGoodsSale = null;
    target.mXRefreshView = null;
  }
}
