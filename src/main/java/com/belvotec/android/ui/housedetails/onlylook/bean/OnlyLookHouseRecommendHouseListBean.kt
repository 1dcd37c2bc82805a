package com.belvotec.android.ui.housedetails.onlylook.bean

import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean

/**
 * 阅微房源 - 房源详情 - 推荐房源数据
 */
data class OnlyLookHouseRecommendHouseListBean(
    val data: List<SecondHandHouseListBean.DataBean>
) : OnlyLookHouseBean()
