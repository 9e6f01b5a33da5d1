/*
 * Connects MyShopActivity to its inflated layout through ButterKnife's Finder. bind looks up each
 * view by id and stores sixteen of them in the activity's fields. It also gives seven views a
 * debouncing click listener that forwards to the activity's single onClick, which branches on the
 * view id. unbind later nulls those sixteen fields; the click listeners stay on the views. The
 * quoted description strings appear only in the error raised when a view is missing or has the
 * wrong type.
 */
package dorvatra.xinchang.activity.user.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

public class MyShopActivity$$ViewBinder<T extends MyShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own lookup, before view is reassigned to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back' and method 'onClick'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
    // DebouncingOnClickListener drops further clicks until the click being handled has been
    // processed on the main thread, so a quick double tap normally reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'");
    target.multi_state_layout = finder.castView(view, R.id.multi_state_layout, "field 'multi_state_layout'");
    view = finder.findRequiredView(source, R.id.layout_parent_layout, "field 'layout_parent_layout'");
    target.layout_parent_layout = finder.castView(view, R.id.layout_parent_layout, "field 'layout_parent_layout'");
    view = finder.findRequiredView(source, R.id.layout_detail_layout, "field 'layout_detail_layout'");
    target.layout_detail_layout = finder.castView(view, R.id.layout_detail_layout, "field 'layout_detail_layout'");
    view = finder.findRequiredView(source, R.id.layout_shop_video, "field 'layout_shop_video' and method 'onClick'");
    target.layout_shop_video = finder.castView(view, R.id.layout_shop_video, "field 'layout_shop_video'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bannerView, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.bannerView, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.iv_shop_video, "field 'iv_shop_video'");
    target.iv_shop_video = finder.castView(view, R.id.iv_shop_video, "field 'iv_shop_video'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'");
    target.tv_shop_name = finder.castView(view, R.id.tv_shop_name, "field 'tv_shop_name'");
    view = finder.findRequiredView(source, R.id.text_shoptype, "field 'text_shoptype'");
    target.text_shoptype = finder.castView(view, R.id.text_shoptype, "field 'text_shoptype'");
    view = finder.findRequiredView(source, R.id.text_shop_state, "field 'text_shop_state'");
    target.text_shop_state = finder.castView(view, R.id.text_shop_state, "field 'text_shop_state'");
    view = finder.findRequiredView(source, R.id.text_shop_time, "field 'text_shop_time'");
    target.text_shop_time = finder.castView(view, R.id.text_shop_time, "field 'text_shop_time'");
    view = finder.findRequiredView(source, R.id.text_shop_area, "field 'text_shop_area'");
    target.text_shop_area = finder.castView(view, R.id.text_shop_area, "field 'text_shop_area'");
    view = finder.findRequiredView(source, R.id.text_shop_tel, "field 'text_shop_tel'");
    target.text_shop_tel = finder.castView(view, R.id.text_shop_tel, "field 'text_shop_tel'");
    view = finder.findRequiredView(source, R.id.text_shop_address, "field 'text_shop_address'");
    target.text_shop_address = finder.castView(view, R.id.text_shop_address, "field 'text_shop_address'");
    view = finder.findRequiredView(source, R.id.text_shop_key, "field 'text_shop_key'");
    target.text_shop_key = finder.castView(view, R.id.text_shop_key, "field 'text_shop_key'");
    view = finder.findRequiredView(source, R.id.text_shop_detail, "field 'text_shop_detail'");
    target.text_shop_detail = finder.castView(view, R.id.text_shop_detail, "field 'text_shop_detail'");
    // These five views are looked up only to receive a listener. They get no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_shop_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_goods, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_event, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_look, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ib_back = null;
    target.multi_state_layout = null;
    target.layout_parent_layout = null;
    target.layout_detail_layout = null;
    target.layout_shop_video = null;
    target.bannerView = null;
    target.iv_shop_video = null;
    target.tv_shop_name = null;
    target.text_shoptype = null;
    target.text_shop_state = null;
    target.text_shop_time = null;
    target.text_shop_area = null;
    target.text_shop_tel = null;
    target.text_shop_address = null;
    target.text_shop_key = null;
    target.text_shop_detail = null;
  }
}
