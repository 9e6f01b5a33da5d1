/*
 * Binds the four view fields of SkillFragment from the inflated layout and clears them again. bind
 * looks up each id with the finder, casts the view to the field's type and assigns it. unbind
 * nulls the same four fields, so the fragment holds no views after teardown.
 */
package dorvatra.xinchang.activity.user.skill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;

public class SkillFragment$$ViewBinder<T extends SkillFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field recycle_view_order takes the view whose id is recycle_view_skill. The quoted text
    // only names the field in the error a required lookup raises when the view is absent.
    view = finder.findRequiredView(source, R.id.recycle_view_skill, "field 'recycle_view_order'");
    target.recycle_view_order = finder.castView(view, R.id.recycle_view_skill, "field 'recycle_view_order'");
    view = finder.findRequiredView(source, R.id.xrefreshView, "field 'xrefreshView'");
    target.xrefreshView = finder.castView(view, R.id.xrefreshView, "field 'xrefreshView'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
  }

  @Override
  public void unbind(T target) {
    // These are the same four fields that bind assigns. SkillFragment checks several of them for
    // null before use, because they are null after this runs.
    target.recycle_view_order = null;
    target.xrefreshView = null;
    target.loading_layout = null;
    target.empty_layout = null;
  }
}
