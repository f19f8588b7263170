/*
 * Binds the second schedule screen's views onto the fields of `ScheduleFragmenttwo`, and sends
 * taps to its handlers through the ButterKnife `Unbinder` contract. The constructor finds and
 * casts each required view. For the nine clickable ones, it attaches a debouncing listener and
 * keeps a private reference, so `unbind` can detach it after the target fields are nulled.
 * Spinners and display-only text and image views get fields but no listeners. `unbind` may run
 * once; after it, the target holds no views and no listener captures it.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScheduleFragmenttwo_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first `unbind`, which sets it to null to mark the binding
   * as cleared.
   */
  private ScheduleFragmenttwo target;

  /**
   * This and the other `View` fields below exist only so `unbind` can remove listeners from views
   * whose target fields it has already nulled.
   */
  private View backView;

  private View cancelView;

  private View notesView;

  private View deliveryDateView;

  private View promoView;

  private View submitView;

  private View addItemsView;

  private View conciergeView;

  private View atDoorView;

  public ScheduleFragmenttwo_ViewBinding(final ScheduleFragmenttwo target, View source) {
    this.target = target;

    View view;
    // `onBack` takes no argument, so the clicked view is not passed on; `onCancel`, `onSubmit` and
    // `onAddItems` below are called the same way.
    view = Utils.findRequiredView(source, R.id.ivback, "field 'ivback' and method 'onBack'");
    target.ivback = Utils.castView(view, R.id.ivback, "field 'ivback'", AppCompatImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    // The field is `ivcancel1` but the id is `iv_cancel`, so an error for a missing or mistyped
    // view names `ivcancel1`.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivcancel1' and method 'onCancel'");
    target.ivcancel1 = Utils.castView(view, R.id.iv_cancel, "field 'ivcancel1'", AppCompatImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
    // `onNotes`, `date`, `onPromo` and the two pickup handlers receive the clicked view, unlike
    // the no-argument handlers.
    view = Utils.findRequiredView(source, R.id.tvpickupdeliverynotes, "field 'tvpickupdeliverynotes' and method 'onNotes'");
    target.tvpickupdeliverynotes = Utils.castView(view, R.id.tvpickupdeliverynotes, "field 'tvpickupdeliverynotes'", AppCompatTextView.class);
    notesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNotes(clicked);
      }
    });
    // The debouncing listener drops a tap that comes before its re-enable runs on the main thread,
    // so a double tap calls `date` once.
    view = Utils.findRequiredView(source, R.id.tvdeliverydate, "field 'tvdeliverydate' and method 'date'");
    target.tvdeliverydate = Utils.castView(view, R.id.tvdeliverydate, "field 'tvdeliverydate'", AppCompatTextView.class);
    deliveryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.date(clicked);
      }
    });
    // The address and card spinners get no listener here, so they need no kept reference.
    target.sp_deliveryaddress = Utils.findRequiredViewAsType(source, R.id.sp_deliveryaddress, "field 'sp_deliveryaddress'", AppCompatSpinner.class);
    target.sp_cards = Utils.findRequiredViewAsType(source, R.id.sp_cards, "field 'sp_cards'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.tvpromocode, "field 'tvpromocode' and method 'onPromo'");
    target.tvpromocode = Utils.castView(view, R.id.tvpromocode, "field 'tvpromocode'", AppCompatTextView.class);
    promoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPromo(clicked);
      }
    });
    // A fast double tap on submit reaches `onSubmit` once, because of the debouncing listener.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onSubmit'");
    target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", AppCompatButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.lladditems, "field 'lladditems' and method 'onAddItems'");
    target.lladditems = Utils.castView(view, R.id.lladditems, "field 'lladditems'", RelativeLayout.class);
    addItemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddItems();
      }
    });
    // The id and handler names match the first schedule screen, but each binding looks them up
    // only in its own `source` layout.
    view = Utils.findRequiredView(source, R.id.rlconcierge, "field 'rlconcierge' and method 'OnPickUpConcierge'");
    target.rlconcierge = Utils.castView(view, R.id.rlconcierge, "field 'rlconcierge'", LinearLayout.class);
    conciergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnPickUpConcierge(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlatdoor, "field 'rlatdoor' and method 'onPickUpatDoor'");
    target.rlatdoor = Utils.castView(view, R.id.rlatdoor, "field 'rlatdoor'", LinearLayout.class);
    atDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickUpatDoor(clicked);
      }
    });
    target.tvpickconcierge = Utils.findRequiredViewAsType(source, R.id.tvpickconcierge, "field 'tvpickconcierge'", AppCompatTextView.class);
    target.tvpickatdoor = Utils.findRequiredViewAsType(source, R.id.tvpickatdoor, "field 'tvpickatdoor'", AppCompatTextView.class);
    target.ivconcierge = Utils.findRequiredViewAsType(source, R.id.ivconcierge, "field 'ivconcierge'", AppCompatImageView.class);
    target.ivpickatdoor = Utils.findRequiredViewAsType(source, R.id.ivpickatdoor, "field 'ivpickatdoor'", AppCompatImageView.class);
    // The weight, price and cart views are bound for display only and get no handlers.
    target.tvweight = Utils.findRequiredViewAsType(source, R.id.tvweight, "field 'tvweight'", AppCompatTextView.class);
    target.tvprice = Utils.findRequiredViewAsType(source, R.id.tvprice, "field 'tvprice'", AppCompatTextView.class);
    target.rlcart = Utils.findRequiredViewAsType(source, R.id.rlcart, "field 'rlcart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScheduleFragmenttwo target = this.target;
    // Stops a second `unbind` before any listener calls run against views whose references were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the target's references are dropped here; the views themselves stay in the layout.
    target.ivback = null;
    target.ivcancel1 = null;
    target.tvpickupdeliverynotes = null;
    target.tvdeliverydate = null;
    target.sp_deliveryaddress = null;
    target.sp_cards = null;
    target.tvpromocode = null;
    target.bt_submit = null;
    target.lladditems = null;
    target.rlconcierge = null;
    target.rlatdoor = null;
    target.tvpickconcierge = null;
    target.tvpickatdoor = null;
    target.ivconcierge = null;
    target.ivpickatdoor = null;
    target.tvweight = null;
    target.tvprice = null;
    target.rlcart = null;

    // Clearing the listeners releases the anonymous classes that capture `target`, so views that
    // outlive the fragment do not keep it reachable.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    notesView.setOnClickListener(null);
    notesView = null;
    deliveryDateView.setOnClickListener(null);
    deliveryDateView = null;
    promoView.setOnClickListener(null);
    promoView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    addItemsView.setOnClickListener(null);
    addItemsView = null;
    conciergeView.setOnClickListener(null);
    conciergeView = null;
    atDoorView.setOnClickListener(null);
    atDoorView = null;
  }
}
