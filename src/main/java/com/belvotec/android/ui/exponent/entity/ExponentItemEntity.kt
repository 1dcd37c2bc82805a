/*
 * Models the rows of a multi-type list. Each subclass carries the data for one kind of row:
 * header, estate list, content box or footer. getItemType returns the type passed at construction,
 * which the multi-item adapter uses to choose a layout. Because the class is sealed, every row
 * kind is one of these four subclasses.
 */
package com.belvotec.android.ui.exponent.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.belvotec.android.ui.exponent.bean.ExponentLoadBean

sealed class ExponentItemEntity(val exponentType: Int) : MultiItemEntity {

    /**
     * The type comes from the constructor argument, not from the subclass, so callers must pass
     * the matching companion constant.
     */
    override fun getItemType(): Int = exponentType

    /**
     * HEADER is a val. The other three are vars whose setters are private, so only code inside the
     * companion can change them.
     */
    companion object {
        //头部item
        val EXPONENT_TYPE_HEADER = 0

        //房屋列表item
        var EXPONENT_TYPE_HOUSE = 1
            private set

        //内容item
        var EXPONENT_TYPE_CONTENT = 2
            private set

        //底部item
        var EXPONENT_TYPE_FOOTER = 3
            private set
    }

    /**
     *@description: 头部item
     */
    class ExponentHeaderItem(type: Int) :
        ExponentItemEntity(exponentType = type) {

        //地区选择内容   如：深圳·南山区
        val content: Any? = null

        //房屋列表数量
        var houseSize: Int = 0
        /**
         * Holds the caller's timestamp in milliseconds. It defaults to 0.
         */
        var timeMillis: Long = 0

        var isExponentReportList = false

    }

    /**
     *@description: 房屋列表
     */
    class ExponentHouseItem(type: Int) :
        ExponentItemEntity(exponentType = type) {
        /**
         * Null means no estates were supplied.
         */
        var gardenDatas: MutableList<ExponentLoadBean.GardenData>? = null

        var houseType = 0
        /**
         * String key/value pairs kept with the row for callers.
         */
        var params: Map<String, String>? = null

        //当前选中的是否是 综合
        var selectedExponent = ""
    }

    /**
     *@description: 内容盒子 item "二手房起速" 或者 "租房平稳"等前面字
     */
    class ExponentContentItem(type: Int) :
        ExponentItemEntity(exponentType = type) {
        var exponentItemDatas: MutableList<ExponentLoadBean.ExponentItemData>? = null
        var houseType = 0

        //房屋列表数量
        var houseSize = 0
        /**
         * Holds a label string for the content box. It defaults to empty.
         */
        var contentType = ""
        var mContentPostion = 0
    }

    /**
     *@description: 底部信息
     */
    class ExponentFooterItem(type: Int) :
        ExponentItemEntity(exponentType = type) {
        /**
         * Both the chart and transaction data are nullable, so a footer can exist before either is
         * loaded.
         */
        var echart: ExponentLoadBean.EchartData? = null
        var transaction: ExponentLoadBean.TransactionData? = null
        var houseType = 0
    }

}
