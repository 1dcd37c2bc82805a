/*
 * A price picker built on ConstraintLayout: one list shows price categories, a second list shows
 * the chosen category's preset ranges, and two text fields take a typed minimum and maximum.
 * setHouseType clears the state, then initData and initView fill mSelectPriceBeans and mPriceUnit
 * from string-array resources for the current house type and show the first category. Both lists
 * are indexed by title position. On commit, a typed range takes priority over the list selection,
 * and the result goes to the callback set through setOnSelectPriceCallBack. setHouseType expects
 * one of the companion's type strings, because initView reads the first bean and the first unit.
 */
package com.belvotec.android.widget.selectview

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.belvotec.android.R
import com.belvotec.android.utils.Logger
import com.belvotec.android.widget.selectview.bean.SelectPriceBean
import com.belvotec.android.widget.selectview.bean.SelectPriceResultData
import com.belvotec.android.widget.selectview.recylerview.SelectTitleRecylerView
import com.belvotec.android.widget.selectview.recylerview.SelectValueRecylerView

import kotlinx.android.synthetic.main.layout_select_priceview.view.*

class SelectPriceView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    // The lists stay empty until setHouseType runs, since init never calls initData, even for this
    // default type.
    private var mHouseType = rentHouseType
    // Holds one bean per category title, in title order; mPriceUnit holds the matching unit label
    // at the same index.
    private var mSelectPriceBeans: MutableList<SelectPriceBean> = mutableListOf()
    private var mPriceUnit: MutableList<String> = mutableListOf()

    companion object {
        const val newHouseType = "NewHouse"
        const val secondHouseType = "SecondHouse"
        const val officeType = "Office"
        const val shoppingType = "Shopping"
        const val rentHouseType = "RentHouse"
        const val rentOfficeType = "RentOffice"
        const val rentShoppingType = "RentShopping"

        // These are the bounds used for open-ended ranges, both when a text field is left empty
        // and when setData parses a single-value entry.
        const val maxPriceValue = "9999999"
        const val minPriceValue = "0"
    }

    init {
        inflate(context, com.belvotec.android.R.layout.layout_select_priceview, this)
        value_recylerview.layoutManager = LinearLayoutManager(context)
        // Tapping a category swaps in that category's ranges and hints. The unit label changes
        // only for positions 0 and 1; any other position keeps the previous label.
        title_recylerview.setOnItemClickListener { _, _, position ->
            if (mSelectPriceBeans.size == 0) return@setOnItemClickListener
            val priceBean = mSelectPriceBeans[position]
            value_recylerview.setData(priceBean.selectPriceDatas)
            setHint(priceBean.minHint, priceBean.maxHint)
            if (position == 0) {
                price_unit_tv.text = mPriceUnit[0]
            } else if (position == 1) {
                price_unit_tv.text = mPriceUnit[1]
            }
        }
        value_recylerview.setOnItemClickListener { adapter, _, position ->
        }

        btn_commit.setOnClickListener {
            val minPrice = et_min_price.text.toString()
            val maxPrice = et_max_price.text.toString()
            var titlePosition = 0
            var valuePosition = 0
            var priceName = ""
            val resultMinPrice: String
            val resultMaxPrice: String
            // For example, min "100" with max empty gives ("100", "9999999"). Both positions stay
            // 0 and the name stays empty, which setSelectValueData reads as a typed range.
            if (minPrice.isNotEmpty() || maxPrice.isNotEmpty()) {
                resultMinPrice = if (minPrice.isNotEmpty()) minPrice else minPriceValue
                resultMaxPrice = if (maxPrice.isNotEmpty()) maxPrice else maxPriceValue
            } else {
                titlePosition = title_recylerview.getSiglePosition()
                valuePosition = value_recylerview.getSiglePosition()
                // resetData selects the first entry at start, so the list always holds a selection.
                val itemData = value_recylerview.getSingleSelectData()!!
                resultMinPrice = itemData.minValue
                resultMaxPrice = itemData.maxValue
                // Entry 0 of each value list is the one whose min and max setData leaves empty, so
                // its name is not reported.
                priceName = if (valuePosition != 0) itemData.text else ""
            }
            // The callback is only invoked once it has been set
            if (::mOnSelectPriceCallBack.isInitialized) {
                mOnSelectPriceCallBack.invoke(
                    SelectPriceResultData(
                        titlePosition,
                        valuePosition,
                        resultMinPrice,
                        resultMaxPrice, priceName,mHouseType
                    )
                )
            }
        }
        // Selects the first category and its first range, so the commit path always has a
        // selection to read.
        resetData()
    }

    fun resetData() {
        title_recylerview.setPosition(0)
        value_recylerview.setPosition(0)
    }

    // Shows category 0 and reads the first bean and unit, so it needs initData to have added at
    // least one of each.
    private fun initView() {
        title_recylerview.setData(mSelectPriceBeans)
        value_recylerview.setData(mSelectPriceBeans[0].selectPriceDatas)
        val minHint = mSelectPriceBeans[0].minHint
        val maxHint = mSelectPriceBeans[0].maxHint
        setHint(minHint, maxHint)
        price_unit_tv.text = mPriceUnit[0]
    }

    // Clearing first stops a second call from appending a new house type's beans after the old
    // ones.
    fun setHouseType(houseType: String) {
        mHouseType = houseType
        mSelectPriceBeans.clear()
        mPriceUnit.clear()
        initData()
        initView()
    }

    // Position pair (0, 0) is what commit produces for a typed range, so it restores the two text
    // fields instead. A committed selection of entry 0 in category 0 also lands here, and it
    // writes its empty bounds into the fields. Any other pair re-selects the list positions.
    fun setSelectValueData(resultData: SelectPriceResultData) {
        val titlePosition = resultData.titlePosition
        val valuePosition = resultData.valuePosition
        if (titlePosition == 0 && valuePosition == 0){
            et_min_price.setText(resultData.minPrice)
            et_max_price.setText(resultData.maxPrice)
            return
        }
        title_recylerview.setPosition(titlePosition)
        value_recylerview.setPosition(valuePosition)
    }

    // The commit handler checks isInitialized, so committing before a callback is set reports
    // nothing.
    private lateinit var mOnSelectPriceCallBack: (SelectPriceResultData) -> Unit

    fun setOnSelectPriceCallBack(onSelectPriceCallBack: ((SelectPriceResultData) -> Unit)) {
        mOnSelectPriceCallBack = onSelectPriceCallBack
    }

    // Builds one category from two parallel arrays, pairing value entries with names by index, so
    // the names array must be at least as long as the values array. Entry 0 keeps empty bounds. An
    // entry "a-b" becomes (a, b). A single value becomes (0, value), except in the last position,
    // where it becomes (value, 9999999). For example, ["", "100", "100-200", "200"] yields ("",
    // ""), ("0", "100"), ("100", "200") and ("200", "9999999").
    private fun setData(
        minHint: Int,
        maxHint: Int,
        tieleName: String,
        arraysId: Int,
        namesArraysId: Int = 0
    ) {
        val selectPriceBean = SelectPriceBean()
        selectPriceBean.titlte = tieleName
        selectPriceBean.minHint = minHint
        selectPriceBean.maxHint = maxHint
        selectPriceBean.houseType = mHouseType
        val arrays = context.resources.getStringArray(arraysId)
        val names = context.resources.getStringArray(namesArraysId)
        arrays.forEachIndexed { index, s ->
            var minValue: String = ""
            var maxValue:String=""
            if (index != 0 && s.isNotEmpty()) {
                Logger.d("price value", s)
                if (s.contains("-")) {
                    val prices: List<String> = s.split("-")
                    // An entry with a dash but no part after it leaves both bounds empty.
                    if (prices.isNotEmpty() && prices.size > 1) {
                        minValue = prices[0]
                        maxValue = prices[1]
                    }
                } else {
                    minValue =
                        if (index != arrays.size - 1){
                            maxValue = s
                            minPriceValue
                        }
                        else {
                            maxValue = maxPriceValue
                            s
                        }
                    Logger.d("price", minValue)
                    Logger.d("price", maxValue)
                }
            }
            selectPriceBean.selectPriceDatas.add(SelectPriceBean.SelectPriceData(minValue, maxValue, names[index]))
        }
        mSelectPriceBeans.add(selectPriceBean)
    }

    private fun initData() {
        // The new-house type gets one category per title. The first title uses average-price
        // hints, arrays and the "元" unit; every later title uses total-price ones with "万". Each
        // other type adds exactly one category with a single unit label. A type string that
        // matches no branch adds nothing.
        when (mHouseType) {
            newHouseType -> {
                val tittles = context.resources.getStringArray(R.array.rent_house_values)
                tittles.forEachIndexed { index, string ->
                    if (index == 0) {
                        setData(
                            R.string.min_avg_price,
                            R.string.max_avg_price,
                            string,
                            R.array.new_house_avg_price_value,
                            R.array.new_house_avg_price_name
                        )
                        mPriceUnit.add("元")
                    } else {
                        setData(
                            R.string.min_total_price,
                            R.string.max_total_price,
                            string,
                            R.array.new_house_total_price_value,
                            R.array.new_house_total_price_name
                        )
                        mPriceUnit.add("万")
                    }
                }
            }

            secondHouseType -> {
                val tiltle = context.resources.getString(R.string.select_total_price)
                setData(
                    R.string.min_total_price,
                    R.string.max_total_price,
                    tiltle,
                    R.array.second_house_price_value,
                    R.array.second_house_price_name
                )
                mPriceUnit.add("万")
            }

            officeType -> {
                val tiltle = context.resources.getString(R.string.select_total_price)
                setData(
                    R.string.min_total_price,
                    R.string.max_total_price,
                    tiltle,
                    R.array.office_price_value,
                    R.array.office_price_name
                )
                mPriceUnit.add("万")
            }
            shoppingType -> {
                val tiltle = context.resources.getString(R.string.select_total_price)
                setData(
                    R.string.min_total_price,
                    R.string.max_total_price,
                    tiltle,
                    R.array.shopping_price_value,
                    R.array.shopping_price_name
                )
                mPriceUnit.add("万")
            }
            rentHouseType -> {
                val tiltle = context.resources.getString(R.string.select_rent_price)
                setData(
                    R.string.min_rent_price,
                    R.string.max_rent_price,
                    tiltle,
                    R.array.rent_house_price_value,
                    R.array.rent_house_price_name
                )
                mPriceUnit.add("元")
            }
            rentOfficeType -> {
                val tiltle = context.resources.getString(R.string.select_rent_price)
                setData(
                    R.string.min_rent_price,
                    R.string.max_rent_price,
                    tiltle,
                    R.array.rent_office_price_value,
                    R.array.rent_office_price_name
                )
                mPriceUnit.add("元")
            }
            rentShoppingType -> {
                val tiltle = context.resources.getString(R.string.select_rent_price)
                setData(
                    R.string.min_rent_price,
                    R.string.max_rent_price,
                    tiltle,
                    R.array.rent_shopping_price_value,
                    R.array.rent_shopping_price_name
                )
                mPriceUnit.add("元")
            }
        }
    }

    // Takes string resource ids, not text, which is why the beans store their hints as Int.
    private fun setHint(minHint: Int, maxHint: Int) {
        et_min_price.setHint(minHint)
        et_max_price.setHint(maxHint)
    }

}
