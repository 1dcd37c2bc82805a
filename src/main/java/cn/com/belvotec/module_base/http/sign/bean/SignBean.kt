/*
 * Response body for the sign request, carrying a timestamp and a key inside a BaseBean.
 */
package cn.com.belvotec.module_base.http.sign.bean

import cn.com.belvotec.module_base.bean.BaseBean

class SignBean(val data: DataBean) : BaseBean() {
    data class DataBean(val timeStamp: Long,
                        val key: String)
}
