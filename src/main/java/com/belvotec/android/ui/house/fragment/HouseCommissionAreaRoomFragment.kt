/*
 * Collects a floor area and, for apartments, room, hall and toilet counts, checks them, and moves
 * the chat on to the price step. onCreate reads the arguments that decide whether the room section
 * shows and which prompt follows. submit merges the inputs with those arguments and may fetch
 * price details by house code through the presenter. It then gives the host callback a user chat
 * bubble, a price-detail fragment and a follow-up prompt.
 */
package com.belvotec.android.ui.house.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.ui.house.activity.MineSaleRentHouseActivity
import com.belvotec.android.ui.house.bean.HousePriceBean
import com.belvotec.android.ui.house.callback.MineSaleRentHouseCallback
import com.belvotec.android.ui.house.entity.ChatEntity
import com.belvotec.android.ui.house.presenter.HousePriceDetailPresenter

import java.util.HashMap

class HouseCommissionAreaRoomFragment : BaseHouseCommissionFragment() {
    companion object {
        private const val HOUSE_AREA = "houseArea"
        private const val HOUSE_ROOMS = "houseRooms"
        private const val HOUSE_HALLS = "houseHalls"
        private const val HOUSE_TOILETS = "houseToilets"
        /**
         * The map travels under the "data" key, which onCreate reads back.
         */
        fun newInstance(dataMap: HashMap<String, String>) =
            HouseCommissionAreaRoomFragment().also {
                val bundle = Bundle()
                bundle.putSerializable("data", dataMap)
                it.arguments = bundle
            }
    }

    private var houseDetailPresenter: HousePriceDetailPresenter? = null
    private val dataMap: HashMap<String, String> = hashMapOf()
    private var houseName = ""
    private var mHouseListingType: String = ""
    private var isApartment = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // A missing or non-HashMap value casts to null, which leaves dataMap empty and
            // isApartment at its default of true.
            val dataMap = getSerializable("data") as? HashMap<String, String>
            if (dataMap?.isNotEmpty() == true) {
                // Any houseType other than "apartment" hides the room fields and skips their
                // checks in submit.
                isApartment = dataMap["houseType"] == "apartment"
                this@HouseCommissionAreaRoomFragment.dataMap.clear()
                this@HouseCommissionAreaRoomFragment.dataMap.putAll(dataMap)
            }
            // The host activity puts the listing type under HOUSE_LISTING_TYPE when it adds the
            // fragment. Defaults to "SALE" when the argument is absent.
            mHouseListingType = this.getString(MineSaleRentHouseActivity.HOUSE_LISTING_TYPE, "SALE")
            houseName = this.getString("houseName", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_house_area_room, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here rather than in onCreate, so it stays null until the view exists; the safe
        // call in getHousePriceDetail then skips the request.
        houseDetailPresenter = HousePriceDetailPresenter(this@HouseCommissionAreaRoomFragment)

        requireView().findViewById<LinearLayout>(R.id.ll_house_information).visibility = if (isApartment) View.VISIBLE else View.GONE

        requireView().findViewById<TextView>(R.id.tv_input_back).setOnClickListener {
            getSaleRentHouseCallback()?.onJumpPreFragment()
        }

        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener {
            submit()
        }
    }

    private fun submit() {
        val area = requireView().findViewById<EditText>(R.id.et_area).text.toString()
        // Non-numeric text counts as 0.0, so "abc", "0" and "-5" are all rejected.
        if (area.isEmpty() || (area.toDoubleOrNull() ?: 0.0) <= 0) {
            ToastUtil.shortToast("请输入正确的面积")
            return
        }

        val room = requireView().findViewById<EditText>(R.id.et_room_count).text.toString()
        val hall = requireView().findViewById<EditText>(R.id.et_living_room_count).text.toString()
        val toilet = requireView().findViewById<EditText>(R.id.et_bathroom_count).text.toString()

        if (isApartment) {
            if (room.isEmpty()) {
                ToastUtil.shortToast("请输入房间数")
                return
            }

            if (hall.isEmpty()) {
                ToastUtil.shortToast("请输入厅数")
                return
            }

            if (toilet.isEmpty()) {
                ToastUtil.shortToast("请输入卫生间数")
                return
            }

            // Each count may be zero, but their sum must be positive: "0", "0", "1" passes and
            // "0", "0", "0" is rejected.
            if (room.toInt() + hall.toInt() + toilet.toInt() <= 0) {
                ToastUtil.shortToast("请输入有效数字")
                return
            }
        }

        val areaAndRoomData = hashMapOf<String, String>()
        areaAndRoomData[HOUSE_AREA] = area
        if (isApartment) {
            areaAndRoomData[HOUSE_ROOMS] = room
            areaAndRoomData[HOUSE_HALLS] = hall
            areaAndRoomData[HOUSE_TOILETS] = toilet
        }
        // Added last, so an argument key matching one of the input keys overwrites the typed
        // value.
        areaAndRoomData.putAll(dataMap)

        // For non-apartments the room strings still come from the hidden fields, and
        // getAreaAndRoomType appends only the ones that are non-empty.
        getHousePriceDetail(areaAndRoomData, getAreaAndRoomType(area, room, hall, toilet))
    }

    private fun getHousePriceDetail(areaMap: HashMap<String, String>, areaText: String) {
        val houseCodeUuid = areaMap["houseCode"]
        // Without a house code, the next step is posted at once with null price data.
        if (houseCodeUuid.isNullOrEmpty()) {
            postHousePriceDetail(areaMap, areaText, null)
        } else {
            houseDetailPresenter?.getHousePriceDetail(houseCodeUuid) {
                postHousePriceDetail(areaMap, areaText, it.data)
            }
            // Runs as soon as the request starts, without waiting for the callback.
            updateArrowUnExpand()
        }
    }

    private fun postHousePriceDetail(
        areaMap: HashMap<String, String>,
        areaText: String,
        data: HousePriceBean.HousePriceData?
    ) {
        getSaleRentHouseCallback()?.updateSaleRentHouseChatData(
            ChatEntity(ChatEntity.CHAT_USER, areaText, null),
            HouseCommissionPriceDetailFragment.newInstance(
                areaMap,
                data
            ),
            mutableListOf<ChatEntity>().apply {
                // The assistant prompt uses the sale text only when the listing type is exactly
                // "SALE"; any other value uses the rent text.
                add(
                    ChatEntity(
                        ChatEntity.CHAT_ASOU,
                        getString(if (mHouseListingType == "SALE") R.string.my_sale_price_chat_text else R.string.my_rent_price_chat_text),
                        null
                    )
                )
            })
    }

    /**
     * Builds the user's chat line. For inputs "90", "3", "1", "2" it returns "3室1厅2卫  90m²". The
     * two spaces are added only when a toilet count is present, so an empty toilet count runs the
     * counts straight into the area.
     */
    fun getAreaAndRoomType(
        area: String,
        roomCount: String,
        livingRoomCount: String,
        bathRoomCount: String
    ): String {
        val areaAndRoomType = StringBuilder()

        if (!TextUtils.isEmpty(roomCount)) {
            areaAndRoomType.append(roomCount + "室")
        }
        if (!TextUtils.isEmpty(livingRoomCount)) {
            areaAndRoomType.append(livingRoomCount + "厅")
        }
        if (!TextUtils.isEmpty(bathRoomCount)) {
            areaAndRoomType.append(bathRoomCount + "卫")
            areaAndRoomType.append("  ")
        }
        if (!TextUtils.isEmpty(area)) {
            areaAndRoomType.append(area + "m²")
        }
        return areaAndRoomType.toString()
    }
}
