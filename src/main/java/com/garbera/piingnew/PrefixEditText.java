/*
 * Paints the view's tag text as a fixed prefix before the editable text. On the first measure it
 * sums the prefix's glyph widths, adds a start icon on API 17 and up, saves the compound left
 * padding as the prefix's x, and widens the left padding by the prefix width. Each draw paints the
 * prefix at that saved x.
 */
package com.garbera.piingnew;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PrefixEditText extends AppCompatEditText {

    /**
     * -1 means not yet calculated, so the setup runs once; later tag changes leave the padding
     * unchanged.
     */
    float mOriginalLeftPadding = -1;
    Context context;

    public PrefixEditText(Context context) {
        super(context);
        this.context=context;
    }

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        calculatePrefix();
    }

    private void calculatePrefix() {
        if (mOriginalLeftPadding == -1) {
            // The tag must be a non-null String, or this line throws.
            String prefix = (String) getTag();
            int length = prefix.length();
            float[] widths = new float[length];
            getPaint().getTextWidths(prefix, widths);
            float textWidth = 0;
            for (int i = 0; i < length; i++)
                textWidth += widths[i];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_profile_phone,0,0,0);
            }
            // Read after the icon is set, so the icon's width counts in the prefix's x position.
            mOriginalLeftPadding = getCompoundPaddingLeft();
            IpAddress.e(mOriginalLeftPadding+"");
            // With a compound padding of 40 and a prefix of 22, the compound left padding becomes
            // 62 and the prefix is drawn at x = 40.
            setPadding((int) (textWidth+getPaddingLeft()), getPaddingTop(),
                    getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String prefix = (String) getTag();
        canvas.drawText(prefix, mOriginalLeftPadding,
                getLineBounds(0, null), getPaint());
    }
}
