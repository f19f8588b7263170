/*
 * Looks up the forgot-password screen's button, email field and toolbar in a view tree, stores
 * them in the activity's fields and routes button clicks to onGarbera. The constructor does all
 * lookups eagerly, so each view must already exist when it runs. unbind then clears the fields and
 * detaches the click listener.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the activity's views and the click handler for bt_garbera; unbind may be called only once
 * per binding.
 */
public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View garberaButton;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Searches the whole window, so the activity's content view must be set before this runs or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the tree, and the quoted text names the field and method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.bt_garbera, "field 'bt_garbera' and method 'onGarbera'");
    target.bt_garbera = Utils.castView(view, R.id.bt_garbera, "field 'bt_garbera'", Button.class);
    // Kept so unbind can detach the listener even after bt_garbera is nulled.
    garberaButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGarbera(p0);
      }
    });
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, com.braintreepayments.api.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_garbera = null;
    target.et_email = null;
    target.mToolbar = null;

    garberaButton.setOnClickListener(null);
    garberaButton = null;
  }
}
