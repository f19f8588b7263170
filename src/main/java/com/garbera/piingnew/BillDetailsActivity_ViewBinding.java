/*
 * Looks up the views of BillDetailsActivity by id, stores them in its fields, and nulls those
 * fields again in unbind. The one-argument constructor searches the activity's window decor view,
 * so it must run after the content view is set.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BillDetailsActivity_ViewBinding implements Unbinder {
  private BillDetailsActivity target;

  public BillDetailsActivity_ViewBinding(BillDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillDetailsActivity_ViewBinding(BillDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.rvbillDeails = Utils.findRequiredViewAsType(source, R.id.rvbilldetails, "field 'rvbillDeails'", RecyclerView.class);
    // The toolbar id comes from the com.braintreepayments.api R class, not the app's own R, so the
    // layout's toolbar must carry that id.
    target.toolbar = Utils.findRequiredViewAsType(source, com.braintreepayments.api.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llextra = Utils.findRequiredViewAsType(source, R.id.llextra, "field 'llextra'", LinearLayout.class);
    target.tvstaineachcost = Utils.findRequiredViewAsType(source, R.id.tvstaineachcost, "field 'tvstaineachcost'", AppCompatTextView.class);
    target.tvextraname = Utils.findRequiredViewAsType(source, R.id.tvextraname, "field 'tvextraname'", AppCompatTextView.class);
    target.tvextracost = Utils.findRequiredViewAsType(source, R.id.tvextracost, "field 'tvextracost'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    BillDetailsActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvbillDeails = null;
    target.toolbar = null;
    target.llextra = null;
    target.tvstaineachcost = null;
    target.tvextraname = null;
    target.tvextracost = null;
  }
}
