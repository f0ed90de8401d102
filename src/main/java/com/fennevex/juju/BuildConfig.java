package com.fennevex.juju;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
