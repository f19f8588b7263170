/*
 * Connects a card row's view holder to its layout. The constructor looks up five required child
 * views in the row and stores them on the holder, and unbind clears them again.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PaymentAddActivity$CardAdapter$VH_ViewBinding implements Unbinder {
  private PaymentAddActivity.CardAdapter.VH target;

  public PaymentAddActivity$CardAdapter$VH_ViewBinding(PaymentAddActivity.CardAdapter.VH target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row has no view with that id or the view is of
    // another type.
    target.tvcod = Utils.findRequiredViewAsType(source, R.id.tvcod, "field 'tvcod'", AppCompatTextView.class);
    target.ivcard = Utils.findRequiredViewAsType(source, R.id.ivcard, "field 'ivcard'", AppCompatImageView.class);
    target.llcard = Utils.findRequiredViewAsType(source, R.id.llcard, "field 'llcard'", LinearLayout.class);
    target.tvexpire = Utils.findRequiredViewAsType(source, R.id.tvexpire, "field 'tvexpire'", AppCompatTextView.class);
    target.ivdelete = Utils.findRequiredViewAsType(source, R.id.ivdelete, "field 'ivdelete'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    PaymentAddActivity.CardAdapter.VH target = this.target;
    // The stored target is cleared before the fields are, so unbind works once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvcod = null;
    target.ivcard = null;
    target.llcard = null;
    target.tvexpire = null;
    target.ivdelete = null;
  }
}
