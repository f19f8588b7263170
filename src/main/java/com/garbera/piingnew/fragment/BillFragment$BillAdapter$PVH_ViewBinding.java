/*
 * Looks up the twelve views of a parent (service-type) row in the expandable bill adapter, assigns
 * them to the PVH holder's fields, and clears them in unbind. Every lookup is required, so binding
 * fails at once with the field's name if the parent layout lacks an id, rather than later at a
 * null field.
 */
package com.garbera.piingnew.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class BillFragment$BillAdapter$PVH_ViewBinding implements Unbinder {
  private BillFragment.BillAdapter.PVH target;

  public BillFragment$BillAdapter$PVH_ViewBinding(BillFragment.BillAdapter.PVH target, View source) {
    this.target = target;

    target.ivimage = Utils.findRequiredViewAsType(source, R.id.ivimage, "field 'ivimage'", AppCompatImageView.class);
    // The holder declares vline as a plain View, so it is fetched with the untyped lookup and
    // needs no cast.
    target.vline = Utils.findRequiredView(source, R.id.vline, "field 'vline'");
    target.llextra = Utils.findRequiredViewAsType(source, R.id.llextra, "field 'llextra'", LinearLayout.class);
    target.tvextraname = Utils.findRequiredViewAsType(source, R.id.tvextraname, "field 'tvextraname'", AppCompatTextView.class);
    target.tvextracost = Utils.findRequiredViewAsType(source, R.id.tvextracost, "field 'tvextracost'", AppCompatTextView.class);
    target.llextrabottom = Utils.findRequiredViewAsType(source, R.id.llextrabottom, "field 'llextrabottom'", LinearLayout.class);
    target.tvbottomextraname = Utils.findRequiredViewAsType(source, R.id.tvbottomextraname, "field 'tvbottomextraname'", AppCompatTextView.class);
    target.tvbottomextracost = Utils.findRequiredViewAsType(source, R.id.tvbottomextracost, "field 'tvbottomextracost'", AppCompatTextView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", AppCompatTextView.class);
    target.tvprice = Utils.findRequiredViewAsType(source, R.id.tvprice, "field 'tvprice'", AppCompatTextView.class);
    target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", ConstraintLayout.class);
    target.ivnext = Utils.findRequiredViewAsType(source, R.id.ivnext, "field 'ivnext'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    BillFragment.BillAdapter.PVH target = this.target;
    // A second unbind finds target already null and throws, so whoever owns this binding must
    // release it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so the binding drops its holder reference; the fields are then
    // cleared through the local copy, which lets the row's views be collected while the holder
    // object lives on.
    this.target = null;

    target.ivimage = null;
    target.vline = null;
    target.llextra = null;
    target.tvextraname = null;
    target.tvextracost = null;
    target.llextrabottom = null;
    target.tvbottomextraname = null;
    target.tvbottomextracost = null;
    target.tvtitle = null;
    target.tvprice = null;
    target.llclick = null;
    target.ivnext = null;
  }
}
