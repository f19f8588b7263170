/*
 * Looks up five views of a child row in the expandable bill adapter by id inside that row's
 * layout, stores them in the CVH holder's fields, and clears those fields again in unbind. The
 * constructor fills the holder, and unbind may be called only once.
 */
package com.garbera.piingnew.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class BillFragment$BillAdapter$CVH_ViewBinding implements Unbinder {
  private BillFragment.BillAdapter.CVH target;

  public BillFragment$BillAdapter$CVH_ViewBinding(BillFragment.BillAdapter.CVH target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view is not
    // the expected class, so the child layout must contain all five ids.
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", AppCompatTextView.class);
    target.tvsplit = Utils.findRequiredViewAsType(source, R.id.tvsplit, "field 'tvsplit'", AppCompatTextView.class);
    target.llstainextra = Utils.findRequiredViewAsType(source, R.id.llstainextra, "field 'llstainextra'", LinearLayout.class);
    target.tvstainextracost = Utils.findRequiredViewAsType(source, R.id.tvstainextracost, "field 'tvstainextracost'", AppCompatTextView.class);
    target.tvstainextraname = Utils.findRequiredViewAsType(source, R.id.tvstainextraname, "field 'tvstainextraname'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    BillFragment.BillAdapter.CVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.tvsplit = null;
    target.llstainextra = null;
    target.tvstainextracost = null;
    target.tvstainextraname = null;
  }
}
