package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.TitleView;

public class EditShopActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.EditShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with that id, and the quoted field name
    // goes into the error message. castView fails when the view is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.titleView, "field 'titleView'");
    view = (View) finder.findRequiredView(source, R.id.gridView1, "field 'gridViewShopImg'");
    target.gridViewShopImg = (GridViewMeasure) finder.castView(view, R.id.gridView1, "field 'gridViewShopImg'");
    view = (View) finder.findRequiredView(source, R.id.et_add_shopname, "field 'etAddShopName'");
    target.etAddShopName = (EditText) finder.castView(view, R.id.et_add_shopname, "field 'etAddShopName'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_shoptype, "field 'tvAddShopType'");
    target.tvAddShopType = (TextView) finder.castView(view, R.id.tv_add_shoptype, "field 'tvAddShopType'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_shopstate, "field 'tvAddShopState'");
    target.tvAddShopState = (TextView) finder.castView(view, R.id.tv_add_shopstate, "field 'tvAddShopState'");
    // The id et_add_shoptime is bound to a TextView field, tvAddShopTime, and opens a time dialog
    // on click instead of taking typed input.
    view = (View) finder.findRequiredView(source, R.id.et_add_shoptime, "field 'tvAddShopTime'");
    target.tvAddShopTime = (TextView) finder.castView(view, R.id.et_add_shoptime, "field 'tvAddShopTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_shoparea, "field 'tvAddShopArea'");
    target.tvAddShopArea = (TextView) finder.castView(view, R.id.tv_add_shoparea, "field 'tvAddShopArea'");
    view = (View) finder.findRequiredView(source, R.id.et_add_shopaddress, "field 'etAddShopAddress'");
    target.etAddShopAddress = (AutoCompleteTextView) finder.castView(view, R.id.et_add_shopaddress, "field 'etAddShopAddress'");
    view = (View) finder.findRequiredView(source, R.id.et_add_shopcall, "field 'etAddShopCall'");
    target.etAddShopCall = (EditText) finder.castView(view, R.id.et_add_shopcall, "field 'etAddShopCall'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_shopposition, "field 'tvAddShopPosition'");
    target.tvAddShopPosition = (TextView) finder.castView(view, R.id.tv_add_shopposition, "field 'tvAddShopPosition'");
    view = (View) finder.findRequiredView(source, R.id.et_add_shopkeyword, "field 'etAddShopKeyWord'");
    target.etAddShopKeyWord = (EditText) finder.castView(view, R.id.et_add_shopkeyword, "field 'etAddShopKeyWord'");
    view = (View) finder.findRequiredView(source, R.id.et_add_shop_introduce, "field 'etAddShopIntroduce'");
    target.etAddShopIntroduce = (EditText) finder.castView(view, R.id.et_add_shop_introduce, "field 'etAddShopIntroduce'");
    view = (View) finder.findRequiredView(source, R.id.tv_freepublic, "field 'tvFreePublic'");
    target.tvFreePublic = (Button) finder.castView(view, R.id.tv_freepublic, "field 'tvFreePublic'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the activity no longer holds the views after unbinding.
    target.titleView = null;
    target.gridViewShopImg = null;
    target.etAddShopName = null;
    target.tvAddShopType = null;
    target.tvAddShopState = null;
    target.tvAddShopTime = null;
    target.tvAddShopArea = null;
    target.etAddShopAddress = null;
    target.etAddShopCall = null;
    target.tvAddShopPosition = null;
    target.etAddShopKeyWord = null;
    target.etAddShopIntroduce = null;
    target.tvFreePublic = null;
  }
}
