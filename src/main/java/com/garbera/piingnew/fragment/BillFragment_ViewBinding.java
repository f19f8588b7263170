/*
 * Wires a BillFragment to its layout: the constructor finds the list, three text views and the
 * swipe-refresh layout by id and stores them in the fragment's fields. It also sends clicks on the
 * llfinal view to the fragment's onDiscount. unbind undoes this once, clearing those fields and
 * the listener. A missing id or a view of the wrong type makes the required lookups fail.
 */
package com.garbera.piingnew.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class BillFragment_ViewBinding implements Unbinder {
  private BillFragment target;

  /**
   * Kept so unbind can remove the click listener, because the fragment has no field for this view.
   */
  private View llFinalView;

  public BillFragment_ViewBinding(final BillFragment target, View source) {
    this.target = target;

    target.rvbill = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvbill'", RecyclerView.class);
    target.tvfinalamount = Utils.findRequiredViewAsType(source, R.id.tvfinalamount, "field 'tvfinalamount'", AppCompatTextView.class);
    target.tvptid = Utils.findRequiredViewAsType(source, R.id.tvptid, "field 'tvptid'", AppCompatTextView.class);
    target.tvorno = Utils.findRequiredViewAsType(source, R.id.tvorno, "field 'tvorno'", AppCompatTextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.llfinal, "method 'onDiscount'");
    llFinalView = view;
    // The debouncing listener ignores repeat clicks that arrive before the first one is handled,
    // so a quick double tap calls onDiscount only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDiscount(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BillFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvbill = null;
    target.tvfinalamount = null;
    target.tvptid = null;
    target.tvorno = null;
    target.swipeRefreshLayout = null;

    llFinalView.setOnClickListener(null);
    llFinalView = null;
  }
}
