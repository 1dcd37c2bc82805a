/*
 * Shows a four-column grid of districts and turns a tap into the next step of the commission chat.
 * newInstance packs a string map into the arguments, and onViewCreated copies it back into
 * dataMap, wires the adapter and asks the presenter for districts. The presenter answers through
 * updateAreaData. onAreaSelected then gives the host callback three things: the user's chat line,
 * a HouseSearchCommunityFragment built from a copy of dataMap plus the district, and a sale or
 * rent prompt; it then collapses the arrow.
 */
package com.belvotec.android.ui.house.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.ui.house.AbstractHouseActivity
import com.belvotec.android.ui.house.adapter.HouseAreaSelectAdapter
import com.belvotec.android.ui.house.bean.CityRegionBean
import com.belvotec.android.ui.house.entity.ChatEntity
import com.belvotec.android.ui.house.presenter.HouseAreaSelectPresenter

/**
 * 委托（商业）-- 选择区域
 * Lists the districts of the selected city; a tap sends the district as the user's chat line and
 * opens the shop search step with the district name.
 */
class HouseCommissionAreaSelectFragment : BaseHouseCommissionFragment() {

    private var mAreaSelectPresenter: HouseAreaSelectPresenter? = null
    private var mAreaSelectAdapter: HouseAreaSelectAdapter? = null
    /**
     * Filled from the arguments in onViewCreated and passed on, as a copy, to the next step. It
     * stays empty when no "data" argument was given.
     */
    private val dataMap = HashMap<String, String>()

    companion object {
        fun newInstance(dataMap: HashMap<String, String>): HouseCommissionAreaSelectFragment {
            return HouseCommissionAreaSelectFragment().apply {
                arguments = Bundle().also { it.putSerializable("data", dataMap) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_house_area_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            if (it.containsKey("data")) {
                dataMap.clear()
                // Clearing first drops keys that are absent from the argument map. A stored value
                // that is not a HashMap throws ClassCastException here.
                dataMap.putAll(it.getSerializable("data") as HashMap<String, String>)
            }
        }
        mAreaSelectAdapter = HouseAreaSelectAdapter().also {
            // The cast to RegionData holds because updateAreaData is the only place in this
            // fragment that fills the adapter.
            it.setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as CityRegionBean.RegionData
                onAreaSelected(data.areaName)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_area).apply {
            layoutManager = GridLayoutManager(activity, 4)
            adapter = mAreaSelectAdapter
        }
        mAreaSelectPresenter = HouseAreaSelectPresenter(this)
        mAreaSelectPresenter?.getCityRegionData()
    }

    private fun onAreaSelected(areaName: String) {
        // The sale prompt is picked when the host is not an AbstractHouseActivity, or for any
        // listing type other than "RENT", null included.
        val isSale = (activity as? AbstractHouseActivity)?.getHouseListingType() != "RENT"
        // When the host callback is null nothing is sent, but the arrow below still collapses.
        getSaleRentHouseCallback()?.updateSaleRentHouseChatData(
            ChatEntity(ChatEntity.CHAT_USER, areaName, null),
            HouseSearchCommunityFragment.newInstance(HashMap(dataMap), areaName),
            mutableListOf(
                ChatEntity(
                    ChatEntity.CHAT_ASOU,
                    getString(if (isSale) R.string.my_sale_community_locaiton_text else R.string.my_rent_community_locaiton_text),
                    null
                )
            )
        )
        updateArrowUnExpand()
    }

    /**
     * Called by the presenter with the districts of the selected city.
     */
    fun updateAreaData(areas: List<CityRegionBean.RegionData>?) {
        mAreaSelectAdapter?.run {
            // A null list clears the grid rather than leaving the previous city's districts in
            // place.
            setData(areas?.toMutableList() ?: mutableListOf())
            notifyDataSetChanged()
        }
    }
}
