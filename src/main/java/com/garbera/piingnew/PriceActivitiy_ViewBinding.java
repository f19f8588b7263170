/*
 * Binds the price screen's toolbar into the activity's mToolbar field, using the window's decor
 * view as the default lookup root, and nulls it again on unbind.
 */
package com.garbera.piingnew;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PriceActivitiy_ViewBinding implements Unbinder {
  private PriceActivitiy target;

  public PriceActivitiy_ViewBinding(PriceActivitiy target) {
    this(target, target.getWindow().getDecorView());
  }

  public PriceActivitiy_ViewBinding(PriceActivitiy target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PriceActivitiy target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
