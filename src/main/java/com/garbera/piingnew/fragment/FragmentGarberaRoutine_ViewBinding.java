/*
 * Binds the fragment's views and click handlers from its inflated layout and releases them again.
 * The constructor looks up each required view by id, assigns it to the matching field of
 * FragmentGarberaRoutine and attaches debounced click listeners to four of them, each calling one
 * handler method. unbind reverses this and clears the fields and listeners, and it may run only
 * once per instance.
 */
package com.garbera.piingnew.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.garbera.piingnew.R;

/**
 * Keeps the target and the clickable views so that unbind can detach exactly what the constructor
 * attached.
 */
public class FragmentGarberaRoutine_ViewBinding implements Unbinder {
  private FragmentGarberaRoutine target;

  /**
   * Stored only so unbind can remove its click listener.
   */
  private View llGarberaRoutineView;

  private View cardAddressView;

  private View llRecenterView;

  private View llPlaceOrderView;

  public FragmentGarberaRoutine_ViewBinding(final FragmentGarberaRoutine target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The description names the field and the
    // method so a missing view can be traced.
    view = Utils.findRequiredView(source, R.id.llpiingroutine, "field 'llpiingroutine' and method 'onRoutine'");
    target.llpiingroutine = Utils.castView(view, R.id.llpiingroutine, "field 'llpiingroutine'", ConstraintLayout.class);
    llGarberaRoutineView = view;
    // Debounced clicks keep a quick double tap from firing onRoutine twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoutine();
      }
    });
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvtime'", AppCompatTextView.class);
    target.tvaddress = Utils.findRequiredViewAsType(source, R.id.tvaddress, "field 'tvaddress'", AppCompatTextView.class);
    target.tvnext = Utils.findRequiredViewAsType(source, R.id.tvnext, "field 'tvnext'", AppCompatTextView.class);
    target.tvplaceorder = Utils.findRequiredViewAsType(source, R.id.tvplaceorder, "field 'tvplaceorder'", AppCompatTextView.class);
    target.tvroutinewashes = Utils.findRequiredViewAsType(source, R.id.tvroutinewashes, "field 'tvroutinewashes'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.cardaddress, "field 'cardaddress' and method 'onAddress'");
    target.cardaddress = Utils.castView(view, R.id.cardaddress, "field 'cardaddress'", MaterialCardView.class);
    cardAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddress(p0);
      }
    });
    target.tvpercent = Utils.findRequiredViewAsType(source, R.id.tvpercent, "field 'tvpercent'", AppCompatTextView.class);
    target.ivrecenter = Utils.findRequiredViewAsType(source, R.id.ivrecenter, "field 'ivrecenter'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.llrecenter, "field 'llrecenter' and method 'onRecenter'");
    target.llrecenter = Utils.castView(view, R.id.llrecenter, "field 'llrecenter'", LinearLayout.class);
    llRecenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecenter(p0);
      }
    });
    // This view has a click handler but no field, so only its listener is kept.
    view = Utils.findRequiredView(source, R.id.llplaceorder, "method 'onScheduleLater'");
    llPlaceOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleLater();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentGarberaRoutine target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields keeps the fragment from holding views of a destroyed layout.
    target.llpiingroutine = null;
    target.tvtime = null;
    target.tvaddress = null;
    target.tvnext = null;
    target.tvplaceorder = null;
    target.tvroutinewashes = null;
    target.cardaddress = null;
    target.tvpercent = null;
    target.ivrecenter = null;
    target.llrecenter = null;

    llGarberaRoutineView.setOnClickListener(null);
    llGarberaRoutineView = null;
    cardAddressView.setOnClickListener(null);
    cardAddressView = null;
    llRecenterView.setOnClickListener(null);
    llRecenterView = null;
    llPlaceOrderView.setOnClickListener(null);
    llPlaceOrderView = null;
  }
}
