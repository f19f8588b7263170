/*
 * Binds the eleven views of one order row to the matching fields of CurrentFragment.Adapter.VH,
 * and releases them again in unbind. The constructor looks up each id in the inflated row and
 * casts it to the widget type the field expects. unbind nulls those same fields, and because it
 * clears target first, a second unbind call throws.
 */
package com.garbera.piingnew;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CurrentFragment$Adapter$VH_ViewBinding implements Unbinder {
  private CurrentFragment.Adapter.VH target;

  /**
   * Utils.findRequiredViewAsType throws with a message naming the field when an id is missing from
   * source or holds another view type, so the row layout must contain all eleven ids.
   */
  public CurrentFragment$Adapter$VH_ViewBinding(CurrentFragment.Adapter.VH target, View source) {
    this.target = target;

    target.ivimage = Utils.findRequiredViewAsType(source, R.id.ivimage, "field 'ivimage'", CircleImageView.class);
    target.tvpdt = Utils.findRequiredViewAsType(source, R.id.tvpdt, "field 'tvpdt'", AppCompatTextView.class);
    target.tvddt = Utils.findRequiredViewAsType(source, R.id.tvddt, "field 'tvddt'", AppCompatTextView.class);
    target.tvid = Utils.findRequiredViewAsType(source, R.id.tvid, "field 'tvid'", AppCompatTextView.class);
    target.tvtype = Utils.findRequiredViewAsType(source, R.id.tvtype, "field 'tvtype'", AppCompatTextView.class);
    target.tvst = Utils.findRequiredViewAsType(source, R.id.tvst, "field 'tvst'", AppCompatTextView.class);
    target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", ConstraintLayout.class);
    target.tvday1 = Utils.findRequiredViewAsType(source, R.id.tvday1, "field 'tvday1'", AppCompatTextView.class);
    target.tvday2 = Utils.findRequiredViewAsType(source, R.id.tvday2, "field 'tvday2'", AppCompatTextView.class);
    target.tvtime1 = Utils.findRequiredViewAsType(source, R.id.tvtime1, "field 'tvtime1'", AppCompatTextView.class);
    target.tvtime2 = Utils.findRequiredViewAsType(source, R.id.tvtime2, "field 'tvtime2'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CurrentFragment.Adapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the null check above turns any later
    // unbind into an IllegalStateException rather than a silent repeat.
    this.target = null;

    target.ivimage = null;
    target.tvpdt = null;
    target.tvddt = null;
    target.tvid = null;
    target.tvtype = null;
    target.tvst = null;
    target.llclick = null;
    target.tvday1 = null;
    target.tvday2 = null;
    target.tvtime1 = null;
    target.tvtime2 = null;
  }
}
