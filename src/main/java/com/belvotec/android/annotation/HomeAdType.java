/*
 * Lint-checked string codes for the home ad window kinds: "tiny", "after_login" and
 * "before_login". Source retention keeps the annotation out of the compiled classes.
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告状态
 */
@StringDef({
        HomeAdType.TINY_WINDOW,
        HomeAdType.AFTER_LOGIN_WINDOW,
        HomeAdType.BEFORE_LOGIN_WINDOW
})
@Retention(RetentionPolicy.SOURCE)
public @interface HomeAdType {
    /**
     * 启动小窗
     */
    String TINY_WINDOW = "tiny";
    /**
     * 登录后大窗
     */
    String AFTER_LOGIN_WINDOW = "after_login";
    /**
     * 登录前大窗
     */
    String BEFORE_LOGIN_WINDOW = "before_login";
}
