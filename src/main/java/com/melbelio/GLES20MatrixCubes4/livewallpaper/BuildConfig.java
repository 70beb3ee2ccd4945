package com.melbelio.GLES20MatrixCubes4.livewallpaper;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
