package com.cytabex.pushcoin.yyh;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
