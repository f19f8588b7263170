/*
 * Binds DelFeedbackActivity's views and click handlers; ButterKnife.bind(activity) looks up a
 * class named like this one. The constructor finds each required view in the source tree, casts it
 * to the field's type, and hooks the skip, send and background taps to skipFeedback, sendFeedback
 * and hideKeyboard through debouncing listeners. unbind reverses this by nulling the fields and
 * detaching the three listeners.
 */
package com.garbera.piingnew;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class DelFeedbackActivity_ViewBinding implements Unbinder {
  private DelFeedbackActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View viewSkip;

  private View viewSendFeedback;

  private View viewRoot;

  public DelFeedbackActivity_ViewBinding(DelFeedbackActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DelFeedbackActivity_ViewBinding(final DelFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired and cast helpers throw if the id is missing or the view has another type,
    // naming the field in the message.
    target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'et_remarks'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tvskip, "field 'tvskip' and method 'skipFeedback'");
    target.tvskip = Utils.castView(view, R.id.tvskip, "field 'tvskip'", AppCompatTextView.class);
    viewSkip = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved on, so a
    // quick double tap on skip starts only one feedback task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipFeedback(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sendfeedback, "field 'bt_sendfeedback' and method 'sendFeedback'");
    target.bt_sendfeedback = Utils.castView(view, R.id.bt_sendfeedback, "field 'bt_sendfeedback'", AppCompatButton.class);
    viewSendFeedback = view;
    // Same debouncing for the send button, so a double tap does not post the feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendFeedback(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCirclePageIndicator'", CirclePageIndicator.class);
    target.ivpiingo = Utils.findRequiredViewAsType(source, R.id.ivpiingo, "field 'ivpiingo'", CircleImageView.class);
    target.ivpiingo1 = Utils.findRequiredViewAsType(source, R.id.ivpiingo1, "field 'ivpiingo1'", AppCompatImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", AppCompatTextView.class);
    target.ivfeedback = Utils.findRequiredViewAsType(source, R.id.ivfeedback, "field 'ivfeedback'", AppCompatImageView.class);
    target.ivfeedback1 = Utils.findRequiredViewAsType(source, R.id.ivfeedback1, "field 'ivfeedback1'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'hideKeyboard'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", PercentRelativeLayout.class);
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideKeyboard(v);
      }
    });
  }

  @Override
  public void unbind() {
    DelFeedbackActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_remarks = null;
    target.tvskip = null;
    target.bt_sendfeedback = null;
    target.mViewPager = null;
    target.mCirclePageIndicator = null;
    target.ivpiingo = null;
    target.ivpiingo1 = null;
    target.tvname = null;
    target.ivfeedback = null;
    target.ivfeedback1 = null;
    target.root = null;

    // Removing the listeners stops the views from keeping a reference to the activity through
    // them.
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewSendFeedback.setOnClickListener(null);
    viewSendFeedback = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
