/*
 * Looks up the views a recurring-order fragment needs inside a given root view, stores them in the
 * fragment's fields and wires five of them to the fragment's click handlers; unbind undoes both.
 * The constructor must run first, with a source view that holds every listed id, and unbind may
 * run only once after it. The five clicked views are also kept in fields here, because unbind
 * needs them to detach listeners after the fragment's own fields are cleared.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Fragment_RecurringTwo_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private Fragment_RecurringTwo target;

  private View ivbackView;

  private View llcardView;

  private View tvpickupdeliverynotesView;

  private View tvdeliverydateView;

  private View bt_recurringView;

  @UiThread
  public Fragment_RecurringTwo_ViewBinding(final Fragment_RecurringTwo target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, with the quoted text as its description,
    // if the id is absent from source or the view is of another type, so a layout change fails
    // here rather than later.
    target.bt_garbera = Utils.findRequiredViewAsType(source, R.id.bt_garbera, "field 'bt_garbera'", AppCompatButton.class);
    view = Utils.findRequiredView(source, R.id.ivback, "field 'ivback' and method 'onBack'");
    target.ivback = Utils.castView(view, R.id.ivback, "field 'ivback'", ImageView.class);
    ivbackView = view;
    // Debounced listener, so a quick second tap can be dropped instead of calling onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.spaddress = Utils.findRequiredViewAsType(source, R.id.sp_address, "field 'spaddress'", AppCompatSpinner.class);
    target.ivleft = Utils.findRequiredViewAsType(source, R.id.ivleft, "field 'ivleft'", AppCompatImageView.class);
    target.tvpaymenttype = Utils.findRequiredViewAsType(source, R.id.tvpaymenttype, "field 'tvpaymenttype'", AppCompatTextView.class);
    target.tvday = Utils.findRequiredViewAsType(source, R.id.tvday, "field 'tvday'", TextView.class);
    // llcard has no fragment field; only its listener is set, and it passes the clicked view on to
    // onCardUpdate.
    view = Utils.findRequiredView(source, R.id.llcard, "method 'onCardUpdate'");
    llcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardUpdate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvpickupdeliverynotes, "method 'onNotes'");
    tvpickupdeliverynotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotes(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvdeliverydate, "method 'date'");
    tvdeliverydateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.date(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_recurring, "method 'onSubmit'");
    bt_recurringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears this.target before the fields, so a second unbind hits the check below and throws.
    Fragment_RecurringTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_garbera = null;
    target.ivback = null;
    target.spaddress = null;
    target.ivleft = null;
    target.tvpaymenttype = null;
    target.tvday = null;

    // The anonymous listeners hold the fragment, so removing them stops the views from keeping it
    // reachable.
    ivbackView.setOnClickListener(null);
    ivbackView = null;
    llcardView.setOnClickListener(null);
    llcardView = null;
    tvpickupdeliverynotesView.setOnClickListener(null);
    tvpickupdeliverynotesView = null;
    tvdeliverydateView.setOnClickListener(null);
    tvdeliverydateView = null;
    bt_recurringView.setOnClickListener(null);
    bt_recurringView = null;
  }
}
