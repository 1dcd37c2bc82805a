/*
 * Wraps an HkHouseBean as the base-info variant of the sealed HongKongSecondHouseBean.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongSecondHouseBaseInfoBean(
    val data: HkHouseBean
) : HongKongSecondHouseBean()
