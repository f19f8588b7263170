/*
 * Wires TouristAddreessActivity's view fields and click handlers from a root view, using
 * ButterKnife's Unbinder and Utils helpers. The constructor looks up each required id, casts the
 * view, assigns it to the target and keeps the four clickable views in fields so unbind can detach
 * their listeners. unbind nulls every bound field and listener, and it may be called only once.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TouristAddreessActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
     */
    private TouristAddreessActivity target;

    private View deleteView;

    private View getAddressView;

    private View dropDownView;

    private View rootView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set;
     * otherwise findRequiredView fails on the first missing id.
     */
    public TouristAddreessActivity_ViewBinding(TouristAddreessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TouristAddreessActivity_ViewBinding(final TouristAddreessActivity target, View source) {
        this.target = target;

        View view;
        target.lladdress = Utils.findRequiredViewAsType(source, R.id.lladdress, "field 'lladdress'", LinearLayout.class);
        // The description names both the field and the method, so a missing-view error states
        // which binding needed the view.
        view = Utils.findRequiredView(source, R.id.tvdelete, "field 'tvdelete' and method 'onDelete'");
        target.tvdelete = Utils.castView(view, R.id.tvdelete, "field 'tvdelete'", TextView.class);
        deleteView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so a quick double tap calls onDelete once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDelete(v);
            }
        });
        target.et_postalcode = Utils.findRequiredViewAsType(source, R.id.et_postalcode, "field 'et_postalcode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvgetaddress, "field 'tvgetaddress' and method 'getAddress'");
        target.tvgetaddress = Utils.castView(view, R.id.tvgetaddress, "field 'tvgetaddress'", TextView.class);
        getAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getAddress(v);
            }
        });
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview_reg, "field 'videoView'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.ivdropdown, "field 'ivropdown' and method 'showDropDown'");
        target.ivropdown = Utils.castView(view, R.id.ivdropdown, "field 'ivropdown'", ImageView.class);
        dropDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDropDown(v);
            }
        });
        target.et_buildingname = Utils.findRequiredViewAsType(source, R.id.et_buildingname, "field 'et_buildingname'", EditText.class);
        target.et_addressline2 = Utils.findRequiredViewAsType(source, R.id.et_addressline2, "field 'et_addressline2'", EditText.class);
        target.et_notes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'et_notes'", EditText.class);
        target.et_floorno = Utils.findRequiredViewAsType(source, R.id.et_floorno, "field 'et_floorno'", EditText.class);
        target.et_unitno = Utils.findRequiredViewAsType(source, R.id.et_unitno, "field 'et_unitno'", EditText.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.at_name, "field 'mAutoCompleteTextView'", AutoCompleteTextView.class);
        // The root view is bound only for its click handler and is not stored on the target.
        view = Utils.findRequiredView(source, R.id.root, "method 'onRoot'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRoot(v);
            }
        });
    }

    @Override
    public void unbind() {
        TouristAddreessActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lladdress = null;
        target.tvdelete = null;
        target.et_postalcode = null;
        target.tvgetaddress = null;
        target.videoView = null;
        target.ivropdown = null;
        target.et_buildingname = null;
        target.et_addressline2 = null;
        target.et_notes = null;
        target.et_floorno = null;
        target.et_unitno = null;
        target.mToolbar = null;
        target.mAutoCompleteTextView = null;

        // Clearing the listeners drops the anonymous classes' references to the activity, so the
        // views no longer keep it reachable.
        deleteView.setOnClickListener(null);
        deleteView = null;
        getAddressView.setOnClickListener(null);
        getAddressView = null;
        dropDownView.setOnClickListener(null);
        dropDownView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
