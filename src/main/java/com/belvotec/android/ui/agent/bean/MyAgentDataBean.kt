/*
 * Models a response that carries a count alongside a list of DataBean records, with BaseBean as
 * its parent type; the record fields are vars, so callers can change them in place.
 */
package com.belvotec.android.ui.agent.bean

import cn.com.belvotec.module_base.bean.BaseBean

class MyAgentDataBean(
    val count: Int,
    val data: List<DataBean>
) : BaseBean() {
    /**
     * As a data class with mutable fields, its equals and hashCode follow current values, so
     * changing a field alters its hash while it sits in a hashed collection.
     */
    data class DataBean(
        var id: String,
        var name: String,
        var orgName: String,
        var mobile: String,
        var realPhone: String,
        var photo: String,
        var imId: String,
        var star: Int,
        var collectionTime: Long,
        var cityName: String,
        var neteaseImId: String,
        var licenseNo: String,
        var lookNum: Int,
        var isCollection: Boolean
    ) : Comparable<DataBean> {
        override fun compareTo(other: DataBean): Int {
            return 0
        }

    }
}
