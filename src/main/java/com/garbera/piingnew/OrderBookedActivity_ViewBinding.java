/*
 * ButterKnife binding for OrderBookedActivity. The constructor looks up each required view by id,
 * casts it and assigns it to the activity's field. It attaches debouncing click listeners that
 * route the lladd row to onAddCalendar and tvdone to onDone. unbind reverses this by nulling the
 * fields and detaching both listeners. A binding can be cleared only once.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderBookedActivity_ViewBinding implements Unbinder {
  private OrderBookedActivity target;

  private View lladdView;

  private View doneView;

  public OrderBookedActivity_ViewBinding(OrderBookedActivity target) {
    // Binds against the window's decor view, so every id must exist somewhere in the content set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public OrderBookedActivity_ViewBinding(final OrderBookedActivity target, View source) {
    this.target = target;

    View view;
    target.ivbooked = Utils.findRequiredViewAsType(source, R.id.ivbooked, "field 'ivbooked'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.lladd, "field 'lladd' and method 'onAddCalendar'");
    target.lladd = Utils.castView(view, R.id.lladd, "field 'lladd'", LinearLayout.class);
    lladdView = view;
    // The debouncing listener drops rapid repeat taps, so one tap leads to one onAddCalendar call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddCalendar(clicked);
      }
    });
    target.clpassbottomview = Utils.findRequiredViewAsType(source, R.id.clpassbottomview, "field 'clpassbottomview'", ConstraintLayout.class);
    target.tvbooked = Utils.findRequiredViewAsType(source, R.id.tvbooked, "field 'tvbooked'", AppCompatTextView.class);
    target.tvsaved2 = Utils.findRequiredViewAsType(source, R.id.tvsaved2, "field 'tvsaved2'", AppCompatTextView.class);
    target.tvbook = Utils.findRequiredViewAsType(source, R.id.tvbook, "field 'tvbook'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvdone, "method 'onDone'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDone(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderBookedActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivbooked = null;
    target.lladd = null;
    target.clpassbottomview = null;
    target.tvbooked = null;
    target.tvsaved2 = null;
    target.tvbook = null;

    // The stored view references exist only so their listeners can be removed here.
    lladdView.setOnClickListener(null);
    lladdView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
