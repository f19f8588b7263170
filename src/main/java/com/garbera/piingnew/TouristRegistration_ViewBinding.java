/*
 * Fills TouristRegistration's view fields from a view tree and wires three click handlers,
 * matching its @BindView and @OnClick annotations. The constructor looks up each id; every one is
 * required, so a missing id or a wrong view type throws while binding. Clicks on cancel, the right
 * arrow and register go to onCancel, submit_arrow and onRegister. unbind clears the fields and the
 * listeners, and it works only once.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Keeps the three clickable views so unbind can remove their listeners.
 */
public class TouristRegistration_ViewBinding implements Unbinder {
  private TouristRegistration target;

  private View registerView;

  private View rightArrowView;

  private View cancelView;

  public TouristRegistration_ViewBinding(TouristRegistration target) {
    // Uses the window's decor view as the source, so the layout must already be set;
    // TouristRegistration calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public TouristRegistration_ViewBinding(final TouristRegistration target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", AppCompatEditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", AppCompatEditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", TextInputEditText.class);
    target.et_contactnumber = Utils.findRequiredViewAsType(source, R.id.et_contactnumber, "field 'et_contactnumber'", AppCompatEditText.class);
    target.et_room = Utils.findRequiredViewAsType(source, R.id.et_room, "field 'et_room'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onCancel'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", AppCompatImageView.class);
    cancelView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before its reset runs, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rightarrow, "field 'tv_rightarrow' and method 'submit_arrow'");
    target.tv_rightarrow = Utils.castView(view, R.id.tv_rightarrow, "field 'tv_rightarrow'", AppCompatTextView.class);
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit_arrow(clicked);
      }
    });
    target.video_view = Utils.findRequiredViewAsType(source, R.id.videoview_reg, "field 'video_view'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'bt_register' and method 'onRegister'");
    target.bt_register = Utils.castView(view, R.id.bt_register, "field 'bt_register'", AppCompatButton.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRegister(clicked);
      }
    });
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", LoginButton.class);
    target.tvterms = Utils.findRequiredViewAsType(source, R.id.tvterms, "field 'tvterms'", AppCompatTextView.class);
    target.rbchecked = Utils.findRequiredViewAsType(source, R.id.rbcheck, "field 'rbchecked'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    TouristRegistration target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_email = null;
    target.et_password = null;
    target.et_contactnumber = null;
    target.et_room = null;
    target.iv_cancel = null;
    target.tv_rightarrow = null;
    target.video_view = null;
    target.bt_register = null;
    target.loginButton = null;
    target.tvterms = null;
    target.rbchecked = null;

    // Removes the listeners, whose inner classes hold the activity, so the views no longer keep it
    // reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
