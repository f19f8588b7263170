/*
 * Connects PaymentAddActivity's six fields to views under a root and sends clicks on the payment
 * row and the payment button to onAddPayment and onPayment. The constructor finds and casts each
 * view, saving the two clickable ones in private fields; unbind clears the activity's fields, then
 * uses those saved views to remove the listeners.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentAddActivity_ViewBinding implements Unbinder {
  private PaymentAddActivity target;

  private View view7f0a0476;

  private View view7f0a00a9;

  /**
   * Searches from the window's decor view, so it must follow setContentView or the required
   * lookups throw.
   */
  public PaymentAddActivity_ViewBinding(PaymentAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentAddActivity_ViewBinding(final PaymentAddActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, com.braintreepayments.api.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvpayment = Utils.findRequiredViewAsType(source, R.id.tvpayment, "field 'tvpayment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlpayment, "field 'rlpayment' and method 'onAddPayment'");
    target.rlpayment = Utils.castView(view, R.id.rlpayment, "field 'rlpayment'", RelativeLayout.class);
    view7f0a0476 = view;
    // Debounced: a second tap before the main thread re-enables clicks is dropped, so a quick
    // double tap runs onAddPayment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPayment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btpayment, "field 'btpayment' and method 'onPayment'");
    target.btpayment = Utils.castView(view, R.id.btpayment, "field 'btpayment'", AppCompatButton.class);
    view7f0a00a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayment(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvaddcard = Utils.findRequiredViewAsType(source, R.id.tvaddcard, "field 'tvaddcard'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentAddActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than detach listeners twice; the
    // saved views are needed below because the activity's fields are nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvpayment = null;
    target.rlpayment = null;
    target.btpayment = null;
    target.rv = null;
    target.tvaddcard = null;

    view7f0a0476.setOnClickListener(null);
    view7f0a0476 = null;
    view7f0a00a9.setOnClickListener(null);
    view7f0a00a9 = null;
  }
}
