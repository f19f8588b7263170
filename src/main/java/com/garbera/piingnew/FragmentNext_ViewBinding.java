/*
 * Wires the order-options fragment's views to its fields and callbacks. Two radio buttons report
 * checked-state changes to onOrderType, and the preferences and next views forward clicks to
 * onPricing and onNext. The jobmargin integer resource is copied into target.margin. Views are
 * found once in the constructor from the given source tree. Each view with a listener is also held
 * here so unbind can detach it after the fragment's fields are cleared. unbind works once, and a
 * second call throws.
 */
package com.garbera.piingnew;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class FragmentNext_ViewBinding implements Unbinder {
  private FragmentNext target;

  private View rbregularView;

  private View rbexpressView;

  /**
   * tvpreferences and next are bound for clicks only and have no field on the fragment, so this
   * and nextView are the only handles unbind has to detach them.
   */
  private View tvpreferencesView;

  private View nextView;

  public FragmentNext_ViewBinding(final FragmentNext target, View source) {
    this.target = target;

    View view;
    target.tvdelivery = Utils.findRequiredViewAsType(source, R.id.tvdelivery, "field 'tvdelivery'", AppCompatTextView.class);
    target.rlcurtain = Utils.findRequiredViewAsType(source, R.id.rlcurtain, "field 'rlcurtain'", RelativeLayout.class);
    target.tvdays = Utils.findRequiredViewAsType(source, R.id.tvdays, "field 'tvdays'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rbregular, "field 'rbregular' and method 'onOrderType'");
    target.rbregular = Utils.castView(view, R.id.rbregular, "field 'rbregular'", AppCompatRadioButton.class);
    rbregularView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Both radio buttons call the same method, so p0 tells which one changed and p1 gives its
        // new state; for example, checking rbexpress calls onOrderType(rbexpress, true).
        target.onOrderType(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbexpress, "field 'rbexpress' and method 'onOrderType'");
    target.rbexpress = Utils.castView(view, R.id.rbexpress, "field 'rbexpress'", AppCompatRadioButton.class);
    rbexpressView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onOrderType(p0, p1);
      }
    });
    target.tabitems = Utils.findRequiredViewAsType(source, R.id.tabitems, "field 'tabitems'", TabLayout.class);
    target.vpjobtype = Utils.findRequiredViewAsType(source, R.id.vpjobtype, "field 'vpjobtype'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tvpreferences, "method 'onPricing'");
    tvpreferencesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPricing(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read once at bind time, and because it is a primitive, unbind does not reset it.
    target.margin = res.getInteger(R.integer.jobmargin);
  }

  @Override
  public void unbind() {
    FragmentNext target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind call fails the check above rather than running the teardown
    // again.
    this.target = null;

    target.tvdelivery = null;
    target.rlcurtain = null;
    target.tvdays = null;
    target.rbregular = null;
    target.rbexpress = null;
    target.tabitems = null;
    target.vpjobtype = null;

    ((CompoundButton) rbregularView).setOnCheckedChangeListener(null);
    rbregularView = null;
    ((CompoundButton) rbexpressView).setOnCheckedChangeListener(null);
    rbexpressView = null;
    tvpreferencesView.setOnClickListener(null);
    tvpreferencesView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
