/*
 * Binds the ten view fields of a JobSearchActivity to the views with matching ids in the given
 * source, and clears the same fields again on unbind. For each field, bind looks the id up with
 * findRequiredView and then casts the result to the field's declared type with castView. The
 * quoted field description is passed along so that a failed lookup or cast can name the field.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;

/**
 * The type parameter accepts JobSearchActivity or any subclass. The target's fields have no access
 * modifier, so this class can assign them directly only because it sits in the same package.
 */
public class JobSearchActivity$$ViewBinder<T extends JobSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required, so a layout that lacks any of them fails inside bind instead of leaving
   * a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.button_city, "field 'buttonCity'");
    target.buttonCity = finder.castView(view, R.id.button_city, "field 'buttonCity'");
    view = finder.findRequiredView(source, R.id.button_sort, "field 'buttonSort'");
    target.buttonSort = finder.castView(view, R.id.button_sort, "field 'buttonSort'");
    view = finder.findRequiredView(source, R.id.button_filter, "field 'buttonFilter'");
    target.buttonFilter = finder.castView(view, R.id.button_filter, "field 'buttonFilter'");
    view = finder.findRequiredView(source, R.id.list_job_result, "field 'listJobResult'");
    target.listJobResult = finder.castView(view, R.id.list_job_result, "field 'listJobResult'");
    view = finder.findRequiredView(source, R.id.textTitle, "field 'text_Title'");
    target.text_Title = finder.castView(view, R.id.textTitle, "field 'text_Title'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    // The view found under x_refresh_view is cast to the library's XRefreshView, so the layout
    // element must be that view or a subclass of it.
    view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.x_refresh_view, "field 'xRefreshView'");
  }

  /**
   * Nulls exactly the ten fields that bind set, so the activity no longer holds references to its
   * views; they must not be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.btnSearch = null;
    target.btnSend = null;
    target.buttonCity = null;
    target.buttonSort = null;
    target.buttonFilter = null;
    target.listJobResult = null;
    target.text_Title = null;
    target.empty_layout = null;
    target.xRefreshView = null;
  }
}
