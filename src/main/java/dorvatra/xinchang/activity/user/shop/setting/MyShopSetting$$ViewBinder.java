/*
 * Binds the shop-settings screen's layout views into its fields and routes its clickable views to
 * one click handler. bind looks up each view by resource id in the given source, casts it and
 * stores it in the matching field on the target. Eight of the views (seven stored, plus the submit
 * button) get a listener that forwards to target.onClick, which then branches on the view id.
 * unbind clears the same seventeen fields that bind fills, so it only makes sense after bind has
 * run on that target.
 */
package dorvatra.xinchang.activity.user.shop.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

/**
 * Generic over T so the same binder also serves subclasses of the screen, since each field is
 * reached through the bound T.
 */
public class MyShopSetting$$ViewBinder<T extends MyShopSetting> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, so each cast and listener call must use the
    // view just found, before the next findRequiredView overwrites it.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout. The
    // quoted text names the field or method in that error message, so it should change whenever
    // the field or handler is renamed.
    view = finder.findRequiredView(source, R.id.state_layout, "field 'multiStateLayout'");
    target.multiStateLayout = finder.castView(view, R.id.state_layout, "field 'multiStateLayout'");
    // The text names both a field and 'onClick' because this view is stored and also made
    // clickable. Views bound this way must also appear in the screen's onClick switch, or their
    // clicks do nothing.
    view = finder.findRequiredView(source, R.id.layout_shop_upload_video, "field 'layout_shop_upload_video' and method 'onClick'");
    target.layout_shop_upload_video = finder.castView(view, R.id.layout_shop_upload_video, "field 'layout_shop_upload_video'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click on any
    // bound view is still being handled, so a fast double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_video_layout, "field 'layout_video_layout' and method 'onClick'");
    target.layout_video_layout = finder.castView(view, R.id.layout_video_layout, "field 'layout_video_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_picture_view, "field 'add_picture_view'");
    target.add_picture_view = finder.castView(view, R.id.add_picture_view, "field 'add_picture_view'");
    view = finder.findRequiredView(source, R.id.layout_parent_layout, "field 'layout_parent_layout'");
    target.layout_parent_layout = finder.castView(view, R.id.layout_parent_layout, "field 'layout_parent_layout'");
    view = finder.findRequiredView(source, R.id.iv_shop_video, "field 'iv_shop_video'");
    target.iv_shop_video = finder.castView(view, R.id.iv_shop_video, "field 'iv_shop_video'");
    view = finder.findRequiredView(source, R.id.tv_shop_video, "field 'tv_shop_video'");
    target.tv_shop_video = finder.castView(view, R.id.tv_shop_video, "field 'tv_shop_video'");
    view = finder.findRequiredView(source, R.id.et_add_shopname, "field 'et_add_shopname'");
    target.et_add_shopname = finder.castView(view, R.id.et_add_shopname, "field 'et_add_shopname'");
    view = finder.findRequiredView(source, R.id.tv_shop_type, "field 'tv_shop_type' and method 'onClick'");
    target.tv_shop_type = finder.castView(view, R.id.tv_shop_type, "field 'tv_shop_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_state, "field 'tv_shop_state' and method 'onClick'");
    target.tv_shop_state = finder.castView(view, R.id.tv_shop_state, "field 'tv_shop_state'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_time, "field 'tv_shop_time' and method 'onClick'");
    target.tv_shop_time = finder.castView(view, R.id.tv_shop_time, "field 'tv_shop_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_shop_area, "field 'ed_shop_area' and method 'onClick'");
    target.ed_shop_area = finder.castView(view, R.id.ed_shop_area, "field 'ed_shop_area'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_shop_address, "field 'ed_shop_address'");
    target.ed_shop_address = finder.castView(view, R.id.ed_shop_address, "field 'ed_shop_address'");
    view = finder.findRequiredView(source, R.id.ed_shop_phone, "field 'ed_shop_phone'");
    target.ed_shop_phone = finder.castView(view, R.id.ed_shop_phone, "field 'ed_shop_phone'");
    view = finder.findRequiredView(source, R.id.tv_shop_map_address, "field 'tv_shop_map_address' and method 'onClick'");
    target.tv_shop_map_address = finder.castView(view, R.id.tv_shop_map_address, "field 'tv_shop_map_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_shop_keyword, "field 'ed_shop_keyword'");
    target.ed_shop_keyword = finder.castView(view, R.id.ed_shop_keyword, "field 'ed_shop_keyword'");
    view = finder.findRequiredView(source, R.id.et_add_shop_info, "field 'et_add_shop_info'");
    target.et_add_shop_info = finder.castView(view, R.id.et_add_shop_info, "field 'et_add_shop_info'");
    // The submit button is the only view bound just for its click: the screen keeps no field for
    // it, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_shop_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.multiStateLayout = null;
    target.layout_shop_upload_video = null;
    target.layout_video_layout = null;
    target.add_picture_view = null;
    target.layout_parent_layout = null;
    target.iv_shop_video = null;
    target.tv_shop_video = null;
    target.et_add_shopname = null;
    target.tv_shop_type = null;
    target.tv_shop_state = null;
    target.tv_shop_time = null;
    target.ed_shop_area = null;
    target.ed_shop_address = null;
    target.ed_shop_phone = null;
    target.tv_shop_map_address = null;
    target.ed_shop_keyword = null;
    target.et_add_shop_info = null;
  }
}
