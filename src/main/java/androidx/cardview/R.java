package androidx.cardview;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int cardBackgroundColor = 0x7f040181;
        public static final int cardCornerRadius = 0x7f040182;
        public static final int cardElevation = 0x7f040183;
        public static final int cardMaxElevation = 0x7f040185;
        public static final int cardPreventCornerOverlap = 0x7f040186;
        public static final int cardUseCompatPadding = 0x7f040187;
        public static final int cardViewStyle = 0x7f040188;
        public static final int contentPadding = 0x7f0401de;
        public static final int contentPaddingBottom = 0x7f0401df;
        public static final int contentPaddingLeft = 0x7f0401e0;
        public static final int contentPaddingRight = 0x7f0401e1;
        public static final int contentPaddingTop = 0x7f0401e2;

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
        public static final int cardview_compat_inset_shadow = 0x7f070073;
        public static final int cardview_default_elevation = 0x7f070074;
        public static final int cardview_default_radius = 0x7f070075;

        private dimen() {
        }
    }
    public static final class style {
        public static final int Base_CardView = 0x7f13001b;
        public static final int CardView = 0x7f1300f0;
        public static final int CardView_Dark = 0x7f1300f1;
        public static final int CardView_Light = 0x7f1300f2;

        private style() {
        }
    }
    public static final class styleable {
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        public static final int[] CardView = {
            0x0101013f, 0x01010140, 0x7f040181, 0x7f040182,
            0x7f040183, 0x7f040185, 0x7f040186, 0x7f040187,
            0x7f0401de, 0x7f0401df, 0x7f0401e0, 0x7f0401e1,
            0x7f0401e2
        };

        private styleable() {
        }
    }
}
