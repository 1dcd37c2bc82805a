/*
 * Holds a count and image entries, and exposes the image URLs ordered by ascending sort, rebuilt
 * on every read of orderImgList.
 */
package com.belvotec.android.ui.houselist.bean

import cn.com.belvotec.module_base.bean.BaseBean

import java.util.ArrayList
import java.util.Collections

class NewHouseRatationImgListBean(val count: Int, val data: List<DataBean>) : BaseBean() {

    /**
     * Entries compare only by sort, so imgUrl plays no part in ordering.
     */
    data class DataBean(val imgUrl: String, val sort: Int) :
        Comparable<DataBean> {
        override fun compareTo(other: DataBean): Int {
            return sort.compareTo(other.sort)
        }
    }

    val orderImgList: List<String>?
        get() {
            val list: MutableList<String> = ArrayList()
            if (data != null) {
                // Sorts data itself in place and stably, so sorts 3,1,3 yield URLs ordered 1,3,3
                // with the two 3s kept in received order.
                Collections.sort(data)
                for (i in 0 until data.size) {
                    list.add(data[i].imgUrl)
                }
                return list
            }
            return null
        }
}
