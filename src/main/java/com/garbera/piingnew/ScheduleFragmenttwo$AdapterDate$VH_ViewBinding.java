/*
 * Binds the three views of one date-row holder in `ScheduleFragmenttwo.AdapterDate` onto its
 * fields, and nulls them on `unbind`. It installs no listeners.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScheduleFragmenttwo$AdapterDate$VH_ViewBinding implements Unbinder {
  private ScheduleFragmenttwo.AdapterDate.VH target;

  public ScheduleFragmenttwo$AdapterDate$VH_ViewBinding(ScheduleFragmenttwo.AdapterDate.VH target,
      View source) {
    this.target = target;

    // The find-and-cast throws, naming the field, if the row view lacks the id or the view has
    // another type.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", ConstraintLayout.class);
    target.ivpercent = Utils.findRequiredViewAsType(source, R.id.ivpercent, "field 'ivpercent'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScheduleFragmenttwo.AdapterDate.VH target = this.target;
    // A repeat `unbind` throws, because the first call nulls `this.target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.llclick = null;
    target.ivpercent = null;
  }
}
