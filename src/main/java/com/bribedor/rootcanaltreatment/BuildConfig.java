package com.bribedor.rootcanaltreatment;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
