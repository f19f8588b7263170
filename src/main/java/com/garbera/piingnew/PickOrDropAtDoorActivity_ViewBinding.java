/*
 * Binds the pick-or-drop-at-door screen's views into fields of its activity, and sends taps on the
 * confirm button and the root layout to the activity's handlers. The constructor looks up and
 * assigns every view at once. unbind reverses this by nulling the fields and removing both click
 * listeners.
 */
package com.garbera.piingnew;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PickOrDropAtDoorActivity_ViewBinding implements Unbinder {
  private PickOrDropAtDoorActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's own field has been nulled.
   */
  private View viewBtConfirm;

  private View viewRoot;

  public PickOrDropAtDoorActivity_ViewBinding(PickOrDropAtDoorActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PickOrDropAtDoorActivity_ViewBinding(final PickOrDropAtDoorActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.et_pin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'et_pin'", AppCompatEditText.class);
    target.et_notes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'et_notes'", AppCompatEditText.class);
    // One lookup serves both the bt_confirm field and the click handler; the description text
    // appears only in the exception thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'onConfirm'");
    target.bt_confirm = Utils.castView(view, R.id.bt_confirm, "field 'bt_confirm'", AppCompatButton.class);
    viewBtConfirm = view;
    // The debouncing listener filters out taps that come in quick succession, so a fast double tap
    // does not call onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "field 'relativeLayout' and method 'onRoot'");
    target.relativeLayout = Utils.castView(view, R.id.root, "field 'relativeLayout'", PercentRelativeLayout.class);
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRoot(v);
      }
    });
    target.tv_drop2 = Utils.findRequiredViewAsType(source, R.id.tv_drop2, "field 'tv_drop2'", AppCompatTextView.class);
    target.tv_drop1 = Utils.findRequiredViewAsType(source, R.id.tv_drop1, "field 'tv_drop1'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PickOrDropAtDoorActivity target = this.target;
    // target doubles as the bound flag, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.et_pin = null;
    target.et_notes = null;
    target.bt_confirm = null;
    target.relativeLayout = null;
    target.tv_drop2 = null;
    target.tv_drop1 = null;

    // Removing the listeners stops later taps from reaching an activity whose fields are now null.
    viewBtConfirm.setOnClickListener(null);
    viewBtConfirm = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
