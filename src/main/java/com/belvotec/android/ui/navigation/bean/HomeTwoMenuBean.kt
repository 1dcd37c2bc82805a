/*
 * HomeTwoMenuBean is a BaseBean whose payload is a list of DataBean records; it does no parceling
 * or other processing of its own.
 */
package com.belvotec.android.ui.navigation.bean

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.shortvideo.bean.ShortVideoDataModel

class HomeTwoMenuBean(val data: List<DataBean>) : BaseBean() {


    /**
     * Every property here has a non-null type, including vedioData, so a DataBean can only be
     * built when all values, among them a ShortVideoDataModel, are supplied.
     */
    data class DataBean(
        val id: Int,
        val updateUser: Int,
        val type: Int,
        val vedioId: Int,
        val title: String,
        val label: String,
        val content: String,
        val buttonText: String,
        val jumpUrl: String,
        val image: String,
        val darkImage: String,
        val cityName: String,
        val cityId: String,
        val orderNum: Int,
        val status: Int,
        val needLogin: Int,
        val needMobile: String,
        val vedioData: ShortVideoDataModel
    )
}
