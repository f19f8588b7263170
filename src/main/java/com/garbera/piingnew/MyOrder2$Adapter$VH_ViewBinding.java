/*
 * Binds the seven row views of a MyOrder2.Adapter.VH holder to their layout ids and clears them
 * again. The constructor looks up each view in the inflated row and stores it in the matching
 * holder field. unbind nulls those fields and may run only once, because a second call throws.
 */
package com.garbera.piingnew;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyOrder2$Adapter$VH_ViewBinding implements Unbinder {
    private MyOrder2.Adapter.VH target;

    /**
     * findRequiredViewAsType throws if the id is missing from source or the view is not of the
     * requested class; the quoted field name goes into that error message.
     */
    public MyOrder2$Adapter$VH_ViewBinding(MyOrder2.Adapter.VH target, View source) {
        this.target = target;

        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", AppCompatTextView.class);
        target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", LinearLayout.class);
        target.tvoid = Utils.findRequiredViewAsType(source, R.id.tvoid, "field 'tvoid'", AppCompatTextView.class);
        target.tvq = Utils.findRequiredViewAsType(source, R.id.tvq, "field 'tvq'", AppCompatTextView.class);
        target.tvip = Utils.findRequiredViewAsType(source, R.id.tvip, "field 'tvip'", AppCompatTextView.class);
        target.ivnext = Utils.findRequiredViewAsType(source, R.id.ivnext, "field 'ivnext'", AppCompatImageView.class);
        target.ivimage = Utils.findRequiredViewAsType(source, R.id.ivimage, "field 'ivimage'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read and nulled before the fields are cleared, so any later unbind fails
        // with IllegalStateException instead of clearing the fields twice.
        MyOrder2.Adapter.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvtitle = null;
        target.llclick = null;
        target.tvoid = null;
        target.tvq = null;
        target.tvip = null;
        target.ivnext = null;
        target.ivimage = null;
    }
}
