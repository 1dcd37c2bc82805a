/*
 * Relative endpoint paths for the label list and label update POSTs, referenced by the Retrofit
 * annotations.
 */
package com.belvotec.android.ui.exclusivelabel.net

interface ExclusiveLabelDataUrls {

    companion object {
        const val GET_EXCLUSIVE_LABEL_URL = "appconfig/label/list"//获取专属标签列表
        const val LABEL_UPDATE_URL = "userInfoModify/lableUpdate"//编辑专属标签信息
    }
}
