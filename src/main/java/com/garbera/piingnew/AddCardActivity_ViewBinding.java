/*
 * Wires the add-card payment screen's views to fields of its activity and routes taps on seven of
 * them to its handler methods. The constructor looks up each view under the source root and fails
 * if a required id is missing. It keeps each clickable view in this binder and attaches a listener
 * that suppresses rapid repeat taps. unbind later nulls the activity fields and detaches every
 * stored listener, so it must come after the constructor and run only once.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddCardActivity_ViewBinding implements Unbinder {
  private AddCardActivity target;

  /**
   * These click-view references exist so unbind can remove listeners after the activity fields are
   * already nulled. The root view has no activity field at all.
   */
  private View llpaynowClickView;

  private View ivbackClickView;

  private View tvaddcardClickView;

  private View llcodClickView;

  private View ivdoneClickView;

  private View lladdcardClickView;

  private View rootClickView;

  public AddCardActivity_ViewBinding(AddCardActivity target) {
    // Searching from the decor view lets the lookups reach every view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddCardActivity_ViewBinding(final AddCardActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a failed lookup reports which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.llpaynow, "field 'llpaynow' and method 'onPaynow'");
    // castView checks that the found view really is a LinearLayout before it is assigned to the
    // field.
    target.llpaynow = Utils.castView(view, R.id.llpaynow, "field 'llpaynow'", LinearLayout.class);
    llpaynowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler receives the tapped view, while done and lladdcard below are called with no
        // argument.
        target.onPaynow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivback, "field 'ivback' and method 'onBack'");
    target.ivback = Utils.castView(view, R.id.ivback, "field 'ivback'", AppCompatImageView.class);
    ivbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvaddcard, "field 'tvaddcard' and method 'AddCard'");
    target.tvaddcard = Utils.castView(view, R.id.tvaddcard, "field 'tvaddcard'", AppCompatTextView.class);
    tvaddcardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddCard(p0);
      }
    });
    // tvcod is bound for display only, and the tvocd handler is attached to its container llcod
    // instead.
    target.tvcod = Utils.findRequiredViewAsType(source, R.id.tvcod, "field 'tvcod'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.llcod, "field 'llcod' and method 'tvocd'");
    target.llcod = Utils.castView(view, R.id.llcod, "field 'llcod'", LinearLayout.class);
    llcodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvocd(p0);
      }
    });
    // The views from rv through mVideoView and ivstatusbar3 get no listeners, so unbind only nulls
    // their fields.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivdot = Utils.findRequiredViewAsType(source, R.id.ivdot, "field 'ivdot'", AppCompatImageView.class);
    target.iccash = Utils.findRequiredViewAsType(source, R.id.iccash, "field 'iccash'", AppCompatImageView.class);
    target.icpaynow = Utils.findRequiredViewAsType(source, R.id.icpaynow, "field 'icpaynow'", AppCompatImageView.class);
    target.iccard = Utils.findRequiredViewAsType(source, R.id.iccard, "field 'iccard'", AppCompatImageView.class);
    target.ivdotpaynow = Utils.findRequiredViewAsType(source, R.id.ivdotpaynow, "field 'ivdotpaynow'", AppCompatImageView.class);
    target.ivor = Utils.findRequiredViewAsType(source, R.id.ivor, "field 'ivor'", AppCompatImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView_payment, "field 'mVideoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.ivdone, "field 'ivdone' and method 'done'");
    target.ivdone = Utils.castView(view, R.id.ivdone, "field 'ivdone'", AppCompatImageView.class);
    ivdoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
    view = Utils.findRequiredView(source, R.id.lladdcard, "field 'lladdcard' and method 'lladdcard'");
    target.lladdcard = Utils.castView(view, R.id.lladdcard, "field 'lladdcard'", LinearLayout.class);
    lladdcardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lladdcard();
      }
    });
    target.ivstatusbar3 = Utils.findRequiredViewAsType(source, R.id.ivstatusbar3, "field 'ivstatusbar3'", AppCompatImageView.class);
    // Root gets a tap handler but no field, so rootClickView is this binder's only reference to
    // it.
    view = Utils.findRequiredView(source, R.id.root, "method 'onHideSoft'");
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHideSoft(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCardActivity target = this.target;
    // A repeated unbind throws here instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llpaynow = null;
    target.ivback = null;
    target.tvaddcard = null;
    target.tvcod = null;
    target.llcod = null;
    target.rv = null;
    target.ivdot = null;
    target.iccash = null;
    target.icpaynow = null;
    target.iccard = null;
    target.ivdotpaynow = null;
    target.ivor = null;
    target.mVideoView = null;
    target.ivdone = null;
    target.lladdcard = null;
    target.ivstatusbar3 = null;

    // Each anonymous listener captures target. Clearing them stops these views from keeping the
    // activity reachable after unbind.
    llpaynowClickView.setOnClickListener(null);
    llpaynowClickView = null;
    ivbackClickView.setOnClickListener(null);
    ivbackClickView = null;
    tvaddcardClickView.setOnClickListener(null);
    tvaddcardClickView = null;
    llcodClickView.setOnClickListener(null);
    llcodClickView = null;
    ivdoneClickView.setOnClickListener(null);
    ivdoneClickView = null;
    lladdcardClickView.setOnClickListener(null);
    lladdcardClickView = null;
    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}
