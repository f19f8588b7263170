/*
 * Binds WalletAmountFragment2's views and click handlers to a fragment layout and releases them
 * again. Only the two-argument constructor exists, so the caller must hand over the inflated root
 * view to search. Seven views receive debouncing listeners that forward to onBack, onDrag1, onMsg,
 * onWhatsapp, onMail and onMessage, with onDrag1 shared by the ivshare icon and the percentroot
 * container. unbind nulls every bound field, then detaches those seven listeners, and throws if
 * run twice.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WalletAmountFragment2_ViewBinding implements Unbinder {
  private WalletAmountFragment2 target;

  /**
   * One field per clickable view, keeping it after the target's reference is cleared so unbind can
   * still remove its listener.
   */
  private View view7f0a025f;

  private View view7f0a02ec;

  private View view7f0a02a9;

  private View view7f0a02ff;

  private View view7f0a02a6;

  private View view7f0a02a8;

  private View view7f0a040a;

  /**
   * Every lookup is required: a missing id stops construction with an exception naming the field,
   * and a view of the wrong class fails the cast.
   */
  public WalletAmountFragment2_ViewBinding(final WalletAmountFragment2 target, View source) {
    this.target = target;

    View view;
    // The back icon is both a field and the onBack trigger, so it is looked up once with a
    // description covering both.
    view = Utils.findRequiredView(source, R.id.ivback, "field 'ivback' and method 'onBack'");
    target.ivback = Utils.castView(view, R.id.ivback, "field 'ivback'", AppCompatImageView.class);
    view7f0a025f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.tvwallet1 = Utils.findRequiredViewAsType(source, R.id.tvwallet1, "field 'tvwallet1'", TextView.class);
    target.tvcode = Utils.findRequiredViewAsType(source, R.id.tvcode, "field 'tvcode'", TextView.class);
    target.tvshare = Utils.findRequiredViewAsType(source, R.id.tvshare, "field 'tvshare'", TextView.class);
    target.tvshare2 = Utils.findRequiredViewAsType(source, R.id.tvshare2, "field 'tvshare2'", TextView.class);
    // Bound as a plain View, so a view of any type with this id is accepted.
    target.v1line = Utils.findRequiredView(source, R.id.v1line, "field 'v1line'");
    target.shareText = Utils.findRequiredViewAsType(source, R.id.share, "field 'shareText'", TextView.class);
    target.tableRow8 = Utils.findRequiredViewAsType(source, R.id.tableRow8, "field 'tableRow8'", TableRow.class);
    target.tvshare1 = Utils.findRequiredViewAsType(source, R.id.tvshare1, "field 'tvshare1'", TextView.class);
    // Taps on ivshare go to onDrag1, the same handler the percentroot container uses below.
    view = Utils.findRequiredView(source, R.id.ivshare, "field 'ivshare' and method 'onDrag1'");
    target.ivshare = Utils.castView(view, R.id.ivshare, "field 'ivshare'", ImageView.class);
    view7f0a02ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrag1(p0);
      }
    });
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", VideoView.class);
    target.ivshare1 = Utils.findRequiredViewAsType(source, R.id.ivshare1, "field 'ivshare1'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The field name differs from the id: mCoordinatorLayout reads the view with id main_content,
    // just as shareText reads share.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    // The ivmsg, ivwhatsapp, ivmail and ivmessage icons each forward to their own handler method
    // on the fragment.
    view = Utils.findRequiredView(source, R.id.ivmsg, "field 'ivmsg' and method 'onMsg'");
    target.ivmsg = Utils.castView(view, R.id.ivmsg, "field 'ivmsg'", ImageView.class);
    view7f0a02a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMsg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivwhatsapp, "field 'ivwhatsapp' and method 'onWhatsapp'");
    target.ivwhatsapp = Utils.castView(view, R.id.ivwhatsapp, "field 'ivwhatsapp'", ImageView.class);
    view7f0a02ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatsapp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivmail, "field 'ivmail' and method 'onMail'");
    target.ivmail = Utils.castView(view, R.id.ivmail, "field 'ivmail'", ImageView.class);
    view7f0a02a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMail(p0);
      }
    });
    target.viewbg = Utils.findRequiredView(source, R.id.viewbg, "field 'viewbg'");
    target.v1line1 = Utils.findRequiredView(source, R.id.v1line1, "field 'v1line1'");
    view = Utils.findRequiredView(source, R.id.ivmessage, "field 'ivmessage' and method 'onMessage'");
    target.ivmessage = Utils.castView(view, R.id.ivmessage, "field 'ivmessage'", ImageView.class);
    view7f0a02a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessage(p0);
      }
    });
    // llbottomsheet and percentroot must both be PercentRelativeLayout views in the layout, or the
    // cast fails.
    target.llbottomsheet = Utils.findRequiredViewAsType(source, R.id.llbottomsheet, "field 'llbottomsheet'", PercentRelativeLayout.class);
    // A second click path into onDrag1; it and ivshare keep separate listeners and separate stored
    // references for unbind.
    view = Utils.findRequiredView(source, R.id.percentroot, "field 'percentroot' and method 'onDrag1'");
    target.percentroot = Utils.castView(view, R.id.percentroot, "field 'percentroot'", PercentRelativeLayout.class);
    view7f0a040a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrag1(p0);
      }
    });
    target.llstrip = Utils.findRequiredViewAsType(source, R.id.llstrip, "field 'llstrip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local before clearing the field lets the method null the fragment's
    // fields while the binding already counts as unbound.
    WalletAmountFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivback = null;
    target.tvwallet1 = null;
    target.tvcode = null;
    target.tvshare = null;
    target.tvshare2 = null;
    target.v1line = null;
    target.shareText = null;
    target.tableRow8 = null;
    target.tvshare1 = null;
    target.ivshare = null;
    target.videoview = null;
    target.ivshare1 = null;
    target.rv = null;
    target.mCoordinatorLayout = null;
    target.ivmsg = null;
    target.ivwhatsapp = null;
    target.ivmail = null;
    target.viewbg = null;
    target.v1line1 = null;
    target.ivmessage = null;
    target.llbottomsheet = null;
    target.percentroot = null;
    target.llstrip = null;

    // Listeners are removed through the stored views because the target's own fields were nulled
    // above; without this each view would keep a listener that holds the fragment.
    view7f0a025f.setOnClickListener(null);
    view7f0a025f = null;
    view7f0a02ec.setOnClickListener(null);
    view7f0a02ec = null;
    view7f0a02a9.setOnClickListener(null);
    view7f0a02a9 = null;
    view7f0a02ff.setOnClickListener(null);
    view7f0a02ff = null;
    view7f0a02a6.setOnClickListener(null);
    view7f0a02a6 = null;
    view7f0a02a8.setOnClickListener(null);
    view7f0a02a8 = null;
    view7f0a040a.setOnClickListener(null);
    view7f0a040a = null;
  }
}
