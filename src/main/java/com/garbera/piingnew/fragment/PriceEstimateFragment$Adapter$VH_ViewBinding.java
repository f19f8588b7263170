/*
 * Attaches the five text views of a price row holder to the views in its row layout, and releases
 * them later. The constructor looks up each view by id and required type and stores it on the
 * holder. unbind nulls those fields and can run only once for each binding.
 */
package com.garbera.piingnew.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class PriceEstimateFragment$Adapter$VH_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind. Clearing it there marks the binding as released.
   */
  private PriceEstimateFragment.Adapter.VH target;

  public PriceEstimateFragment$Adapter$VH_ViewBinding(PriceEstimateFragment.Adapter.VH target,
      View source) {
    this.target = target;

    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", AppCompatTextView.class);
    target.tvcost = Utils.findRequiredViewAsType(source, R.id.tvcost, "field 'tvcost'", AppCompatTextView.class);
    target.tvmin = Utils.findRequiredViewAsType(source, R.id.tvmin, "field 'tvmin'", AppCompatTextView.class);
    target.tvmax = Utils.findRequiredViewAsType(source, R.id.tvmax, "field 'tvmax'", AppCompatTextView.class);
    target.tvcount = Utils.findRequiredViewAsType(source, R.id.tvcount, "field 'tvcount'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PriceEstimateFragment.Adapter.VH target = this.target;
    // A second call finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.tvcost = null;
    target.tvmin = null;
    target.tvmax = null;
    target.tvcount = null;
  }
}
