/*
 * Names four video-list screens by string key; nothing checks values against this set.
 */
package com.belvotec.android.annotation;

public @interface VideoPlayerType {

    //视频列表页
    static final String VIDEO_LIST = "video_list";
    //关注列表页
    static final String FOLLOW_VIDEO_LIST = "follow_video_list";
    //楼盘视频列表
    static final String NEW_HOUSE_VIDEO_LIST = "new_house_video_list";
    //首页二级菜单视频
    static final String HOME_TWO_VIDEO = "home_two_video";

}
