/*
 * Looks up the name text and the LinearLayout click area of a TabBag2Adapter row. It fails at
 * construction if either id is missing or has another type. unbind clears both fields once;
 * calling it again throws IllegalStateException.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShoeActvivity$TabBag2Adapter$VH_ViewBinding implements Unbinder {
    private ShoeActvivity.TabBag2Adapter.VH target;

    public ShoeActvivity$TabBag2Adapter$VH_ViewBinding(ShoeActvivity.TabBag2Adapter.VH t, View source) {
        this.target = t;
        t.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
        // Unlike the other tab rows, this lookup demands a LinearLayout, matching the holder's
        // field type.
        t.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShoeActvivity.TabBag2Adapter.VH target = this.target;
        if (target != null) {
            this.target = null;
            target.tvname = null;
            target.llclick = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
