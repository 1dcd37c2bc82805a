/*
 * Response bean whose data carries the reservation number of a booking.
 */
package com.belvotec.android.ui.booking.bean

import cn.com.belvotec.module_base.bean.BaseBean

class LiveBroadcastLookRoomFrgBean(val data: DataBean) : BaseBean() {
    data class DataBean(
        /*预约号*/
        val reservationNo: String
    )
}
