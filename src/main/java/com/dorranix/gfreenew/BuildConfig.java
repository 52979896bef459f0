package com.dorranix.gfreenew;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
