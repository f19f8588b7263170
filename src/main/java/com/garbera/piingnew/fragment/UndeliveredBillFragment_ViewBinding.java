/*
 * Binds the undelivered-bill fragment's views into its fields and wires a click handler, then
 * releases them again. The constructor looks up each required view in the inflated source by id
 * and assigns it to the matching field on the target. It also attaches a debouncing click listener
 * to the discount row that forwards to the fragment's onDiscount. unbind reverses all of this and
 * may run only once per binding.
 */
package com.garbera.piingnew.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class UndeliveredBillFragment_ViewBinding implements Unbinder {
  private UndeliveredBillFragment target;

  /**
   * Held only so unbind can detach the listener; the other views live on the target's own fields.
   */
  private View rldiscountView;

  public UndeliveredBillFragment_ViewBinding(final UndeliveredBillFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted string names the field in that error message.
    target.rvbill = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvbill'", RecyclerView.class);
    target.tvfinalamount = Utils.findRequiredViewAsType(source, R.id.tvfinalamount, "field 'tvfinalamount'", TextView.class);
    target.tvwallet = Utils.findRequiredViewAsType(source, R.id.tvwallet, "field 'tvwallet'", TextView.class);
    target.ivnext = Utils.findRequiredViewAsType(source, R.id.ivnext, "field 'ivnext'", ImageView.class);
    target.tvdiscountamount = Utils.findRequiredViewAsType(source, R.id.tvdiscountamount, "field 'tvdiscountamount'", TextView.class);
    target.tvgst = Utils.findRequiredViewAsType(source, R.id.tvgst, "field 'tvgst'", TextView.class);
    target.tvptid = Utils.findRequiredViewAsType(source, R.id.tvptid, "field 'tvptid'", TextView.class);
    target.bt_confirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    target.tvorno = Utils.findRequiredViewAsType(source, R.id.tvorno, "field 'tvorno'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rldiscount, "method 'onDiscount'");
    rldiscountView = view;
    // The debouncing listener drops taps that arrive while an earlier click is still being
    // handled, so rapid taps do not trigger onDiscount repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDiscount(v);
      }
    });
  }

  @Override
  public void unbind() {
    UndeliveredBillFragment target = this.target;
    // target is nulled just below, so a second unbind hits this check and throws instead of
    // silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvbill = null;
    target.tvfinalamount = null;
    target.tvwallet = null;
    target.ivnext = null;
    target.tvdiscountamount = null;
    target.tvgst = null;
    target.tvptid = null;
    target.bt_confirm = null;
    target.tvorno = null;
    target.swipeRefreshLayout = null;

    // Clearing the listener first stops the view from keeping the anonymous listener alive, and
    // that listener holds a reference to the fragment.
    rldiscountView.setOnClickListener(null);
    rldiscountView = null;
  }
}
