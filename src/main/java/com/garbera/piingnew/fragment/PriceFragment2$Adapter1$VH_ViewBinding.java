/*
 * Binds the three text views of a price-row holder by id and releases them again on unbind.
 */
package com.garbera.piingnew.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class PriceFragment2$Adapter1$VH_ViewBinding implements Unbinder {
  private PriceFragment2.Adapter1.VH target;

  /**
   * Each lookup throws if the layout lacks the id or holds another view type, so the layout ids
   * and these fields must change together.
   */
  public PriceFragment2$Adapter1$VH_ViewBinding(PriceFragment2.Adapter1.VH target, View source) {
    this.target = target;

    target.tvcostpiingpass = Utils.findRequiredViewAsType(source, R.id.tvcostpiingpass, "field 'tvcostpiingpass'", AppCompatTextView.class);
    target.tvcost = Utils.findRequiredViewAsType(source, R.id.tvcost, "field 'tvcost'", AppCompatTextView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PriceFragment2.Adapter1.VH target = this.target;
    // Only one unbind is allowed; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvcostpiingpass = null;
    target.tvcost = null;
    target.tvname = null;
  }
}
