/*
 * Fetches the Hong Kong dollar and renminbi exchange rate and formats rate and amount text for
 * HongKongConversionFragment. getHongKongRate asks HongKongDataModel for the rate between two
 * currency codes and observes the result with the fragment as lifecycle owner. A good response
 * passes its inner data to getHongKongRateSuccess, and a failed or errored one calls
 * getHongKongRateFail. buildRateStr and moneyFormat are separate string helpers that need no
 * request first.
 */
package com.belvotec.android.ui.hongkong.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver

import com.belvotec.android.ui.hongkong.bean.HongKongRateBean
import com.belvotec.android.ui.hongkong.fragment.HongKongConversionFragment
import com.belvotec.android.ui.hongkong.model.HongKongDataModel

import java.text.DecimalFormat

class HongKongConversionFrgPresenter(fragment: HongKongConversionFragment) :
    BasePresenter<HongKongConversionFragment>(fragment) {
    fun getHongKongRate(fromCode: String, toCode: String) {
        getViewModel(
            HongKongDataModel::class.java
        ).getHongKongRate(fromCode, toCode)
            .observe(
                getMView(),
                object : NetObserver<HongKongRateBean>(getMView()) {
                    override fun onSuccess(data: HongKongRateBean) {
                        getMView().getHongKongRateSuccess(data.data)
                    }

                    // Failure and error both run the base NetObserver handling first, then report
                    // through the same getHongKongRateFail callback, so the fragment cannot tell
                    // them apart.
                    override fun onFailed(data: HongKongRateBean) {
                        super.onFailed(data)
                        getMView().getHongKongRateFail()
                    }

                    override fun onError() {
                        super.onError()
                        getMView().getHongKongRateFail()
                    }
                }
            )
    }

    fun buildRateStr(data: HongKongRateBean.DataBean, fromCode: String): String {
        val sb = StringBuilder()

        // Only the exact code "CNY" gives the renminbi-to-Hong-Kong-dollar label; any other code
        // gives the reverse label, and the rate is inserted as it comes.
        if (fromCode == "CNY") {
            sb.append("1人民币=")
            sb.append("${data.rate}港币")
        } else {
            sb.append("1港币=")
            sb.append("${data.rate}人民币")
        }

        return sb.toString()
    }


    // Keeps at most the first maxLength integer digits and 2 decimals of a decimal amount,
    // or the first maxLength characters of a whole amount
    fun moneyFormat(money: String, maxLength: Int): String {
        if (money.isEmpty()) return ""

        // The pattern drops trailing zeros and a bare point, so with maxLength 10 "12.50" becomes
        // "12.5" and "5." becomes "5".
        val df = DecimalFormat("##0.##")
        if (money.contains(".")) {
            var integerPart =
                if (money.split(".").get(0).length > maxLength) money.split(".").get(0)
                    .substring(0, maxLength) else money.split(".").get(0)

            if (money.split(".").size == 1) return money

            // With more than one point, the text before the last point is returned without
            // formatting, so "1.2.3" gives "1.2".
            var decimalPart =
                if (money.indexOf(".") != money.lastIndexOf(".")) return money.substring(
                    0,
                    money.lastIndexOf(".")
                )
                else ""


            // Extra decimals are cut, not rounded: with maxLength 10, "12345678901.567" becomes
            // "1234567890.56".
            if (money.split(".").get(1).isNotEmpty()) {
                decimalPart =
                    if (money.split(".").get(1).length > 2) money.split(".").get(1).substring(0, 2)
                    else money.split(".").get(1)

            }
            // The kept digits are rebuilt into a string and parsed to Double, so input that is not
            // numeric throws NumberFormatException here.
            return df.format(StringBuffer().append(integerPart).append(".").append(decimalPart).toString().toDouble())
        } else {
            var integerPart =
                if (money.length > maxLength) money.substring(
                    0,
                    maxLength
                ) else money
            return df.format(integerPart.toDouble())
        }
    }
}
