/*
 * Binds InitialActivity2's view fields by id and wires the login, learn-more and sign-up buttons
 * to its methods through debounced click listeners. The views that receive listeners are kept in
 * fields so unbind can remove those listeners and drop the references, after which a second unbind
 * throws.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InitialActivity2_ViewBinding implements Unbinder {
  private InitialActivity2 target;

  private View learnView;

  private View loginView;

  private View signupView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public InitialActivity2_ViewBinding(InitialActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public InitialActivity2_ViewBinding(final InitialActivity2 target, View source) {
    this.target = target;

    View view;
    target.viewbg = Utils.findRequiredView(source, R.id.view, "field 'viewbg'");
    // btn_login is both a field and a click target, so it is looked up once as a plain View, cast
    // for the field and kept as loginView.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'bt_login' and method 'login'");
    target.bt_login = Utils.castView(view, R.id.btn_login, "field 'bt_login'", AppCompatButton.class);
    loginView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.login(clicked);
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", AppCompatImageView.class);
    // bt_learn and btn_signup get only a handler and no field, but these lookups still throw if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.bt_learn, "method 'onKnowMore'");
    learnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKnowMore(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signup, "method 'signup'");
    signupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.signup(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InitialActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewbg = null;
    target.bt_login = null;
    target.videoView = null;
    target.imageView6 = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the released activity.
    loginView.setOnClickListener(null);
    loginView = null;
    learnView.setOnClickListener(null);
    learnView = null;
    signupView.setOnClickListener(null);
    signupView = null;
  }
}
