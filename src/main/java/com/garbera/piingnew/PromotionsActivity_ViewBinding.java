/*
 * Binds the toolbar and the RecyclerView with id rv from the activity window into
 * PromotionsActivity, and nulls both again in unbind; no listeners are attached. A lookup that
 * finds no view, or a view of another type, throws, and a second unbind throws
 * IllegalStateException.
 */
package com.garbera.piingnew;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PromotionsActivity_ViewBinding implements Unbinder {
  private PromotionsActivity target;

  @UiThread
  public PromotionsActivity_ViewBinding(PromotionsActivity target) {
    // The decor view is the root for both lookups, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionsActivity_ViewBinding(PromotionsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, com.braintreepayments.api.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
