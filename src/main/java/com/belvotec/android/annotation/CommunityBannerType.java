/*
 * Plain string keys for the community image groups. There is no StringDef, so nothing checks the
 * values.
 */
package com.belvotec.android.annotation;

public @interface CommunityBannerType {

    //外景图
    String OUT_SIDE_IMAGE = "outSideImage";
    //户型图
    String LAYOUT_IMAGE = "layoutImage";
    //实景图
    String LIVE_ACTION_IMAGE = "liveActionImage";
    //效果图
    String EFFECT_IMAGE = "effectImage";
    //航拍
    String AERIAL = "aerial";
}
