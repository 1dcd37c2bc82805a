/*
 * Carries the same HkHouseBean payload as the base-info bean, but as a distinct sealed variant.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongSecondHouseDetailBean(
    val data: HkHouseBean
) : HongKongSecondHouseBean()
