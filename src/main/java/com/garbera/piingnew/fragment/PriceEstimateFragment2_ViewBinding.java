/*
 * Connects the fragment's views, click handlers and order-type check handlers to its layout, and
 * loads one string array from resources. The constructor walks the view tree under source once and
 * stores each view in a fragment field. For the four views with handlers, it also keeps the raw
 * view in a private field so unbind can remove the listener later. unbind nulls every view field,
 * then detaches those four listeners, and may run only once per binding.
 */
package com.garbera.piingnew.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.garbera.piingnew.R;

public class PriceEstimateFragment2_ViewBinding implements Unbinder {
  private PriceEstimateFragment2 target;

  /**
   * Held only so unbind can detach the listener; these four fields stay non-null from a finished
   * constructor until unbind.
   */
  private View cancelClickView;

  private View jobTypeClickView;

  private View viewRadio1;

  private View viewRadio2;

  public PriceEstimateFragment2_ViewBinding(final PriceEstimateFragment2 target, View source) {
    this.target = target;

    // Scratch reference reused for each view that gets both a field and a handler, so it is found
    // once and then cast.
    View view;
    target.tabservicetype = Utils.findRequiredViewAsType(source, R.id.tabservicetype, "field 'tabservicetype'", TabLayout.class);
    target.ivpiingpass = Utils.findRequiredViewAsType(source, R.id.ivpiingpass, "field 'ivpiingpass'", AppCompatImageView.class);
    target.rlcart = Utils.findRequiredViewAsType(source, R.id.rlcart, "field 'rlcart'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivcancel, "field 'ivcancel' and method 'onCancel'");
    target.ivcancel = Utils.castView(view, R.id.ivcancel, "field 'ivcancel'", AppCompatImageView.class);
    cancelClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread re-enables
    // clicking, so a quick double tap calls onCancel once; the clicked view is passed through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvlist, "field 'mRecyclerView'", RecyclerView.class);
    target.rvcategory = Utils.findRequiredViewAsType(source, R.id.rvcategory, "field 'rvcategory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvjobtype, "field 'tvjobtype' and method 'onJobtype'");
    target.tvjobtype = Utils.castView(view, R.id.tvjobtype, "field 'tvjobtype'", AppCompatTextView.class);
    jobTypeClickView = view;
    // onJobtype takes no argument, so the clicked view is dropped here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJobtype();
      }
    });
    target.tvtext = Utils.findRequiredViewAsType(source, R.id.tvtext, "field 'tvtext'", AppCompatTextView.class);
    target.tvday = Utils.findRequiredViewAsType(source, R.id.tvday, "field 'tvday'", AppCompatTextView.class);
    target.tvservice = Utils.findRequiredViewAsType(source, R.id.tvservice, "field 'tvservice'", AppCompatTextView.class);
    target.llservice = Utils.findRequiredViewAsType(source, R.id.llservice, "field 'llservice'", FrameLayout.class);
    target.ivprice = Utils.findRequiredViewAsType(source, R.id.ivprice, "field 'ivprice'", AppCompatImageView.class);
    target.flservice = Utils.findRequiredViewAsType(source, R.id.flservice, "field 'flservice'", RadioGroup.class);
    target.tvmycart = Utils.findRequiredViewAsType(source, R.id.tvmycart, "field 'tvmycart'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rbregular, "field 'rbregular' and method 'onOrderType'");
    target.rbregular = Utils.castView(view, R.id.rbregular, "field 'rbregular'", RadioButton.class);
    viewRadio1 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onOrderType(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbexpress, "field 'rbexpress' and method 'onOrderType'");
    target.rbexpress = Utils.castView(view, R.id.rbexpress, "field 'rbexpress'", RadioButton.class);
    viewRadio2 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onOrderType(p0, p1);
      }
    });

    // The array is read at bind time from the context of source; unbind does not clear it, so
    // target.array stays set afterwards.
    Resources res = source.getContext().getResources();
    target.array = res.getStringArray(R.array.jotypeestimate4);
  }

  @Override
  public void unbind() {
    PriceEstimateFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabservicetype = null;
    target.ivpiingpass = null;
    target.rlcart = null;
    target.ivcancel = null;
    target.mRecyclerView = null;
    target.rvcategory = null;
    target.tvjobtype = null;
    target.tvtext = null;
    target.tvday = null;
    target.tvservice = null;
    target.llservice = null;
    target.ivprice = null;
    target.flservice = null;
    target.tvmycart = null;
    target.rbregular = null;
    target.rbexpress = null;

    // Listeners are removed after the fields are cleared; without this the views would keep
    // references to the fragment through the anonymous listeners.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    jobTypeClickView.setOnClickListener(null);
    jobTypeClickView = null;
    ((CompoundButton) viewRadio1).setOnCheckedChangeListener(null);
    viewRadio1 = null;
    ((CompoundButton) viewRadio2).setOnCheckedChangeListener(null);
    viewRadio2 = null;
  }
}
