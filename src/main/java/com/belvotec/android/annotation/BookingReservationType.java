/*
 * Lint-checked string codes for the two booking kinds, "field_visit" and "live_video".
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

@StringDef({
        BookingReservationType.RESERVATION_TYPE_FIELD_VISIT,
        BookingReservationType.RESERVATION_TYPE_LIVE_VIDEO
})
public @interface BookingReservationType {

    String RESERVATION_TYPE_FIELD_VISIT = "field_visit";
    String RESERVATION_TYPE_LIVE_VIDEO = "live_video";
}
