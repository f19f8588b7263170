/*
 * Wires the seven views of a time-slot row into an AdapterTime.VH and later clears them. The
 * constructor looks up each view by id in the inflated row and casts it to the declared type, and
 * fails when a view is missing or has another type. unbind nulls the same seven fields so the
 * holder no longer references the row's views.
 */
package com.garbera.piingnew.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class AdapterTime$VH_ViewBinding implements Unbinder {
  private AdapterTime.VH target;

  @UiThread
  public AdapterTime$VH_ViewBinding(AdapterTime.VH target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", AppCompatTextView.class);
    target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", LinearLayout.class);
    target.tvslotfull = Utils.findRequiredViewAsType(source, R.id.tvslotfull, "field 'tvslotfull'", AppCompatTextView.class);
    target.tvpercent = Utils.findRequiredViewAsType(source, R.id.tvpercent, "field 'tvpercent'", AppCompatTextView.class);
    target.ivsurge = Utils.findRequiredViewAsType(source, R.id.ivsurge, "field 'ivsurge'", AppCompatImageView.class);
    target.ivselect = Utils.findRequiredViewAsType(source, R.id.ivselect, "field 'ivselect'", AppCompatImageView.class);
    target.flsurge = Utils.findRequiredViewAsType(source, R.id.flsurge, "field 'flsurge'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterTime.VH target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.llclick = null;
    target.tvslotfull = null;
    target.tvpercent = null;
    target.ivsurge = null;
    target.ivselect = null;
    target.flsurge = null;
  }
}
