/*
 * Holds the Hong Kong estate list response, one DataBean per estate. Its getters and get functions
 * turn raw server fields into display strings: price with units, district name plus area range,
 * sale and rent counts as HTML, and construction year. None of them changes stored state.
 */
package com.belvotec.android.ui.hongkong.bean

import android.text.TextUtils
import cn.com.belvotec.module_base.bean.PankeBaseBean
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.google.gson.annotations.SerializedName
import com.belvotec.android.utils.AreaUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 香港楼盘列表数据
 */
class HongKongCommunityListBean(val data: List<DataBean>) : PankeBaseBean() {
    data class DataBean(val avgNetFtPrice: Int,//均价
                        val _avgNetFtCNPrice: String,//均价带单位
                        val estateId: String,//楼盘id
                        val id: Int,
                        val intSmDistrictId: String,//小区ID
                        val _intSmDistrictName: String,//小区名称
                        val marketStatTxCount: Int,//近日成交
                        val nameChi: String,//楼盘名称
                        val nameEn: String,//楼盘名称
                        val sellCount: Int,//在售楼盘
                        val rentCount: Int,//在租楼盘
                        val firstOpDate: String,//建筑年代
                        val imgPath: String,//图片地址
                        val maxArea: String,//最大面积
                        val minArea: String  //最小面积
    ) {

        /**
         * Gson fills this from the JSON key avgNetFtCNPrice. Reading it returns what
         * getDefaultValueEmpty gives for the raw value, with 元/㎡ appended.
         */
        @SerializedName("avgNetFtCNPrice")
        var avgNetFtCNPrice: String = ""
            get() = field.getDefaultValueEmpty(0, "0") + "元/㎡"

        /**
         * Reading this never returns the stored name alone. It appends the area range converted by
         * AreaUtils.getFeet, falls back to an open-ended range when only one bound is set, and
         * shows --呎 when both bounds are empty.
         */
        @SerializedName("intSmDistrictName")
        var intSmDistrictName: String = ""
            get() {
                if (!TextUtils.isEmpty(minArea) && !TextUtils.isEmpty(maxArea)) {
                    return "$field/${AreaUtils.getFeet(minArea)}~${AreaUtils.getFeet(maxArea)}㎡"
                } else if (!TextUtils.isEmpty(minArea)) {
                    return "$field/${AreaUtils.getFeet(minArea)}~ ㎡"
                } else if (!TextUtils.isEmpty(maxArea)) {
                    return "$field/ ~ ${AreaUtils.getFeet(maxArea)} ㎡"
                } else {
                    return "$field/--呎"
                }
            }

        /**
         * 楼盘套数
         */
        fun getHouseCount(): String {
            // Returns an HTML fragment, so callers must render it as HTML for the font colour tags
            // to take effect.
            return "近日成交<font color='#D9BA84'>$marketStatTxCount</font>套丨在售<font color='#D9BA84'>$sellCount</font>套丨在租<font color='#D9BA84'>$rentCount</font>套"
        }

        fun getHouseAge(): String {
            if (firstOpDate.isEmpty()) return "建筑年代:"
            val str: String
            try {
                // Expects a full date-time string, so 2001-05-01 10:00:00 becomes 建筑年代：2001年. A
                // value that fails to parse is shown as it is.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
                val date: Date = simpleDateFormat.parse(firstOpDate)
                val newSimpleDateFormat = SimpleDateFormat("yyyy年")
                str = "建筑年代：${newSimpleDateFormat.format(date)}"
            } catch (e: ParseException) {
                e.printStackTrace()
                return "建筑年代：${firstOpDate}"
            }
            return str
        }

        fun getHousePrice(): String {
            // Zero counts as no price and gives a -- placeholder, while 12000 gives HK$12000元/呎.
            if (avgNetFtPrice == 0) return "HK$--元/呎"
            return "HK$${avgNetFtPrice}元/呎"
        }

    }

}
