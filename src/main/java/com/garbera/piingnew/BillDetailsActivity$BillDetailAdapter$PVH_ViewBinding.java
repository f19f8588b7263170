/*
 * Binds the four views of a BillDetailAdapter.PVH parent row and clears them on unbind; a second
 * unbind throws because the target is nulled first.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BillDetailsActivity$BillDetailAdapter$PVH_ViewBinding implements Unbinder {
  /**
   * Set to null once the bindings are cleared.
   */
  private BillDetailsActivity.BillDetailAdapter.PVH target;

  public BillDetailsActivity$BillDetailAdapter$PVH_ViewBinding(
      BillDetailsActivity.BillDetailAdapter.PVH target, View source) {
    this.target = target;

    target.tvitem = Utils.findRequiredViewAsType(source, R.id.tvitem, "field 'tvitem'", TextView.class);
    target.tvprice = Utils.findRequiredViewAsType(source, R.id.tvprice, "field 'tvprice'", TextView.class);
    // vline is only needed as a plain View, so it is looked up without a type cast.
    target.vline = Utils.findRequiredView(source, R.id.vline, "field 'vline'");
    target.tvimage = Utils.findRequiredViewAsType(source, R.id.tvimage, "field 'tvimage'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    BillDetailsActivity.BillDetailAdapter.PVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvitem = null;
    target.tvprice = null;
    target.vline = null;
    target.tvimage = null;
  }
}
