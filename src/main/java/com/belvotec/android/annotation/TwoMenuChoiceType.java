package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 选购模块样式定义类型
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({TwoMenuChoiceType.HOME_TWO_MENU_NORMAL, TwoMenuChoiceType.HOME_TWO_MENU_VIDEO})
public @interface TwoMenuChoiceType {

    //图文列表
    String HOME_TWO_MENU_NORMAL = "1";
    //视频
    String HOME_TWO_MENU_VIDEO = "2";
}
