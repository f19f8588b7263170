/*
 * Butterknife binding for the date-row holder: the constructor finds the row's click area, label
 * and discount icon by id, checks each one's widget type, and stores them on the holder, and
 * unbind clears those fields.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Fragment_RecurringTwo$AdapterDate$VH_ViewBinding implements Unbinder {
  private Fragment_RecurringTwo.AdapterDate.VH target;

  public Fragment_RecurringTwo$AdapterDate$VH_ViewBinding(Fragment_RecurringTwo.AdapterDate.VH target,
      View source) {
    this.target = target;

    target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", ConstraintLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'tv1'", TextView.class);
    target.ivpercent = Utils.findRequiredViewAsType(source, R.id.ivpercent, "field 'ivpercent'", ImageView.class);
  }

  @Override
  public void unbind() {
    Fragment_RecurringTwo.AdapterDate.VH target = this.target;
    // Unbinding is one-shot: the first call sets target to null before it clears the views, so any
    // second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llclick = null;
    target.tv1 = null;
    target.ivpercent = null;
  }
}
