package com.selterel.streamproxy;

public final class R {

    private R() {

    }

    public static final class string {


        private string() {
        }

        /**
         * The application name
         */
        public static final int app_name = 0x7f110308;
    }

    public static final class mipmap {

        private mipmap() {

        }

        public static final int img_endpic = 0x7f0e006f;
        public static final int icon_live = 0x7f0e0060;

    }
}
