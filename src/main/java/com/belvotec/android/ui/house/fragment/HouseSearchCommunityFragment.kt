/*
 * Runs the "choose a community" step of the commission chat. When the view is created it reads the
 * carried-over fields and an optional area name, adapts its labels to the house type, and requests
 * a hot community list. A typed name can be sent as a search. Picking a list item merges the
 * garden name and code into the carried-over fields. The chat then moves on to
 * HouseCommissionRoofInputFragment through the activity callback. Results reach the list only
 * through showHotCommunityDataSuccess, which ignores empty results.
 */
package com.belvotec.android.ui.house.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.util.ToastUtil
import com.belvotec.android.R
import com.belvotec.android.ui.house.adapter.SearchCommunityAdapter
import com.belvotec.android.ui.house.bean.HotCommnunityBean
import com.belvotec.android.ui.house.entity.ChatEntity
import com.belvotec.android.ui.house.presenter.SearchCommunityPresenter

/**
 * 委托 -- 输入小区
 */
class HouseSearchCommunityFragment : BaseHouseCommissionFragment() {

    private var mCommunityPresenter: SearchCommunityPresenter? = null
    private var mSearchCommunityAdapter: SearchCommunityAdapter? = null
    /**
     * Fields from the earlier steps; every map built for a picked item includes them.
     */
    private val dataMap = HashMap<String, String>()
    /**
     * Either empty or the area name plus a trailing space, so prefixing it to a garden name gives
     * "Area Garden" or just "Garden".
     */
    private var areaName = ""

    companion object {
        const val HOUSE_GRADEN = "houseGraden"
        const val HOUSE_CODE = "houseCode"
        /**
         * The area name is stored only when it is non-empty, so the containsKey check in
         * onViewCreated also skips empty names.
         */
        fun newInstance(dataMap: HashMap<String, String>, areaName: String?): HouseSearchCommunityFragment {
            return HouseSearchCommunityFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putSerializable("data", dataMap)
                    if (!areaName.isNullOrEmpty()) {
                        bundle.putString("areaName", areaName)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_house_search_community, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments are read here rather than in onCreate because they set view text;
        // requireView works because onCreateView has already returned the layout.
        arguments?.apply {
            if (this.containsKey("data")) {
                dataMap.clear()
                // The cast is unguarded and expects the HashMap written by newInstance; it
                // replaces the whole contents of dataMap.
                dataMap.putAll(this.getSerializable("data") as HashMap<String, String>)
            }
            if (this.containsKey("areaName")) {
                // For example, "Pudong" is stored as "Pudong " for prefixing, while the label
                // shows "Pudong" without the space.
                areaName = this.getString("areaName") + " "
                requireView().findViewById<TextView>(R.id.tv_community_area_name).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_community_area_name).text =
                    this.getString("areaName")

            }

            // Only houseType "businessShop" shows the back button and the shop wording in these
            // three places. Any other value, or no key, hides the button and uses the community
            // wording.
            requireView().findViewById<TextView>(R.id.tv_input_back).visibility =
                if (dataMap["houseType"] == "businessShop") {
                    View.VISIBLE
                } else {
                    View.GONE

                }
            requireView().findViewById<TextView>(R.id.tv_tip).text =
                if (dataMap["houseType"] == "businessShop") {
                    getString(R.string.asou_recommend_shop)
                } else {
                    getString(R.string.asou_recommend_community)

                }
            requireView().findViewById<EditText>(R.id.et_community_input).hint =
                if (dataMap["houseType"] == "businessShop") {
                    getString(R.string.input_shop_name)
                } else {
                    getString(R.string.input_community_name)

                }
        }

        mCommunityPresenter = SearchCommunityPresenter(this)

        // Asks the host activity to return to the previous chat fragment.
        requireView().findViewById<TextView>(R.id.tv_input_back).setOnClickListener {
            getSaleRentHouseCallback()?.onJumpPreFragment()
        }
        requireView().findViewById<RecyclerView>(R.id.rv_community).apply {
            this.layoutManager = LinearLayoutManager(activity)
        }
        mSearchCommunityAdapter = SearchCommunityAdapter().also {
            it.setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as HotCommnunityBean.HotCommunityData
                val result = HashMap<String, String>()
                result[HOUSE_GRADEN] = data.gardenname
                result[HOUSE_CODE] = data.nid
                // This runs after the picked values are set, so "houseGraden" or "houseCode"
                // already present in dataMap would replace them.
                result.putAll(dataMap)

                getSaleRentHouseCallback()?.apply {
                    // Posts the full name as the user's message and opens the roof input step with
                    // that name and the merged map. It then shows the assistant's roof prompt.
                    this.updateSaleRentHouseChatData(
                        ChatEntity(type = ChatEntity.CHAT_USER, text = areaName + data.gardenname, null),
                        HouseCommissionRoofInputFragment.newInstance(
                            areaName + data.gardenname, result
                        ),
                        arrayListOf(
                            ChatEntity(
                                type = ChatEntity.CHAT_ASOU, text = getString(R.string.my_house_roof_input_chat_text), null
                            )
                        )
                    )
                }

                updateArrowUnExpand()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_community).apply {
            this.adapter = mSearchCommunityAdapter
        }

        requireView().findViewById<Button>(R.id.btn_community_commit).setOnClickListener {
            submitSearchCommunity()
        }
        // The hot list is requested once, when the view is created.
        mCommunityPresenter?.getHotCommunityList()
    }

    private fun submitSearchCommunity() {
        val content =
            requireView().findViewById<EditText>(R.id.et_community_input).text.toString()

        // Only empty input is rejected; text made only of spaces still goes to the search.
        if (content.isEmpty()) {
            ToastUtil.shortToast("请输入小区名称")
            return
        }

        mCommunityPresenter?.getSearchHotHose(content)
    }

    /**
     * A null or empty result returns early, so the adapter keeps its current items. For example, a
     * search with no matches leaves the earlier list on screen.
     */
    fun showHotCommunityDataSuccess(communityDatas: List<HotCommnunityBean.HotCommunityData>?) {
        if (communityDatas.isNullOrEmpty()) return
        mSearchCommunityAdapter?.setNewData(communityDatas)
    }
}
