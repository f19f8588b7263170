/*
 * Connects each view field of an adapter row holder to its child view by id when it is
 * constructed. On unbind it nulls those fields, so the holder stops referencing the row's views.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WalletAmountFragment2$Adapter$VH_ViewBinding implements Unbinder {
  private WalletAmountFragment2.Adapter.VH target;

  public WalletAmountFragment2$Adapter$VH_ViewBinding(WalletAmountFragment2.Adapter.VH target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.tvunlocked = Utils.findRequiredViewAsType(source, R.id.tvunlocked, "field 'tvunlocked'", TextView.class);
    target.tvexpire = Utils.findRequiredViewAsType(source, R.id.tvexpire, "field 'tvexpire'", TextView.class);
    target.tvworth = Utils.findRequiredViewAsType(source, R.id.tvworth, "field 'tvworth'", TextView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvmin = Utils.findRequiredViewAsType(source, R.id.tvmin, "field 'tvmin'", TextView.class);
    target.llbg = Utils.findRequiredViewAsType(source, R.id.llbg, "field 'llbg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WalletAmountFragment2.Adapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second unbind fails at the check
    // above.
    this.target = null;

    target.tvunlocked = null;
    target.tvexpire = null;
    target.tvworth = null;
    target.tvname = null;
    target.tvmin = null;
    target.llbg = null;
  }
}
