/*
 * Connects the address-list activity's fields and click handlers to its views. The one-argument
 * constructor binds against the window's decor view, while the two-argument one looks up four
 * views by id and routes clicks on the add-address and next views to addAddress and addPayMent.
 * Both clickable views are kept so that unbind can detach their listeners and clear every field.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TouristAllAddressActivity_ViewBinding implements Unbinder {
  private TouristAllAddressActivity target;

  private View addAddressClickView;

  private View addPaymentClickView;

  public TouristAllAddressActivity_ViewBinding(TouristAllAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TouristAllAddressActivity_ViewBinding(final TouristAllAddressActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.textView_addanotheradres, "field 'textView_addanotheradres' and method 'addAddress'");
    target.textView_addanotheradres = Utils.castView(view, R.id.textView_addanotheradres, "field 'textView_addanotheradres'", TextView.class);
    addAddressClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addAddress(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.adlist_next, "field 'tv_payment' and method 'addPayMent'");
    target.tv_payment = Utils.castView(view, R.id.adlist_next, "field 'tv_payment'", TextView.class);
    addPaymentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addPayMent(clicked);
      }
    });
    target.video_view = Utils.findRequiredViewAsType(source, R.id.videoView_listadres, "field 'video_view'", VideoView.class);
  }

  @Override
  public void unbind() {
    TouristAllAddressActivity target = this.target;
    // A second unbind throws because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.textView_addanotheradres = null;
    target.tv_payment = null;
    target.video_view = null;

    // Removing the listeners stops the views from keeping references to the activity.
    addAddressClickView.setOnClickListener(null);
    addAddressClickView = null;
    addPaymentClickView.setOnClickListener(null);
    addPaymentClickView = null;
  }
}
