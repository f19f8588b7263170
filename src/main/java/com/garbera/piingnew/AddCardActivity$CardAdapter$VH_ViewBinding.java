/*
 * Attaches the six row views of a card list item to the holder's fields and later clears them.
 * ButterKnife.bind(this, view) in the holder's constructor reaches this constructor.
 * Utils.findRequiredViewAsType throws when an id is absent from the inflated row, so both row
 * layouts the adapter inflates must declare all six ids.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddCardActivity$CardAdapter$VH_ViewBinding implements Unbinder {
    private AddCardActivity.CardAdapter.VH target;

    public AddCardActivity$CardAdapter$VH_ViewBinding(AddCardActivity.CardAdapter.VH target, View source) {
        this.target = target;

        target.tvcod = Utils.findRequiredViewAsType(source, R.id.tvcod, "field 'tvcod'", AppCompatTextView.class);
        target.ivdot = Utils.findRequiredViewAsType(source, R.id.ivdot, "field 'ivdot'", AppCompatImageView.class);
        target.ivcard = Utils.findRequiredViewAsType(source, R.id.ivcard, "field 'ivcard'", AppCompatImageView.class);
        target.llfocus = Utils.findRequiredViewAsType(source, R.id.llfocus, "field 'llfocus'", LinearLayout.class);
        target.tvexpire = Utils.findRequiredViewAsType(source, R.id.tvexpire, "field 'tvexpire'", AppCompatTextView.class);
        target.ivdelete = Utils.findRequiredViewAsType(source, R.id.ivdelete, "field 'ivdelete'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        AddCardActivity.CardAdapter.VH target = this.target;
        // target is nulled before the fields are released, so a second unbind throws here instead
        // of passing silently; afterwards the holder no longer references any row view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvcod = null;
        target.ivdot = null;
        target.ivcard = null;
        target.llfocus = null;
        target.tvexpire = null;
        target.ivdelete = null;
    }
}
