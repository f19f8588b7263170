/*
 * Binds the three views of ModifyPhoneNumberActivity's layout into its fields and later clears
 * them. The one-argument constructor looks the views up in the activity's window decor view, and
 * the two-argument one looks them up in any view passed in. unbind nulls the fields so the views
 * are no longer referenced.
 */
package com.garbera.piingnew;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ModifyPhoneNumberActivity_ViewBinding implements Unbinder {
  private ModifyPhoneNumberActivity target;

  public ModifyPhoneNumberActivity_ViewBinding(ModifyPhoneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneNumberActivity_ViewBinding(ModifyPhoneNumberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is not of the given class,
    // so the layout must contain all three ids with matching types.
    target.et_reg_phone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'et_reg_phone'", AppCompatEditText.class);
    target.ivcancel = Utils.findRequiredViewAsType(source, R.id.ivcancel, "field 'ivcancel'", AppCompatImageView.class);
    target.btupdate = Utils.findRequiredViewAsType(source, R.id.btupdate, "field 'btupdate'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ModifyPhoneNumberActivity target = this.target;
    // A second unbind fails here because the first one already cleared target, so each binding can
    // be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_reg_phone = null;
    target.ivcancel = null;
    target.btupdate = null;
  }
}
