/*
 * Connects PayFragment's views to its fields and click handling. bind looks up each required view
 * by id in source and casts it into the matching field on target. For ids that carry a click
 * action, it attaches a DebouncingOnClickListener that forwards to target.onClick. The layouts
 * layout_alipay_layout, layout_unionpay_layout and layout_purse_pay get only a listener and no
 * field. unbind clears the nine fields, but the listeners stay set on the views themselves.
 */
package dorvatra.xinchang.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

public class PayFragment$$ViewBinder<T extends dorvatra.xinchang.fragment.PayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so the inflated layout must
    // contain every id used here. The text argument describes the field or method for that error.
    view = finder.findRequiredView(source, R.id.reward_agreement, "field 'reward_agreement' and method 'onClick'");
    target.reward_agreement = finder.castView(view, R.id.reward_agreement, "field 'reward_agreement'");
    // The debouncing listener drops a click that comes too soon after a previous one. This is on
    // top of the fragment's own two-second guard on the pay button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_ok_button, "field 'check_ok_button'");
    target.check_ok_button = finder.castView(view, R.id.check_ok_button, "field 'check_ok_button'");
    view = finder.findRequiredView(source, R.id.layout_service_agreement, "field 'layout_service_agreement'");
    target.layout_service_agreement = finder.castView(view, R.id.layout_service_agreement, "field 'layout_service_agreement'");
    view = finder.findRequiredView(source, R.id.layout_weixin_layout, "field 'layout_weixin_layout' and method 'onClick'");
    target.layout_weixin_layout = finder.castView(view, R.id.layout_weixin_layout, "field 'layout_weixin_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_button, "field 'weixinButton'");
    target.weixinButton = finder.castView(view, R.id.weixin_button, "field 'weixinButton'");
    view = finder.findRequiredView(source, R.id.alipay_button, "field 'alipayButton'");
    target.alipayButton = finder.castView(view, R.id.alipay_button, "field 'alipayButton'");
    view = finder.findRequiredView(source, R.id.unionpay_button, "field 'unionpay_button'");
    target.unionpay_button = finder.castView(view, R.id.unionpay_button, "field 'unionpay_button'");
    view = finder.findRequiredView(source, R.id.purse_button, "field 'purseButton'");
    target.purseButton = finder.castView(view, R.id.purse_button, "field 'purseButton'");
    view = finder.findRequiredView(source, R.id.button_pay_sure, "field 'button_pay_sure' and method 'onClick'");
    target.button_pay_sure = finder.castView(view, R.id.button_pay_sure, "field 'button_pay_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached here. The fragment keeps no field for this layout, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_alipay_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_unionpay_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_purse_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are nulled, so target must not use these views after this
    // call.
    target.reward_agreement = null;
    target.check_ok_button = null;
    target.layout_service_agreement = null;
    target.layout_weixin_layout = null;
    target.weixinButton = null;
    target.alipayButton = null;
    target.unionpay_button = null;
    target.purseButton = null;
    target.button_pay_sure = null;
  }
}
