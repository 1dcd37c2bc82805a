/*
 * Response type for a knowledge list, extending BaseBean with a list of DataBean entries; the
 * search adapter reads only title.
 */
package com.belvotec.android.ui.estateknowledge.bean

import cn.com.belvotec.module_base.bean.BaseBean

class KnowledgeListBean(
  val data: List<DataBean>
) : BaseBean() {
  /**
   * As a data class, two entries are equal only when all fields match.
   */
  data class DataBean(
    val id: String,
    val title: String,
    val imgUrl: String,
    val content: String,
    val mark: String,
    val signature: String,
    val praisePoints: Int,
    val type: String,
    val subType: String,
    val labels: String,
    val isAvailable: Int,
    val isDeleted: Int,
    val createTime: String,
    val updateTime: String
  )
}
