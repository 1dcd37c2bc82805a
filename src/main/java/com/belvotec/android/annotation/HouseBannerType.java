/*
 * Lint-checked int codes 0 to 3 for listing banner media, numbered from zero in declaration order.
 */
package com.belvotec.android.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({HouseBannerType.VIDEOS, HouseBannerType.VR, HouseBannerType.PICTURES, HouseBannerType.HOUSE_TYPE })
@Retention(RetentionPolicy.SOURCE)
public @interface HouseBannerType {

    int VIDEOS = 0;
    int VR = 1;
    int PICTURES = 2;
    int HOUSE_TYPE = 3;
}
