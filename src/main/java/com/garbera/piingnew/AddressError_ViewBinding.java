/*
 * Binds the address-error screen's zip button and toolbar to its activity and sends button taps to
 * onZipcode through a listener that ignores rapid repeats. unbind reverses this: it nulls both
 * fields and removes the listener, reaching the button through the reference held here.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddressError_ViewBinding implements Unbinder {
  private AddressError target;

  private View btZipClickView;

  public AddressError_ViewBinding(AddressError target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressError_ViewBinding(final AddressError target, View source) {
    this.target = target;

    View view;
    // Throws if bt_zip is missing from the layout, and the message names both the field and the
    // onZipcode handler.
    view = Utils.findRequiredView(source, R.id.bt_zip, "field 'bt_zip' and method 'onZipcode'");
    target.bt_zip = Utils.castView(view, R.id.bt_zip, "field 'bt_zip'", Button.class);
    btZipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZipcode(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AddressError target = this.target;
    // The target is nulled before any clearing, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_zip = null;
    target.mToolbar = null;

    // The listener captures target, so removing it stops the button from keeping the activity
    // reachable.
    btZipClickView.setOnClickListener(null);
    btZipClickView = null;
  }
}
