/*
 * EditText that shows a fixed prefix, read from the view's String tag, ahead of the typed text. On
 * the first measure it widens the left padding by the prefix's drawn width, and each draw paints
 * the prefix in the freed space.
 */
package com.garbera.piingnew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.garbera.piingnew.IpAddress;

public class PhonePrefixEditText extends AppCompatEditText {
    /**
     * -1 means the padding has not been shifted yet; after that it holds the unshifted left
     * padding, which is where the prefix is drawn.
     */
    float mOriginalLeftPadding = -1;
    Context context;

    public PhonePrefixEditText(Context context) {
        super(context);
        this.context = context;


    }

    public PhonePrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PhonePrefixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        calculatePrefix();
    }

    // Shifts the text right by the width of the prefix stored in the view's tag
    private void calculatePrefix() {
        // Runs only once, because a later measure would otherwise add the prefix width again on
        // top of the already enlarged padding.
        if (mOriginalLeftPadding == -1) {
            String prefix = (String) getTag();
            float[] widths = new float[prefix.length()];
            getPaint().getTextWidths(prefix, widths);
            float textWidth = 0;
            // For prefix "+65" with widths 10, 12 and 12, textWidth is 34, and an original padding
            // of 16 gives a left padding of 50.
            for (float w : widths)
                textWidth += w;
            mOriginalLeftPadding = getCompoundPaddingLeft();
            IpAddress.e("" + mOriginalLeftPadding);
            setPadding((int) (textWidth + mOriginalLeftPadding), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String prefix = (String) getTag();
        // getLineBounds returns the first line's baseline, so the prefix sits on the text's
        // baseline.
        canvas.drawText(prefix, mOriginalLeftPadding, getLineBounds(0, null), getPaint());
    }

}
