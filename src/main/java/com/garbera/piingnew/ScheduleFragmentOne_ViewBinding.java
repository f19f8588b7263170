/*
 * Binds the first schedule screen's views from the inflated layout `source` onto the fields of
 * `ScheduleFragmentOne`, and sends their clicks and radio-button changes to its handler methods
 * through the ButterKnife `Unbinder` contract. The constructor finds each view by id and casts it
 * to the field's type. For each view that gets a listener, it also keeps a private reference, so
 * `unbind` can detach that listener after the target's fields are nulled. The `margin` integer is
 * read from resources once, at bind time. `unbind` may run only once per binding; after it, the
 * target's view fields are null and all eight listeners are removed.
 */
package com.garbera.piingnew;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class ScheduleFragmentOne_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first `unbind`; setting it to null is what marks
   * the binding as cleared.
   */
  private ScheduleFragmentOne target;

  /**
   * Kept apart from `target.iv_cancel` because `unbind` nulls the target's fields before it
   * removes listeners, and it still needs this view to do that.
   */
  private View cancelView;

  private View pickupDateView;

  private View nextView;

  private View conciergeView;

  private View atDoorView;

  private View regularView;

  private View expressView;

  /**
   * The only listener view with no matching target field, so this reference is the sole handle
   * `unbind` has on it.
   */
  private View preferView;

  public ScheduleFragmentOne_ViewBinding(final ScheduleFragmentOne target, View source) {
    this.target = target;

    View view;
    // Throws `IllegalStateException` with this description if the layout has no such id, so a
    // layout that drops the view fails here rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onCancel'");
    // Throws with the field description if the found view is not an `ImageView`, e.g. if the
    // layout swaps it for another widget type.
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    cancelView = view;
    // The debouncing listener ignores a tap that comes before its re-enable is posted to the main
    // thread, so a quick double tap runs `onCancel` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel(clicked);
      }
    });
    // No listener here, so the combined find-and-cast call is enough and no separate reference is
    // kept.
    target.sp_address = Utils.findRequiredViewAsType(source, R.id.sp_address, "field 'sp_address'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.tvpickupdate, "field 'tvpickupdate' and method 'date'");
    target.tvpickupdate = Utils.castView(view, R.id.tvpickupdate, "field 'tvpickupdate'", TextView.class);
    pickupDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.date(clicked);
      }
    });
    target.tvdays = Utils.findRequiredViewAsType(source, R.id.tvdays, "field 'tvdays'", TextView.class);
    target.tvpickup = Utils.findRequiredViewAsType(source, R.id.tvpickup, "field 'tvpickup'", TextView.class);
    target.tvdelivery = Utils.findRequiredViewAsType(source, R.id.tvdelivery, "field 'tvdelivery'", TextView.class);
    // `onNext` gets the clicked view, like every handler in this class.
    view = Utils.findRequiredView(source, R.id.llnext, "field 'llnext' and method 'onNext'");
    target.llnext = Utils.castView(view, R.id.llnext, "field 'llnext'", LinearLayout.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNext(clicked);
      }
    });
    // Bound for the fragment's own use only; no handler is attached.
    target.rlpickupat = Utils.findRequiredViewAsType(source, R.id.rlpickupat, "field 'rlpickupat'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlconcierge, "field 'rlconcierge' and method 'OnPickUpConcierge'");
    target.rlconcierge = Utils.castView(view, R.id.rlconcierge, "field 'rlconcierge'", LinearLayout.class);
    conciergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnPickUpConcierge(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlatdoor, "field 'rlatdoor' and method 'onPickUpatDoor'");
    target.rlatdoor = Utils.castView(view, R.id.rlatdoor, "field 'rlatdoor'", LinearLayout.class);
    atDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickUpatDoor(clicked);
      }
    });
    target.tvpickconcierge = Utils.findRequiredViewAsType(source, R.id.tvpickconcierge, "field 'tvpickconcierge'", AppCompatTextView.class);
    target.tvpickatdoor = Utils.findRequiredViewAsType(source, R.id.tvpickatdoor, "field 'tvpickatdoor'", AppCompatTextView.class);
    target.ivconcierge = Utils.findRequiredViewAsType(source, R.id.ivconcierge, "field 'ivconcierge'", AppCompatImageView.class);
    target.ivpickatdoor = Utils.findRequiredViewAsType(source, R.id.ivpickatdoor, "field 'ivpickatdoor'", AppCompatImageView.class);
    // `rbregular` and `rbexpress` share `onOrderType`, which is called on both check and uncheck,
    // so it must use the button argument and the `checked` flag to tell the cases apart.
    view = Utils.findRequiredView(source, R.id.rbregular, "field 'rbregular' and method 'onOrderType'");
    target.rbregular = Utils.castView(view, R.id.rbregular, "field 'rbregular'", AppCompatRadioButton.class);
    regularView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onOrderType(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbexpress, "field 'rbexpress' and method 'onOrderType'");
    target.rbexpress = Utils.castView(view, R.id.rbexpress, "field 'rbexpress'", AppCompatRadioButton.class);
    expressView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onOrderType(button, checked);
      }
    });
    target.tabitems = Utils.findRequiredViewAsType(source, R.id.tabitems, "field 'tabitems'", TabLayout.class);
    target.vpjobtype = Utils.findRequiredViewAsType(source, R.id.vpjobtype, "field 'vpjobtype'", ViewPager.class);
    // The description names only the method because this view has no target field.
    view = Utils.findRequiredView(source, R.id.llprefer, "method 'onPricing'");
    preferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPricing(clicked);
      }
    });

    // Reads the integer resource through the layout's context; a missing resource id throws
    // `Resources.NotFoundException`.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.margin = res.getInteger(R.integer.jobmargin);
  }

  @Override
  public void unbind() {
    ScheduleFragmentOne target = this.target;
    // A second `unbind` ends here, because the first one nulled `this.target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the binding counts as released even if a later
    // step throws.
    this.target = null;

    // `margin` is left as is, since it is a primitive read at bind time and holds no view.
    target.iv_cancel = null;
    target.sp_address = null;
    target.tvpickupdate = null;
    target.tvdays = null;
    target.tvpickup = null;
    target.tvdelivery = null;
    target.llnext = null;
    target.rlpickupat = null;
    target.rlconcierge = null;
    target.rlatdoor = null;
    target.tvpickconcierge = null;
    target.tvpickatdoor = null;
    target.ivconcierge = null;
    target.ivpickatdoor = null;
    target.rbregular = null;
    target.rbexpress = null;
    target.tabitems = null;
    target.vpjobtype = null;

    // Removing each listener drops the anonymous listener that captures `target`, so a view that
    // outlives the fragment no longer keeps the fragment reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    pickupDateView.setOnClickListener(null);
    pickupDateView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    conciergeView.setOnClickListener(null);
    conciergeView = null;
    atDoorView.setOnClickListener(null);
    atDoorView = null;
    ((CompoundButton) regularView).setOnCheckedChangeListener(null);
    regularView = null;
    ((CompoundButton) expressView).setOnCheckedChangeListener(null);
    expressView = null;
    preferView.setOnClickListener(null);
    preferView = null;
  }
}
