/*
 * Connects a PricingEstimateActivity to its layout. The constructor looks up twelve views in the
 * source view, writes each into the activity's matching field and wires three tappable views: the
 * bottom tab calls onBottom, the cart summary calls onCartSummary and the preferences area calls
 * onPreferences. Each tappable view is also kept in this binder so that unbind can detach its
 * listener after the activity's fields are nulled. unbind may be called only once.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PricingEstimateActivity_ViewBinding implements Unbinder {
  private PricingEstimateActivity target;

  /**
   * The three views below are held only so unbind can remove their click listeners.
   */
  private View lltabbottomView;

  private View llcartsummaryView;

  private View clpreferencesView;

  public PricingEstimateActivity_ViewBinding(PricingEstimateActivity target) {
    // The decor view covers the whole window, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PricingEstimateActivity_ViewBinding(final PricingEstimateActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view is not of the
    // expected class, so a layout missing any of these ids fails when binding starts.
    target.tvcheckout = Utils.findRequiredViewAsType(source, R.id.tvcheckout, "field 'tvcheckout'", AppCompatTextView.class);
    target.fllayout = Utils.findRequiredViewAsType(source, R.id.fllayout, "field 'fllayout'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.braintreepayments.api.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvtotal = Utils.findRequiredViewAsType(source, R.id.tvtotal, "field 'tvtotal'", AppCompatTextView.class);
    View view;
    // The description names both the field and the method, so a missing view shows which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.lltabbottom, "field 'lltabbottom' and method 'onBottom'");
    target.lltabbottom = Utils.castView(view, R.id.lltabbottom, "field 'lltabbottom'", LinearLayout.class);
    lltabbottomView = view;
    // Taps are debounced: a second tap before the first is handled is dropped, so onBottom runs
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottom(v);
      }
    });
    target.tvcheckout2 = Utils.findRequiredViewAsType(source, R.id.tvcheckout2, "field 'tvcheckout2'", AppCompatTextView.class);
    target.tvcount = Utils.findRequiredViewAsType(source, R.id.tvcount, "field 'tvcount'", AppCompatTextView.class);
    target.tvsaved = Utils.findRequiredViewAsType(source, R.id.tvsaved, "field 'tvsaved'", AppCompatTextView.class);
    target.tvtotal2 = Utils.findRequiredViewAsType(source, R.id.tvtotal2, "field 'tvtotal2'", AppCompatTextView.class);
    target.lltabbottom2 = Utils.findRequiredViewAsType(source, R.id.lltabbottom2, "field 'lltabbottom2'", LinearLayout.class);
    // The same view variable is reused for each clickable view; its value is first stored in the
    // matching field.
    view = Utils.findRequiredView(source, R.id.llcartsummary, "field 'llcartsummary' and method 'onCartSummary'");
    target.llcartsummary = Utils.castView(view, R.id.llcartsummary, "field 'llcartsummary'", LinearLayout.class);
    llcartsummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCartSummary(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clpreferences, "field 'clpreferences' and method 'onPreferences'");
    // Cast to ConstraintLayout; a view of any other type fails here.
    target.clpreferences = Utils.castView(view, R.id.clpreferences, "field 'clpreferences'", ConstraintLayout.class);
    clpreferencesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreferences(v);
      }
    });
  }

  @Override
  public void unbind() {
    PricingEstimateActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binder stops referring to the activity even while fields
    // are being reset.
    this.target = null;

    target.tvcheckout = null;
    target.fllayout = null;
    target.toolbar = null;
    target.tvtotal = null;
    target.lltabbottom = null;
    target.tvcheckout2 = null;
    target.tvcount = null;
    target.tvsaved = null;
    target.tvtotal2 = null;
    target.lltabbottom2 = null;
    target.llcartsummary = null;
    target.clpreferences = null;

    // Removing the listeners breaks the link from each view back to the activity, whose methods
    // they call.
    lltabbottomView.setOnClickListener(null);
    lltabbottomView = null;
    llcartsummaryView.setOnClickListener(null);
    llcartsummaryView = null;
    clpreferencesView.setOnClickListener(null);
    clpreferencesView = null;
  }
}
