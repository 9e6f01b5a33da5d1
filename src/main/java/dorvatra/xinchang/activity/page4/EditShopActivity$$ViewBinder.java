/*
 * Fills the thirteen view fields of EditShopActivity from an inflated layout and clears them
 * again. bind looks up each view by resource id in the source through the ButterKnife finder, then
 * casts it to the type of the matching target field. unbind sets the same fields back to null. The
 * activity's use of these fields depends on bind having run first, and after unbind every one of
 * them is null.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class EditShopActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.EditShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the strict lookup: a missing id is reported through the finder, using
    // the quoted field description, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.gridView1, "field 'gridViewShopImg'");
    target.gridViewShopImg = finder.castView(view, R.id.gridView1, "field 'gridViewShopImg'");
    view = finder.findRequiredView(source, R.id.et_add_shopname, "field 'etAddShopName'");
    target.etAddShopName = finder.castView(view, R.id.et_add_shopname, "field 'etAddShopName'");
    view = finder.findRequiredView(source, R.id.tv_add_shoptype, "field 'tvAddShopType'");
    target.tvAddShopType = finder.castView(view, R.id.tv_add_shoptype, "field 'tvAddShopType'");
    view = finder.findRequiredView(source, R.id.tv_add_shopstate, "field 'tvAddShopState'");
    target.tvAddShopState = finder.castView(view, R.id.tv_add_shopstate, "field 'tvAddShopState'");
    // The hours field is bound from the et_add_shoptime id even though the activity holds it as a
    // TextView. castView returns whatever type the target field declares.
    view = finder.findRequiredView(source, R.id.et_add_shoptime, "field 'tvAddShopTime'");
    target.tvAddShopTime = finder.castView(view, R.id.et_add_shoptime, "field 'tvAddShopTime'");
    view = finder.findRequiredView(source, R.id.tv_add_shoparea, "field 'tvAddShopArea'");
    target.tvAddShopArea = finder.castView(view, R.id.tv_add_shoparea, "field 'tvAddShopArea'");
    view = finder.findRequiredView(source, R.id.et_add_shopaddress, "field 'etAddShopAddress'");
    target.etAddShopAddress = finder.castView(view, R.id.et_add_shopaddress, "field 'etAddShopAddress'");
    view = finder.findRequiredView(source, R.id.et_add_shopcall, "field 'etAddShopCall'");
    target.etAddShopCall = finder.castView(view, R.id.et_add_shopcall, "field 'etAddShopCall'");
    view = finder.findRequiredView(source, R.id.tv_add_shopposition, "field 'tvAddShopPosition'");
    target.tvAddShopPosition = finder.castView(view, R.id.tv_add_shopposition, "field 'tvAddShopPosition'");
    view = finder.findRequiredView(source, R.id.et_add_shopkeyword, "field 'etAddShopKeyWord'");
    target.etAddShopKeyWord = finder.castView(view, R.id.et_add_shopkeyword, "field 'etAddShopKeyWord'");
    view = finder.findRequiredView(source, R.id.et_add_shop_introduce, "field 'etAddShopIntroduce'");
    target.etAddShopIntroduce = finder.castView(view, R.id.et_add_shop_introduce, "field 'etAddShopIntroduce'");
    // The activity declares tvFreePublic as a Button, and the generic castView adapts to that type
    // just as it does for the TextView and EditText fields.
    view = finder.findRequiredView(source, R.id.tv_freepublic, "field 'tvFreePublic'");
    target.tvFreePublic = finder.castView(view, R.id.tv_freepublic, "field 'tvFreePublic'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so the target keeps no references to the views
    // after unbinding.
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
