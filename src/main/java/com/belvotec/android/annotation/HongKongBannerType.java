/*
 * Lint-checked int codes 1 to 6 for Hong Kong listing banner media. Unlike HouseBannerType,
 * numbering starts at 1, so the two sets cannot be swapped. For example, VR is 2 here but 1 there.
 */
package com.belvotec.android.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 香港房源详情 banner
 */
@IntDef({
        HongKongBannerType.VIDEOS, HongKongBannerType.VR, HongKongBannerType.ESTATEMAPS, HongKongBannerType.PICTURES,
        HongKongBannerType.PLANIMGS, HongKongBannerType.AERIALIMG
})
@Retention(RetentionPolicy.SOURCE)
public @interface HongKongBannerType {

    /**
     * 视频
     */
    int VIDEOS = 1;
    /**
     * VR
     */
    int VR = 2;
    /**
     * 屋苑图
     */
    int ESTATEMAPS = 3;
    /**
     * 实景图
     */
    int PICTURES = 4;
    /**
     * 户型图
     */
    int PLANIMGS = 5;
    /**
     * 航拍图
     */
    int AERIALIMG = 6;


}
