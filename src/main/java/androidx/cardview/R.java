package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cardBackgroundColor = 0x7f040092;
        public static final int cardCornerRadius = 0x7f040093;
        public static final int cardElevation = 0x7f040094;
        public static final int cardMaxElevation = 0x7f040098;
        public static final int cardPreventCornerOverlap = 0x7f040099;
        public static final int cardUseCompatPadding = 0x7f04009c;
        public static final int cardViewStyle = 0x7f04009d;
        public static final int contentPadding = 0x7f04011d;
        public static final int contentPaddingBottom = 0x7f04011e;
        public static final int contentPaddingLeft = 0x7f040120;
        public static final int contentPaddingRight = 0x7f040121;
        public static final int contentPaddingTop = 0x7f040123;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 0x7f06004b;
        public static final int cardview_light_background = 0x7f06004c;
        public static final int cardview_shadow_end_color = 0x7f06004d;
        public static final int cardview_shadow_start_color = 0x7f06004e;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 0x7f070064;
        public static final int cardview_default_elevation = 0x7f070065;
        public static final int cardview_default_radius = 0x7f070066;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 0x7f130018;
        public static final int CardView = 0x7f1300f4;
        public static final int CardView_Dark = 0x7f1300f5;
        public static final int CardView_Light = 0x7f1300f6;

        private style() {
        }
    }

    /**
     * <p>Attributes that can be used with a CardView.</p>
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <thead>
     * <tr><th>Attribute</th><th>Description</th></tr>
     * </thead>
     * <tbody>
     * <tr><td><code>{@link #CardView_android_minWidth android:minWidth}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_android_minHeight android:minHeight}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_cardBackgroundColor com.com.garbera:cardBackgroundColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_cardCornerRadius com.com.garbera:cardCornerRadius}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_cardElevation com.com.garbera:cardElevation}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_cardMaxElevation com.com.garbera:cardMaxElevation}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_cardPreventCornerOverlap com.com.garbera:cardPreventCornerOverlap}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_cardUseCompatPadding com.com.garbera:cardUseCompatPadding}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_contentPadding com.com.garbera:contentPadding}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingBottom com.com.garbera:contentPaddingBottom}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingLeft com.com.garbera:contentPaddingLeft}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingRight com.com.garbera:contentPaddingRight}</code></td><td></td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingTop com.com.garbera:contentPaddingTop}</code></td><td></td></tr>
     * </tbody>
     * </table>
     * @see #CardView_android_minWidth
     * @see #CardView_android_minHeight
     * @see #CardView_cardBackgroundColor
     * @see #CardView_cardCornerRadius
     * @see #CardView_cardElevation
     * @see #CardView_cardMaxElevation
     * @see #CardView_cardPreventCornerOverlap
     * @see #CardView_cardUseCompatPadding
     * @see #CardView_contentPadding
     * @see #CardView_contentPaddingBottom
     * @see #CardView_contentPaddingLeft
     * @see #CardView_contentPaddingRight
     * @see #CardView_contentPaddingTop
     */
    public static final class styleable {
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         * 
         * @attr name android:minWidth
         */
        public static final int CardView_android_minWidth = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         * 
         * @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;
        /**
         * <p>This symbol is the offset where the cardBackgroundColor
         * attribute's value can be found in the {@link #CardView} array.
         * 
         * @attr name com.com.garbera:cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * <p>This symbol is the offset where the cardCornerRadius
         * attribute's value can be found in the {@link #CardView} array.
         * 
         * @attr name com.com.garbera:cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * <p>This symbol is the offset where the cardElevation
         * attribute's value can be found in the {@link #CardView} array.
         * 
         * @attr name com.com.garbera:cardElevation
         */
        public static final int CardView_cardElevation = 4;
        /**
         * <p>This symbol is the offset where the cardMaxElevation
         * attribute's value can be found in the {@link #CardView} array.
         * 
         * @attr name com.com.garbera:cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;
        /**
         * <p>This symbol is the offset where the cardPreventCornerOverlap
         * attribute's value can be found in the {@link #CardView} array.
         * 
         * @attr name com.com.garbera:cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**
         * <p>This symbol is the offset where the cardUseCompatPadding
         * attribute's value can be found in the {@link #CardView} array.
         * 
         * @attr name com.com.garbera:cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         * <p>This symbol is the offset where the contentPadding
         * attribute's value can be found in the {@link #CardView} array.
         * 
         * @attr name com.com.garbera:contentPadding
         */
        public static final int CardView_contentPadding = 8;
        /**
         * <p>This symbol is the offset where the contentPaddingBottom
         * attribute's value can be found in the {@link #CardView} array.
         * 
         * @attr name com.com.garbera:contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom = 9;
        /**
         * <p>This symbol is the offset where the contentPaddingLeft
         * attribute's value can be found in the {@link #CardView} array.
         * 
         * @attr name com.com.garbera:contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft = 10;
        /**
         * <p>This symbol is the offset where the contentPaddingRight
         * attribute's value can be found in the {@link #CardView} array.
         * 
         * @attr name com.com.garbera:contentPaddingRight
         */
        public static final int CardView_contentPaddingRight = 11;
        /**
         * <p>This symbol is the offset where the contentPaddingTop
         * attribute's value can be found in the {@link #CardView} array.
         * 
         * @attr name com.com.garbera:contentPaddingTop
         */
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {
        }

        public static final int[] CardView = {
            0x0101013f, 0x01010140, 0x7f040092, 0x7f040093,
            0x7f040094, 0x7f040098, 0x7f040099, 0x7f04009c,
            0x7f04011d, 0x7f04011e, 0x7f040120, 0x7f040121,
            0x7f040123
        };
    }
}
