/*
 * Declares what a sliding-menu activity must offer: three ways to set the view behind the content,
 * access to its SlidingMenu, and calls that open, close or toggle the menus.
 */
package com.garbera.piingnew.app;

import android.view.View;
import android.view.ViewGroup;

import com.garbera.piingnew.SlidingMenu;

public interface SlidingActivityBase {
    void setBehindContentView(View view, ViewGroup.LayoutParams params);

    void setBehindContentView(View view);

    void setBehindContentView(int layoutResId);

    SlidingMenu getSlidingMenu();

    void toggle();

    void showContent();

    void showMenu();

    void showSecondaryMenu();

    void setSlidingActionBarEnabled(boolean enabled);
}
