/*
 * Wires the four views of a date row into an AdapterDate.VH and later clears them. The constructor
 * looks up each view by id in the inflated row and casts it to the declared type, and fails when a
 * view is missing or has another type. unbind then nulls the same four fields.
 */
package com.garbera.piingnew.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class AdapterDate$VH_ViewBinding implements Unbinder {
  private AdapterDate.VH target;

  @UiThread
  public AdapterDate$VH_ViewBinding(AdapterDate.VH target, View source) {
    this.target = target;

    target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", ConstraintLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", AppCompatTextView.class);
    target.tvslotfull = Utils.findRequiredViewAsType(source, R.id.tvslotfull, "field 'tvslotfull'", AppCompatTextView.class);
    target.ivpercent = Utils.findRequiredViewAsType(source, R.id.ivpercent, "field 'ivpercent'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterDate.VH target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llclick = null;
    target.text1 = null;
    target.tvslotfull = null;
    target.ivpercent = null;
  }
}
