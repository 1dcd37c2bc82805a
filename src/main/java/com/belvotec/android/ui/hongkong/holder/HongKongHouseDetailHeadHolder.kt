/*
 * Fills the header row of a Hong Kong estate detail list with the sale status label, the estate
 * id, a combined Chinese and English name, the district and address, and a starting price.
 * bindData copies the exchange rate from the hosting HongKongHouseDetailAdapter into mRate before
 * it builds any price. buildPrice reads that field, so the price text depends on the rate from the
 * latest bind. The price follows the checked button of rg_price. A listener set on each bind
 * redraws the price and its unit suffix when the user switches between HK dollars and RMB.
 */
package com.belvotec.android.ui.hongkong.holder

import android.view.View
import android.widget.RadioGroup

import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.parseDouble

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.adapter.HongKongHouseDetailAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongHouseDetailBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseDetailDataBean
import com.belvotec.android.utils.CommonUtils

class HongKongHouseDetailHeadHolder : AsyncRvAdapterKt.ItemHolder<HongKongHouseDetailBean>() {

    /**
     * Exchange rate copied from the adapter on each bind. It is 0.0 when the adapter is of another
     * type or has no rate, and buildPrice then replaces that with HK_RATE.
     */
    private var mRate = 0.0

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: HongKongHouseDetailBean) {
        val rate = (helper.adapter as? HongKongHouseDetailAdapter)?.rate
        mRate = rate ?: 0.0
        val data = item.data
        helper.setText(R.id.tv_sell_status, getStatus(data.sellStatus))
        helper.setText(R.id.tv_estate_id, data.estateId)
        helper.setText(R.id.tv_name, buildName(data))
        helper.setText(R.id.tv_address, buildAddress(data))

        // The price is shown in the checked currency, HK dollars by default. The radio group
        // listener below redraws it when the currency changes.
        val isHk = helper.findViewById<RadioGroup>(R.id.rg_price).checkedRadioButtonId != R.id.rb_rmb
        val priceText = buildPrice(data, isHk)
        helper.setText(R.id.tv_price, priceText.getDefaultValueEmpty(defaultValue = "待定"))
        // The unit suffix is hidden when buildPrice returns empty text, which happens for a
        // missing or zero min price, so only the placeholder is shown.
        helper.setVisibility(R.id.tv_rmb, if (priceText.isNotEmpty()) View.VISIBLE else View.GONE)
        // 萬 and 万 are the traditional and simplified forms of the same character, chosen to match
        // the currency shown.
        helper.setText(R.id.tv_rmb, if (isHk) "萬起" else "万起")
        helper.setText(R.id.tv_tips, "最低折扣价")

        val rgPrice = helper.findViewById<RadioGroup>(R.id.rg_price)
        // setOnCheckedChangeListener replaces any earlier listener, so a recycled view keeps only
        // the one bound to the current data. The listener calls buildPrice at the moment of the
        // switch, so it uses mRate as it is then, not as it was at this bind.
        rgPrice.setOnCheckedChangeListener { group, _ ->
            when(group.checkedRadioButtonId) {
                R.id.rb_hk -> {
                    helper.setText(R.id.tv_price, buildPrice(data, true).getDefaultValueEmpty(defaultValue = "待定"))
                    helper.setText(R.id.tv_rmb, "萬起")
                }
                R.id.rb_rmb -> {
                    helper.setText(R.id.tv_price, buildPrice(data, false).getDefaultValueEmpty(defaultValue = "待定"))
                    helper.setText(R.id.tv_rmb, "万起")
                }
            }
        }
    }

    /**
     * Maps the sale status code to a Chinese label. Null or empty counts as on sale, and an
     * unknown code gives an empty label.
     */
    private fun getStatus(sellStatus: String?): String {
        if (sellStatus.isNullOrEmpty()) {
            return "出售中"
        }
        return when (sellStatus) {
            "coming_soon" -> "即将发售"
            "registration" -> "意向登记"
            "on_sale" -> "出售中"
            "sales_suspended" -> "暂停销售"
            else -> ""
        }
    }

    /**
     * Joins the Chinese name and the English name with a space, for example 海景 and Sea View give
     * "海景 Sea View". The English name is left out when it equals the Chinese one. With only an
     * English name there is no leading space, because the builder is still empty when the space
     * check runs.
     */
    private fun buildName(data: HongKongHouseDetailDataBean): String {
        val nameBuilder = StringBuilder()
        if (!data.estateNameChi.isNullOrEmpty()) {
            nameBuilder.append(data.estateNameChi)
        }
        if (nameBuilder.isNotEmpty()) {
            nameBuilder.append(" ")
        }
        if (!data.estateNameEng.isNullOrEmpty() && !data.estateNameChi.isNullOrEmpty()) {
            if (data.estateNameEng != data.estateNameChi) {
                nameBuilder.append(data.estateNameEng)
            }
        } else if (!data.estateNameEng.isNullOrEmpty()) {
            nameBuilder.append(data.estateNameEng)
        }
        return nameBuilder.toString()
    }

    /**
     * Builds "district | address". The separator is added only when the district text is
     * non-empty, so without a district only the address remains.
     */
    private fun buildAddress(data: HongKongHouseDetailDataBean): String {
        val addressBuilder = StringBuilder()
        addressBuilder.append(data.districtChi.getDefaultValueEmpty())
        if (addressBuilder.isNotEmpty()) {
            addressBuilder.append(" | ")
        }
        if (!data.addressChi.isNullOrEmpty()) {
            addressBuilder.append(data.addressChi)
        }
        return addressBuilder.toString()
    }

    /**
     * The rate divides the HK dollar price, and HK display forces it to 1.0. A min price of 1168
     * with rate 1.168 gives 1000 in RMB. A missing or zero min price gives empty text.
     */
    private fun buildPrice(data: HongKongHouseDetailDataBean, isHk: Boolean): String {
        var rate = mRate
        // A non-positive rate falls back to HK_RATE. The HK branch then overrides the rate with
        // 1.0, so the fallback matters only for RMB.
        if (rate <= 0) {
            rate = HK_RATE
        }
        if (isHk) {
            rate = 1.0
        }
        val priceBuilder = StringBuilder()
        // The currency prefix is appended before the price check, but the early return discards
        // it, so callers get either empty text or the prefix followed by a number.
        priceBuilder.append(if (isHk) "约HK$" else "约￥")
        if (data.minPrice.isNullOrEmpty() || data.minPrice.parseDouble() == 0.0) {
            return ""
        } else {
            // With rate 1.0 the HK display shows the min price itself, for example 850 gives
            // 约HK$850. CommonUtils.retainZeroDecimals formats the result of the division.
            priceBuilder.append(CommonUtils.retainZeroDecimals(data.minPrice.parseDouble() / rate).toString())
        }
        return priceBuilder.toString()
    }

    /**
     * Multiplies the area values by AREA_RATE for the 呎 unit, or by 1.0 for square metres. Values
     * of 50 and 60 give 538 and 645.6, shown as a range joined by "~". When only one value is
     * present, it is shown alone with the suffix.
     */
    private fun buildArea(data: HongKongHouseDetailDataBean, isHk: Boolean): String {
        val rate: Double = if (isHk){
            AREA_RATE
        } else{
            1.0
        }
        val suffix: String = if (isHk){
            "呎"
        } else{
            "平方米"
        }
        val areaBuilder = StringBuilder()
        if (!data.uarFValue.isNullOrEmpty() && !data.uarSValue.isNullOrEmpty()) {
            areaBuilder.append(CommonUtils.retainTwoDecimalsClear(data.uarFValue.parseDouble() * rate) + "~" + CommonUtils.retainTwoDecimalsClear(data.uarSValue.parseDouble() * rate) + suffix)
            return areaBuilder.toString()
        } else if (!data.uarFValue.isNullOrEmpty()) {
            areaBuilder.append(CommonUtils.retainTwoDecimalsClear(data.uarFValue.parseDouble() * rate) + suffix)
        }
        if (!data.uarSValue.isNullOrEmpty()) {
            areaBuilder.append(CommonUtils.retainTwoDecimalsClear(data.uarSValue.parseDouble() * rate) + suffix)
        }
        return areaBuilder.toString()
    }

    /**
     * Fallback exchange rate and the square-metre-to-foot factor. Only buildPrice and buildArea
     * read them.
     */
    companion object {
        // 未取得汇率时使用的默认汇率
        private const val HK_RATE = 1.168
        // 平方米换算为呎的系数
        private const val AREA_RATE = 10.76
    }
}
