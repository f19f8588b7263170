/*
 * Wires the fields of OrderDetailsActivity to views found by id under a root view, and makes
 * thirteen of those views forward clicks to activity handlers. The constructor walks the ids in a
 * fixed sequence, storing each view in the activity and, for clickable ones, also in a private
 * field of this binding before attaching a debouncing listener. unbind undoes both halves: it
 * clears every activity field, then uses the private copies to detach the listeners. The binding
 * is built once after the layout exists and may be unbound at most once; a second unbind throws.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind checks it first and then sets it to null, so a null value marks the
   * bindings as already cleared.
   */
  private OrderDetailsActivity target;

  /**
   * This and the following view fields each hold one view that got a click listener. They are
   * needed because unbind nulls the activity's fields before it detaches listeners, leaving these
   * as the binding's only route to those views.
   */
  private View view7f0a0247;

  private View view7f0a0091;

  private View view7f0a031e;

  private View view7f0a031f;

  private View view7f0a031c;

  private View view7f0a024c;

  private View view7f0a024d;

  private View view7f0a05e4;

  private View view7f0a02ec;

  private View view7f0a02ed;

  private View view7f0a031d;

  private View view7f0a035c;

  private View view7f0a0252;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; it must run after the activity has set its content view, otherwise the required
   * lookups fail and throw.
   */
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: an id not found under source throws IllegalStateException with
   * the quoted description in its message, and a view of the wrong class makes the cast throw.
   * Assignments run top to bottom, so a failure leaves earlier activity fields already set while
   * the caller never receives a binding to unbind.
   */
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view between lookup, cast, save and listener
    // setup.
    View view;
    // Non-clickable fields use findRequiredViewAsType, which finds and casts in one call and keeps
    // no reference in this binding, since nothing has to be detached from them later.
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.llbottomsheet = Utils.findRequiredViewAsType(source, R.id.llbottomsheet, "field 'llbottomsheet'", LinearLayout.class);
    target.lltrack = Utils.findRequiredViewAsType(source, R.id.lltrack, "field 'lltrack'", LinearLayout.class);
    // The description names both the field and the handler, so a missing id is reported against
    // each.
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'iv_call' and method 'onCall'");
    target.iv_call = Utils.castView(view, R.id.iv_call, "field 'iv_call'", AppCompatImageView.class);
    view7f0a0247 = view;
    // The debouncing listener ignores a click that arrives before its re-enable step has run on
    // the main thread; that flag is shared by all such listeners, so a quick double tap, even
    // across two buttons, calls one handler. The anonymous class holds the final target, keeping
    // the activity reachable from the view until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCall(p0);
      }
    });
    target.ivpiingoandcall = Utils.findRequiredViewAsType(source, R.id.ivpiingoandcall, "field 'ivpiingoandcall'", FrameLayout.class);
    target.llpick1 = Utils.findRequiredViewAsType(source, R.id.llpick1, "field 'llpick1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel' and method 'onCancel'");
    target.bt_cancel = Utils.castView(view, R.id.bt_cancel, "field 'bt_cancel'", AppCompatTextView.class);
    view7f0a0091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
    target.ivpiingo = Utils.findRequiredViewAsType(source, R.id.ivpiingo, "field 'ivpiingo'", CircleImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", AppCompatTextView.class);
    target.tvmessage = Utils.findRequiredViewAsType(source, R.id.tvmessage, "field 'tvmessage'", AppCompatTextView.class);
    target.tvname1 = Utils.findRequiredViewAsType(source, R.id.tvname1, "field 'tvname1'", AppCompatTextView.class);
    target.tvamount = Utils.findRequiredViewAsType(source, R.id.tvamount, "field 'tvamount'", AppCompatTextView.class);
    target.tvpdt = Utils.findRequiredViewAsType(source, R.id.tvpdt, "field 'tvpdt'", AppCompatTextView.class);
    target.tvtime1 = Utils.findRequiredViewAsType(source, R.id.tvtime1, "field 'tvtime1'", AppCompatTextView.class);
    target.tvday1 = Utils.findRequiredViewAsType(source, R.id.tvday1, "field 'tvday1'", AppCompatTextView.class);
    target.tvddt = Utils.findRequiredViewAsType(source, R.id.tvddt, "field 'tvddt'", AppCompatTextView.class);
    target.tvday2 = Utils.findRequiredViewAsType(source, R.id.tvday2, "field 'tvday2'", AppCompatTextView.class);
    target.tvtime2 = Utils.findRequiredViewAsType(source, R.id.tvtime2, "field 'tvtime2'", AppCompatTextView.class);
    // The three rows ll_update, ll_viewbill and ll_drop each pass the tapped view to their own
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'll_update' and method 'upDateOrder'");
    target.ll_update = Utils.castView(view, R.id.ll_update, "field 'll_update'", LinearLayout.class);
    view7f0a031e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upDateOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_viewbill, "field 'll_viewbill' and method 'viewBill'");
    target.ll_viewbill = Utils.castView(view, R.id.ll_viewbill, "field 'll_viewbill'", LinearLayout.class);
    view7f0a031f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewBill(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drop, "field 'll_drop' and method 'dropAtDoor'");
    target.ll_drop = Utils.castView(view, R.id.ll_drop, "field 'll_drop'", LinearLayout.class);
    view7f0a031c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dropAtDoor(p0);
      }
    });
    target.rlcontainer = Utils.findRequiredViewAsType(source, R.id.rlcontainer, "field 'rlcontainer'", RelativeLayout.class);
    target.tvst = Utils.findRequiredViewAsType(source, R.id.tvst, "field 'tvst'", AppCompatTextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", AppCompatImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", AppCompatImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", AppCompatImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", AppCompatImageView.class);
    // v1 to v3 stay plain View references, so no class check is made for them.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.mToolbar = Utils.findRequiredViewAsType(source, com.braintreepayments.api.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvdropatdoor = Utils.findRequiredViewAsType(source, R.id.tvdropatdoor, "field 'tvdropatdoor'", AppCompatTextView.class);
    target.tvviewbill = Utils.findRequiredViewAsType(source, R.id.tvviewbill, "field 'tvviewbill'", AppCompatTextView.class);
    target.tvupdateorder = Utils.findRequiredViewAsType(source, R.id.tvupdateorder, "field 'tvupdateorder'", AppCompatTextView.class);
    target.tvptid = Utils.findRequiredViewAsType(source, R.id.tvptid, "field 'tvptid'", AppCompatTextView.class);
    // iv_expand and iv_expand1 each get their own handler, onTonychanClick and onTonychanClick1,
    // unlike the two share icons below, which share one.
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'iv_expand' and method 'onTonychanClick'");
    target.iv_expand = Utils.castView(view, R.id.iv_expand, "field 'iv_expand'", AppCompatImageView.class);
    view7f0a024c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTonychanClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_expand1, "field 'iv_expand1' and method 'onTonychanClick1'");
    target.iv_expand1 = Utils.castView(view, R.id.iv_expand1, "field 'iv_expand1'", AppCompatImageView.class);
    view7f0a024d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTonychanClick1(p0);
      }
    });
    target.tvpdt11 = Utils.findRequiredViewAsType(source, R.id.tvpdt11, "field 'tvpdt11'", AppCompatTextView.class);
    target.tvtime11 = Utils.findRequiredViewAsType(source, R.id.tvtime11, "field 'tvtime11'", AppCompatTextView.class);
    target.tvday11 = Utils.findRequiredViewAsType(source, R.id.tvday11, "field 'tvday11'", AppCompatTextView.class);
    target.tvddt22 = Utils.findRequiredViewAsType(source, R.id.tvddt22, "field 'tvddt22'", AppCompatTextView.class);
    target.tvday22 = Utils.findRequiredViewAsType(source, R.id.tvday22, "field 'tvday22'", AppCompatTextView.class);
    target.tvtime22 = Utils.findRequiredViewAsType(source, R.id.tvtime22, "field 'tvtime22'", AppCompatTextView.class);
    // tverror is both a displayed text field and a click target, so the activity can set its text
    // while taps go to onMessage_Pickup_Deliver.
    view = Utils.findRequiredView(source, R.id.tverror, "field 'tverror' and method 'onMessage_Pickup_Deliver'");
    target.tverror = Utils.castView(view, R.id.tverror, "field 'tverror'", AppCompatTextView.class);
    view7f0a05e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessage_Pickup_Deliver(p0);
      }
    });
    target.llprogress = Utils.findRequiredViewAsType(source, R.id.llprogress, "field 'llprogress'", LinearLayout.class);
    // Both share icons call shareDialog with no argument, so the handler cannot tell which of the
    // two was tapped.
    view = Utils.findRequiredView(source, R.id.ivshare, "field 'ivshare' and method 'shareDialog'");
    target.ivshare = Utils.castView(view, R.id.ivshare, "field 'ivshare'", AppCompatImageView.class);
    view7f0a02ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivshare1, "field 'ivshare1' and method 'shareDialog'");
    target.ivshare1 = Utils.castView(view, R.id.ivshare1, "field 'ivshare1'", AppCompatImageView.class);
    view7f0a02ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareDialog();
      }
    });
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    target.iv_estimate = Utils.findRequiredViewAsType(source, R.id.iv_estimate, "field 'iv_estimate'", AppCompatImageView.class);
    target.iv_deliver = Utils.findRequiredViewAsType(source, R.id.iv_deliver, "field 'iv_deliver'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_prf, "field 'll_prf' and method 'onPrf'");
    target.ll_prf = Utils.castView(view, R.id.ll_prf, "field 'll_prf'", LinearLayout.class);
    view7f0a031d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrf(p0);
      }
    });
    target.vline = Utils.findRequiredView(source, R.id.vline, "field 'vline'");
    // onNotes is likewise called without the clicked view.
    view = Utils.findRequiredView(source, R.id.llnotes, "field 'llnotes' and method 'onNotes'");
    target.llnotes = Utils.castView(view, R.id.llnotes, "field 'llnotes'", LinearLayout.class);
    view7f0a035c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotes();
      }
    });
    target.tvoid = Utils.findRequiredViewAsType(source, R.id.tvoid, "field 'tvoid'", AppCompatTextView.class);
    target.iv_update = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'iv_update'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_scroll, "field 'iv_scroll' and method 'onScroll'");
    target.iv_scroll = Utils.castView(view, R.id.iv_scroll, "field 'iv_scroll'", AppCompatImageView.class);
    view7f0a0252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScroll(p0);
      }
    });
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    // tabitem is the last lookup, so if any earlier id is missing the activity's tab layout is
    // never assigned.
    target.tabitem = Utils.findRequiredViewAsType(source, R.id.tabitem, "field 'tabitem'", TabLayout.class);
  }

  /**
   * Copies target to a local and clears the field before any other work, so a second call hits the
   * null check and throws instead of touching views again. Afterwards every bound field of the
   * activity is null, so activity code that reads them after unbind gets a NullPointerException.
   */
  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hsv = null;
    target.llbottomsheet = null;
    target.lltrack = null;
    target.iv_call = null;
    target.ivpiingoandcall = null;
    target.llpick1 = null;
    target.bt_cancel = null;
    target.ivpiingo = null;
    target.tvname = null;
    target.tvmessage = null;
    target.tvname1 = null;
    target.tvamount = null;
    target.tvpdt = null;
    target.tvtime1 = null;
    target.tvday1 = null;
    target.tvddt = null;
    target.tvday2 = null;
    target.tvtime2 = null;
    target.ll_update = null;
    target.ll_viewbill = null;
    target.ll_drop = null;
    target.rlcontainer = null;
    target.tvst = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.v1 = null;
    target.v2 = null;
    target.v3 = null;
    target.mToolbar = null;
    target.tvdropatdoor = null;
    target.tvviewbill = null;
    target.tvupdateorder = null;
    target.tvptid = null;
    target.iv_expand = null;
    target.iv_expand1 = null;
    target.tvpdt11 = null;
    target.tvtime11 = null;
    target.tvday11 = null;
    target.tvddt22 = null;
    target.tvday22 = null;
    target.tvtime22 = null;
    target.tverror = null;
    target.llprogress = null;
    target.ivshare = null;
    target.ivshare1 = null;
    target.share = null;
    target.iv_estimate = null;
    target.iv_deliver = null;
    target.ll_prf = null;
    target.vline = null;
    target.llnotes = null;
    target.tvoid = null;
    target.iv_update = null;
    target.iv_scroll = null;
    target.progress_bar = null;
    target.tabitem = null;

    // Detaching each listener releases the anonymous objects that capture the activity; the saved
    // references are used because the matching activity fields were already nulled above.
    view7f0a0247.setOnClickListener(null);
    view7f0a0247 = null;
    view7f0a0091.setOnClickListener(null);
    view7f0a0091 = null;
    view7f0a031e.setOnClickListener(null);
    view7f0a031e = null;
    view7f0a031f.setOnClickListener(null);
    view7f0a031f = null;
    view7f0a031c.setOnClickListener(null);
    view7f0a031c = null;
    view7f0a024c.setOnClickListener(null);
    view7f0a024c = null;
    view7f0a024d.setOnClickListener(null);
    view7f0a024d = null;
    view7f0a05e4.setOnClickListener(null);
    view7f0a05e4 = null;
    view7f0a02ec.setOnClickListener(null);
    view7f0a02ec = null;
    view7f0a02ed.setOnClickListener(null);
    view7f0a02ed = null;
    view7f0a031d.setOnClickListener(null);
    view7f0a031d = null;
    view7f0a035c.setOnClickListener(null);
    view7f0a035c = null;
    view7f0a0252.setOnClickListener(null);
    view7f0a0252 = null;
  }
}
