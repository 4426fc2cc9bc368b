package com.vn.calnovan.ads_util;

/**
 * Resource identifiers of the ads_util library.
 */
public final class R {

    public static final class drawable {

        public static final int ic_launcher_background = 2131231204;

        private drawable() {}
    }

    public static final class mipmap {

        public static final int ic_launcher = 2131755008;

        public static final int ic_launcher_foreground = 2131755009;

        public static final int ic_launcher_round = 2131755010;

        private mipmap() {}
    }

    private R() {}
}
