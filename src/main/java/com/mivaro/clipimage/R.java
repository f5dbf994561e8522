package com.mivaro.clipimage;


public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int civClipPaddingHorizontal = 2130968779;
        public static final int civClipPaddingTop = 2130968780;
        public static final int civHeight = 2130968781;
        public static final int civMaskColor = 2130968782;
        public static final int civWidth = 2130968783;
    }

    public static final class drawable {
        private drawable() {}

        public static final int clip_image_clip_border = 2131231772;
    }

    public static final class id {
        private id() {}

        public static final int civ_clip_image = 2131296941;
        public static final int tv_cancel = 2131301430;
        public static final int tv_confirm = 2131301576;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_select_cover = 2131493285;
        public static final int dilaog_clip_image_loading = 2131493738;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] ClipImageView = { 2130968779, 2130968780, 2130968781, 2130968782, 2130968783 };
        public static final int ClipImageView_civClipPaddingHorizontal = 0;
        public static final int ClipImageView_civClipPaddingTop = 1;
        public static final int ClipImageView_civHeight = 2;
        public static final int ClipImageView_civMaskColor = 3;
        public static final int ClipImageView_civWidth = 4;
    }
}
