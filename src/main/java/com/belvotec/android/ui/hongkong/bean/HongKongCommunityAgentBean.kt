/*
 * Community list item pairing an estate id, which can be reassigned, with its agents.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongCommunityAgentBean(
        var estateId: String,
        val data: List<HongKongAgentBean>
) : HongKongCommunityBean()
