/*
 * Finds the seven views of one bill row inside the row's view and stores them in the
 * MyOrder.Adapter.VH fields, and unbind clears them again. The field ivnext is read from id
 * iv_next, while every other field's id matches its name.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyOrder$Adapter$VH_ViewBinding implements Unbinder {
  private MyOrder.Adapter.VH target;

  /**
   * There is only a two-argument constructor because a view holder has no window. The row's root
   * view must be passed in, as VH does with itemView.
   */
  public MyOrder$Adapter$VH_ViewBinding(MyOrder.Adapter.VH target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another class.
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", LinearLayout.class);
    target.tvoid = Utils.findRequiredViewAsType(source, R.id.tvoid, "field 'tvoid'", TextView.class);
    target.tvq = Utils.findRequiredViewAsType(source, R.id.tvq, "field 'tvq'", TextView.class);
    target.tvip = Utils.findRequiredViewAsType(source, R.id.tvip, "field 'tvip'", TextView.class);
    target.ivnext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivnext'", ImageView.class);
    target.ivimage = Utils.findRequiredViewAsType(source, R.id.ivimage, "field 'ivimage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyOrder.Adapter.VH target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.llclick = null;
    target.tvoid = null;
    target.tvq = null;
    target.tvip = null;
    target.ivnext = null;
    target.ivimage = null;
  }
}
