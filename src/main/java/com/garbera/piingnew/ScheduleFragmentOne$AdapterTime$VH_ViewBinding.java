/*
 * Binds the seven views of a time-slot row holder by id from the row's view and clears them on
 * unbind. Each Utils.findRequiredViewAsType call looks up an id and casts the view to the class
 * given, and names the field in its error when the view is absent or of another type. llclick is
 * bound here as a LinearLayout, while the date-row binding uses a ConstraintLayout for the same
 * id.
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

public class ScheduleFragmentOne$AdapterTime$VH_ViewBinding implements Unbinder {
  private ScheduleFragmentOne.AdapterTime.VH target;

  @UiThread
  public ScheduleFragmentOne$AdapterTime$VH_ViewBinding(ScheduleFragmentOne.AdapterTime.VH target,
      View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", LinearLayout.class);
    target.tvslotfull = Utils.findRequiredViewAsType(source, R.id.tvslotfull, "field 'tvslotfull'", TextView.class);
    target.tvpercent = Utils.findRequiredViewAsType(source, R.id.tvpercent, "field 'tvpercent'", TextView.class);
    target.ivsurge = Utils.findRequiredViewAsType(source, R.id.ivsurge, "field 'ivsurge'", ImageView.class);
    target.ivselect = Utils.findRequiredViewAsType(source, R.id.ivselect, "field 'ivselect'", ImageView.class);
    target.flsurge = Utils.findRequiredViewAsType(source, R.id.flsurge, "field 'flsurge'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleFragmentOne.AdapterTime.VH target = this.target;
    // The holder reference is cleared before its fields, so calling unbind a second time hits this
    // check and throws instead of touching released views.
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
