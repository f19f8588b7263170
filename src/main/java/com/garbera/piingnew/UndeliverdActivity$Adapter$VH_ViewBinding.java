/*
 * Connects the five views of one Adapter row to the fields of a VH holder, and clears them again
 * later. The constructor looks up each view by id inside the given row view. unbind drops its
 * holder reference before clearing the fields, so a second unbind call fails with
 * IllegalStateException instead of doing nothing.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UndeliverdActivity$Adapter$VH_ViewBinding implements Unbinder {
  private UndeliverdActivity.Adapter.VH target;

  public UndeliverdActivity$Adapter$VH_ViewBinding(UndeliverdActivity.Adapter.VH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that message.
    target.tvservicetype = Utils.findRequiredViewAsType(source, R.id.tvservicetype, "field 'tvservicetype'", TextView.class);
    target.ivimage = Utils.findRequiredViewAsType(source, R.id.ivimage, "field 'ivimage'", ImageView.class);
    target.tvitemname = Utils.findRequiredViewAsType(source, R.id.tvitemname, "field 'tvitemname'", TextView.class);
    target.ivservicetype = Utils.findRequiredViewAsType(source, R.id.ivservicetype, "field 'ivservicetype'", ImageView.class);
    target.tvbrand = Utils.findRequiredViewAsType(source, R.id.tvbrand, "field 'tvbrand'", TextView.class);
  }

  @Override
  public void unbind() {
    UndeliverdActivity.Adapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvservicetype = null;
    target.ivimage = null;
    target.tvitemname = null;
    target.ivservicetype = null;
    target.tvbrand = null;
  }
}
