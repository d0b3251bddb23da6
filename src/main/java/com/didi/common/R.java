package com.didi.common;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int purple_200 = 0x7f060617;
        public static final int purple_500 = 0x7f060618;
        public static final int purple_700 = 0x7f060619;
        public static final int teal_200 = 0x7f060689;
        public static final int teal_700 = 0x7f06068a;
        public static final int black = 0x7f06003f;
        public static final int darker_gray_font = 0x7f06028a;
        public static final int white = 0x7f0606c9;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f1100bf;
        public static final int back = 0x7f1100ed;
        public static final int one_hybrid_cancel = 0x7f110937;
        public static final int one_hybrid_continue = 0x7f110938;
        public static final int one_hybrid_network_risk = 0x7f110939;
        public static final int offline_name = 0x7f110920;
        public static final int offline_package = 0x7f110921;
        public static final int offline_size = 0x7f110922;
    }
}
