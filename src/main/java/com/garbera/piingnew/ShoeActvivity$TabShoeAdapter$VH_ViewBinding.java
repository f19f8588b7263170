/*
 * Looks up the name text and the click area of a TabShoeAdapter row, and clears them on unbind.
 * The target reference is nulled first, so a repeated unbind throws.
 */
package com.garbera.piingnew;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShoeActvivity$TabShoeAdapter$VH_ViewBinding implements Unbinder {
    private ShoeActvivity.TabShoeAdapter.VH target;

    public ShoeActvivity$TabShoeAdapter$VH_ViewBinding(ShoeActvivity.TabShoeAdapter.VH t, View source) {
        this.target = t;
        // Both views are required; a missing id fails here rather than when a row is bound.
        t.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
        t.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ShoeActvivity.TabShoeAdapter.VH target = this.target;
        if (target != null) {
            this.target = null;
            target.tvname = null;
            target.llclick = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
