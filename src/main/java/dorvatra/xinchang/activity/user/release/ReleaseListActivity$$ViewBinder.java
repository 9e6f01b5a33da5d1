/*
 * Fills the six view fields of ReleaseListActivity from a layout source and clears them again.
 * bind looks up each view by its resource id, casts it to the field's type and assigns it, so it
 * must run before the activity touches those fields. unbind sets the same six fields back to null.
 */
package dorvatra.xinchang.activity.user.release;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

//Generated code from Butter Knife. Do not modify!
public class ReleaseListActivity$$ViewBinder<T extends ReleaseListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a required view by id and then casts it to the declared field type.
   * The quoted string names the field in the error Butter Knife raises when the id is missing from
   * the source or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'noNetwork_layout'");
    target.noNetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'noNetwork_layout'");
    view = finder.findRequiredView(source, R.id.recycle_view_order, "field 'recycle_view_order'");
    target.recycle_view_order = finder.castView(view, R.id.recycle_view_order, "field 'recycle_view_order'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the activity keeps no references to views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.loading_layout = null;
    target.mXRefreshView = null;
    target.empty_layout = null;
    target.noNetwork_layout = null;
    target.recycle_view_order = null;
  }
}
