/*
 * Binds seven views of one time row holder, of types TextView, ImageView, FrameLayout and
 * LinearLayout, each by required, type-checked lookup under the row view. None of them gets a
 * listener, so unbind only nulls the fields. unbind throws if called again.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Fragment_RecurringOne$AdapterTime$VH_ViewBinding implements Unbinder {
  private Fragment_RecurringOne.AdapterTime.VH target;

  @UiThread
  public Fragment_RecurringOne$AdapterTime$VH_ViewBinding(
      Fragment_RecurringOne.AdapterTime.VH target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.ivselect = Utils.findRequiredViewAsType(source, R.id.ivselect, "field 'ivselect'", ImageView.class);
    target.flsurge = Utils.findRequiredViewAsType(source, R.id.flsurge, "field 'flsurge'", FrameLayout.class);
    // Here llclick must be a LinearLayout, while the date row binds the same id as a
    // ConstraintLayout, so each row layout has to match its own holder's type.
    target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", LinearLayout.class);
    target.tvslotfull = Utils.findRequiredViewAsType(source, R.id.tvslotfull, "field 'tvslotfull'", TextView.class);
    target.ivsurge = Utils.findRequiredViewAsType(source, R.id.ivsurge, "field 'ivsurge'", ImageView.class);
    target.tvpercent = Utils.findRequiredViewAsType(source, R.id.tvpercent, "field 'tvpercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_RecurringOne.AdapterTime.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Throws if the bindings were already cleared.
    this.target = null;

    target.text1 = null;
    target.ivselect = null;
    target.flsurge = null;
    target.llclick = null;
    target.tvslotfull = null;
    target.ivsurge = null;
    target.tvpercent = null;
  }
}
