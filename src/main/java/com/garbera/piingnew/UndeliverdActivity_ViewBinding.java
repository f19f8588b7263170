/*
 * Connects UndeliverdActivity's view fields to its layout, wires the close icon to onBack, and
 * undoes both in unbind. The one-argument constructor searches the window's decor view, so it must
 * run after the content view is set. The clicked view is kept in view7f0a0274 because unbind needs
 * it to remove the listener, which holds a reference to the activity.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UndeliverdActivity_ViewBinding implements Unbinder {
  private UndeliverdActivity target;

  private View view7f0a0274;

  public UndeliverdActivity_ViewBinding(UndeliverdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UndeliverdActivity_ViewBinding(final UndeliverdActivity target, View source) {
    this.target = target;

    View view;
    target.tvorno = Utils.findRequiredViewAsType(source, R.id.tvorno, "field 'tvorno'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.tvpickup = Utils.findRequiredViewAsType(source, R.id.tvpickup, "field 'tvpickup'", TextView.class);
    target.tvpickupdate = Utils.findRequiredViewAsType(source, R.id.tvpickupdate, "field 'tvpickupdate'", TextView.class);
    target.tvpickuptime = Utils.findRequiredViewAsType(source, R.id.tvpickuptime, "field 'tvpickuptime'", TextView.class);
    target.tvdelivery = Utils.findRequiredViewAsType(source, R.id.tvdelivery, "field 'tvdelivery'", TextView.class);
    target.tvdeliverydate = Utils.findRequiredViewAsType(source, R.id.tvdeliverydate, "field 'tvdeliverydate'", TextView.class);
    target.tvdeliverytime = Utils.findRequiredViewAsType(source, R.id.tvdeliverytime, "field 'tvdeliverytime'", TextView.class);
    // ivclose is looked up once and used both for the field and for the click listener; the
    // description names both uses, so a missing view reports them together.
    view = Utils.findRequiredView(source, R.id.ivclose, "field 'ivclose' and method 'onBack'");
    target.ivclose = Utils.castView(view, R.id.ivclose, "field 'ivclose'", ImageView.class);
    view7f0a0274 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its reset runs, so a fast
    // double tap calls onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    UndeliverdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.tvorno = null;
    target.rv = null;
    target.swipe = null;
    target.tvpickup = null;
    target.tvpickupdate = null;
    target.tvpickuptime = null;
    target.tvdelivery = null;
    target.tvdeliverydate = null;
    target.tvdeliverytime = null;
    target.ivclose = null;

    // Removing the listener stops later clicks from calling onBack on an activity whose bindings
    // are cleared.
    view7f0a0274.setOnClickListener(null);
    view7f0a0274 = null;
  }
}
