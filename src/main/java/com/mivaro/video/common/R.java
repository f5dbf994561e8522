package com.mivaro.video.common;

public final class R {
    public static final class id {
        public static final int title = 2131301101;
        public static final int cancelButton = 2131296763;
        public static final int streamContainer = 2131300894;
        public static final int fl_ui = 2131297485;
        public static final int titleBar = 2131301106;
        public static final int backBtn = 2131296460;
        public static final int checkNet = 2131296909;
        public static final int uploadBtn = 2131303739;
        public static final int iv_live_back = 2131298163;
        public static final int tv_title = 2131303324;
        public static final int webview = 2131303992;
        public static final int cancelLaytout = 2131296764;
        public static final int confirmButton = 2131297007;
        public static final int confirmLaytout = 2131297008;
        public static final int recyclerView = 2131300016;
        public static final int name = 2131299447;

        private id(){ }
    }

    public static final class style {
       public static final int DialogRightOutAnim = 2131886313;
       public static final int DialogBottomOutAnim = 2131886312;

       private style(){ }
    }

    public static final class layout {
       public static final int activity_preview_and_push_live = 2131493252;
       public static final int common_activity_live_show_web_view = 2131493626;
       public static final int activity_upload_log = 2131493328;
       public static final int dialog_upload = 2131493734;
       public static final int item_upload_log = 2131494316;

       private layout(){ }
    }

    public static final class anim {
        public static final int my_dialog_right_entry_anim = 2130772036;
        public static final int my_dialog_right_out_anim = 2130772037;
        public static final int dialog_entry_anim = 2130772023;
        public static final int dialog_out_anim = 2130772025;

        private anim(){ }
    }

    public static final class mipmap {
        public static final int icon_back_black = 2131624019;

        private mipmap(){ }
    }

    public static final class drawable {
        public static final int shape_cancel_btn = 2131233174;
        public static final int shape_confirm_btn = 2131233180;

        private drawable(){ }
    }

   private R(){ }
}
