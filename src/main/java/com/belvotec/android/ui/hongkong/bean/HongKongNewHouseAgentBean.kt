/*
 * Data class over HongKongHouseBean whose equality compares only estateId and the agent list.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongNewHouseAgentBean(var estateId: String,val data:List<HongKongAgentBean>):HongKongHouseBean()
