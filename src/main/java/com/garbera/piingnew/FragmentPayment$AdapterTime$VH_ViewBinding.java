/*
 * Binds the seven views of a delivery time-slot row holder to their layout ids and releases them
 * on unbind. The seven views are the label, the tick, the badge frame with its icon and
 * percentage, the slot-full text and the click area.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentPayment$AdapterTime$VH_ViewBinding implements Unbinder {
  private FragmentPayment.AdapterTime.VH target;

  public FragmentPayment$AdapterTime$VH_ViewBinding(FragmentPayment.AdapterTime.VH target,
      View source) {
    this.target = target;

    // Every view is required: a missing id or a wrong type makes the lookup throw, so the
    // time-slot layout must keep all seven ids with these view types.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.ivselect = Utils.findRequiredViewAsType(source, R.id.ivselect, "field 'ivselect'", ImageView.class);
    target.tvpercent = Utils.findRequiredViewAsType(source, R.id.tvpercent, "field 'tvpercent'", TextView.class);
    target.ivsurge = Utils.findRequiredViewAsType(source, R.id.ivsurge, "field 'ivsurge'", ImageView.class);
    target.tvslotfull = Utils.findRequiredViewAsType(source, R.id.tvslotfull, "field 'tvslotfull'", TextView.class);
    target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", LinearLayout.class);
    target.flsurge = Utils.findRequiredViewAsType(source, R.id.flsurge, "field 'flsurge'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FragmentPayment.AdapterTime.VH target = this.target;
    // A second unbind throws IllegalStateException because target is nulled first; the holder's
    // fields are then cleared so the holder no longer refers to the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.ivselect = null;
    target.tvpercent = null;
    target.ivsurge = null;
    target.tvslotfull = null;
    target.llclick = null;
    target.flsurge = null;
  }
}
