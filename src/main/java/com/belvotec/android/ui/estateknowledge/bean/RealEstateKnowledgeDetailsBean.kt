/*
 * Holds a parsed knowledge-detail response: one main entry, a list of other entries and a flag,
 * all entries sharing one String-only shape.
 */
package com.belvotec.android.ui.estateknowledge.bean

import cn.com.belvotec.module_base.bean.BaseBean

class RealEstateKnowledgeDetailsBean(val data: DataBean) : BaseBean() {

    /**
     * The main entry is in detail and the others are in elseKnowledge, so both can be shown with
     * the same KnowledgeBean fields.
     */
    data class DataBean(
        val flag: Boolean,
        val elseKnowledge: List<KnowledgeBean>,
        val detail: KnowledgeBean
    )

    data class KnowledgeBean(
        val id: String,
        val title: String,
        val imgUrl: String,
        val content: String,
        val mark: String,
        val signature: String,
        val praisePoints: String,
        val type: String,
        val subType: String,
        val labels: String,
        val isAvailable: String,
        val isDeleted: String,
        val createTime: String,
        val updateTime: String
    )
}
