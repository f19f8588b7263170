/*
 * Fills the six view fields of a PromotionsActivity.Adapter.VH from one row view and clears them
 * again in unbind. No click listeners are attached here, and the constructor throws if any id is
 * missing under source or names a view of another type.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PromotionsActivity$Adapter$VH_ViewBinding implements Unbinder {
  private PromotionsActivity.Adapter.VH target;

  @UiThread
  public PromotionsActivity$Adapter$VH_ViewBinding(PromotionsActivity.Adapter.VH target, View source) {
    this.target = target;

    target.ivimage = Utils.findRequiredViewAsType(source, R.id.ivimage, "field 'ivimage'", ImageView.class);
    target.tvpromocode = Utils.findRequiredViewAsType(source, R.id.tvpromocode, "field 'tvpromocode'", TextView.class);
    target.tvpromotext = Utils.findRequiredViewAsType(source, R.id.tvpromotext, "field 'tvpromotext'", TextView.class);
    target.ivcopycode = Utils.findRequiredViewAsType(source, R.id.ivcopycode, "field 'ivcopycode'", ImageView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.tvdiscount = Utils.findRequiredViewAsType(source, R.id.tvdiscount, "field 'tvdiscount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionsActivity.Adapter.VH target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivimage = null;
    target.tvpromocode = null;
    target.tvpromotext = null;
    target.ivcopycode = null;
    target.tvdate = null;
    target.tvdiscount = null;
  }
}
