/*
 * Binds the three views of a price-list row holder by id from the row's view and clears them again
 * on unbind. A missing view or a view of the wrong type makes the constructor fail.
 */
package com.garbera.piingnew.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class PriceFragment$Adapter1$VH_ViewBinding implements Unbinder { 
	private PriceFragment.Adapter1.VH target;

	public PriceFragment$Adapter1$VH_ViewBinding(PriceFragment.Adapter1.VH target, View source) {
		this.target = target;

		target.tvcost = Utils.findRequiredViewAsType(source, R.id.tvcost, "field 'tvcost'", TextView.class);
		target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
		target.llclick = Utils.findRequiredViewAsType(source, R.id.llclick, "field 'llclick'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		PriceFragment.Adapter1.VH target = this.target;
		// A second unbind finds target already null and throws, so each binding can be cleared
		// only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvcost = null;
		target.tvname = null;
		target.llclick = null;
	}
}
