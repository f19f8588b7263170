/*
 * Connects one address row's views to the list adapter's holder: the constructor looks up four
 * views in the row by id and stores them in the holder's fields, and unbind sets those fields back
 * to null.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TouristAllAddressActivity$Adapter$VH_ViewBinding implements Unbinder {
  private TouristAllAddressActivity.Adapter.VH target;

  public TouristAllAddressActivity$Adapter$VH_ViewBinding(TouristAllAddressActivity.Adapter.VH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has a different
    // type, and names the field in the message.
    target.textView_adres1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'textView_adres1'", TextView.class);
    target.ivdot = Utils.findRequiredViewAsType(source, R.id.ivdot, "field 'ivdot'", ImageView.class);
    target.imageview_updates = Utils.findRequiredViewAsType(source, R.id.imageView_updateads, "field 'imageview_updates'", ImageView.class);
    target.rladdress = Utils.findRequiredViewAsType(source, R.id.rladdress, "field 'rladdress'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TouristAllAddressActivity.Adapter.VH target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_adres1 = null;
    target.ivdot = null;
    target.imageview_updates = null;
    target.rladdress = null;
  }
}
