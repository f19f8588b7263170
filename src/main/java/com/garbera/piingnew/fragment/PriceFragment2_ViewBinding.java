/*
 * Connects the fragment's price, pass and service views, three click handlers and two pairs of
 * order-type radio buttons to its layout, then loads one string array. The constructor finds every
 * view under source once. The seven views with handlers are also kept in private fields so unbind
 * can detach exactly those listeners. rbregular and rbexpress both feed onOrderType, while
 * rbregular1 and rbexpress1 both feed onOrderType1, so each handler sees one pair. unbind clears
 * the views, then the listeners, and throws if called again.
 */
package com.garbera.piingnew.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class PriceFragment2_ViewBinding implements Unbinder {
  private PriceFragment2 target;

  /**
   * These seven fields hold the views whose listeners unbind must remove, and they are used for
   * nothing else.
   */
  private View jobTypeClickView;

  private View estimateClickView;

  private View closeClickView;

  private View viewRadio1;

  private View viewRadio2;

  private View viewRadio3;

  private View viewRadio4;

  public PriceFragment2_ViewBinding(final PriceFragment2 target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a listener: found untyped, then cast,
    // then given a handler.
    View view;
    // Every lookup here throws IllegalStateException if its ID is absent under source, so the
    // layout must contain all twenty-four bound views.
    target.rvcategory = Utils.findRequiredViewAsType(source, R.id.rvcategory, "field 'rvcategory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvjobtype, "field 'tvjobtype' and method 'onJobtype'");
    target.tvjobtype = Utils.castView(view, R.id.tvjobtype, "field 'tvjobtype'", AppCompatTextView.class);
    jobTypeClickView = view;
    // The debounced click drops the view because onJobtype takes no parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJobtype();
      }
    });
    target.llservice = Utils.findRequiredViewAsType(source, R.id.llservice, "field 'llservice'", FrameLayout.class);
    target.rvlist = Utils.findRequiredViewAsType(source, R.id.rvlist, "field 'rvlist'", RecyclerView.class);
    target.tvday = Utils.findRequiredViewAsType(source, R.id.tvday, "field 'tvday'", AppCompatTextView.class);
    target.ivprice = Utils.findRequiredViewAsType(source, R.id.ivprice, "field 'ivprice'", AppCompatImageView.class);
    target.llprice = Utils.findRequiredViewAsType(source, R.id.llprice, "field 'llprice'", LinearLayout.class);
    target.llservice1 = Utils.findRequiredViewAsType(source, R.id.llservice1, "field 'llservice1'", FrameLayout.class);
    target.tvday1 = Utils.findRequiredViewAsType(source, R.id.tvday1, "field 'tvday1'", AppCompatTextView.class);
    target.ivpiingpass = Utils.findRequiredViewAsType(source, R.id.ivpiingpass, "field 'ivpiingpass'", AppCompatImageView.class);
    target.tvpasspercent = Utils.findRequiredViewAsType(source, R.id.tvpasspercent, "field 'tvpasspercent'", AppCompatTextView.class);
    // Bound as a plain View with no type check, so any view type under viewloadwash is accepted.
    target.viewloadwash = Utils.findRequiredView(source, R.id.viewloadwash, "field 'viewloadwash'");
    target.tvprice = Utils.findRequiredViewAsType(source, R.id.tvprice, "field 'tvprice'", AppCompatTextView.class);
    target.llpiingpassshow = Utils.findRequiredViewAsType(source, R.id.llpiingpassshow, "field 'llpiingpassshow'", LinearLayout.class);
    target.tvpriceold = Utils.findRequiredViewAsType(source, R.id.tvpriceold, "field 'tvpriceold'", AppCompatTextView.class);
    target.tvpricenew = Utils.findRequiredViewAsType(source, R.id.tvpricenew, "field 'tvpricenew'", AppCompatTextView.class);
    target.tvmin = Utils.findRequiredViewAsType(source, R.id.tvmin, "field 'tvmin'", AppCompatTextView.class);
    target.tvtext = Utils.findRequiredViewAsType(source, R.id.tvtext, "field 'tvtext'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_estimate, "field 'iv_estimate' and method 'onEstimate'");
    target.iv_estimate = Utils.castView(view, R.id.iv_estimate, "field 'iv_estimate'", AppCompatImageView.class);
    estimateClickView = view;
    // onEstimate receives the clicked view; rapid repeat clicks within the debounce window are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEstimate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivclose, "field 'ivclose' and method 'onClose'");
    target.ivclose = Utils.castView(view, R.id.ivclose, "field 'ivclose'", AppCompatImageView.class);
    closeClickView = view;
    // Same debounced pattern for the close control, passing the view to onClose.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
    // rbregular must be an AppCompatRadioButton in this layout; castView throws, naming the field,
    // if the view has another type.
    view = Utils.findRequiredView(source, R.id.rbregular, "field 'rbregular' and method 'onOrderType'");
    target.rbregular = Utils.castView(view, R.id.rbregular, "field 'rbregular'", AppCompatRadioButton.class);
    viewRadio1 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onOrderType(p0, p1);
      }
    });
    // rbexpress shares onOrderType with rbregular, so that handler must tell them apart by p0.
    view = Utils.findRequiredView(source, R.id.rbexpress, "field 'rbexpress' and method 'onOrderType'");
    target.rbexpress = Utils.castView(view, R.id.rbexpress, "field 'rbexpress'", AppCompatRadioButton.class);
    viewRadio2 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onOrderType(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbregular1, "field 'rbregular1' and method 'onOrderType1'");
    target.rbregular1 = Utils.castView(view, R.id.rbregular1, "field 'rbregular1'", AppCompatRadioButton.class);
    viewRadio3 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onOrderType1(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbexpress1, "field 'rbexpress1' and method 'onOrderType1'");
    target.rbexpress1 = Utils.castView(view, R.id.rbexpress1, "field 'rbexpress1'", AppCompatRadioButton.class);
    viewRadio4 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onOrderType1(p0, p1);
      }
    });

    Resources res = source.getContext().getResources();
    // The string array is read once from the context of source and is left in place by unbind.
    target.array = res.getStringArray(R.array.jotype2);
  }

  @Override
  public void unbind() {
    PriceFragment2 target = this.target;
    // The local copy keeps access to the fragment after this.target is nulled, which is what makes
    // a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvcategory = null;
    target.tvjobtype = null;
    target.llservice = null;
    target.rvlist = null;
    target.tvday = null;
    target.ivprice = null;
    target.llprice = null;
    target.llservice1 = null;
    target.tvday1 = null;
    target.ivpiingpass = null;
    target.tvpasspercent = null;
    target.viewloadwash = null;
    target.tvprice = null;
    target.llpiingpassshow = null;
    target.tvpriceold = null;
    target.tvpricenew = null;
    target.tvmin = null;
    target.tvtext = null;
    target.iv_estimate = null;
    target.ivclose = null;
    target.rbregular = null;
    target.rbexpress = null;
    target.rbregular1 = null;
    target.rbexpress1 = null;

    // Removing the seven listeners drops the references each anonymous listener holds to target,
    // and stops later clicks from reaching a fragment whose view fields are now null.
    jobTypeClickView.setOnClickListener(null);
    jobTypeClickView = null;
    estimateClickView.setOnClickListener(null);
    estimateClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    ((CompoundButton) viewRadio1).setOnCheckedChangeListener(null);
    viewRadio1 = null;
    ((CompoundButton) viewRadio2).setOnCheckedChangeListener(null);
    viewRadio2 = null;
    ((CompoundButton) viewRadio3).setOnCheckedChangeListener(null);
    viewRadio3 = null;
    ((CompoundButton) viewRadio4).setOnCheckedChangeListener(null);
    viewRadio4 = null;
  }
}
