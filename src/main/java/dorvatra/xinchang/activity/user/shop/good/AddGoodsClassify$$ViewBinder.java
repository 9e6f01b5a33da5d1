/*
 * Connects the three views of AddGoodsClassify to its fields. bind finds each view by id in the
 * source, fails if one is missing, and casts it to the field's type. unbind sets the same three
 * fields back to null so the activity stops holding the views.
 */
package dorvatra.xinchang.activity.user.shop.good;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class AddGoodsClassify$$ViewBinder<T extends dorvatra.xinchang.activity.user.shop.good.AddGoodsClassify> implements ButterKnife.ViewBinder<T> { 
 @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) { 

 target.titleView = finder.castView(finder.findRequiredView(source, R.id.titleView, "field 'titleView'"), R.id.titleView, "field 'titleView'");
    target.ed_goods_classify = finder.castView(finder.findRequiredView(source, R.id.ed_goods_classify, "field 'ed_goods_classify'"), R.id.ed_goods_classify, "field 'ed_goods_classify'");
    target.btn_ok = finder.castView(finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'"), R.id.btn_ok, "field 'btn_ok'");
 } 
 @Override public void unbind(T target) { 

 target.titleView = null;

 target.ed_goods_classify = null;

 target.btn_ok = null;

 } }
