/*
 * Holds a buildId, a list of RoomPlan entries and an allRommPlan integer as a CommunintyBean
 * variant.
 */
package com.belvotec.android.ui.community.bean

data class CommunintyEstateUnitBean(val data: Data) : CommunintyBean() {

    /**
     * @param roomPlans               房型图
     */
    data class Data(
        var buildId: String,
        val roomPlans: List<RoomPlan>,
        val allRommPlan: Int
    )


    /**
     * count is a String, so it must be parsed before any arithmetic.
     */
    data class RoomPlan(
        val name: String,
        val count: String,
        val type: String
    )
}
