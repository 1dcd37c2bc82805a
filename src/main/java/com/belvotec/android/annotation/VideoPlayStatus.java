/*
 * Defines the two view-status codes for 10-second and 90-second video tracking. Source-retained
 * @StringDef lets lint reject other strings.
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({VideoPlayStatus.VideoPlayTen,
        VideoPlayStatus.VideoPlayNinety})
public @interface VideoPlayStatus {

    //10s视频埋点 viewSatus
    String VideoPlayTen = "1";
    //90s视频埋点 viewSatus
    String VideoPlayNinety = "2";
}
