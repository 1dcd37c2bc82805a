package com.belvotec.android;

/**
 * Build constants of the app. The Android Gradle plugin would generate this class; this build
 * (Maven) has none, so it is kept here with the values of the manifest (versionCode 1,
 * versionName 1.0.0).
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.belvotec.android";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    /**
     * 微信小程序分享版本：1 测试版，2 体验版，3 正式版（保持分享组件的默认设置）
     */
    public static final int WECHAT_MINI_FLAG = 3;

    private BuildConfig() {
    }
}
