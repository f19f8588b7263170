/*
 * Binds the preferences screen's radio groups, radio buttons, notes field, cancel icon, save row
 * and labels into the activity's fields. Each listened radio button gets a check-change listener,
 * and the cancel icon and save row get click listeners. Several buttons share one handler, which
 * receives the RadioButton and its new checked state and must tell the buttons apart. Each
 * listened view is also kept in a private field, so unbind can null the activity's fields and then
 * remove every listener. unbind can run only once.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PreferencesActivity_ViewBinding implements Unbinder {
  private PreferencesActivity target;

  /**
   * There is one such field per view that gets a listener, kept so unbind can still reach the view
   * after the activity's fields are nulled.
   */
  private View viewRbcreaseno;

  private View viewRbcreaseyes;

  private View viewRbincreaseyes;

  private View viewRbincreaseno;

  private View viewRbstainyes;

  private View viewRbstainno;

  private View viewRbhanged;

  private View viewRbcliphang;

  private View viewRbnormalhang;

  private View viewRbfolded;

  private View viewRblow;

  private View viewRbmedium;

  private View viewRbhigh;

  private View viewIvcancel;

  private View viewLlsave;

  public PreferencesActivity_ViewBinding(PreferencesActivity target) {
    // The window's decor view is the lookup root, so the content view must already be set; if any
    // bound id is absent from it, construction throws.
    this(target, target.getWindow().getDecorView());
  }

  public PreferencesActivity_ViewBinding(final PreferencesActivity target, View source) {
    this.target = target;

    View view;
    // The five groups are bound as fields only and get no listener, so selection changes reach the
    // activity only through the per-button listeners below.
    target.rbshirts = Utils.findRequiredViewAsType(source, R.id.rbshirts, "field 'rbshirts'", RadioGroup.class);
    target.rbtrousers = Utils.findRequiredViewAsType(source, R.id.rbtrousers, "field 'rbtrousers'", RadioGroup.class);
    target.rbstarch = Utils.findRequiredViewAsType(source, R.id.rbstarch, "field 'rbstarch'", RadioGroup.class);
    target.rgcrease = Utils.findRequiredViewAsType(source, R.id.rgcrease, "field 'rgcrease'", RadioGroup.class);
    target.rgstain = Utils.findRequiredViewAsType(source, R.id.rgstain, "field 'rgstain'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rbcreaseno, "field 'rbcreaseno' and method 'onCrease'");
    target.rbcreaseno = Utils.castView(view, R.id.rbcreaseno, "field 'rbcreaseno'", RadioButton.class);
    viewRbcreaseno = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // castParam casts the CompoundButton to RadioButton and names the listener method and
        // handler parameter in the exception if the cast fails. isChecked is passed through, so
        // the handler sees buttons being unchecked as well as checked.
        target.onCrease(Utils.castParam(button, "onCheckedChanged", 0, "onCrease", 0, RadioButton.class), isChecked);
      }
    });
    // rbcreaseno and rbcreaseyes both call onCrease, which tells them apart only by the button it
    // is passed.
    view = Utils.findRequiredView(source, R.id.rbcreaseyes, "field 'rbcreaseyes' and method 'onCrease'");
    target.rbcreaseyes = Utils.castView(view, R.id.rbcreaseyes, "field 'rbcreaseyes'", RadioButton.class);
    viewRbcreaseyes = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCrease(Utils.castParam(button, "onCheckedChanged", 0, "onCrease", 0, RadioButton.class), isChecked);
      }
    });
    // rbincreaseyes and rbincreaseno both call onInFormalCrease, in the same way as the crease
    // pair above.
    view = Utils.findRequiredView(source, R.id.rbincreaseyes, "field 'rbincreaseyes' and method 'onInFormalCrease'");
    target.rbincreaseyes = Utils.castView(view, R.id.rbincreaseyes, "field 'rbincreaseyes'", RadioButton.class);
    viewRbincreaseyes = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onInFormalCrease(Utils.castParam(button, "onCheckedChanged", 0, "onInFormalCrease", 0, RadioButton.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbincreaseno, "field 'rbincreaseno' and method 'onInFormalCrease'");
    target.rbincreaseno = Utils.castView(view, R.id.rbincreaseno, "field 'rbincreaseno'", RadioButton.class);
    viewRbincreaseno = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onInFormalCrease(Utils.castParam(button, "onCheckedChanged", 0, "onInFormalCrease", 0, RadioButton.class), isChecked);
      }
    });
    // rbstainyes and rbstainno both call onStain.
    view = Utils.findRequiredView(source, R.id.rbstainyes, "field 'rbstainyes' and method 'onStain'");
    target.rbstainyes = Utils.castView(view, R.id.rbstainyes, "field 'rbstainyes'", RadioButton.class);
    viewRbstainyes = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onStain(Utils.castParam(button, "onCheckedChanged", 0, "onStain", 0, RadioButton.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbstainno, "field 'rbstainno' and method 'onStain'");
    target.rbstainno = Utils.castView(view, R.id.rbstainno, "field 'rbstainno'", RadioButton.class);
    viewRbstainno = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onStain(Utils.castParam(button, "onCheckedChanged", 0, "onStain", 0, RadioButton.class), isChecked);
      }
    });
    // rbhanged and rbfolded call onShirts, while rbcliphang and rbnormalhang call onTrousers. The
    // bindings are interleaved, so go by the method named in each listener, not by the order of
    // the bindings.
    view = Utils.findRequiredView(source, R.id.rbhanged, "field 'rbhanged' and method 'onShirts'");
    target.rbhanged = Utils.castView(view, R.id.rbhanged, "field 'rbhanged'", RadioButton.class);
    viewRbhanged = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onShirts(Utils.castParam(button, "onCheckedChanged", 0, "onShirts", 0, RadioButton.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbcliphang, "field 'rbcliphang' and method 'onTrousers'");
    target.rbcliphang = Utils.castView(view, R.id.rbcliphang, "field 'rbcliphang'", RadioButton.class);
    viewRbcliphang = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onTrousers(Utils.castParam(button, "onCheckedChanged", 0, "onTrousers", 0, RadioButton.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbfolded, "field 'rbfolded' and method 'onShirts'");
    target.rbfolded = Utils.castView(view, R.id.rbfolded, "field 'rbfolded'", RadioButton.class);
    viewRbfolded = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onShirts(Utils.castParam(button, "onCheckedChanged", 0, "onShirts", 0, RadioButton.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbnormalhang, "field 'rbnormalhang' and method 'onTrousers'");
    target.rbnormalhang = Utils.castView(view, R.id.rbnormalhang, "field 'rbnormalhang'", RadioButton.class);
    viewRbnormalhang = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onTrousers(Utils.castParam(button, "onCheckedChanged", 0, "onTrousers", 0, RadioButton.class), isChecked);
      }
    });
    // rblow, rbmedium and rbhigh all call onStarch. If they sit in one RadioGroup, picking a new
    // one usually fires twice: false for the button being cleared, then true for the one chosen.
    view = Utils.findRequiredView(source, R.id.rblow, "field 'rblow' and method 'onStarch'");
    target.rblow = Utils.castView(view, R.id.rblow, "field 'rblow'", RadioButton.class);
    viewRblow = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onStarch(Utils.castParam(button, "onCheckedChanged", 0, "onStarch", 0, RadioButton.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbmedium, "field 'rbmedium' and method 'onStarch'");
    target.rbmedium = Utils.castView(view, R.id.rbmedium, "field 'rbmedium'", RadioButton.class);
    viewRbmedium = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onStarch(Utils.castParam(button, "onCheckedChanged", 0, "onStarch", 0, RadioButton.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbhigh, "field 'rbhigh' and method 'onStarch'");
    target.rbhigh = Utils.castView(view, R.id.rbhigh, "field 'rbhigh'", RadioButton.class);
    viewRbhigh = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onStarch(Utils.castParam(button, "onCheckedChanged", 0, "onStarch", 0, RadioButton.class), isChecked);
      }
    });
    // Bound without a listener, so edits to the notes produce no callback from this class.
    target.et_notes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'et_notes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivcancel, "field 'ivcancel' and method 'onCancel'");
    target.ivcancel = Utils.castView(view, R.id.ivcancel, "field 'ivcancel'", ImageView.class);
    viewIvcancel = view;
    // Debounced, so a quick double tap on the cancel icon does not call onCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel(v);
      }
    });
    // The save row is a LinearLayout used as a tap target; its taps reach onDone through the same
    // debounced listener type.
    view = Utils.findRequiredView(source, R.id.llsave, "field 'llsave' and method 'onDone'");
    target.llsave = Utils.castView(view, R.id.llsave, "field 'llsave'", LinearLayout.class);
    viewLlsave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDone(v);
      }
    });
    // These four views are bound as fields only, with no handlers.
    target.tvdone = Utils.findRequiredViewAsType(source, R.id.tvdone, "field 'tvdone'", TextView.class);
    target.ivdone = Utils.findRequiredViewAsType(source, R.id.ivdone, "field 'ivdone'", ImageView.class);
    target.tvhanger = Utils.findRequiredViewAsType(source, R.id.tvhanger, "field 'tvhanger'", TextView.class);
    target.tvfold = Utils.findRequiredViewAsType(source, R.id.tvfold, "field 'tvfold'", TextView.class);
  }

  @Override
  public void unbind() {
    PreferencesActivity target = this.target;
    // target is nulled just below before anything else is cleared, so a repeated unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields releases its references to the views.
    target.rbshirts = null;
    target.rbtrousers = null;
    target.rbstarch = null;
    target.rgcrease = null;
    target.rgstain = null;
    target.rbcreaseno = null;
    target.rbcreaseyes = null;
    target.rbincreaseyes = null;
    target.rbincreaseno = null;
    target.rbstainyes = null;
    target.rbstainno = null;
    target.rbhanged = null;
    target.rbcliphang = null;
    target.rbfolded = null;
    target.rbnormalhang = null;
    target.rblow = null;
    target.rbmedium = null;
    target.rbhigh = null;
    target.et_notes = null;
    target.ivcancel = null;
    target.llsave = null;
    target.tvdone = null;
    target.ivdone = null;
    target.tvhanger = null;
    target.tvfold = null;

    ((CompoundButton) viewRbcreaseno).setOnCheckedChangeListener(null);
    // The stored View is cast back to CompoundButton to reach setOnCheckedChangeListener; removing
    // each check listener stops callbacks into an activity whose fields are now null.
    viewRbcreaseno = null;
    ((CompoundButton) viewRbcreaseyes).setOnCheckedChangeListener(null);
    viewRbcreaseyes = null;
    ((CompoundButton) viewRbincreaseyes).setOnCheckedChangeListener(null);
    viewRbincreaseyes = null;
    ((CompoundButton) viewRbincreaseno).setOnCheckedChangeListener(null);
    viewRbincreaseno = null;
    ((CompoundButton) viewRbstainyes).setOnCheckedChangeListener(null);
    viewRbstainyes = null;
    ((CompoundButton) viewRbstainno).setOnCheckedChangeListener(null);
    viewRbstainno = null;
    ((CompoundButton) viewRbhanged).setOnCheckedChangeListener(null);
    viewRbhanged = null;
    ((CompoundButton) viewRbcliphang).setOnCheckedChangeListener(null);
    viewRbcliphang = null;
    ((CompoundButton) viewRbfolded).setOnCheckedChangeListener(null);
    viewRbfolded = null;
    ((CompoundButton) viewRbnormalhang).setOnCheckedChangeListener(null);
    viewRbnormalhang = null;
    ((CompoundButton) viewRblow).setOnCheckedChangeListener(null);
    viewRblow = null;
    ((CompoundButton) viewRbmedium).setOnCheckedChangeListener(null);
    viewRbmedium = null;
    ((CompoundButton) viewRbhigh).setOnCheckedChangeListener(null);
    viewRbhigh = null;
    // The cancel icon and save row click listeners are removed last.
    viewIvcancel.setOnClickListener(null);
    viewIvcancel = null;
    viewLlsave.setOnClickListener(null);
    viewLlsave = null;
  }
}
