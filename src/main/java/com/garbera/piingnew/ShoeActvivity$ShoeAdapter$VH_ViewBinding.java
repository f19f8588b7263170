/*
 * Fills the eight view fields of a ShoeAdapter row holder from the row view passed in, and clears
 * them on unbind. The constructor and unbind touch the same fields, so a field added to the holder
 * needs a lookup here and a matching null in unbind.
 */
package com.garbera.piingnew;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShoeActvivity$ShoeAdapter$VH_ViewBinding implements Unbinder {
    private ShoeActvivity.ShoeAdapter.VH target;

    /**
     * Each lookup is required and type-checked by Utils.findRequiredViewAsType, so a layout
     * without one of these ids fails when the holder is built, not later when text is set.
     */
    public ShoeActvivity$ShoeAdapter$VH_ViewBinding(ShoeActvivity.ShoeAdapter.VH t, View source) {
        this.target = t;
        t.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", AppCompatTextView.class);
        t.tvcost = Utils.findRequiredViewAsType(source, R.id.tvcost, "field 'tvcost'", AppCompatTextView.class);
        t.tvdesc = Utils.findRequiredViewAsType(source, R.id.tvdesc, "field 'tvdesc'", AppCompatTextView.class);
        t.tvpasscost = Utils.findRequiredViewAsType(source, R.id.tvpasscost, "field 'tvpasscost'", AppCompatTextView.class);
        t.tvcost2 = Utils.findRequiredViewAsType(source, R.id.tvcost2, "field 'tvcost2'", AppCompatTextView.class);
        t.ivpiingpass = Utils.findRequiredViewAsType(source, R.id.ivpiingpass, "field 'ivpiingpass'", AppCompatImageView.class);
        t.tvpasspercent = Utils.findRequiredViewAsType(source, R.id.tvpasspercent, "field 'tvpasspercent'", AppCompatTextView.class);
        t.clpass = Utils.findRequiredViewAsType(source, R.id.clpass, "field 'clpass'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ShoeActvivity.ShoeAdapter.VH target = this.target;
        // The kept reference is dropped before the fields, so this null check lets unbind run only
        // once; the next call throws IllegalStateException.
        if (target != null) {
            this.target = null;
            target.tvname = null;
            target.tvcost = null;
            target.tvdesc = null;
            target.tvpasscost = null;
            target.tvcost2 = null;
            target.ivpiingpass = null;
            target.tvpasspercent = null;
            target.clpass = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
