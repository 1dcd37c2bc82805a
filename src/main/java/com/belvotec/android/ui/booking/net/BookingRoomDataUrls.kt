/*
 * Relative endpoint paths, kept as const values so the annotations in BookingRoomDataApis can
 * reference them.
 */
package com.belvotec.android.ui.booking.net

/**
 * 预约看房
 */
interface BookingRoomDataUrls {
    companion object {
        const val GET_HOUSE_BASE_MAP_BY_ID_URL = "userreservation/getHouseBaseMapById"
        const val SAVE_APPOINTMENT_URL = "userreservation/save"
    }
}
