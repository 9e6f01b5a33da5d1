package dorvatra.xinchang.activity.page1;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.ListViewMeasure;

public class ShopListActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page1.ShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, naming the field in the message.
    // castView throws if the view is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.button_city, "field 'buttonCity'");
    target.buttonCity = (RadioButton) finder.castView(view, R.id.button_city, "field 'buttonCity'");
    view = (View) finder.findRequiredView(source, R.id.button_sort, "field 'buttonSort'");
    target.buttonSort = (RadioButton) finder.castView(view, R.id.button_sort, "field 'buttonSort'");
    view = (View) finder.findRequiredView(source, R.id.button_filter, "field 'buttonFilter'");
    target.buttonFilter = (RadioButton) finder.castView(view, R.id.button_filter, "field 'buttonFilter'");
    view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = (ImageView) finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = (View) finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = (TextView) finder.castView(view, R.id.textTitle, "field 'textTitle'");
    view = (View) finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = (LinearLayout) finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = (View) finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = (Button) finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = (View) finder.findRequiredView(source, R.id.gridShopAdvertise, "field 'gridShopAdvertise'");
    target.gridShopAdvertise = (GridView) finder.castView(view, R.id.gridShopAdvertise, "field 'gridShopAdvertise'");
    view = (View) finder.findRequiredView(source, R.id.listShopContent, "field 'listShopContent'");
    target.listShopContent = (ListViewMeasure) finder.castView(view, R.id.listShopContent, "field 'listShopContent'");
    view = (View) finder.findRequiredView(source, R.id.x_refresh_view, "field 'refresh_view'");
    target.refresh_view = (XRefreshView) finder.castView(view, R.id.x_refresh_view, "field 'refresh_view'");
    view = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (RelativeLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = (View) finder.findRequiredView(source, R.id.XScrollView, "field 'mXScrollView'");
    target.mXScrollView = (XScrollView) finder.castView(view, R.id.XScrollView, "field 'mXScrollView'");
    view = (View) finder.findRequiredView(source, R.id.nonetwork_layout, "field 'no_network_layout'");
    target.no_network_layout = (LinearLayout) finder.castView(view, R.id.nonetwork_layout, "field 'no_network_layout'");
    view = (View) finder.findRequiredView(source, R.id.rg_bottom, "field 'rg_bottom'");
    target.rg_bottom = (RadioGroup) finder.castView(view, R.id.rg_bottom, "field 'rg_bottom'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears every bound field so the activity holds no references to the views afterwards.
    target.buttonCity = null;
    target.buttonSort = null;
    target.buttonFilter = null;
    target.btnBack = null;
    target.textTitle = null;
    target.btnSearch = null;
    target.btnSend = null;
    target.gridShopAdvertise = null;
    target.listShopContent = null;
    target.refresh_view = null;
    target.emptyLayout = null;
    target.mXScrollView = null;
    target.no_network_layout = null;
    target.rg_bottom = null;
  }
}
