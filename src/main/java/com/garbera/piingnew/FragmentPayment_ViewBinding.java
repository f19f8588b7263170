/*
 * Connects the payment fragment's views to its fields and routes taps on six of them to handlers.
 * Those six cover confirming the order, the delivery date, the promo code, pickup/delivery notes,
 * and the two pickup options (concierge or at the door). Every lookup is required and happens in
 * the constructor, so a missing id fails binding at once rather than leaving a null field. Each
 * clickable view is also kept in a private field, because unbind nulls the fragment's fields
 * before detaching the listeners. The binding is single-use: after unbind the target reference is
 * gone and a further unbind throws.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentPayment_ViewBinding implements Unbinder {
  private FragmentPayment target;

  /**
   * Each of these six views holds one listener set in the constructor, and unbind detaches them in
   * the same order and nulls the reference.
   */
  private View confirmOrderView;

  private View deliveryDateView;

  private View promoCodeView;

  private View pickupNotesView;

  private View conciergeView;

  private View atDoorView;

  public FragmentPayment_ViewBinding(final FragmentPayment target, View source) {
    this.target = target;

    View view;
    target.ivfull = Utils.findRequiredViewAsType(source, R.id.ivfull, "field 'ivfull'", ImageView.class);
    // The id is confirm_order but the fragment field is bt_confirm, and the quoted description
    // uses the field name so a missing-view error points at bt_confirm.
    view = Utils.findRequiredView(source, R.id.confirm_order, "field 'bt_confirm' and method 'onConfirm'");
    target.bt_confirm = Utils.castView(view, R.id.confirm_order, "field 'bt_confirm'", Button.class);
    confirmOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onConfirm takes no argument, so the clicked view is dropped
        // here.
        target.onConfirm();
      }
    });
    target.spinner_deladdress = Utils.findRequiredViewAsType(source, R.id.spinner_deladdress, "field 'spinner_deladdress'", Spinner.class);
    // The id spinner_cards feeds the field sp_cards, and both spinners are bound without
    // listeners.
    target.sp_cards = Utils.findRequiredViewAsType(source, R.id.spinner_cards, "field 'sp_cards'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.textView_deldate, "field 'tvdate' and method 'onDate'");
    target.tvdate = Utils.castView(view, R.id.textView_deldate, "field 'tvdate'", TextView.class);
    deliveryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvpromocode, "field 'tvpromocode' and method 'onPromo'");
    target.tvpromocode = Utils.castView(view, R.id.tvpromocode, "field 'tvpromocode'", TextView.class);
    promoCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvpickupdeliverynotes, "field 'tvpickupdeliverynotes' and method 'onNotes'");
    target.tvpickupdeliverynotes = Utils.castView(view, R.id.tvpickupdeliverynotes, "field 'tvpickupdeliverynotes'", AppCompatTextView.class);
    pickupNotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotes(p0);
      }
    });
    // castView throws if the view under this id is not a LinearLayout, so a change to the
    // container's type in the layout must be mirrored here.
    view = Utils.findRequiredView(source, R.id.rlconcierge, "field 'rlconcierge' and method 'OnPickUpConcierge'");
    target.rlconcierge = Utils.castView(view, R.id.rlconcierge, "field 'rlconcierge'", LinearLayout.class);
    conciergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler name starts with an uppercase O, unlike onPickUpatDoor below, and the
        // binding calls it exactly as written.
        target.OnPickUpConcierge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlatdoor, "field 'rlatdoor' and method 'onPickUpatDoor'");
    target.rlatdoor = Utils.castView(view, R.id.rlatdoor, "field 'rlatdoor'", LinearLayout.class);
    atDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickUpatDoor(p0);
      }
    });
    target.tvpickconcierge = Utils.findRequiredViewAsType(source, R.id.tvpickconcierge, "field 'tvpickconcierge'", AppCompatTextView.class);
    target.tvpickatdoor = Utils.findRequiredViewAsType(source, R.id.tvpickatdoor, "field 'tvpickatdoor'", AppCompatTextView.class);
    target.ivconcierge = Utils.findRequiredViewAsType(source, R.id.ivconcierge, "field 'ivconcierge'", AppCompatImageView.class);
    target.ivpickatdoor = Utils.findRequiredViewAsType(source, R.id.ivpickatdoor, "field 'ivpickatdoor'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    FragmentPayment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the teardown so any later unbind fails the check above.
    this.target = null;

    target.ivfull = null;
    target.bt_confirm = null;
    target.spinner_deladdress = null;
    target.sp_cards = null;
    target.tvdate = null;
    target.tvpromocode = null;
    target.tvpickupdeliverynotes = null;
    target.rlconcierge = null;
    target.rlatdoor = null;
    target.tvpickconcierge = null;
    target.tvpickatdoor = null;
    target.ivconcierge = null;
    target.ivpickatdoor = null;

    // Listeners are removed through the saved views since the fragment fields were just nulled.
    confirmOrderView.setOnClickListener(null);
    confirmOrderView = null;
    deliveryDateView.setOnClickListener(null);
    deliveryDateView = null;
    promoCodeView.setOnClickListener(null);
    promoCodeView = null;
    pickupNotesView.setOnClickListener(null);
    pickupNotesView = null;
    conciergeView.setOnClickListener(null);
    conciergeView = null;
    atDoorView.setOnClickListener(null);
    atDoorView = null;
  }
}
