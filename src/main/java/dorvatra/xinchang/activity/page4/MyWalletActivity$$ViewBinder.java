/*
 * Connects MyWalletActivity to its inflated layout. bind looks up each required view by id in
 * source through the ButterKnife finder and casts it into the matching activity field. For each id
 * in the activity's @OnClick list, it also attaches a DebouncingOnClickListener that forwards to
 * the single target.onClick. Some views get only a field, some only a listener, and some both.
 * unbind clears exactly the fields bind assigned, so views bound only for clicks are left alone.
 * Any id absent from the layout makes findRequiredView fail, so bind can only run once the layout
 * is in place.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;
import dorvatra.xinchang.utils.CountNumberView;

/**
 * The class is generic over T so that subclasses of MyWalletActivity reuse these bindings. Every
 * field written here must be reachable from this package, which is why the activity's bound fields
 * are not private.
 */
public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder searches source, and target receives the results. The local view is reused as a
   * scratch variable for each lookup in turn.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted label is used only in the error message: findRequiredView reports it when the id
    // is missing, and castView reports it when the view's class does not fit the field, for
    // example if tv_wallet_balance is not a CountNumberView.
    view = finder.findRequiredView(source, R.id.tv_wallet_balance, "field 'tv_wallet_balance'");
    target.tv_wallet_balance = finder.castView(view, R.id.tv_wallet_balance, "field 'tv_wallet_balance'");
    view = finder.findRequiredView(source, R.id.tv_wallet_available_balance, "field 'tv_wallet_available_balance'");
    target.tv_wallet_available_balance = finder.castView(view, R.id.tv_wallet_available_balance, "field 'tv_wallet_available_balance'");
    // This label names both a field and a method because the id is bound and clickable. The
    // listener is attached to the same view right after the cast.
    view = finder.findRequiredView(source, R.id.tv_wallet_un_balance, "field 'tv_wallet_un_balance' and method 'onClick'");
    target.tv_wallet_un_balance = finder.castView(view, R.id.tv_wallet_un_balance, "field 'tv_wallet_un_balance'");
    // doClick runs only when the debouncing base class lets a click through, which filters rapid
    // repeated taps. Every listener here forwards to the same onClick, which branches on the
    // view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wallet_settlement_balance, "field 'tv_wallet_settlement_balance' and method 'onClick'");
    target.tv_wallet_settlement_balance = finder.castView(view, R.id.tv_wallet_settlement_balance, "field 'tv_wallet_settlement_balance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_bank_num, "field 'textBankNum'");
    target.textBankNum = finder.castView(view, R.id.text_bank_num, "field 'textBankNum'");
    view = finder.findRequiredView(source, R.id.tv_modify_pay_psd, "field 'tv_modify_pay_psd'");
    target.tv_modify_pay_psd = finder.castView(view, R.id.tv_modify_pay_psd, "field 'tv_modify_pay_psd'");
    view = finder.findRequiredView(source, R.id.layout_wallet_record, "field 'layout_wallet_record' and method 'onClick'");
    target.layout_wallet_record = finder.castView(view, R.id.layout_wallet_record, "field 'layout_wallet_record'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_wallet_settlement, "field 'layout_wallet_settlement' and method 'onClick'");
    target.layout_wallet_settlement = finder.castView(view, R.id.layout_wallet_settlement, "field 'layout_wallet_settlement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_wallet_bill, "field 'layout_wallet_bill' and method 'onClick'");
    target.layout_wallet_bill = finder.castView(view, R.id.layout_wallet_bill, "field 'layout_wallet_bill'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_one, "field 'img_one' and method 'onClick'");
    target.img_one = finder.castView(view, R.id.img_one, "field 'img_one'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_two, "field 'img_two' and method 'onClick'");
    target.img_two = finder.castView(view, R.id.img_two, "field 'img_two'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_three, "field 'img_three' and method 'onClick'");
    target.img_three = finder.castView(view, R.id.img_three, "field 'img_three'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // tv_wallet_available_balance_title gets only a field, because its id is not in the @OnClick list.
    view = finder.findRequiredView(source, R.id.tv_wallet_available_balance_title, "field 'tv_wallet_available_balance_title'");
    target.tv_wallet_available_balance_title = finder.castView(view, R.id.tv_wallet_available_balance_title, "field 'tv_wallet_available_balance_title'");
    // Here the id and the field name differ: R.id.tv_wallet_available_unbalance fills
    // tv_wallet_un_balance_title. Renaming either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.tv_wallet_available_unbalance, "field 'tv_wallet_un_balance_title' and method 'onClick'");
    target.tv_wallet_un_balance_title = finder.castView(view, R.id.tv_wallet_available_unbalance, "field 'tv_wallet_un_balance_title'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Another mismatched pair: R.id.tv_wallet_settlement_balanceing fills
    // tv_wallet_settlement_balance_title.
    view = finder.findRequiredView(source, R.id.tv_wallet_settlement_balanceing, "field 'tv_wallet_settlement_balance_title' and method 'onClick'");
    target.tv_wallet_settlement_balance_title = finder.castView(view, R.id.tv_wallet_settlement_balanceing, "field 'tv_wallet_settlement_balance_title'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // From here on, views get a listener but no field. The activity reaches them only through the
    // view argument of onClick, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_wallet_bank, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_wallet_trade_record, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_wallet_withdraw, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // btn_right and ib_back are looked up in source like every other id, so they must be present
    // in the same view hierarchy or bind fails.
    view = finder.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_wallet_setPassword, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the fifteen fields that bind assigned, dropping the activity's references to those
   * views. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_wallet_balance = null;
    target.tv_wallet_available_balance = null;
    target.tv_wallet_un_balance = null;
    target.tv_wallet_settlement_balance = null;
    target.textBankNum = null;
    target.tv_modify_pay_psd = null;
    target.layout_wallet_record = null;
    target.layout_wallet_settlement = null;
    target.layout_wallet_bill = null;
    target.img_one = null;
    target.img_two = null;
    target.img_three = null;
    target.tv_wallet_available_balance_title = null;
    target.tv_wallet_un_balance_title = null;
    target.tv_wallet_settlement_balance_title = null;
  }
}
