package com.almelix.billsreminder;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
