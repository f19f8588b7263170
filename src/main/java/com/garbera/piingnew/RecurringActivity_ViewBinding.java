/*
 * Connects RecurringActivity's views to its fields and three click targets to its handlers, and
 * reverses both in unbind. The constructor finds each view by id under the source root, failing if
 * one is missing or of the wrong type. tvedit, bt_recurring and bt_recurring1 also get debouncing
 * click listeners, and those views are kept in private fields. unbind works once: it nulls target
 * first, clears the nine view fields, then detaches each listener.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecurringActivity_ViewBinding implements Unbinder {
  private RecurringActivity target;

  /**
   * Keeps the tvedit view so unbind can detach its listener; the next two fields do the same for
   * bt_recurring and bt_recurring1.
   */
  private View view7f0903a0;

  private View view7f090357;

  private View view7f0901bb;

  @UiThread
  public RecurringActivity_ViewBinding(RecurringActivity target) {
    // With the decor view as root, lookups search the whole window, so the layout must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecurringActivity_ViewBinding(final RecurringActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, com.braintreepayments.api.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tvedit, "field 'tvedit' and method 'onEdit'");
    target.tvedit = Utils.castView(view, R.id.tvedit, "field 'tvedit'", TextView.class);
    view7f0903a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit(p0);
      }
    });
    target.ivrec = Utils.findRequiredViewAsType(source, R.id.ivrec, "field 'ivrec'", ImageView.class);
    // bt_recurring calls onRecuuring2, while bt_recurring1 below calls onRecuuring; the two
    // buttons go to different handlers.
    view = Utils.findRequiredView(source, R.id.bt_recurring, "field 'bt_recurring' and method 'onRecuuring2'");
    target.bt_recurring = Utils.castView(view, R.id.bt_recurring, "field 'bt_recurring'", Button.class);
    view7f090357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecuuring2(p0);
      }
    });
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoView.class);
    target.root_yes = Utils.findRequiredViewAsType(source, R.id.root_yes, "field 'root_yes'", PercentRelativeLayout.class);
    target.percentvideo = Utils.findRequiredViewAsType(source, R.id.percentvideo, "field 'percentvideo'", PercentRelativeLayout.class);
    target.tvset2 = Utils.findRequiredViewAsType(source, R.id.tvset2, "field 'tvset2'", TextView.class);
    // bt_recurring1 is bound only for its click and has no field on the target.
    view = Utils.findRequiredView(source, R.id.bt_recurring1, "method 'onRecuuring'");
    view7f0901bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecuuring(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecurringActivity target = this.target;
    // Fails on a repeated unbind because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.tvedit = null;
    target.ivrec = null;
    target.bt_recurring = null;
    target.video_view = null;
    target.root_yes = null;
    target.percentvideo = null;
    target.tvset2 = null;

    // Detaching the listeners drops the anonymous listener objects, which capture target, from the
    // views.
    view7f0903a0.setOnClickListener(null);
    view7f0903a0 = null;
    view7f090357.setOnClickListener(null);
    view7f090357 = null;
    view7f0901bb.setOnClickListener(null);
    view7f0901bb = null;
  }
}
