/*
 * Binds the six views of a BillAdapter parent row into a PVH holder and releases them again. The
 * constructor fills every field, and unbind may be called at most once.
 */
package com.garbera.piingnew.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class UndeliveredBillFragment$BillAdapter$PVH_ViewBinding implements Unbinder {
  private UndeliveredBillFragment.BillAdapter.PVH target;

  public UndeliveredBillFragment$BillAdapter$PVH_ViewBinding(
      UndeliveredBillFragment.BillAdapter.PVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the source view lacks the id or the view found has another
    // type, so each of these ids must exist in the row view passed in.
    target.ivimage = Utils.findRequiredViewAsType(source, R.id.ivimage, "field 'ivimage'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvprice = Utils.findRequiredViewAsType(source, R.id.tvprice, "field 'tvprice'", TextView.class);
    target.tvitems = Utils.findRequiredViewAsType(source, R.id.tvitems, "field 'tvitems'", TextView.class);
    target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", LinearLayout.class);
    target.ivnext = Utils.findRequiredViewAsType(source, R.id.ivnext, "field 'ivnext'", ImageView.class);
  }

  @Override
  public void unbind() {
    UndeliveredBillFragment.BillAdapter.PVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the check above instead of
    // clearing the holder a second time.
    this.target = null;

    target.ivimage = null;
    target.tvtitle = null;
    target.tvprice = null;
    target.tvitems = null;
    target.llclick = null;
    target.ivnext = null;
  }
}
