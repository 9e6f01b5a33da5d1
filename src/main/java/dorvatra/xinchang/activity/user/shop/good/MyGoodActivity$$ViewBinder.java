/*
 * Connects MyGoodActivity's four views to its fields and routes clicks on the shop-manage layout
 * to the activity's onClick. bind finds each view by id, fails when one is missing, and casts it
 * to the field's type. unbind sets the same four fields back to null.
 */
package dorvatra.xinchang.activity.user.shop.good;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

public class MyGoodActivity$$ViewBinder<T extends dorvatra.xinchang.activity.user.shop.good.MyGoodActivity> implements ButterKnife.ViewBinder<T> { 
 @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) { 
 View view; 
 // layout_shop_manage is looked up once, and that same view is both stored in the field and given
 // the click listener. ButterKnife's debouncing listener filters rapid repeat clicks before
 // forwarding a click to target.onClick.
 view = finder.findRequiredView(source, R.id.layout_shop_manage, "field 'layout_shop_manage' and method 'onClick'");
 target.layout_shop_manage = finder.castView(view, R.id.layout_shop_manage, "field 'layout_shop_manage'"); 
 view.setOnClickListener(new DebouncingOnClickListener() {
 @Override public void doClick(
 View p0
 ) {
 target.onClick(p0);
 }
 });

 target.good_list_layout = finder.castView(finder.findRequiredView(source, R.id.good_list_layout, "field 'good_list_layout'"), R.id.good_list_layout, "field 'good_list_layout'");
    target.titleView = finder.castView(finder.findRequiredView(source, R.id.titleView, "field 'titleView'"), R.id.titleView, "field 'titleView'");
    target.multi_state_layout = finder.castView(finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'"), R.id.multi_state_layout, "field 'multi_state_layout'");
 } 
 @Override public void unbind(T target) { 

 target.layout_shop_manage = null;

 target.good_list_layout = null;

 target.titleView = null;

 target.multi_state_layout = null;

 } }
