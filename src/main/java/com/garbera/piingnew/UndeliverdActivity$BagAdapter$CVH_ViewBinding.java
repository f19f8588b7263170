/*
 * Fills the three child-row fields of a BagAdapter CVH holder from the inflated row and nulls them
 * again on unbind. unbind may run only once per binding, because the stored holder is cleared
 * before the fields.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UndeliverdActivity$BagAdapter$CVH_ViewBinding implements Unbinder {
  private UndeliverdActivity.BagAdapter.CVH target;

  public UndeliverdActivity$BagAdapter$CVH_ViewBinding(UndeliverdActivity.BagAdapter.CVH target,
      View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails here, at bind time,
    // rather than later in onBindChildViewHolder.
    target.tvitemname = Utils.findRequiredViewAsType(source, R.id.tvitemname, "field 'tvitemname'", TextView.class);
    target.tvbrand = Utils.findRequiredViewAsType(source, R.id.tvbrand, "field 'tvbrand'", TextView.class);
    target.ivimage = Utils.findRequiredViewAsType(source, R.id.ivimage, "field 'ivimage'", ImageView.class);
  }

  @Override
  public void unbind() {
    UndeliverdActivity.BagAdapter.CVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvitemname = null;
    target.tvbrand = null;
    target.ivimage = null;
  }
}
