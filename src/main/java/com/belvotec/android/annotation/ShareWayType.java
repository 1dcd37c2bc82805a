/*
 * Defines share-channel codes "2" through "5"; no "1" exists here. Source-retained @StringDef lets
 * lint flag any other String where this annotation is applied.
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({ShareWayType.WEICHAT,
        ShareWayType.WEICHAT_CIRCLE,
        ShareWayType.COPY_URL,
        ShareWayType.QQ,})
public @interface ShareWayType {
    //微信好友
    String WEICHAT = "2";
    //微信朋友圈
    String WEICHAT_CIRCLE = "3";
    //复制链接
    String COPY_URL = "4";
    //QQ
    String QQ = "5";

}
