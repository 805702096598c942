package com.app.core;

public final class BuildConfig {

    public static final BuildConfig INSTANCE = new BuildConfig();
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final boolean TRACE = Boolean.parseBoolean("false");

    private BuildConfig() {
    }
}
