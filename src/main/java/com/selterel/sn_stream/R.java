package com.selterel.sn_stream;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int bg_adjust_seek_bar = 2131231379;
        public static final int ic_seek_bar_thumb = 2131232334;
    }

    public static final class id {
        private id() {}

        public static final int auto_focus = 2131296440;
        public static final int decode = 2131297096;
        public static final int decode_failed = 2131297097;
        public static final int decode_succeeded = 2131297098;
        public static final int encode_failed = 2131297276;
        public static final int encode_succeeded = 2131297277;
        public static final int gesture = 2131297523;
        public static final int gridview = 2131297574;
        public static final int launch_product_query = 2131298379;
        public static final int maskView = 2131299369;
        public static final int quit = 2131299898;
        public static final int restart_preview = 2131300074;
        public static final int return_scan_result = 2131300079;
        public static final int search_book_contents_failed = 2131300681;
        public static final int search_book_contents_succeeded = 2131300682;
        public static final int selfCameraPreview = 2131300738;
        public static final int webview = 2131303992;
    }

    public static final class layout {
        private layout() {}

        public static final int layout_streamer_sn = 2131494383;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131821320;
    }
}
