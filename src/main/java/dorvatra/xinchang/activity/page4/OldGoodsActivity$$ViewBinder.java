/*
 * Fills the view fields of OldGoodsActivity from a view source by resource id, and clears them
 * again on unbind. ButterKnife finds this class by the activity's class name plus "$$ViewBinder"
 * when the activity is bound. Each field gets one lookup and one typed cast. The quoted field text
 * is the description ButterKnife puts in its error when a view is missing or has the wrong type.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.GridViewMeasure;

/**
 * The type bound lets this binder accept OldGoodsActivity or any subclass of it. It writes
 * straight into the activity's package-private fields.
 */
public class OldGoodsActivity$$ViewBinder<T extends OldGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds 13 fields in turn. The single local view is reused for each lookup before its typed
   * cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail at once if the layout lacks this id, so a layout change
    // that drops a view shows up on open instead of later as a null field.
    view = finder.findRequiredView(source, R.id.gridView1, "field 'gridViewMeasure'");
    // castView takes its target type from the field's declared type, here GridViewMeasure. A
    // layout view of another class makes the cast fail with the field description.
    target.gridViewMeasure = finder.castView(view, R.id.gridView1, "field 'gridViewMeasure'");
    view = finder.findRequiredView(source, R.id.old_goods_region, "field 'oldGoodsRegion'");
    target.oldGoodsRegion = finder.castView(view, R.id.old_goods_region, "field 'oldGoodsRegion'");
    view = finder.findRequiredView(source, R.id.old_goods_title, "field 'oldGoodsTitle'");
    target.oldGoodsTitle = finder.castView(view, R.id.old_goods_title, "field 'oldGoodsTitle'");
    view = finder.findRequiredView(source, R.id.old_goods_classification, "field 'oldGoodsClassification'");
    target.oldGoodsClassification = finder.castView(view, R.id.old_goods_classification, "field 'oldGoodsClassification'");
    view = finder.findRequiredView(source, R.id.old_goods_price, "field 'oldGoodsPrice'");
    target.oldGoodsPrice = finder.castView(view, R.id.old_goods_price, "field 'oldGoodsPrice'");
    view = finder.findRequiredView(source, R.id.old_goods_user_name, "field 'oldGoodsUserName'");
    target.oldGoodsUserName = finder.castView(view, R.id.old_goods_user_name, "field 'oldGoodsUserName'");
    view = finder.findRequiredView(source, R.id.old_goods_user_phone, "field 'oldGoodsUserPhone'");
    target.oldGoodsUserPhone = finder.castView(view, R.id.old_goods_user_phone, "field 'oldGoodsUserPhone'");
    view = finder.findRequiredView(source, R.id.old_goods_introduce, "field 'oldGoodsIntroduce'");
    target.oldGoodsIntroduce = finder.castView(view, R.id.old_goods_introduce, "field 'oldGoodsIntroduce'");
    view = finder.findRequiredView(source, R.id.release, "field 'release'");
    target.release = finder.castView(view, R.id.release, "field 'release'");
    view = finder.findRequiredView(source, R.id.tv_old_goods_pay, "field 'tv_old_goods_pay'");
    target.tv_old_goods_pay = finder.castView(view, R.id.tv_old_goods_pay, "field 'tv_old_goods_pay'");
    view = finder.findRequiredView(source, R.id.tv_old_goods_delete, "field 'tv_old_goods_delete'");
    target.tv_old_goods_delete = finder.castView(view, R.id.tv_old_goods_delete, "field 'tv_old_goods_delete'");
    view = finder.findRequiredView(source, R.id.linear_layout_oldGoods_foot, "field 'linear_layout_oldGoods_foot'");
    target.linear_layout_oldGoods_foot = finder.castView(view, R.id.linear_layout_oldGoods_foot, "field 'linear_layout_oldGoods_foot'");
    // Binds the no-network panel. OldGoodsActivity.initValues shows it when the network check
    // fails.
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
  }

  /**
   * Nulls the same 13 fields that bind set, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.gridViewMeasure = null;
    target.oldGoodsRegion = null;
    target.oldGoodsTitle = null;
    target.oldGoodsClassification = null;
    target.oldGoodsPrice = null;
    target.oldGoodsUserName = null;
    target.oldGoodsUserPhone = null;
    target.oldGoodsIntroduce = null;
    target.release = null;
    target.tv_old_goods_pay = null;
    target.tv_old_goods_delete = null;
    target.linear_layout_oldGoods_foot = null;
    target.nonetwork_layout = null;
  }
}
