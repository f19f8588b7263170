/*
 * Binds the label, container and icon of a category tab holder by id from the tab's view, and
 * nulls them again on unbind. A missing or mistyped view makes the constructor fail.
 */
package com.garbera.piingnew.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbera.piingnew.R;

public class PriceFragment$TabAdapter$VH_ViewBinding implements Unbinder { 
	private PriceFragment.TabAdapter.VH target;

	public PriceFragment$TabAdapter$VH_ViewBinding(PriceFragment.TabAdapter.VH target, View source) {
		this.target = target;

		target.tvtab = Utils.findRequiredViewAsType(source, R.id.tvtab, "field 'tvtab'", TextView.class);
		target.lltab = Utils.findRequiredViewAsType(source, R.id.lltab, "field 'lltab'", LinearLayout.class);
		target.ivtab = Utils.findRequiredViewAsType(source, R.id.ivtab, "field 'ivtab'", ImageView.class);
	}

	@Override
	public void unbind() {
		PriceFragment.TabAdapter.VH target = this.target;
		// Clearing this.target first makes a repeated unbind throw instead of silently nulling
		// fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvtab = null;
		target.lltab = null;
		target.ivtab = null;
	}
}
