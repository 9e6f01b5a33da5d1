/*
 * Binds the six views that CountryNoticeFragment declares with @Bind: bind looks each one up by
 * its resource id in the given source and casts it to the field's type, and unbind clears the same
 * fields. bind must run after the layout is inflated and before the fragment touches any of these
 * fields.
 */
package dorvatra.xinchang.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.utils.AutoVerticalScrollTextView;

public class CountryNoticeFragment$$ViewBinder<T extends CountryNoticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails at once, naming the quoted field, when the id is absent from the
    // layout, rather than leaving a null field behind.
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
    view = finder.findRequiredView(source, R.id.list_country_notice, "field 'list_country_notice'");
    target.list_country_notice = finder.castView(view, R.id.list_country_notice, "field 'list_country_notice'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
    target.state_layout = finder.castView(view, R.id.state_layout, "field 'state_layout'");
    view = finder.findRequiredView(source, R.id.textview_auto_roll, "field 'textview_auto_roll'");
    target.textview_auto_roll = finder.castView(view, R.id.textview_auto_roll, "field 'textview_auto_roll'");
    view = finder.findRequiredView(source, R.id.ib_close, "field 'ib_close'");
    target.ib_close = finder.castView(view, R.id.ib_close, "field 'ib_close'");
    view = finder.findRequiredView(source, R.id.rel_layout_top, "field 'rel_layout_top'");
    target.rel_layout_top = finder.castView(view, R.id.rel_layout_top, "field 'rel_layout_top'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the detached view tree be collected while the fragment object
    // lives on.
    target.mXRefreshView = null;
    target.list_country_notice = null;
    target.state_layout = null;
    target.textview_auto_roll = null;
    target.ib_close = null;
    target.rel_layout_top = null;
  }
}
