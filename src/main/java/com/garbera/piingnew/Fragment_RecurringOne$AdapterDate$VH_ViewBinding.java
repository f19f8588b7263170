/*
 * Binds the three views of one date row holder: a ConstraintLayout, a TextView and an ImageView,
 * each found by required lookup under the row's view. unbind clears them once and has no listeners
 * to remove.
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

public class Fragment_RecurringOne$AdapterDate$VH_ViewBinding implements Unbinder {
  private Fragment_RecurringOne.AdapterDate.VH target;

  @UiThread
  public Fragment_RecurringOne$AdapterDate$VH_ViewBinding(
      Fragment_RecurringOne.AdapterDate.VH target, View source) {
    this.target = target;

    // Throws if the row layout lacks llclick or if that view is not a ConstraintLayout.
    target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", ConstraintLayout.class);
    // The field tv1 is filled from the id text1.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'tv1'", TextView.class);
    target.ivpercent = Utils.findRequiredViewAsType(source, R.id.ivpercent, "field 'ivpercent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_RecurringOne.AdapterDate.VH target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llclick = null;
    target.tv1 = null;
    target.ivpercent = null;
  }
}
