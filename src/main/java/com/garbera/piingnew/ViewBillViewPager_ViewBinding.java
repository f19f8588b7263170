/*
 * Connects ViewBillViewPager's annotated fields and click methods to views in its layout, and
 * undoes that link on demand. The constructor looks up each view in the source view, assigns it to
 * the target's field and, for both buttons, installs a listener that forwards clicks; unbind
 * clears those fields and listeners and may run only once.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewBillViewPager_ViewBinding implements Unbinder {
  private ViewBillViewPager target;

  /**
   * Kept so unbind can still remove the listener from the bt_past view after the target's field is
   * cleared.
   */
  private View view7f0a0096;

  private View view7f0a0094;

  public ViewBillViewPager_ViewBinding(ViewBillViewPager target) {
    // An activity passes its window's decor view, so lookups cover the whole content it set.
    this(target, target.getWindow().getDecorView());
  }

  public ViewBillViewPager_ViewBinding(final ViewBillViewPager target, View source) {
    this.target = target;

    View view;
    // Throws if the id isn't present; the description string names both the field and the method
    // in that error.
    view = Utils.findRequiredView(source, R.id.bt_past, "field 'bt_past' and method 'onPast'");
    target.bt_past = Utils.castView(view, R.id.bt_past, "field 'bt_past'", AppCompatButton.class);
    view7f0a0096 = view;
    // The debouncing listener drops extra clicks that arrive before it re-enables, so one tap
    // calls onPast once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPast(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_current, "field 'bt_current' and method 'onCurrent'");
    target.bt_current = Utils.castView(view, R.id.bt_current, "field 'bt_current'", AppCompatButton.class);
    view7f0a0094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrent(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", LinearLayout.class);
    target.tvheading = Utils.findRequiredViewAsType(source, R.id.tvheading, "field 'tvheading'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ViewBillViewPager target = this.target;
    // A second unbind fails fast rather than clearing fields of a target already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_past = null;
    target.bt_current = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.tablayout = null;
    target.tvheading = null;

    view7f0a0096.setOnClickListener(null);
    view7f0a0096 = null;
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
  }
}
