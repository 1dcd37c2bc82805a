/*
 * Collects the building, unit, floor and room number for a house in a chat-style commission flow,
 * checks them, and passes the result to the parent through saleRentHouseCallback. The arguments
 * carry a house name and a map of earlier answers, which onCreate copies into fields. Every edit
 * to the four inputs, and every toggle of the two checkboxes, calls updateRoomInfo. That method
 * rebuilds the preview label from the house name and the fields through getRoofBeamInfo. On
 * submit, the required fields are checked and merged with the earlier answers, and the callback
 * receives a user message, the next area-room fragment and an assistant prompt.
 */
package com.belvotec.android.ui.house.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import cn.com.belvotec.module_base.util.TextWatcherBridge
import cn.com.belvotec.module_base.util.ToastUtil
import com.belvotec.android.R
import com.belvotec.android.ui.house.callback.MineSaleRentHouseCallback
import com.belvotec.android.ui.house.entity.ChatEntity
import com.belvotec.android.widget.SaleInputEditText
import java.util.HashMap

/**
 * 梁栋号输入[HouseCommissionRoofInputFragment]
 */
class HouseCommissionRoofInputFragment : BaseHouseCommissionFragment() {

    /**
     * Keys under which submitRoom stores the four answers in the map it forwards to the next
     * fragment.
     */
    companion object {
        // 楼栋
        private const val HOUSE_BUILDING = "houseBuilding"

        // 单元
        private const val HOUSE_UNIT = "houseUnit"

        // 楼层
        private const val HOUSE_FLOOR = "houseFloor"

        // 门牌号
        private const val HOUSE_ROOM_NUMBER = "houseRoomNumber"

        /**
         * Puts the house name and earlier answers into the arguments under "data" and "houseName",
         * the keys onCreate reads back; the map is stored as a Serializable.
         */
        fun newInstance(
            houseName: String,
            dataMap: HashMap<String, String>
        ): HouseCommissionRoofInputFragment {
            val fragment = HouseCommissionRoofInputFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", dataMap)
            bundle.putString("houseName", houseName)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Answers from earlier steps; it stays empty unless the argument map is non-empty, and
     * submitRoom merges it into the forwarded map.
     */
    private val dataMap = HashMap<String, String>()
    private var houseName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // The generic cast is unchecked; a missing or differently typed value gives null and
            // leaves dataMap as it was.
            val mutableMap = this.getSerializable("data") as? HashMap<String, String>
            if (!mutableMap.isNullOrEmpty()) {
                dataMap.clear()
                dataMap.putAll(mutableMap)
            }
            // Defaults to empty, in which case getRoofBeamInfo leaves out the name prefix.
            houseName = this.getString("houseName","")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.frament_house_roof_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tv_input_back).apply {
            setOnClickListener {
                saleRentHouseCallback?.onJumpPreFragment()
            }
        }

        // Each of the four text fields refreshes the preview after every edit.
        view.findViewById<SaleInputEditText>(R.id.et_house_building).apply {
            val bridge = TextWatcherBridge()
            bridge.afterTextChanged {
                updateRoomInfo()
            }
            this.addTextChangedListener(bridge)
        }

        view.findViewById<SaleInputEditText>(R.id.et_house_unit_input).apply {
            val bridge = TextWatcherBridge()
            bridge.afterTextChanged {
                updateRoomInfo()
            }
            this.addTextChangedListener(bridge)
        }

        view.findViewById<SaleInputEditText>(R.id.et_house_building_floor).apply {
            val bridge = TextWatcherBridge()
            bridge.afterTextChanged {
                updateRoomInfo()
            }
            this.addTextChangedListener(bridge)
        }

        view.findViewById<SaleInputEditText>(R.id.et_house_number_input).apply {
            val bridge = TextWatcherBridge()
            bridge.afterTextChanged {
                updateRoomInfo()
            }
            this.addTextChangedListener(bridge)
        }

        // Checking the box marks the unit as absent: the field is disabled and cleared. Clearing
        // non-empty text already fires the field's watcher, but the explicit call below also
        // refreshes on unchecking, when no text changes.
        view.findViewById<CheckBox>(R.id.cb_house_unit).apply {
            this.setOnCheckedChangeListener { _, isChecked ->
                view.findViewById<SaleInputEditText>(R.id.et_house_unit_input).apply {
                    this.isEnabled = !isChecked
                    if (isChecked) {
                        this.text?.clear()
                    }
                }
                updateRoomInfo()
            }
        }

        // Same handling as the unit checkbox, applied to the room-number field.
        view.findViewById<CheckBox>(R.id.cb_house_number).apply {
            this.setOnCheckedChangeListener { _, isChecked ->
                view.findViewById<SaleInputEditText>(R.id.et_house_number_input).apply {
                    this.isEnabled = !isChecked
                    if (isChecked) {
                        this.text?.clear()
                    }
                }
                updateRoomInfo()
            }
        }

        view.findViewById<Button>(R.id.btn_roof_beam_commit).apply {
            setOnClickListener {
                submitRoom()
            }
        }

        // The preview shows only the house name until a field changes.
        view.findViewById<TextView>(R.id.tv_choose_content).apply {
            this.text = houseName
        }
    }

    /**
     * Checks building, unit, floor and room in that order and stops at the first missing value
     * with a toast. Unit and room are required only while their checkbox is unchecked; otherwise
     * the cleared field is submitted as an empty string.
     */
    private fun submitRoom() {
        val buildingNumber = view?.findViewById<SaleInputEditText>(R.id.et_house_building)
            ?.text.toString()
        if (buildingNumber.isEmpty()) {
            ToastUtil.shortToast("请输入楼栋号")
            return
        }

        val unit = view?.findViewById<SaleInputEditText>(R.id.et_house_unit_input)
            ?.text.toString()
        if (view?.findViewById<CheckBox>(R.id.cb_house_unit)?.isChecked == false) {
            if (unit.isEmpty()) {
                ToastUtil.shortToast("请输入单元号")
                return
            }
        }

        val floor = view?.findViewById<SaleInputEditText>(R.id.et_house_building_floor)
            ?.text.toString()
        if (floor.isEmpty()) {
            ToastUtil.shortToast("请输入楼层")
            return
        }

        val room = view?.findViewById<SaleInputEditText>(R.id.et_house_number_input)
            ?.text.toString()
        if (view?.findViewById<CheckBox>(R.id.cb_house_number)?.isChecked == false) {
            if (room.isEmpty()) {
                ToastUtil.shortToast("请输入门牌号")
                return
            }
        }

        // This local map shadows the field. The field's entries are added last, so any of the four
        // keys already in the argument map override the typed values.
        val dataMap = HashMap<String, String>()
        dataMap[HOUSE_BUILDING] = buildingNumber
        dataMap[HOUSE_UNIT] = unit
        dataMap[HOUSE_FLOOR] = floor
        dataMap[HOUSE_ROOM_NUMBER] = room
        dataMap.putAll(this.dataMap)

        // The user message passes "" for the house name, so it shows only the address parts. The
        // assistant prompt uses the shop wording when houseType is "businessShop" and the house
        // wording for any other value, including a missing key.
        saleRentHouseCallback?.apply {
            this.updateSaleRentHouseChatData(
                ChatEntity(
                    ChatEntity.CHAT_USER,
                    getRoofBeamInfo("", buildingNumber, unit, floor, room),
                    null
                ),
                HouseCommissionAreaRoomFragment.newInstance(dataMap),
                arrayListOf(
                    ChatEntity(
                        ChatEntity.CHAT_ASOU,
                        if (this@HouseCommissionRoofInputFragment.dataMap["houseType"] == "businessShop")
                            getString(R.string.my_shop_area_chat_text)
                        else
                            getString(R.string.my_house_area_chat_text), null
                    )
                )
            )
        }
        updateArrowUnExpand()
    }

    /**
     * Reads the current text of all four fields and rewrites the label with the house name
     * included. The checkbox handlers call it only after clearing, so a checked field always
     * contributes nothing.
     */
    private fun updateRoomInfo() {
        val buildingNumber = view?.findViewById<SaleInputEditText>(R.id.et_house_building)
            ?.text.toString()

        val floor = view?.findViewById<SaleInputEditText>(R.id.et_house_building_floor)
            ?.text.toString()

        val unit = view?.findViewById<SaleInputEditText>(R.id.et_house_unit_input)
            ?.text.toString()

        val room = view?.findViewById<SaleInputEditText>(R.id.et_house_number_input)
            ?.text.toString()
        view?.findViewById<TextView>(R.id.tv_choose_content)
            ?.setText(getRoofBeamInfo(houseName, buildingNumber, unit, floor, room))
    }

    /**
     * Appends each non-empty part with its suffix in a fixed order: name, building, unit, floor,
     * number; an empty part is dropped along with its suffix. For example, ("", "3", "", "12",
     * "1203") gives "3座 12楼 1203室", and with an empty room the result keeps the trailing space:
     * "3座 12楼 ".
     */
    fun getRoofBeamInfo(
        houseName: String,
        houseBuilding: String,
        houseUnit: String,
        houseFloor: String,
        houseNumber: String
    ): String {
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(houseName)) {
            sb.append(houseName)
            sb.append(" ")
        }
        if (!TextUtils.isEmpty(houseBuilding)) {
            sb.append(houseBuilding)
            sb.append("座 ")
        }
        if (!TextUtils.isEmpty(houseUnit)) {
            sb.append(houseUnit)
            sb.append("单元 ")
        }
        if (!TextUtils.isEmpty(houseFloor)) {
            sb.append(houseFloor)
            sb.append("楼 ")
        }
        if (!TextUtils.isEmpty(houseNumber)) {
            sb.append(houseNumber)
            sb.append("室")
        }
        return sb.toString()
    }
}
