/*
 * Pairs a reassignable estateId with a mutable list of agents, as one HongKongSecondHouseBean
 * variant.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongSecondHouseAgentBean(
    var estateId: String,
    val data: MutableList<HongKongAgentBean>
) : HongKongSecondHouseBean()
