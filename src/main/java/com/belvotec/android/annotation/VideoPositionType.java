/*
 * Defines four video-position codes, "1" to "4". The lint check from source-retained @StringDef
 * exists only at compile time.
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * VideoPlayerType.VIDEO_LIST is "video_list" while this one is "2", so the two sets cannot be
 * swapped.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({VideoPositionType.HOME_TWO_MENU,
        VideoPositionType.VIDEO_LIST,
        VideoPositionType.VIDEO_FOLLOW_LIST,
        VideoPositionType.NEW_HOUSE_VIDEO})
//video在各个列表所在位置标识，用于埋点 videoPosition
public @interface VideoPositionType {
    //首页二级菜单
    String HOME_TWO_MENU = "1";
    //视频列表页
    String VIDEO_LIST = "2";
    //视频关注列表页
    String VIDEO_FOLLOW_LIST = "3";
    //楼盘列表页视频
    String NEW_HOUSE_VIDEO = "4";
}
