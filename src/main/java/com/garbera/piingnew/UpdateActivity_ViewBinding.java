/*
 * Binds UpdateActivity's btupdate button and routes its clicks through a debouncing listener to
 * onUpdate. unbind clears the field and removes the listener, and it may run only once.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  private View view7f0a00b0;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btupdate, "field 'btupdate' and method 'onUpdate'");
    target.btupdate = Utils.castView(view, R.id.btupdate, "field 'btupdate'", Button.class);
    view7f0a00b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdate(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btupdate = null;

    // The listener is removed through the stored view, because the target's btupdate field is
    // already null at this point.
    view7f0a00b0.setOnClickListener(null);
    view7f0a00b0 = null;
  }
}
