/*
 * Binds the activity's layout views into its fields and attaches the one click listener that
 * Butter Knife owns for that screen. bind runs once per activity and looks up each of the 17 views
 * by resource id, casts it and stores it in the matching target field. Only the edit view gets a
 * listener here; it forwards clicks to the activity's onClick. unbind clears every field bound in
 * bind, so bind and unbind must stay paired field for field.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ShopGoodsManagerActivity$$ViewBinder<T extends dorvatra.xinchang.activity.user.shop.event.ShopGoodsManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one lookup and cast per field, in layout order. A view missing from the inflated layout
   * makes the whole bind fail with an error that names the field and method given in the
   * description string.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference, reused for each lookup, because every view is stored in its field
    // right after the cast.
    View view;
    // The description names both the field and onClick because this view feeds two bindings: the
    // field assignment and the click handler below.
    view = finder.findRequiredView(source, R.id.tv_shop_manager_edit, "field 'ivShopManagerEdit' and method 'onClick'");
    target.ivShopManagerEdit = finder.castView(view, R.id.tv_shop_manager_edit, "field 'ivShopManagerEdit'");
    // Butter Knife's debouncing listener drops a second click that arrives before the first one
    // has been handled, so a fast double tap on edit opens only one editor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views get no listener here; the activity registers the clickable ones itself
    // in initListeners.
    view = finder.findRequiredView(source, R.id.tv_shop_manager_xiajia, "field 'ivShopManagerXiajia'");
    target.ivShopManagerXiajia = finder.castView(view, R.id.tv_shop_manager_xiajia, "field 'ivShopManagerXiajia'");
    view = finder.findRequiredView(source, R.id.tv_shop_manager_look, "field 'ivShopManagerLook'");
    target.ivShopManagerLook = finder.castView(view, R.id.tv_shop_manager_look, "field 'ivShopManagerLook'");
    view = finder.findRequiredView(source, R.id.tv_shop_manager_delete, "field 'ivShopManagerDelete'");
    target.ivShopManagerDelete = finder.castView(view, R.id.tv_shop_manager_delete, "field 'ivShopManagerDelete'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_manager_share, "field 'tvManagerShare'");
    target.tvManagerShare = finder.castView(view, R.id.tv_manager_share, "field 'tvManagerShare'");
    view = finder.findRequiredView(source, R.id.tv_manager_share_type, "field 'tvManagerShareType'");
    target.tvManagerShareType = finder.castView(view, R.id.tv_manager_share_type, "field 'tvManagerShareType'");
    view = finder.findRequiredView(source, R.id.switch_ishot, "field 'switch_ishot'");
    target.switch_ishot = finder.castView(view, R.id.switch_ishot, "field 'switch_ishot'");
    view = finder.findRequiredView(source, R.id.rel_layout_ishot, "field 'relLayoutIshot'");
    target.relLayoutIshot = finder.castView(view, R.id.rel_layout_ishot, "field 'relLayoutIshot'");
    view = finder.findRequiredView(source, R.id.rel_layout_coupon_goods, "field 'relLayoutCouponGoods'");
    target.relLayoutCouponGoods = finder.castView(view, R.id.rel_layout_coupon_goods, "field 'relLayoutCouponGoods'");
    view = finder.findRequiredView(source, R.id.rel_layout_member_list, "field 'relLayoutMemberList'");
    target.relLayoutMemberList = finder.castView(view, R.id.rel_layout_member_list, "field 'relLayoutMemberList'");
    view = finder.findRequiredView(source, R.id.tv_goods_state, "field 'tvGoodsState'");
    target.tvGoodsState = finder.castView(view, R.id.tv_goods_state, "field 'tvGoodsState'");
    view = finder.findRequiredView(source, R.id.rel_layout_history, "field 'relLayoutHistory'");
    target.relLayoutHistory = finder.castView(view, R.id.rel_layout_history, "field 'relLayoutHistory'");
    view = finder.findRequiredView(source, R.id.shard_manager, "field 'shardManager'");
    target.shardManager = finder.castView(view, R.id.shard_manager, "field 'shardManager'");
    view = finder.findRequiredView(source, R.id.layout_goods_state, "field 'layout_goods_state'");
    target.layout_goods_state = finder.castView(view, R.id.layout_goods_state, "field 'layout_goods_state'");
    view = finder.findRequiredView(source, R.id.noPassReason, "field 'noPassReason'");
    target.noPassReason = finder.castView(view, R.id.noPassReason, "field 'noPassReason'");
    view = finder.findRequiredView(source, R.id.tv_member_user_num, "field 'tv_member_user_num'");
    target.tv_member_user_num = finder.castView(view, R.id.tv_member_user_num, "field 'tv_member_user_num'");
  }

  /**
   * Nulls each bound field so the activity no longer holds views after unbinding. Any field added
   * to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.ivShopManagerEdit = null;
    target.ivShopManagerXiajia = null;
    target.ivShopManagerLook = null;
    target.ivShopManagerDelete = null;
    target.titleText = null;
    target.tvManagerShare = null;
    target.tvManagerShareType = null;
    target.switch_ishot = null;
    target.relLayoutIshot = null;
    target.relLayoutCouponGoods = null;
    target.relLayoutMemberList = null;
    target.tvGoodsState = null;
    target.relLayoutHistory = null;
    target.shardManager = null;
    target.layout_goods_state = null;
    target.noPassReason = null;
    target.tv_member_user_num = null;
  }
}
