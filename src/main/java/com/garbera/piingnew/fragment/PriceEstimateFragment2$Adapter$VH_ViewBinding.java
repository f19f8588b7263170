/*
 * Binds six text views of a list row holder by ID and clears them again, with no click or check
 * listeners. The constructor looks up each ID under source and stores the view in the holder's
 * field, and unbind nulls the same fields, once only.
 */
package com.garbera.piingnew.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class PriceEstimateFragment2$Adapter$VH_ViewBinding implements Unbinder {
  private PriceEstimateFragment2.Adapter.VH target;

  public PriceEstimateFragment2$Adapter$VH_ViewBinding(PriceEstimateFragment2.Adapter.VH target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the ID is absent under
    // source or the view is not an AppCompatTextView, so the row layout must hold all six.
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", AppCompatTextView.class);
    target.tvcost = Utils.findRequiredViewAsType(source, R.id.tvcost, "field 'tvcost'", AppCompatTextView.class);
    target.tvmin = Utils.findRequiredViewAsType(source, R.id.tvmin, "field 'tvmin'", AppCompatTextView.class);
    target.tvmax = Utils.findRequiredViewAsType(source, R.id.tvmax, "field 'tvmax'", AppCompatTextView.class);
    target.tvcount = Utils.findRequiredViewAsType(source, R.id.tvcount, "field 'tvcount'", AppCompatTextView.class);
    target.tvpasscost = Utils.findRequiredViewAsType(source, R.id.tvpasscost, "field 'tvpasscost'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PriceEstimateFragment2.Adapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.tvcost = null;
    target.tvmin = null;
    target.tvmax = null;
    target.tvcount = null;
    target.tvpasscost = null;
  }
}
