package com.garbera.piingnew;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu laid over an activity's content. setMenu gives it its layout, on the right in mode 1
 * and on the left in mode 0; toggle shows or hides it. While shown it takes the touches, so the
 * content below stays still until the menu closes (the callers close it with their own buttons).
 */
public class SlidingMenu extends FrameLayout {

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private int mode;
    private boolean slidingEnabled = true;
    private OnOpenListener onOpenListener;
    private OnCloseListener onCloseListener;

    public SlidingMenu(Context context) {
        super(context);
        setVisibility(GONE);
        setClickable(true);
    }

    /**
     * Lays the menu over the activity's content view (slide style 1, the one the callers use).
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 1 puts the menu on the right, 0 on the left; set before setMenu.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The callers pass 2, no touch opening; this menu opens and closes only through toggle().
     */
    public void setTouchModeAbove(int touchModeAbove) {
    }

    public void setSlidingEnabled(boolean slidingEnabled) {
        this.slidingEnabled = slidingEnabled;
    }

    public void setMenu(int layoutResId) {
        removeAllViews();
        View menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        ((LayoutParams) menu.getLayoutParams()).gravity = mode == 1 ? Gravity.END : Gravity.START;
        addView(menu);
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Opens the menu when closed (while sliding is enabled) and closes it when open, telling the
     * listeners.
     */
    public void toggle() {
        if (isMenuShowing()) {
            setVisibility(GONE);
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
        } else if (slidingEnabled) {
            bringToFront();
            setVisibility(VISIBLE);
            if (onOpenListener != null) {
                onOpenListener.onOpen();
            }
        }
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    /**
     * The listener for the menu on the right (the secondary one), the side the callers use.
     */
    public void setSecondaryOnOpenListner(OnOpenListener onOpenListener) {
        this.onOpenListener = onOpenListener;
    }
}
