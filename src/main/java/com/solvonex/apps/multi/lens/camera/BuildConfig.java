package com.solvonex.apps.multi.lens.camera;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
