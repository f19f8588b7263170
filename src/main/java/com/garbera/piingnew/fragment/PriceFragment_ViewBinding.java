/*
 * Binds the fragment's list, text, switch, search and estimate views by ID, hooks two debounced
 * click handlers, and loads one string array; unbind clears the views and both listeners and may
 * be called only once.
 */
package com.garbera.piingnew.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class PriceFragment_ViewBinding implements Unbinder {
  private PriceFragment target;

  /**
   * Kept only so unbind can remove the click listeners set on these two views.
   */
  private View jobTypeClickView;

  private View estimateClickView;

  public PriceFragment_ViewBinding(final PriceFragment target, View source) {
    this.target = target;

    View view;
    // Views here use framework TextView and ImageView types, so an AppCompat subclass in the
    // layout still passes the type check, but a view of another class makes the lookup throw.
    target.rvlist = Utils.findRequiredViewAsType(source, R.id.rvlist, "field 'rvlist'", RecyclerView.class);
    target.rvcategory = Utils.findRequiredViewAsType(source, R.id.rvcategory, "field 'rvcategory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvjobtype, "field 'tvjobtype' and method 'onJobtype'");
    target.tvjobtype = Utils.castView(view, R.id.tvjobtype, "field 'tvjobtype'", TextView.class);
    jobTypeClickView = view;
    // onJobtype takes no parameter, so the clicked view is not passed on; repeat clicks within the
    // debounce window are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJobtype();
      }
    });
    target.tvservice = Utils.findRequiredViewAsType(source, R.id.tvservice, "field 'tvservice'", TextView.class);
    // switch_type is bound to mASwitch and must be a SwitchCompat.
    target.mASwitch = Utils.findRequiredViewAsType(source, R.id.switch_type, "field 'mASwitch'", SwitchCompat.class);
    target.llservice = Utils.findRequiredViewAsType(source, R.id.llservice, "field 'llservice'", FrameLayout.class);
    target.tvprice = Utils.findRequiredViewAsType(source, R.id.tvprice, "field 'tvprice'", TextView.class);
    target.tvmin = Utils.findRequiredViewAsType(source, R.id.tvmin, "field 'tvmin'", TextView.class);
    target.tvtext = Utils.findRequiredViewAsType(source, R.id.tvtext, "field 'tvtext'", TextView.class);
    target.llprice = Utils.findRequiredViewAsType(source, R.id.llprice, "field 'llprice'", LinearLayout.class);
    target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.iv_estimate, "field 'iv_estimate' and method 'onEstimate'");
    target.iv_estimate = Utils.castView(view, R.id.iv_estimate, "field 'iv_estimate'", ImageView.class);
    estimateClickView = view;
    // Unlike onJobtype, onEstimate receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEstimate(p0);
      }
    });
    target.tvday = Utils.findRequiredViewAsType(source, R.id.tvday, "field 'tvday'", TextView.class);
    Resources res = source.getContext().getResources();
    // Read at bind time from the context of source; unbind leaves array set.
    target.array = res.getStringArray(R.array.servicetypes);
  }

  @Override
  public void unbind() {
    PriceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw IllegalStateException rather than
    // clearing fields twice.
    this.target = null;

    target.rvlist = null;
    target.rvcategory = null;
    target.tvjobtype = null;
    target.tvservice = null;
    target.mASwitch = null;
    target.llservice = null;
    target.tvprice = null;
    target.tvmin = null;
    target.tvtext = null;
    target.llprice = null;
    target.searchview = null;
    target.iv_estimate = null;
    target.tvday = null;

    // Removing both listeners drops the anonymous listeners' references to the fragment, so later
    // clicks on these views do nothing.
    jobTypeClickView.setOnClickListener(null);
    jobTypeClickView = null;
    estimateClickView.setOnClickListener(null);
    estimateClickView = null;
  }
}
