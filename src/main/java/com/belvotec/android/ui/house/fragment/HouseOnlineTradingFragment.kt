/*
 * Runs the "online or on-site trading" step of a sale or rental commission chat. Form fields from
 * the earlier steps and the listing type arrive through the arguments in onCreate. The two buttons
 * set up in onViewCreated add a token, the trading mode and the lowercased listing type to the
 * shared map, then hand it to the presenter. OnlineCommissionSuccess and OfflineCommissionSuccess
 * each push the next chat step through the host activity's callback.
 */
package com.belvotec.android.ui.house.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.com.belvotec.module_base.util.PreferenceHelper
import com.belvotec.android.R
import com.belvotec.android.annotation.ConsignationMode
import com.belvotec.android.ui.house.callback.MineSaleRentHouseCallback
import com.belvotec.android.ui.house.entity.ChatEntity
import com.belvotec.android.ui.house.presenter.HouseCommissionPresenter
import java.util.Locale

/**
 * 买卖/租赁 -- 在线交易
 */
class HouseOnlineTradingFragment : BaseHouseCommissionFragment() {

    /**
     * Created only in onViewCreated; until then the safe call in submitCommission skips the
     * request.
     */
    private var mHouseCommissionPresenter: HouseCommissionPresenter? = null

    /**
     * Shared form fields: onCreate fills them from the arguments, submitCommission extends them,
     * and both success methods pass them on to the next fragment.
     */
    private val dataMap = HashMap<String, String>()

    /**
     * 楼盘挂牌类型  售卖房产/租赁楼盘
     */
    private var mHouseListingType = "SALE"

    companion object {
        /**
         * 委托模式
         */
        const val CONSIGNATION_MODE = "consignationMode"
        /**
         * Writes the keys "data" and "HouseListingType" that onCreate reads back.
         */
        fun newInstance(
            dataMap: HashMap<String, String>, houseListingType: String
        ): HouseOnlineTradingFragment {

            return HouseOnlineTradingFragment().apply {
                arguments = Bundle().also {
                    it.putSerializable("data", dataMap)
                    it.putString("HouseListingType", houseListingType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            // A failed cast gives null and is skipped. An empty map is not copied either, so the
            // field keeps what it already holds.
            getSerializable("data")?.let { serializable ->
                (serializable as? HashMap<String, String>)?.let { dataMapEntry ->
                    if (dataMapEntry.isNotEmpty()) {
                        this@HouseOnlineTradingFragment.dataMap.clear()
                        this@HouseOnlineTradingFragment.dataMap.putAll(dataMapEntry)
                    }
                }
            }
            // If the key is missing, the listing type falls back to "SALE".
            mHouseListingType = getString("HouseListingType", "SALE")
        }

        // This is null when the host activity does not implement MineSaleRentHouseCallback.
        saleRentHouseCallback = activity as? MineSaleRentHouseCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_house_online_trading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mHouseCommissionPresenter = HouseCommissionPresenter(this)

        view.findViewById<TextView>(R.id.tv_online_trading).setOnClickListener {
            submitCommission("on_line")
        }
        view.findViewById<TextView>(R.id.tv_onsite_trading).setOnClickListener {
            submitCommission("off_line")
        }
    }

    /**
     * Each click overwrites the same three keys rather than adding new ones. For example, listing
     * type "SALE" with the on-site button gives consignationType "sale" and consignationMode
     * "off_line".
     */
    private fun submitCommission(@ConsignationMode consignationMode: String) {
        val token = PreferenceHelper.getInstance(context).token
        dataMap["token"] = token
        dataMap[CONSIGNATION_MODE] = consignationMode
        dataMap["consignationType"] =
            mHouseListingType.lowercase(Locale.getDefault())
        mHouseCommissionPresenter?.submitCommission(dataMap, consignationMode)
    }

    /**
     * Clears the assistant chat first. It then posts the online-trading label as the user's
     * message, opens HouseCommissionInputFragment with the consignation number plus every form
     * field, and shows the assistant prompt.
     */
    fun OnlineCommissionSuccess(consignationNo: String) {
        val map = HashMap<String, String>()
        map["consignationNo"] = consignationNo

        val data = ArrayList<ChatEntity>()

        data.add(ChatEntity(type = ChatEntity.CHAT_ASOU, text = "请完善以下委托信息", null))
        // This runs after consignationNo is set, so a "consignationNo" key already in dataMap
        // would replace the new number.
        map.putAll(dataMap)
        getSaleRentHouseCallback()?.clearAsouChat()
        getSaleRentHouseCallback()?.apply {
            this.updateSaleRentHouseChatData(
                ChatEntity(
                    type = ChatEntity.CHAT_USER,
                    text = getString(R.string.online_trading),
                    null
                ),
                HouseCommissionInputFragment.newInstance(map),
                data,
                true
            )
        }
    }

    /**
     * Carries no consignation number and does not clear the assistant chat. It passes dataMap and
     * the listing type to HouseCommissionSuccessFragment.
     */
    fun OfflineCommissionSuccess() {

        val data = ArrayList<ChatEntity>()
        data.add(ChatEntity(type = ChatEntity.CHAT_ASOU, text = "您真高效！阿搜已经收到您的委托信息！经纪人会尽快与您联系，请耐心等待~", null))

        getSaleRentHouseCallback()?.apply {
            this.updateSaleRentHouseChatData(
                ChatEntity(
                    type = ChatEntity.CHAT_USER,
                    text = getString(R.string.onsite_trading),
                    null
                ),
                HouseCommissionSuccessFragment.newInstance(dataMap, mHouseListingType),
                data,
                true
            )

        }

    }

}
