/*
 * Binds a Fragment_MyWashes to its layout. The two page buttons are stored and get debounced click
 * listeners that forward to onPast and onCurrent. The pager and the empty-state views are stored
 * without listeners. unbind may run once; it nulls those five fields and detaches both listeners.
 */
package com.garbera.piingnew;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Fragment_MyWashes_ViewBinding implements Unbinder {
  private Fragment_MyWashes target;

  /**
   * Kept so unbind can remove the listener from the bt_past view.
   */
  private View pastClickView;

  private View currentClickView;

  @UiThread
  public Fragment_MyWashes_ViewBinding(final Fragment_MyWashes target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing, or if the view is not of the declared
    // type for castView and findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.bt_past, "field 'bt_past' and method 'onPast'");
    target.bt_past = Utils.castView(view, R.id.bt_past, "field 'bt_past'", AppCompatTextView.class);
    pastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPast(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_current, "field 'bt_current' and method 'onCurrent'");
    target.bt_current = Utils.castView(view, R.id.bt_current, "field 'bt_current'", AppCompatTextView.class);
    currentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrent(p0);
      }
    });
    // These three views get no listeners, so unbind only clears their fields.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.ivimg = Utils.findRequiredViewAsType(source, R.id.ivimg, "field 'ivimg'", AppCompatImageView.class);
    target.tvnoorder = Utils.findRequiredViewAsType(source, R.id.tvnoorder, "field 'tvnoorder'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_MyWashes target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_past = null;
    target.bt_current = null;
    target.mViewPager = null;
    target.ivimg = null;
    target.tvnoorder = null;

    pastClickView.setOnClickListener(null);
    pastClickView = null;
    currentClickView.setOnClickListener(null);
    currentClickView = null;
  }
}
