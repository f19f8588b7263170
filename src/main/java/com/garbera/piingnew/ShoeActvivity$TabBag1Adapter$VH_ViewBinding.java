/*
 * Looks up the name text and the clickable group of a TabBag1Adapter row, and clears both on
 * unbind. A second unbind throws, because the target reference is nulled the first time.
 */
package com.garbera.piingnew;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShoeActvivity$TabBag1Adapter$VH_ViewBinding implements Unbinder {
    private ShoeActvivity.TabBag1Adapter.VH target;

    public ShoeActvivity$TabBag1Adapter$VH_ViewBinding(ShoeActvivity.TabBag1Adapter.VH t, View source) {
        this.target = t;
        t.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
        // The click area is typed as ViewGroup here, so any group layout in the row satisfies the
        // lookup.
        t.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ShoeActvivity.TabBag1Adapter.VH target = this.target;
        // Nulling the target first makes this check the only guard against a repeated unbind.
        if (target != null) {
            this.target = null;
            target.tvname = null;
            target.llclick = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
