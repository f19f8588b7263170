/*
 * Binds an order screen's toolbar, list and summary views into the target's fields and sends
 * clicks on two image views to one save handler; unbind clears both. The one-argument constructor
 * binds an activity against its window's decor view, while the two-argument form takes any root
 * that holds every listed id.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyOrder2_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private MyOrder2 target;

  private View ivView;

  private View ivbackView;

  @UiThread
  public MyOrder2_ViewBinding(MyOrder2 target) {
    // The decor view is the window's top view, so every view in the activity's content is found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrder2_ViewBinding(final MyOrder2 target, View source) {
    this.target = target;

    View view;
    // The toolbar id comes from a library's R class rather than the app's own; the layout must
    // still contain that id.
    target.mToolbar = Utils.findRequiredViewAsType(source, com.braintreepayments.api.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.tvheading = Utils.findRequiredViewAsType(source, R.id.tvheading, "field 'tvheading'", AppCompatTextView.class);
    // Field tvoid is filled from the view with id tv.
    target.tvoid = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tvoid'", AppCompatTextView.class);
    target.lldelivery = Utils.findRequiredViewAsType(source, R.id.lldelivery, "field 'lldelivery'", LinearLayout.class);
    target.tvgst = Utils.findRequiredViewAsType(source, R.id.tvgst, "field 'tvgst'", AppCompatTextView.class);
    target.tvfinalamount = Utils.findRequiredViewAsType(source, R.id.tvfinalamount, "field 'tvfinalamount'", TextView.class);
    target.ivright = Utils.findRequiredViewAsType(source, R.id.ivright, "field 'ivright'", AppCompatImageView.class);
    target.tvconfirm = Utils.findRequiredViewAsType(source, R.id.tvconfirm, "field 'tvconfirm'", AppCompatTextView.class);
    target.tvdelivery = Utils.findRequiredViewAsType(source, R.id.tvdelivery, "field 'tvdelivery'", AppCompatTextView.class);
    // Both iv and ivback call onSaveCart, so the back arrow runs the same save step as the other
    // icon; each click passes its own view.
    view = Utils.findRequiredView(source, R.id.iv, "method 'onSaveCart'");
    ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveCart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivback, "method 'onSaveCart'");
    ivbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveCart(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.tvheading = null;
    target.tvoid = null;
    target.lldelivery = null;
    target.tvgst = null;
    target.tvfinalamount = null;
    target.ivright = null;
    target.tvconfirm = null;
    target.tvdelivery = null;

    // The anonymous listeners hold the activity, so they are removed before the view fields are
    // dropped.
    ivView.setOnClickListener(null);
    ivView = null;
    ivbackView.setOnClickListener(null);
    ivbackView = null;
  }
}
