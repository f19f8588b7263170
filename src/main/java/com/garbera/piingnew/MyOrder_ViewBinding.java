/*
 * Binds five views of an order screen into the target's fields and clears them on unbind; with no
 * click handlers, unbind has only fields to reset.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyOrder_ViewBinding implements Unbinder {
  private MyOrder target;

  @UiThread
  public MyOrder_ViewBinding(MyOrder target) {
    // Uses the window decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrder_ViewBinding(MyOrder target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    // Unlike MyOrder2, the toolbar id here is the app's own.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvfinalamount = Utils.findRequiredViewAsType(source, R.id.tvfinalamount, "field 'tvfinalamount'", TextView.class);
    target.tvheading = Utils.findRequiredViewAsType(source, R.id.tvheading, "field 'tvheading'", TextView.class);
    // tvoid is filled from the view with id tv, as a TextView.
    target.tvoid = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tvoid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrder target = this.target;
    // Unbinding twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.tvfinalamount = null;
    target.tvheading = null;
    target.tvoid = null;
  }
}
