/*
 * Binds the booking fragment's views, mostly display-only text, image, frame and plain View
 * fields. It attaches three click listeners: one forwards to scheduleLater and two both forward to
 * the fragment's view method. All lookups run eagerly in the constructor against the given source
 * tree and throw on a missing id or wrong type. Clickable views are also stored here so unbind,
 * which nulls every fragment field, can still remove their listeners.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Fragment_Book_ViewBinding implements Unbinder {
  private Fragment_Book target;

  private View scheduleLaterView;

  private View refreshCircleView;

  private View rootView;

  public Fragment_Book_ViewBinding(final Fragment_Book target, View source) {
    this.target = target;

    View view;
    target.sp_address = Utils.findRequiredViewAsType(source, R.id.sp_address, "field 'sp_address'", AppCompatSpinner.class);
    // tvschedulelater and tvschedule_later, bound further down, are separate ids and fields. The
    // first is a TextView with no listener and the second is a clickable FrameLayout.
    target.tvschedulelater = Utils.findRequiredViewAsType(source, R.id.tvschedulelater, "field 'tvschedulelater'", TextView.class);
    target.tvseconds = Utils.findRequiredViewAsType(source, R.id.tvseconds, "field 'tvseconds'", TextView.class);
    target.tvpingo = Utils.findRequiredViewAsType(source, R.id.tvpingo, "field 'tvpingo'", TextView.class);
    target.ivdis_se = Utils.findRequiredViewAsType(source, R.id.ivdis_se, "field 'ivdis_se'", ImageView.class);
    target.tvdis_se = Utils.findRequiredViewAsType(source, R.id.tvdis_se, "field 'tvdis_se'", TextView.class);
    target.fldis_se = Utils.findRequiredViewAsType(source, R.id.fldis_se, "field 'fldis_se'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvschedule_later, "field 'tvschedule_later' and method 'scheduleLater'");
    target.tvschedule_later = Utils.castView(view, R.id.tvschedule_later, "field 'tvschedule_later'", FrameLayout.class);
    scheduleLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scheduleLater(p0);
      }
    });
    target.flpingo = Utils.findRequiredViewAsType(source, R.id.flpingo, "field 'flpingo'", FrameLayout.class);
    // flcompass is cast to ImageView, so the layout must declare an ImageView under this id.
    target.flcompass = Utils.findRequiredViewAsType(source, R.id.flcompass, "field 'flcompass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivrefreshcircle, "field 'ivrefreshcircle' and method 'view'");
    target.ivrefreshcircle = Utils.castView(view, R.id.ivrefreshcircle, "field 'ivrefreshcircle'", ImageView.class);
    refreshCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The refresh circle and the root layout share this handler, and p0 tells them apart; for
        // example, a tap on the root arrives as view(root).
        target.view(p0);
      }
    });
    target.tvtap = Utils.findRequiredViewAsType(source, R.id.tvtap, "field 'tvtap'", TextView.class);
    // valpha, v1, v3 and v4 use findRequiredView without a type, so any View subclass under these
    // ids is accepted.
    target.valpha = Utils.findRequiredView(source, R.id.valpha, "field 'valpha'");
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
    // A tap consumed by a clickable child, such as the refresh circle, does not also fire this
    // root listener.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'view'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", PercentRelativeLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.view(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Fragment_Book target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws at the check above instead of dereferencing the
    // already-nulled views below.
    this.target = null;

    target.sp_address = null;
    target.tvschedulelater = null;
    target.tvseconds = null;
    target.tvpingo = null;
    target.ivdis_se = null;
    target.tvdis_se = null;
    target.fldis_se = null;
    target.tvschedule_later = null;
    target.flpingo = null;
    target.flcompass = null;
    target.ivrefreshcircle = null;
    target.tvtap = null;
    target.valpha = null;
    target.tv1 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.v1 = null;
    target.v3 = null;
    target.v4 = null;
    target.root = null;

    // These three private references survive the field-nulling above and are the only path used to
    // detach the listeners.
    scheduleLaterView.setOnClickListener(null);
    scheduleLaterView = null;
    refreshCircleView.setOnClickListener(null);
    refreshCircleView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
