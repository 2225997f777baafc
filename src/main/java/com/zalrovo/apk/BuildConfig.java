package com.zalrovo.apk;

public final class BuildConfig {

    public static final boolean DEBUG = false;
}
