/*
 * Binds the fragment's state layout, refresh view and list to its fields through the ButterKnife
 * finder, and clears them again on unbind. Each lookup uses findRequiredView, so a layout missing
 * one of these ids fails during bind rather than leaving that field null.
 */
package dorvatra.xinchang.activity.user.order.merchant;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class NormalGoodsListFragment$$ViewBinder<T extends NormalGoodsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is the text the finder puts in its error if the id is absent or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.state_layout, "field 'mMultiStateLayout'");
    target.mMultiStateLayout = finder.castView(view, R.id.state_layout, "field 'mMultiStateLayout'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'xrefreshView'");
    target.xrefreshView = finder.castView(view, R.id.xrefresh_view, "field 'xrefreshView'");
    view = finder.findRequiredView(source, R.id.recycle__list, "field 'recycle__list'");
    target.recycle__list = finder.castView(view, R.id.recycle__list, "field 'recycle__list'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the three fields drops the fragment's references to views that belong to a layout
    // which is being torn down.
    target.mMultiStateLayout = null;
    target.xrefreshView = null;
    target.recycle__list = null;
  }
}
