/*
 * Response bean holding a list of entries, each pairing an nid with a gardenname.
 */
package com.belvotec.android.ui.house.bean

import cn.com.belvotec.module_base.bean.BaseBean

class HotCommnunityBean(val data: List<HotCommunityData>) : BaseBean() {

    data class HotCommunityData (
        val nid: String,
        val gardenname:String
    )
}
