package com.bravolor.platform.weixin;

public final class R {

    private R() {
        // Prevent illegal initialization
    }

    public static final class string {

        private string() {
            // Constant class, prevent illegal initialization
        }

        public static final int app_name = 0x7f110308;
    }

}
