package com.selterel.livenet;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int radio = 2131299903;
        public static final int radio_login = 2131299920;
        public static final int rb_login_prd = 2131299952;
        public static final int rb_login_pre = 2131299953;
        public static final int rb_login_prexg = 2131299954;
        public static final int rb_login_sit = 2131299955;
        public static final int rb_prd = 2131299960;
        public static final int rb_pre = 2131299961;
        public static final int rb_prexg = 2131299962;
        public static final int rb_sit = 2131299967;
    }

    public static final class layout {
        private layout() {
        }

        public static final int livenet_layout_environment = 2131494398;
    }
}
