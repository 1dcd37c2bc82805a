/*
 * Holds price-filter state: a key and house type for the request, two hint ints defaulting to -1,
 * and a mutable list of min/max/text price ranges.
 */
package com.belvotec.android.widget.selectview.bean

class SelectPriceBean {
    data class SelectPriceData(
            // 最低价
            var minValue: String = "",
            // 最高价
            var maxValue: String = "",
            // 显示的文本
            var text: String = ""
    )

    // 选中该数据传给接口的key
    var titlte:String = ""
    // 当前房型
    var houseType: String = ""
    var minHint: Int = -1
    var maxHint: Int = -1
    val selectPriceDatas:MutableList<SelectPriceData> = mutableListOf()
}
