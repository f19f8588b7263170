/*
 * Binds and releases the two text views of a BillAdapter child row: the constructor fills tvq and
 * tvip from the row view, and unbind clears them again.
 */
package com.garbera.piingnew.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class UndeliveredBillFragment$BillAdapter$CVH_ViewBinding implements Unbinder {
  private UndeliveredBillFragment.BillAdapter.CVH target;

  public UndeliveredBillFragment$BillAdapter$CVH_ViewBinding(
      UndeliveredBillFragment.BillAdapter.CVH target, View source) {
    this.target = target;

    target.tvq = Utils.findRequiredViewAsType(source, R.id.tvq, "field 'tvq'", TextView.class);
    target.tvip = Utils.findRequiredViewAsType(source, R.id.tvip, "field 'tvip'", TextView.class);
  }

  @Override
  public void unbind() {
    UndeliveredBillFragment.BillAdapter.CVH target = this.target;
    // A second unbind call fails here, because the first call already set the target reference to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvq = null;
    target.tvip = null;
  }
}
