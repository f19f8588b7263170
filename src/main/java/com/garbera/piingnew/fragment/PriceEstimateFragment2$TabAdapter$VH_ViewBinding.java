/*
 * Binds the tab holder's text, container and icon views by ID, and unbind clears them; a second
 * unbind throws because target is nulled on the first call.
 */
package com.garbera.piingnew.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class PriceEstimateFragment2$TabAdapter$VH_ViewBinding implements Unbinder {
  private PriceEstimateFragment2.TabAdapter.VH target;

  public PriceEstimateFragment2$TabAdapter$VH_ViewBinding(PriceEstimateFragment2.TabAdapter.VH target,
      View source) {
    this.target = target;

    target.tvtab = Utils.findRequiredViewAsType(source, R.id.tvtab, "field 'tvtab'", AppCompatTextView.class);
    // lltab must be a RelativeLayout in the tab layout; a view of another type under that ID makes
    // the lookup throw rather than leave the field null.
    target.lltab = Utils.findRequiredViewAsType(source, R.id.lltab, "field 'lltab'", RelativeLayout.class);
    target.ivtab = Utils.findRequiredViewAsType(source, R.id.ivtab, "field 'ivtab'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    PriceEstimateFragment2.TabAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtab = null;
    target.lltab = null;
    target.ivtab = null;
  }
}
