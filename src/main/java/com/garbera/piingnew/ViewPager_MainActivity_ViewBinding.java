/*
 * Binds ViewPager_MainActivity's pager and tab layout by id and clears them on unbind, installing
 * no click listeners. The one-argument constructor searches the activity's decor view, and unbind
 * throws if called a second time.
 */
package com.garbera.piingnew;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class ViewPager_MainActivity_ViewBinding implements Unbinder {
  private ViewPager_MainActivity target;

  public ViewPager_MainActivity_ViewBinding(ViewPager_MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewPager_MainActivity_ViewBinding(ViewPager_MainActivity target, View source) {
    this.target = target;

    // The pager is typed as a ViewPager2, so the layout view with this id must be one or the cast
    // fails.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager2.class);
    target.tab_home = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'tab_home'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ViewPager_MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tab_home = null;
  }
}
