/*
 * Binds the profile screen's views to fields of ProfileActivity1 and routes their clicks to its
 * handler methods, then undoes both in unbind. The constructor looks up each view by id under a
 * root view and casts it to the field's type. For each clickable view it keeps a reference in a
 * private field and attaches a debouncing listener that calls the matching target method. unbind
 * clears the target reference first, nulls the bound fields, then detaches every listener and
 * drops the kept views, so it works once per binding and a second call throws
 * IllegalStateException.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileActivity1_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private ProfileActivity1 target;

  /**
   * Keeps the prf_edtdone view so unbind can detach its click listener; each of the following View
   * fields does the same for one other clickable view.
   */
  private View view7f0901d3;

  private View view7f0901b9;

  private View view7f0901b1;

  private View view7f0901fe;

  private View view7f0901ff;

  private View view7f0901b4;

  private View view7f0901b5;

  private View view7f0901e2;

  private View view7f090352;

  private View view7f0900a1;

  @UiThread
  public ProfileActivity1_ViewBinding(ProfileActivity1 target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity window; the layout must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity1_ViewBinding(final ProfileActivity1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not found under source or the view is not of
    // the given class; the quoted string names the field in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, com.braintreepayments.api.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // A view that is both a field and a click target is found once, then cast for the field, kept
    // for unbind, and given its listener, in that order.
    view = Utils.findRequiredView(source, R.id.prf_edtdone, "field 'pfr_edtdone' and method 'Edit_Profile'");
    target.pfr_edtdone = Utils.castView(view, R.id.prf_edtdone, "field 'pfr_edtdone'", TextView.class);
    view7f0901d3 = view;
    // The debouncing listener drops a click that arrives before clicks have been re-enabled on the
    // main thread after the previous one, so a quick double tap calls Edit_Profile only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Edit_Profile(p0);
      }
    });
    target.pfr_pingoimage = Utils.findRequiredViewAsType(source, R.id.pfr_pingoimage, "field 'pfr_pingoimage'", ImageView.class);
    target.pfr_prfname = Utils.findRequiredViewAsType(source, R.id.pfr_prfname, "field 'pfr_prfname'", TextView.class);
    target.prf_firstname = Utils.findRequiredViewAsType(source, R.id.prf_firstname, "field 'prf_firstname'", EditText.class);
    target.prf_email = Utils.findRequiredViewAsType(source, R.id.prf_email, "field 'prf_email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.prf_password, "field 'prf_password' and method 'onPasswordChanged'");
    target.prf_password = Utils.castView(view, R.id.prf_password, "field 'prf_password'", TextView.class);
    view7f0901b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordChanged(p0);
      }
    });
    target.prf_mobile = Utils.findRequiredViewAsType(source, R.id.prf_mobile, "field 'prf_mobile'", EditText.class);
    target.prf_resendlayout = Utils.findRequiredViewAsType(source, R.id.prf_resendlayout, "field 'prf_resendlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.prf_resendmail, "field 'prf_resendmail' and method 'Resend_Email'");
    target.prf_resendmail = Utils.castView(view, R.id.prf_resendmail, "field 'prf_resendmail'", TextView.class);
    view7f0901b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Resend_Email(p0);
      }
    });
    target.prf_referral = Utils.findRequiredViewAsType(source, R.id.prf_referral, "field 'prf_referral'", EditText.class);
    target.llreferral = Utils.findRequiredViewAsType(source, R.id.llreferral, "field 'llreferral'", LinearLayout.class);
    target.llpass = Utils.findRequiredViewAsType(source, R.id.llpass, "field 'llpass'", LinearLayout.class);
    // llalternate, tv_alternate, et_alternate and ivsecondary all call updateAlterNate with no
    // argument, so tapping any of the four has the same effect.
    view = Utils.findRequiredView(source, R.id.llalternate, "field 'llalternate' and method 'updateAlterNate'");
    target.llalternate = Utils.castView(view, R.id.llalternate, "field 'llalternate'", LinearLayout.class);
    view7f0901fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAlterNate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alternate, "field 'tvalternate' and method 'updateAlterNate'");
    target.tvalternate = Utils.castView(view, R.id.tv_alternate, "field 'tvalternate'", TextView.class);
    view7f0901ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAlterNate();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_alternate, "field 'etalternate' and method 'updateAlterNate'");
    target.etalternate = Utils.castView(view, R.id.et_alternate, "field 'etalternate'", EditText.class);
    view7f0901b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAlterNate();
      }
    });
    target.ivprimary = Utils.findRequiredViewAsType(source, R.id.ivprimary, "field 'ivprimary'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ivsecondary, "field 'ivsecondary' and method 'updateAlterNate'");
    target.ivsecondary = Utils.castView(view, R.id.ivsecondary, "field 'ivsecondary'", AppCompatImageView.class);
    view7f0901b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAlterNate();
      }
    });
    // tvaddalternative goes to onAlternatePhone, which receives the clicked view, unlike the four
    // views above.
    view = Utils.findRequiredView(source, R.id.tvaddalternative, "field 'tvaddalternative' and method 'onAlternatePhone'");
    target.tvaddalternative = Utils.castView(view, R.id.tvaddalternative, "field 'tvaddalternative'", AppCompatTextView.class);
    view7f0901e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlternatePhone(p0);
      }
    });
    target.tvprimary = Utils.findRequiredViewAsType(source, R.id.tvprimary, "field 'tvprimary'", AppCompatTextView.class);
    target.tvsecondary = Utils.findRequiredViewAsType(source, R.id.tvsecondary, "field 'tvsecondary'", AppCompatTextView.class);
    // root and tv_logout are bound only for their clicks; no target field holds them, so only the
    // private view fields keep them for unbind.
    view = Utils.findRequiredView(source, R.id.root, "method 'onRoot'");
    view7f090352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onLogout'");
    view7f0900a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity1 target = this.target;
    // A second unbind fails here because target is cleared on the line below during the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity so it no longer holds views after unbinding.
    target.mToolbar = null;
    target.pfr_edtdone = null;
    target.pfr_pingoimage = null;
    target.pfr_prfname = null;
    target.prf_firstname = null;
    target.prf_email = null;
    target.prf_password = null;
    target.prf_mobile = null;
    target.prf_resendlayout = null;
    target.prf_resendmail = null;
    target.prf_referral = null;
    target.llreferral = null;
    target.llpass = null;
    target.llalternate = null;
    target.tvalternate = null;
    target.etalternate = null;
    target.ivprimary = null;
    target.ivsecondary = null;
    target.tvaddalternative = null;
    target.tvprimary = null;
    target.tvsecondary = null;

    // Removing each listener drops the anonymous listener object, which captures target, from the
    // view.
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
    view7f0901b9.setOnClickListener(null);
    view7f0901b9 = null;
    view7f0901b1.setOnClickListener(null);
    view7f0901b1 = null;
    view7f0901fe.setOnClickListener(null);
    view7f0901fe = null;
    view7f0901ff.setOnClickListener(null);
    view7f0901ff = null;
    view7f0901b4.setOnClickListener(null);
    view7f0901b4 = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
    view7f090352.setOnClickListener(null);
    view7f090352 = null;
    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
  }
}
