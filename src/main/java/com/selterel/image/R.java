package com.selterel.image;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int errorHolder = 2130968926;
        public static final int placeHolder = 2130969272;
        public static final int snGifAutoPlay = 2130969460;
        public static final int snRoundCircle = 2130969461;
        public static final int snRoundRadios = 2130969462;

        private attr() {
        }
    }

    public static final class string {
        public static final int app_name = 2131821320;
        private string() {
        }
    }

    public static final class styleable {
        public static final int sn_simple_image_style_errorHolder = 0;
        public static final int sn_simple_image_style_placeHolder = 1;
        public static final int sn_simple_image_style_snGifAutoPlay = 2;
        public static final int sn_simple_image_style_snRoundCircle = 3;
        public static final int sn_simple_image_style_snRoundRadios = 4;
        public static final int[] sn_simple_image_style = {R.attr.errorHolder, R.attr.placeHolder, R.attr.snGifAutoPlay, R.attr.snRoundCircle, R.attr.snRoundRadios};

        private styleable() {
        }
    }
}
