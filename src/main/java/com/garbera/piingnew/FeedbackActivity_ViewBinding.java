/*
 * Binds FeedbackActivity's views to its fields and connects three click targets to its handlers.
 * The constructor looks up each required view in the source view, stores it on the target, and
 * keeps the clickable views so unbind can detach their listeners. unbind clears every bound field
 * and listener, and it may run only once.
 */
package com.garbera.piingnew;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewTvskip;

  private View viewSendFeedback;

  private View viewRoot;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With only the activity given, its window's decor view is the tree searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, so a layout
    // change breaks binding at once instead of leaving a null field.
    target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'et_remarks'", AppCompatEditText.class);
    // The same view object serves as the field and as the click source; it is kept in viewTvskip
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tvskip, "field 'tvskip' and method 'skipFeedback'");
    target.tvskip = Utils.castView(view, R.id.tvskip, "field 'tvskip'", AppCompatTextView.class);
    viewTvskip = view;
    // The debouncing listener lets only one click through at a time, which stops a double tap from
    // starting two skip posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.skipFeedback(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sendfeedback, "field 'bt_sendfeedback' and method 'sendFeedback'");
    target.bt_sendfeedback = Utils.castView(view, R.id.bt_sendfeedback, "field 'bt_sendfeedback'", AppCompatButton.class);
    viewSendFeedback = view;
    // Debounced like the skip button, so a quick double tap on send starts one SendFeedback task,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendFeedback(clicked);
      }
    });
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", AppCompatRatingBar.class);
    target.ivpiingo = Utils.findRequiredViewAsType(source, R.id.ivpiingo, "field 'ivpiingo'", CircleImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", AppCompatTextView.class);
    target.ivfeedback = Utils.findRequiredViewAsType(source, R.id.ivfeedback, "field 'ivfeedback'", AppCompatImageView.class);
    target.ivfeedback1 = Utils.findRequiredViewAsType(source, R.id.ivfeedback1, "field 'ivfeedback1'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'hideKeyboard'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", PercentRelativeLayout.class);
    viewRoot = view;
    // Tapping anywhere on the root layout outside a child that handles clicks hides the keyboard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.hideKeyboard(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work on nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_remarks = null;
    target.tvskip = null;
    target.bt_sendfeedback = null;
    target.rating = null;
    target.ivpiingo = null;
    target.tvname = null;
    target.ivfeedback = null;
    target.ivfeedback1 = null;
    target.root = null;

    // Listeners are detached so the kept views no longer reach the activity after unbinding.
    viewTvskip.setOnClickListener(null);
    viewTvskip = null;
    viewSendFeedback.setOnClickListener(null);
    viewSendFeedback = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
