/*
 * Binds the eight views of a BillDetailsActivity.Adapter.VH row: the constructor looks up each id
 * in the row view and stores the typed view in the matching holder field, and unbind clears those
 * fields again. Each lookup goes through ButterKnife's required-view helper, so a missing id or a
 * view of another type throws while the binding is built instead of leaving a null field.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class BillDetailsActivity$Adapter$VH_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private BillDetailsActivity.Adapter.VH target;

  public BillDetailsActivity$Adapter$VH_ViewBinding(BillDetailsActivity.Adapter.VH target,
      View source) {
    this.target = target;

    // The quoted field text only appears in the exception message when this id is absent or has
    // another type.
    target.tvitem = Utils.findRequiredViewAsType(source, R.id.tvitem, "field 'tvitem'", TextView.class);
    target.lladdons = Utils.findRequiredViewAsType(source, R.id.lladdons, "field 'lladdons'", LinearLayout.class);
    target.tvitemprice = Utils.findRequiredViewAsType(source, R.id.tvitemprice, "field 'tvitemprice'", TextView.class);
    target.tvprice = Utils.findRequiredViewAsType(source, R.id.tvprice, "field 'tvprice'", TextView.class);
    target.ivcolor = Utils.findRequiredViewAsType(source, R.id.ivcolor, "field 'ivcolor'", CircleImageView.class);
    target.tvaddons = Utils.findRequiredViewAsType(source, R.id.tvaddons, "field 'tvaddons'", TextView.class);
    target.tvbrand = Utils.findRequiredViewAsType(source, R.id.tvbrand, "field 'tvbrand'", TextView.class);
    target.tvaddon = Utils.findRequiredViewAsType(source, R.id.tvaddon, "field 'tvaddon'", TextView.class);
  }

  @Override
  public void unbind() {
    BillDetailsActivity.Adapter.VH target = this.target;
    // A repeated unbind throws instead of clearing a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvitem = null;
    target.lladdons = null;
    target.tvitemprice = null;
    target.tvprice = null;
    target.ivcolor = null;
    target.tvaddons = null;
    target.tvbrand = null;
    target.tvaddon = null;
  }
}
