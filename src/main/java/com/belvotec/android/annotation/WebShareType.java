/*
 * Defines two int share modes, 0 and 1, which lint checks through source-retained @IntDef.
 */
package com.belvotec.android.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享类型
 **/
@Retention(RetentionPolicy.SOURCE)
@IntDef({WebShareType.SMALL_WECHAT, WebShareType.HTML})
public @interface WebShareType {
    static final int SMALL_WECHAT = 0;  //微信小程序分享
    static final int HTML = 1;  //普通页面分享
}
