/*
 * Connects a PricingEstimateActivity2 to its layout: the constructor looks up four views in the
 * source view, stores them in the activity's fields and makes taps on the bottom bar call
 * onBottom. unbind reverses this by clearing the fields and the listener, and it may run only once
 * per binding.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PricingEstimateActivity2_ViewBinding implements Unbinder {
  private PricingEstimateActivity2 target;

  private View llbottomView;

  public PricingEstimateActivity2_ViewBinding(PricingEstimateActivity2 target) {
    // Uses the window's decor view as the source, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PricingEstimateActivity2_ViewBinding(final PricingEstimateActivity2 target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.flllayout = Utils.findRequiredViewAsType(source, R.id.fllayout, "field 'flllayout'", FrameLayout.class);
    // The toolbar id comes from the Braintree library's R class, not the app's.
    target.toolbar = Utils.findRequiredViewAsType(source, com.braintreepayments.api.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvtotal = Utils.findRequiredViewAsType(source, R.id.tvtotal, "field 'tvtotal'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lltabbottom, "field 'llbottom' and method 'onBottom'");
    target.llbottom = Utils.castView(view, R.id.lltabbottom, "field 'llbottom'", LinearLayout.class);
    // Kept here so unbind can detach the listener after the activity's field is cleared.
    llbottomView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so one tap starts one order screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottom(v);
      }
    });
  }

  @Override
  public void unbind() {
    PricingEstimateActivity2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flllayout = null;
    target.toolbar = null;
    target.tvtotal = null;
    target.llbottom = null;

    // Detaching the listener stops the view from keeping the activity reachable.
    llbottomView.setOnClickListener(null);
    llbottomView = null;
  }
}
