/*
 * Connects a Fragment_RecurringOne to its layout. Text and image controls get debounced click
 * listeners that forward to the fragment's handlers, and the two radio buttons share one
 * checked-change handler. The spinner, tab strip, pager and plain texts are stored without
 * listeners. The constructor also reads an integer resource into the fragment's margin field.
 * unbind may run once; it nulls the view fields and removes each listener through the matching
 * setter before dropping the stored views.
 */
package com.garbera.piingnew;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class Fragment_RecurringOne_ViewBinding implements Unbinder {
  private Fragment_RecurringOne target;

  /**
   * Views with listeners are held so unbind can remove them; the two radio entries carry
   * checked-change listeners rather than click listeners.
   */
  private View tvnextClickView;

  private View ivbackClickView;

  private View tvfrequencyClickView;

  private View tvdayClickView;

  private View tvspecialClickView;

  private View rbregularClickView;

  private View rbexpressClickView;

  private View cancelClickView;

  @UiThread
  public Fragment_RecurringOne_ViewBinding(final Fragment_RecurringOne target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not the declared type, so the layout
    // must contain every view bound here.
    view = Utils.findRequiredView(source, R.id.tvnext, "field 'tvnext' and method 'onNext'");
    target.tvnext = Utils.castView(view, R.id.tvnext, "field 'tvnext'", TextView.class);
    tvnextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivback, "field 'ivback' and method 'onBack'");
    target.ivback = Utils.castView(view, R.id.ivback, "field 'ivback'", ImageView.class);
    ivbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvfrequency, "field 'tvfrequency' and method 'frequency'");
    target.tvfrequency = Utils.castView(view, R.id.tvfrequency, "field 'tvfrequency'", TextView.class);
    tvfrequencyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frequency(p0);
      }
    });
    // sp_address is stored without any listener.
    target.sp_address = Utils.findRequiredViewAsType(source, R.id.sp_address, "field 'sp_address'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.tvday, "field 'tvday' and method 'date'");
    target.tvday = Utils.castView(view, R.id.tvday, "field 'tvday'", TextView.class);
    tvdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.date(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvspecial, "field 'tvspecial' and method 'onPricing'");
    target.tvspecial = Utils.castView(view, R.id.tvspecial, "field 'tvspecial'", TextView.class);
    tvspecialClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPricing(p0);
      }
    });
    target.tvdays = Utils.findRequiredViewAsType(source, R.id.tvdays, "field 'tvdays'", TextView.class);
    // Checked-change listeners are not debounced and run on every change of check state, whether
    // from a tap or from setChecked in code. p1 carries the new state.
    view = Utils.findRequiredView(source, R.id.rbregular, "field 'rbregular' and method 'onOrderType'");
    target.rbregular = Utils.castView(view, R.id.rbregular, "field 'rbregular'", RadioButton.class);
    rbregularClickView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onOrderType(p0, p1);
      }
    });
    // rbexpress shares onOrderType with rbregular, so that method must tell them apart by its
    // CompoundButton argument.
    view = Utils.findRequiredView(source, R.id.rbexpress, "field 'rbexpress' and method 'onOrderType'");
    target.rbexpress = Utils.castView(view, R.id.rbexpress, "field 'rbexpress'", RadioButton.class);
    rbexpressClickView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onOrderType(p0, p1);
      }
    });
    target.tvdelivery = Utils.findRequiredViewAsType(source, R.id.tvdelivery, "field 'tvdelivery'", TextView.class);
    target.tabitems = Utils.findRequiredViewAsType(source, R.id.tabitems, "field 'tabitems'", TabLayout.class);
    target.vpjobtype = Utils.findRequiredViewAsType(source, R.id.vpjobtype, "field 'vpjobtype'", ViewPager.class);
    // cancel is looked up only to attach its listener and is never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
    // The integer comes from the resources of the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.margin = res.getInteger(R.integer.jobmargin);

  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_RecurringOne target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields lets the destroyed views be collected while the fragment lives on.
    // margin is not a view and is left as is.
    target.tvnext = null;
    target.ivback = null;
    target.tvfrequency = null;
    target.sp_address = null;
    target.tvday = null;
    target.tvspecial = null;
    target.tvdays = null;
    target.rbregular = null;
    target.rbexpress = null;
    target.tvdelivery = null;
    target.tabitems = null;
    target.vpjobtype = null;

    tvnextClickView.setOnClickListener(null);
    tvnextClickView = null;
    ivbackClickView.setOnClickListener(null);
    ivbackClickView = null;
    tvfrequencyClickView.setOnClickListener(null);
    tvfrequencyClickView = null;
    tvdayClickView.setOnClickListener(null);
    tvdayClickView = null;
    tvspecialClickView.setOnClickListener(null);
    tvspecialClickView = null;
    ((CompoundButton) rbregularClickView).setOnCheckedChangeListener(null);
    rbregularClickView = null;
    ((CompoundButton) rbexpressClickView).setOnCheckedChangeListener(null);
    rbexpressClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
