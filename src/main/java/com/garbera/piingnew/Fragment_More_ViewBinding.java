/*
 * Wires a Fragment_More instance to its inflated layout. The constructor looks up each required
 * view under source, stores ten of them in the fragment's fields, and attaches click listeners
 * that forward taps to the fragment's handler methods. It keeps the twelve clicked views so their
 * listeners can be detached later. unbind reverses this once: it clears the fragment's view fields
 * and every listener, so neither side keeps the other alive after the view is gone. The
 * constructor runs on the UI thread once the layout exists, and unbind may be called at most once
 * per binding.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Fragment_More_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields and handlers are bound. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private Fragment_More target;

  /**
   * Views carrying click listeners are kept apart from the fragment's fields so unbind can detach
   * every listener, including those on views the fragment never stores.
   */
  private View profileClickView;

  private View addressClickView;

  private View walletClickView;

  private View paymentClickView;

  private View recurringClickView;

  private View promoClickView;

  private View aboutClickView;

  private View notesClickView;

  private View preferencesClickView;

  private View logoClickView;

  private View faqClickView;

  private View piingusClickView;

  @UiThread
  public Fragment_More_ViewBinding(final Fragment_More target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description if the id is
    // absent from source, so a layout missing any of these views fails at bind time rather than
    // later with a null field.
    view = Utils.findRequiredView(source, R.id.rlprofile, "field 'rlprofile' and method 'onProfile'");
    // castView fails the same way if the found view is not a RelativeLayout.
    target.rlprofile = Utils.castView(view, R.id.rlprofile, "field 'rlprofile'", RelativeLayout.class);
    profileClickView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a fast double tap reaches onProfile once. Every handler below is wrapped the
    // same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rladdress, "field 'rladdress' and method 'onAddress'");
    target.rladdress = Utils.castView(view, R.id.rladdress, "field 'rladdress'", RelativeLayout.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlwallet, "field 'rlwallet' and method 'onWallet'");
    target.rlwallet = Utils.castView(view, R.id.rlwallet, "field 'rlwallet'", RelativeLayout.class);
    walletClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWallet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlpayment, "field 'rlpayment' and method 'onPayment'");
    target.rlpayment = Utils.castView(view, R.id.rlpayment, "field 'rlpayment'", RelativeLayout.class);
    paymentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlrecurring, "field 'rlrecurring' and method 'onRec'");
    target.rlrecurring = Utils.castView(view, R.id.rlrecurring, "field 'rlrecurring'", RelativeLayout.class);
    recurringClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRec(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlpromo, "field 'rlpromo' and method 'onPromo'");
    target.rlpromo = Utils.castView(view, R.id.rlpromo, "field 'rlpromo'", RelativeLayout.class);
    promoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromo(p0);
      }
    });
    // text_call is only stored and gets no listener, so it has no click view and unbind only nulls
    // its field.
    target.text_call = Utils.findRequiredViewAsType(source, R.id.text_call, "field 'text_call'", AppCompatTextView.class);
    // The id text_about fills the field textabout; the description strings use the Java field
    // name, so error messages name the field rather than the id.
    view = Utils.findRequiredView(source, R.id.text_about, "field 'textabout' and method 'onAbout'");
    target.textabout = Utils.castView(view, R.id.text_about, "field 'textabout'", AppCompatTextView.class);
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlnotes, "field 'rlnotes' and method 'onNotes'");
    target.rlnotes = Utils.castView(view, R.id.rlnotes, "field 'rlnotes'", RelativeLayout.class);
    notesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotes(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlpreferences, "field 'rlpreferences' and method 'onPref'");
    target.rlpreferences = Utils.castView(view, R.id.rlpreferences, "field 'rlpreferences'", RelativeLayout.class);
    preferencesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPref(p0);
      }
    });
    // ivlogo, llfaq and llpiingus are looked up only to attach listeners and are never stored on
    // the fragment, so unbind just detaches their listeners.
    view = Utils.findRequiredView(source, R.id.ivlogo, "method 'preferencesV2'");
    logoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preferencesV2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llfaq, "method 'onFaq'");
    faqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaq(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llpiingus, "method 'call'");
    piingusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_More target = this.target;
    // A second unbind throws here, because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails the guard above even if this call stops partway
    // through.
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment instance itself lives on.
    target.rlprofile = null;
    target.rladdress = null;
    target.rlwallet = null;
    target.rlpayment = null;
    target.rlrecurring = null;
    target.rlpromo = null;
    target.text_call = null;
    target.textabout = null;
    target.rlnotes = null;
    target.rlpreferences = null;

    // Removing each listener drops the anonymous listener's reference to the fragment; the stored
    // view reference is then released.
    profileClickView.setOnClickListener(null);
    profileClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    walletClickView.setOnClickListener(null);
    walletClickView = null;
    paymentClickView.setOnClickListener(null);
    paymentClickView = null;
    recurringClickView.setOnClickListener(null);
    recurringClickView = null;
    promoClickView.setOnClickListener(null);
    promoClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    notesClickView.setOnClickListener(null);
    notesClickView = null;
    preferencesClickView.setOnClickListener(null);
    preferencesClickView = null;
    logoClickView.setOnClickListener(null);
    logoClickView = null;
    faqClickView.setOnClickListener(null);
    faqClickView = null;
    piingusClickView.setOnClickListener(null);
    piingusClickView = null;
  }
}
