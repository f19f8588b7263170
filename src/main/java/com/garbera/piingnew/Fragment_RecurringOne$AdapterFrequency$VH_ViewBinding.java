/*
 * Binds the TextView and ImageView of one frequency row holder from its row view, each by
 * required, type-checked lookup. unbind nulls both fields and may be called only once.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Fragment_RecurringOne$AdapterFrequency$VH_ViewBinding implements Unbinder {
  private Fragment_RecurringOne.AdapterFrequency.VH target;

  @UiThread
  public Fragment_RecurringOne$AdapterFrequency$VH_ViewBinding(
      Fragment_RecurringOne.AdapterFrequency.VH target, View source) {
    this.target = target;

    // The field tv1 reads the id text1, the same id name the date and time rows use.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'tv1'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_RecurringOne.AdapterFrequency.VH target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.iv1 = null;
  }
}
