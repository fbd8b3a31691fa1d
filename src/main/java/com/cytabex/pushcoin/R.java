package com.cytabex.pushcoin;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f08001f;
    }

    public static final class style {
        public static final int UnityThemeSelector = 0x7f09000c;
    }

}
