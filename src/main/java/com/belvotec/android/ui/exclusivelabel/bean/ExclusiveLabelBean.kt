/*
 * Models the response of the exclusive-label request: the user's currently assigned labels, plus
 * three groups of selectable labels, each entry carrying a selection flag, an id and a name.
 */
package com.belvotec.android.ui.exclusivelabel.bean

import cn.com.belvotec.module_base.bean.BaseBean

class ExclusiveLabelBean (val data: DataBean): BaseBean(){
    data class DataBean(
        val user: List<UserBean>,
        val list: ListBean
    )

    data class UserBean(
        val id: String,
        val labelId: String,
        val userId: String,
        val labelType: String,
        val labelName: String
    )

    /**
     * All three groups share one entry type, so the same item handling serves the appellation,
     * stage and rank lists.
     */
    data class ListBean(
        val label_appellation: List<MyExclusiveLabelBean>,
        val label_stage: List<MyExclusiveLabelBean>,
        val label_rank: List<MyExclusiveLabelBean>
    )

    data class MyExclusiveLabelBean(
        val isSelect: Boolean,
        val id: String,
        val labelName: String
    )
}
