/*
 * Binds the parent row of a BagAdapter, a PVH holder, to its service-type label and icon, and
 * clears both on unbind. unbind throws IllegalStateException if the target was already cleared.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UndeliverdActivity$BagAdapter$PVH_ViewBinding implements Unbinder {
  private UndeliverdActivity.BagAdapter.PVH target;

  public UndeliverdActivity$BagAdapter$PVH_ViewBinding(UndeliverdActivity.BagAdapter.PVH target,
      View source) {
    this.target = target;

    target.tvservicetype = Utils.findRequiredViewAsType(source, R.id.tvservicetype, "field 'tvservicetype'", TextView.class);
    // ivimage shares its id with the child row's icon, but each lookup is scoped to its own row
    // view, so the two never collide.
    target.ivimage = Utils.findRequiredViewAsType(source, R.id.ivimage, "field 'ivimage'", ImageView.class);
  }

  @Override
  public void unbind() {
    UndeliverdActivity.BagAdapter.PVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvservicetype = null;
    target.ivimage = null;
  }
}
