/*
 * Looks up the fragment's list, text, switch, container and search views by ID, wires one click
 * handler to onJobtype, and loads a string array; unbind reverses the view and listener parts
 * once.
 */
package com.garbera.piingnew.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class PriceEstimateFragment_ViewBinding implements Unbinder {
  private PriceEstimateFragment target;

  /**
   * The only view given a handler here, kept so unbind can detach its click listener.
   */
  private View jobTypeClickView;

  public PriceEstimateFragment_ViewBinding(final PriceEstimateFragment target, View source) {
    this.target = target;

    View view;
    // Field names may differ from IDs: rvlist fills mRecyclerView and switch_type fills mASwitch,
    // so renaming either side means changing this lookup.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvlist, "field 'mRecyclerView'", RecyclerView.class);
    target.rvcategory = Utils.findRequiredViewAsType(source, R.id.rvcategory, "field 'rvcategory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvjobtype, "field 'tvjobtype' and method 'onJobtype'");
    target.tvjobtype = Utils.castView(view, R.id.tvjobtype, "field 'tvjobtype'", TextView.class);
    jobTypeClickView = view;
    // Debounced click; the view argument is not passed on because onJobtype takes none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJobtype();
      }
    });
    target.tvday = Utils.findRequiredViewAsType(source, R.id.tvday, "field 'tvday'", TextView.class);
    target.tvservice = Utils.findRequiredViewAsType(source, R.id.tvservice, "field 'tvservice'", TextView.class);
    target.mASwitch = Utils.findRequiredViewAsType(source, R.id.switch_type, "field 'mASwitch'", SwitchCompat.class);
    target.llservice = Utils.findRequiredViewAsType(source, R.id.llservice, "field 'llservice'", FrameLayout.class);
    // searchview must be the AndroidX SearchView class, not the framework one, or the typed lookup
    // throws.
    target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    Resources res = source.getContext().getResources();
    // Unlike the views, array is not nulled in unbind.
    target.array = res.getStringArray(R.array.jotype);
  }

  @Override
  public void unbind() {
    PriceEstimateFragment target = this.target;
    // Nulling target before the clears makes a second unbind throw instead of touching
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.rvcategory = null;
    target.tvjobtype = null;
    target.tvday = null;
    target.tvservice = null;
    target.mASwitch = null;
    target.llservice = null;
    target.searchview = null;

    jobTypeClickView.setOnClickListener(null);
    jobTypeClickView = null;
  }
}
