package com.bribetor.oilfieldenet;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
