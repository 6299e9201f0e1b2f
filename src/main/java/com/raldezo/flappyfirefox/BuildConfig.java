package com.raldezo.flappyfirefox;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
