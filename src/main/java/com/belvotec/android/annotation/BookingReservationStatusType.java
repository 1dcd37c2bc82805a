/*
 * Lint-checked string codes for a reservation's status. The values are lower-case snake_case, so
 * comparisons need equals with these exact strings.
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

/**
 * @Decription 预约状态
 */
@StringDef({
        BookingReservationStatusType.RESERVATION_STATUS_PENDING,
        BookingReservationStatusType.RESERVATION_STATUS_PROCESSED,
        BookingReservationStatusType.RESERVATION_STATUS_LOSE_EFFICACY
})
public @interface BookingReservationStatusType {

    String RESERVATION_STATUS_PENDING = "pending";
    String RESERVATION_STATUS_PROCESSED = "processed";
    String RESERVATION_STATUS_LOSE_EFFICACY = "lose_efficacy";
}
