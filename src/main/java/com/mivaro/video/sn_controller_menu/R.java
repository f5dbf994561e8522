package com.mivaro.video.sn_controller_menu;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dialog_entry_anim = 0x7f010037;
        public static final int dialog_out_anim = 0x7f010039;
        public static final int dialog_right_entry_anim = 0x7f01003b;
        public static final int dialog_right_out_anim = 0x7f01003c;

        private anim() {
        }
    }

    public static final class drawable {
        public static final int controller_dialog_bottom_white_bg = 0x7f08043f;
        public static final int controller_dialog_right_white_bg = 0x7f080440;

        private drawable() {
        }
    }

    public static final class id {
        public static final int iv_icon = 0x7f090759;
        public static final int outside = 0x7f090d2c;
        public static final int rv_control_list = 0x7f091042;
        public static final int tv_title = 0x7f091b9c;

        private id() {
        }
    }

    public static final class layout {
        public static final int view_controller_item = 0x7f0c0860;
        public static final int view_controller_menu_l = 0x7f0c0861;
        public static final int view_controller_menu_p = 0x7f0c0862;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ico_auto_reduce_bit_rate_close = 0x7f0e0027;
        public static final int ico_auto_reduce_bit_rate_open = 0x7f0e0028;
        public static final int ico_beauty_close = 0x7f0e0029;
        public static final int ico_beauty_open = 0x7f0e002a;
        public static final int ico_call_off = 0x7f0e002b;
        public static final int ico_call_on = 0x7f0e002c;
        public static final int ico_camera = 0x7f0e002d;
        public static final int ico_flashlamp_close = 0x7f0e0033;
        public static final int ico_flashlamp_open = 0x7f0e0034;
        public static final int ico_font_big = 0x7f0e0035;
        public static final int ico_font_middle = 0x7f0e0036;
        public static final int ico_font_small = 0x7f0e0037;
        public static final int ico_linkmic = 0x7f0e0039;
        public static final int ico_linkmic_off = 0x7f0e003a;
        public static final int ico_live_data = 0x7f0e003d;
        public static final int ico_microphone_close = 0x7f0e0045;
        public static final int ico_microphone_open = 0x7f0e0046;
        public static final int ico_mirror_off = 0x7f0e0047;
        public static final int ico_mirror_on = 0x7f0e0048;
        public static final int ico_performance_test = 0x7f0e0049;
        public static final int ico_share = 0x7f0e004c;

        private mipmap() {
        }
    }

    public static final class style {
        public static final int BottomOutAnim = 0x7f1200d0;
        public static final int Controller_Menu_Dialog = 0x7f1200dd;
        public static final int RightOutAnim = 0x7f12011a;

        private style() {
        }
    }
}
