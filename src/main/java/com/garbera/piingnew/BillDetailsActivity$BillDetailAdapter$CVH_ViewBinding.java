/*
 * Fills the twelve view fields of a BillDetailAdapter.CVH child row from its inflated layout and
 * empties them again on unbind. Most text views are taken as AppCompatTextView, the colour dot as
 * CircleImageView, and the containers as LinearLayout or RelativeLayout. Each lookup must succeed,
 * so a layout that lacks one of these ids, or holds it as another type, throws while the holder is
 * being built.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class BillDetailsActivity$BillDetailAdapter$CVH_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind nulls it and uses that to reject a second call.
   */
  private BillDetailsActivity.BillDetailAdapter.CVH target;

  public BillDetailsActivity$BillDetailAdapter$CVH_ViewBinding(
      BillDetailsActivity.BillDetailAdapter.CVH target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when this id is missing from the row
    // layout.
    target.lladdons = Utils.findRequiredViewAsType(source, R.id.lladdons, "field 'lladdons'", LinearLayout.class);
    target.llcolor = Utils.findRequiredViewAsType(source, R.id.llcolor, "field 'llcolor'", LinearLayout.class);
    target.tvimage = Utils.findRequiredViewAsType(source, R.id.tvimage, "field 'tvimage'", AppCompatTextView.class);
    target.tvitemprice = Utils.findRequiredViewAsType(source, R.id.tvitemprice, "field 'tvitemprice'", AppCompatTextView.class);
    target.tvimageparent = Utils.findRequiredViewAsType(source, R.id.tvimageparent, "field 'tvimageparent'", AppCompatTextView.class);
    target.llsplit = Utils.findRequiredViewAsType(source, R.id.llsplit, "field 'llsplit'", LinearLayout.class);
    target.ivcolor = Utils.findRequiredViewAsType(source, R.id.ivcolor, "field 'ivcolor'", CircleImageView.class);
    target.tvaddons = Utils.findRequiredViewAsType(source, R.id.tvaddons, "field 'tvaddons'", AppCompatTextView.class);
    target.tvbrand = Utils.findRequiredViewAsType(source, R.id.tvbrand, "field 'tvbrand'", AppCompatTextView.class);
    target.tvaddon = Utils.findRequiredViewAsType(source, R.id.tvaddon, "field 'tvaddon'", AppCompatTextView.class);
    target.tvrejectparent = Utils.findRequiredViewAsType(source, R.id.tvrejectparent, "field 'tvrejectparent'", AppCompatTextView.class);
    target.rlchild = Utils.findRequiredViewAsType(source, R.id.rlchild, "field 'rlchild'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BillDetailsActivity.BillDetailAdapter.CVH target = this.target;
    // Throws on a repeated unbind, since the target was already released by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lladdons = null;
    target.llcolor = null;
    target.tvimage = null;
    target.tvitemprice = null;
    target.tvimageparent = null;
    target.llsplit = null;
    target.ivcolor = null;
    target.tvaddons = null;
    target.tvbrand = null;
    target.tvaddon = null;
    target.tvrejectparent = null;
    target.rlchild = null;
  }
}
