package com.TalroRix.LehengaCholi.WomenPhotoShoot;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
