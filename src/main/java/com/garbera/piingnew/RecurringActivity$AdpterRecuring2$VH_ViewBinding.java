/*
 * Binds the views of one recurring-order list row to the matching fields of the adapter's view
 * holder, and clears those fields again on unbind. The constructor looks up each child view by its
 * layout id inside the row view, checks its type and assigns it to the holder. unbind() drops the
 * holder reference and nulls every bound field. The holder's constructor builds this object
 * through ButterKnife.bind, so binding happens once per inflated row.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecurringActivity$AdpterRecuring2$VH_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set in the constructor and set to null by unbind(), which is how a
   * second unbind is detected.
   */
  private RecurringActivity.AdpterRecuring2.VH target;

  public RecurringActivity$AdpterRecuring2$VH_ViewBinding(RecurringActivity.AdpterRecuring2.VH target,
      View source) {
    this.target = target;

    // Each lookup searches inside source, not the whole activity. If the id is absent or the view
    // has another type, the lookup throws, and the quoted field name appears in that error. So a
    // layout change that drops or retypes any of these views fails here, as soon as the row is
    // created.
    target.delete_icon = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'delete_icon'", ImageView.class);
    target.tvfrequency = Utils.findRequiredViewAsType(source, R.id.tvfrequency, "field 'tvfrequency'", TextView.class);
    target.tvstatus = Utils.findRequiredViewAsType(source, R.id.tvstatus, "field 'tvstatus'", TextView.class);
    target.tvpickupaddressname = Utils.findRequiredViewAsType(source, R.id.tvpickupaddressname, "field 'tvpickupaddressname'", TextView.class);
    target.tvpickupdate = Utils.findRequiredViewAsType(source, R.id.tvpickupdate, "field 'tvpickupdate'", TextView.class);
    target.tvdeliveryaddressname = Utils.findRequiredViewAsType(source, R.id.tvdeliveryaddressname, "field 'tvdeliveryaddressname'", TextView.class);
    target.tvdeliverydate = Utils.findRequiredViewAsType(source, R.id.tvdeliverydate, "field 'tvdeliverydate'", TextView.class);
    target.ivpickup = Utils.findRequiredViewAsType(source, R.id.ivpickup, "field 'ivpickup'", ImageView.class);
    target.ivdelivery = Utils.findRequiredViewAsType(source, R.id.ivdelivery, "field 'ivdelivery'", ImageView.class);
    target.flrecupdate = Utils.findRequiredViewAsType(source, R.id.flrecupdate, "field 'flrecupdate'", FrameLayout.class);
    target.flnext = Utils.findRequiredViewAsType(source, R.id.flnext, "field 'flnext'", FrameLayout.class);
    target.view_Foreground = Utils.findRequiredViewAsType(source, R.id.view_foreground, "field 'view_Foreground'", FrameLayout.class);
    target.view_background = Utils.findRequiredViewAsType(source, R.id.view_background, "field 'view_background'", RelativeLayout.class);
    target.ivpauseresume = Utils.findRequiredViewAsType(source, R.id.ivpauseresume, "field 'ivpauseresume'", ImageView.class);
    target.llfrequency = Utils.findRequiredViewAsType(source, R.id.llfrequency, "field 'llfrequency'", LinearLayout.class);
    target.rlleft = Utils.findRequiredViewAsType(source, R.id.rlleft, "field 'rlleft'", RelativeLayout.class);
    target.rlright = Utils.findRequiredViewAsType(source, R.id.rlright, "field 'rlright'", RelativeLayout.class);
    target.tvnextpickup = Utils.findRequiredViewAsType(source, R.id.tvnextpickup, "field 'tvnextpickup'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the holder into a local first, so the field can be nulled before the view references
    // are cleared.
    RecurringActivity.AdpterRecuring2.VH target = this.target;
    // Calling unbind twice is an error: the first call leaves target null, so the second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete_icon = null;
    target.tvfrequency = null;
    target.tvstatus = null;
    target.tvpickupaddressname = null;
    target.tvpickupdate = null;
    target.tvdeliveryaddressname = null;
    target.tvdeliverydate = null;
    target.ivpickup = null;
    target.ivdelivery = null;
    target.flrecupdate = null;
    target.flnext = null;
    target.view_Foreground = null;
    target.view_background = null;
    target.ivpauseresume = null;
    target.llfrequency = null;
    target.rlleft = null;
    target.rlright = null;
    target.tvnextpickup = null;
  }
}
