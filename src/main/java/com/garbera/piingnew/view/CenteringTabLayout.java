/*
 * TabLayout that, after every layout pass, pads its tab strip on each side by half its own width
 * minus half the end tab's width, so the first and last tabs can scroll to the horizontal center.
 */
package com.garbera.piingnew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.google.android.material.tabs.TabLayout;

public class CenteringTabLayout extends TabLayout {
    public CenteringTabLayout(Context context) {
        super(context);
    }

    public CenteringTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteringTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Pad the tab strip so the first and last tabs can scroll to the center
        try {
            // The strip is this layout's first child; its first and last children are the end
            // tabs, and with no tabs the lookup yields null and the catch leaves padding as it
            // was.
            View firstTab = ((ViewGroup) this.getChildAt(0)).getChildAt(0);
            View lastTab = ((ViewGroup) this.getChildAt(0)).getChildAt(((ViewGroup) this.getChildAt(0)).getChildCount() - 1);

            // For a 1080-pixel-wide layout and a 200-pixel first tab, start is 540 - 100 = 440,
            // which puts that tab's center at 540.
            int start = (this.getWidth() / 2) - (firstTab.getWidth() / 2);
            int end = (this.getWidth() / 2) - (lastTab.getWidth() / 2);

            ViewCompat.setPaddingRelative(this.getChildAt(0), start, 0, end, 0);
        } catch (Exception ex) {
        }
    }
}
