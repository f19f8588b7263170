/*
 * Binds BookNowActivity's view fields by id and wires two image views to its onCall and onCancel
 * handlers; unbind nulls the fields and detaches both listeners. The clicked views are also kept
 * in fields of this binding, because the target's fields are nulled before the listeners are
 * removed.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BookNowActivity_ViewBinding implements Unbinder {
  private BookNowActivity target;

  private View ivCallView;

  private View ivCancelView;

  public BookNowActivity_ViewBinding(BookNowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners below can capture it.
   */
  public BookNowActivity_ViewBinding(final BookNowActivity target, View source) {
    this.target = target;

    target.lltrack = Utils.findRequiredViewAsType(source, R.id.lltrack, "field 'lltrack'", LinearLayout.class);
    target.ivpiingo = Utils.findRequiredViewAsType(source, R.id.ivpiingo, "field 'ivpiingo'", ImageView.class);
    View view;
    // findRequiredView returns a plain View, which gets the listener, while castView checks its
    // type for the ImageView field; the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'iv_call' and method 'onCall'");
    target.iv_call = Utils.castView(view, R.id.iv_call, "field 'iv_call'", ImageView.class);
    ivCallView = view;
    // The debouncing listener collapses rapid repeat taps, then forwards the clicked view to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCall(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivcancel' and method 'onCancel'");
    target.ivcancel = Utils.castView(view, R.id.iv_cancel, "field 'ivcancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel(clicked);
      }
    });
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvname'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.braintreepayments.api.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llbottomsheet = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sheet, "field 'llbottomsheet'", LinearLayout.class);
    target.flfragment = Utils.findRequiredViewAsType(source, R.id.flfragment, "field 'flfragment'", FrameLayout.class);
    target.flmap = Utils.findRequiredViewAsType(source, R.id.flmap, "field 'flmap'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BookNowActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lltrack = null;
    target.ivpiingo = null;
    target.iv_call = null;
    target.ivcancel = null;
    target.tvname = null;
    target.toolbar = null;
    target.llbottomsheet = null;
    target.flfragment = null;
    target.flmap = null;

    // Removing the listeners stops later taps from calling handlers on an activity whose views are
    // already unbound.
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
  }
}
