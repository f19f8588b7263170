/*
 * Butterknife binding for the time-slot row holder: the constructor looks up seven required child
 * views of the row by id, casts each to its declared widget class and writes it into the matching
 * holder field, and unbind nulls all of them so the holder stops referencing the row.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Fragment_RecurringTwo$AdapterTime$VH_ViewBinding implements Unbinder {
  private Fragment_RecurringTwo.AdapterTime.VH target;

  public Fragment_RecurringTwo$AdapterTime$VH_ViewBinding(Fragment_RecurringTwo.AdapterTime.VH target,
      View source) {
    this.target = target;

    // Each lookup is required. The quoted field name only labels the failure raised when the id is
    // missing from the row layout or the view is of a different class.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.ivselect = Utils.findRequiredViewAsType(source, R.id.ivselect, "field 'ivselect'", ImageView.class);
    target.ivsurge = Utils.findRequiredViewAsType(source, R.id.ivsurge, "field 'ivsurge'", ImageView.class);
    target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", LinearLayout.class);
    target.tvpercent = Utils.findRequiredViewAsType(source, R.id.tvpercent, "field 'tvpercent'", TextView.class);
    target.tvslotfull = Utils.findRequiredViewAsType(source, R.id.tvslotfull, "field 'tvslotfull'", TextView.class);
    target.flsurge = Utils.findRequiredViewAsType(source, R.id.flsurge, "field 'flsurge'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    Fragment_RecurringTwo.AdapterTime.VH target = this.target;
    // The binding is cleared before its fields, so a second unbind finds null here and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.ivselect = null;
    target.ivsurge = null;
    target.llclick = null;
    target.tvpercent = null;
    target.tvslotfull = null;
    target.flsurge = null;
  }
}
