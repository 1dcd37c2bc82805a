/*
 * Shows the summary screen after a listing is submitted for sale or rent, filled from a string map
 * of the submitted fields passed in through the fragment arguments. newInstance packs the map and
 * listing type into a Bundle, onCreate unpacks them into fields, and onViewCreated posts a
 * CommissionSuccessPost on the default EventBus and then writes price, room layout, area and
 * community name into the inflated layout. Every view field is optional: a missing or empty map
 * entry leaves the layout's own text in place.
 */
package com.belvotec.android.ui.house.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.com.belvotec.module_base.util.parseDouble

import com.belvotec.android.R
import com.belvotec.android.ui.house.eventpost.CommissionSuccessPost
import com.belvotec.android.utils.CommonUtils

import org.greenrobot.eventbus.EventBus

/**
 * 委托成功页面
 */
class HouseCommissionSuccessFragment : BaseHouseCommissionFragment() {
    /**
     * Holds the submitted fields by key (housePrice, houseType, houseRooms and so on); it stays
     * empty if the arguments carry no map or an empty one.
     */
    private val dataMap = HashMap<String, String>()
    /**
     * Chooses how the price is labelled, and keeps SALE when the argument is absent.
     */
    private var mHouseListingType: String = "SALE"

    companion object {
        fun newInstance(dataMap: HashMap<String, String>,
                        houseListingType: String): HouseCommissionSuccessFragment {
            val fragment = HouseCommissionSuccessFragment()
            val bundle = Bundle()
            // The key strings used here must match the ones read back in onCreate.
            bundle.putSerializable("data", dataMap)
            bundle.putString("HouseListingType", houseListingType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            (getSerializable("data") as? HashMap<String, String>)?.run {
                // An empty map is skipped, so dataMap keeps whatever it already held.
                if (!this.isNullOrEmpty()) {
                    dataMap.clear()
                    dataMap.putAll(this)
                }
            }
            mHouseListingType = getString("HouseListingType", "SALE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_commission_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //发送委托成功事件
        EventBus.getDefault().post(CommissionSuccessPost(""))
        val housePrice = dataMap["housePrice"]
        if (!housePrice.isNullOrEmpty())
            when (mHouseListingType) {
                "SALE" -> {
                    requireView().findViewById<TextView>(R.id.tv_sale_price_tip).text = "售价"
                    // A sale price is divided by 10000 before it is formatted, so housePrice
                    // 1250000 becomes 125.0 and then gets the 万 suffix.
                    requireView().findViewById<TextView>(R.id.tv_sale_price).text =
                        CommonUtils.retainTwoDecimalsClear(housePrice.parseDouble() / 10000) + "万"
                }
                "RENT" -> {
                    requireView().findViewById<TextView>(R.id.tv_sale_price_tip).text = "租金"
                    // A rent price is not scaled and goes into the rent_month_payment string
                    // unchanged.
                    requireView().findViewById<TextView>(R.id.tv_sale_price).text = getString(R.string.rent_month_payment,
                        housePrice)
                }
            }
        val houseArea = dataMap["houseArea"]
        val houseGraden = dataMap["houseGraden"]
        val houseType = dataMap["houseType"]
        if (!houseType.isNullOrEmpty())
            // Only apartment and businessShop change the room-type row; any other type leaves it
            // as the layout defines it.
            when (houseType) {
                "apartment" -> { //户型
                    val tvRoomType = requireView().findViewById<TextView>(R.id.tv_room_type)
                    // Each part is appended only when present, so rooms 3, halls 2 and no toilets
                    // produce "3座2厅", and no parts at all produce empty text.
                    val stringBuffer = StringBuffer()
                    val houseRooms = dataMap["houseRooms"]
                    val houseHalls = dataMap["houseHalls"]
                    val houseToilets = dataMap["houseToilets"]
                    if (!TextUtils.isEmpty(houseRooms)) {
                        stringBuffer.append(houseRooms).append("座")
                    }
                    if (!TextUtils.isEmpty(houseHalls)) {
                        stringBuffer.append(houseHalls).append("厅")
                    }
                    if (!TextUtils.isEmpty(houseToilets)) {
                        stringBuffer.append(houseToilets).append("卫")
                    }
                    tvRoomType.text = stringBuffer
                }
                "businessShop" -> { // 商铺没户型
                    requireView().findViewById<TextView>(R.id.tv_room_type).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_room_type_tip).visibility = View.GONE
                }
            }
        if (!houseArea.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_area).text = getString(R.string.m2, houseArea)
        }
        if (!houseGraden.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_community_name).text = houseGraden
        }
    }


}
