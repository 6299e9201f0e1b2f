package com.raldezo.flappyfirefox.utility;

public class StaticSettings {
    //Common settings for entire project
    public static final boolean DEBUG = false;
}
