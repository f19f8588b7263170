/*
 * Connects a ShoeActvivity to its layout. The constructor looks up fifteen views by id and stores
 * them in the activity's fields. It attaches debounced click handlers to four views, which forward
 * to onJobtype, onAddon, onCleaning and onEstimate, and it loads a string array resource into the
 * activity. unbind undoes this and works only once: it nulls the same fields, detaches the four
 * listeners and drops its own references. The four view fields here exist so unbind can reach the
 * clicked views, including one the activity keeps no field for.
 */
package com.garbera.piingnew;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class ShoeActvivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null to refuse a second call.
   */
  private ShoeActvivity target;

  private View view2131362986;

  private View view2131361873;

  private View view2131361869;

  private View view2131362000;

  public ShoeActvivity_ViewBinding(ShoeActvivity target) {
    // The window's decor view is the root, so every id is searched across the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public ShoeActvivity_ViewBinding(final ShoeActvivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description if the id is missing from the layout or
    // has the wrong type, so the layout and these fields must change together.
    target.tvcurtain = Utils.findRequiredViewAsType(source, R.id.tvcurtain, "field 'tvcurtain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvjobtype, "field 'tvjobtype' and method 'onJobtype'");
    target.tvjobtype = Utils.castView(view, R.id.tvjobtype, "field 'tvjobtype'", AppCompatTextView.class);
    // Kept only so unbind can remove this listener later.
    view2131362986 = view;
    // The debouncing listener ignores a click arriving right after another, so a double tap
    // reaches onJobtype once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJobtype(p0);
      }
    });
    target.viewbagshoe = Utils.findRequiredView(source, R.id.viewbagshoe, "field 'viewbagshoe'");
    target.ivimage = Utils.findRequiredViewAsType(source, R.id.ivimage, "field 'ivimage'", AppCompatImageView.class);
    target.tvpasspercent = Utils.findRequiredViewAsType(source, R.id.tvpasspercent, "field 'tvpasspercent'", AppCompatTextView.class);
    target.ivpiingpasspercent = Utils.findRequiredViewAsType(source, R.id.ivpiingpasspercent, "field 'ivpiingpasspercent'", AppCompatImageView.class);
    target.rvshoe = Utils.findRequiredViewAsType(source, R.id.rvshoe, "field 'rvshoe'", RecyclerView.class);
    target.rvbag1 = Utils.findRequiredViewAsType(source, R.id.rvbag1, "field 'rvbag1'", RecyclerView.class);
    target.rvbag2 = Utils.findRequiredViewAsType(source, R.id.rvbag2, "field 'rvbag2'", RecyclerView.class);
    target.tab_home = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'tab_home'", TabLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", LinearLayout.class);
    target.tvtext = Utils.findRequiredViewAsType(source, R.id.tvtext, "field 'tvtext'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.bt_past, "field 'bt_past' and method 'onAddon'");
    target.bt_past = Utils.castView(view, R.id.bt_past, "field 'bt_past'", AppCompatButton.class);
    view2131361873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddon(p0);
      }
    });
    target.fltab = Utils.findRequiredViewAsType(source, R.id.fltab, "field 'fltab'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_current, "field 'bt_current' and method 'onCleaning'");
    target.bt_current = Utils.castView(view, R.id.bt_current, "field 'bt_current'", AppCompatButton.class);
    view2131361869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleaning(p0);
      }
    });
    // This view has a click handler but no activity field, so the reference below is its only
    // holder.
    view = Utils.findRequiredView(source, R.id.iv_estimate, "method 'onEstimate'");
    view2131362000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEstimate(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Read once at bind time from the view's context, so the activity holds a plain array and not
    // a resource lookup.
    target.array = res.getStringArray(R.array.jotype2);
  }

  @Override
  public void unbind() {
    ShoeActvivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure partway through still leaves the binding marked as
    // unbound.
    this.target = null;

    target.tvcurtain = null;
    target.tvjobtype = null;
    target.viewbagshoe = null;
    target.ivimage = null;
    target.tvpasspercent = null;
    target.ivpiingpasspercent = null;
    target.rvshoe = null;
    target.rvbag1 = null;
    target.rvbag2 = null;
    target.tab_home = null;
    target.tablayout = null;
    target.tvtext = null;
    target.bt_past = null;
    target.fltab = null;
    target.bt_current = null;

    // Each anonymous listener captures the activity, so removing them keeps the views from holding
    // it after unbind.
    view2131362986.setOnClickListener(null);
    view2131362986 = null;
    view2131361873.setOnClickListener(null);
    view2131361873 = null;
    view2131361869.setOnClickListener(null);
    view2131361869 = null;
    view2131362000.setOnClickListener(null);
    view2131362000 = null;
  }
}
