/*
 * Response bean wrapping one share payload: image URL, path, detail, title and URL.
 */
package com.belvotec.android.ui.agentshop.bean

import cn.com.belvotec.module_base.bean.BaseBean

class AgentShareBean(val data: DataBean): BaseBean() {

    data class DataBean(val imgUrl: String, val path: String, val detail: String, val title: String, val url: String)
}
