/*
 * Binds the seven views of one time-slot row holder in `ScheduleFragmenttwo.AdapterTime` onto its
 * fields when given a row view, including the surge and slot-full views, and nulls them on
 * `unbind`. It installs no listeners, so `unbind` only clears fields. It may run once per binding,
 * since a repeat call throws `IllegalStateException`.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScheduleFragmenttwo$AdapterTime$VH_ViewBinding implements Unbinder {
  private ScheduleFragmenttwo.AdapterTime.VH target;

  public ScheduleFragmenttwo$AdapterTime$VH_ViewBinding(ScheduleFragmenttwo.AdapterTime.VH target,
      View source) {
    this.target = target;

    // Each lookup throws, naming its field, if the row layout lacks that id or the view is not the
    // declared type. So a row layout missing any of these seven views fails while binding, not on
    // first use.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.ivselect = Utils.findRequiredViewAsType(source, R.id.ivselect, "field 'ivselect'", ImageView.class);
    target.tvpercent = Utils.findRequiredViewAsType(source, R.id.tvpercent, "field 'tvpercent'", TextView.class);
    target.ivsurge = Utils.findRequiredViewAsType(source, R.id.ivsurge, "field 'ivsurge'", ImageView.class);
    target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", LinearLayout.class);
    target.tvslotfull = Utils.findRequiredViewAsType(source, R.id.tvslotfull, "field 'tvslotfull'", TextView.class);
    target.flsurge = Utils.findRequiredViewAsType(source, R.id.flsurge, "field 'flsurge'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ScheduleFragmenttwo.AdapterTime.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, which is what makes a second call fail the check
    // above.
    this.target = null;

    target.text1 = null;
    target.ivselect = null;
    target.tvpercent = null;
    target.ivsurge = null;
    target.llclick = null;
    target.tvslotfull = null;
    target.flsurge = null;
  }
}
