/*
 * Binds only the XRefreshView of a CityCircleMeetDetailInfo, to mXRefreshView, and clears that
 * field on unbind.
 */
package dorvatra.xinchang.activity.page3;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class CityCircleMeetDetailInfo$$ViewBinder<T extends dorvatra.xinchang.activity.page3.CityCircleMeetDetailInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
  }

  @Override public void unbind(T target) {
    target.mXRefreshView = null;
  }
}
