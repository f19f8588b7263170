/*
 * Binds the four views of a date-list row holder by id from the row's view, and clears them again
 * on unbind. Utils.findRequiredViewAsType looks up each id and casts the view to the given class;
 * the quoted field name is used in the error when a view is missing or has the wrong type.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScheduleFragmentOne$AdapterDate$VH_ViewBinding implements Unbinder {
  private ScheduleFragmentOne.AdapterDate.VH target;

  @UiThread
  public ScheduleFragmentOne$AdapterDate$VH_ViewBinding(ScheduleFragmentOne.AdapterDate.VH target,
      View source) {
    this.target = target;

    target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", ConstraintLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.tvslotfull = Utils.findRequiredViewAsType(source, R.id.tvslotfull, "field 'tvslotfull'", TextView.class);
    target.ivpercent = Utils.findRequiredViewAsType(source, R.id.ivpercent, "field 'ivpercent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleFragmentOne.AdapterDate.VH target = this.target;
    // unbind works only once: the target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llclick = null;
    target.text1 = null;
    target.tvslotfull = null;
    target.ivpercent = null;
  }
}
