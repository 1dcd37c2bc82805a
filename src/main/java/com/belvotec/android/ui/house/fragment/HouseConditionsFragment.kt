/*
 * Shows the listing-commission conditions step: a RecyclerView of condition items selected by
 * listing type and house type, plus collapse, back and confirm controls. The earlier step's field
 * map arrives through the arguments and is kept twice, once to send back unchanged on "previous
 * step" and once to merge into the confirm result. All three buttons report to the hosting context
 * through HouseConditionsCallBack, and nothing happens if the context does not implement it.
 * Arguments are read in onViewCreated, and the presenter has to exist before the adapter is
 * filled.
 */
package com.belvotec.android.ui.house.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.house.adapter.HouseConditionAdapter
import com.belvotec.android.ui.house.callback.HouseExpandCallback
import com.belvotec.android.ui.house.presenter.HouseConditionPresenter
import com.belvotec.android.ui.houselist.callback.HouseConditionsCallBack

/**
 * 房源委托---委托条件
 */
class HouseConditionsFragment : AppBaseFragment() {

    private var conditionsAdapter: HouseConditionAdapter? = null
    private var houseExpandCallback: HouseExpandCallback? = null
    /**
     * Fields carried over from the previous step, merged into the map sent on confirm.
     */
    private var mDataMap = HashMap<String, String>()
    /**
     * An untouched copy of the previous step's fields, returned when the user goes back.
     */
    private var mPreStepData = HashMap<String, String>()
    private var houseType = ""
    private var houseListingType = ""

    /**委托条件presenter*/
    private var conditionPresenter: HouseConditionPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the activity does not implement HouseExpandCallback.
        houseExpandCallback = activity as? HouseExpandCallback
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_house_conditions, container, false)
    }

    companion object {
        const val ARROW_EXPAND = "arrow_expand"

        /**
         * This overload is used when returning with earlier data; the other one leaves "dataMap"
         * out of the arguments, so the containsKey check in onViewCreated skips it.
         */
        fun newInstance(houseType: String, houseListingType: String,
                        dataMap: HashMap<String, String>): HouseConditionsFragment {
            val fragment = HouseConditionsFragment()
            val b = Bundle()
            b.putString("houseType", houseType)
            b.putString("houseListingType", houseListingType)
            b.putSerializable("dataMap", dataMap)
            fragment.arguments = b
            return fragment
        }

        fun newInstance(houseType: String, houseListingType: String): HouseConditionsFragment {
            val fragment = HouseConditionsFragment()
            val b = Bundle()
            b.putString("houseType", houseType)
            b.putString("houseListingType", houseListingType)
            fragment.arguments = b
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.condition_recylerview).layoutManager =
            LinearLayoutManager(activity)
        arguments?.run {
            houseType = getString("houseType", "")
            houseListingType = getString("houseListingType", "")
            if (containsKey("dataMap")) {
                // This is an unchecked cast; an empty map leaves both copies as they were.
                val data = getSerializable("dataMap") as HashMap<String, String>
                if (data.isNotEmpty()) {
                    mPreStepData.clear()
                    mPreStepData.putAll(data)
                    mDataMap.putAll(data)
                }
            }
        }

        // The presenter must be created before getConditionsData runs, because that method
        // dereferences it with !!.
        conditionPresenter = HouseConditionPresenter(this)
        // activity!! requires the fragment to be attached when the view is created.
        conditionsAdapter = HouseConditionAdapter(activity!!, houseType, houseListingType).apply {
            setData(getConditionsData(houseType, houseListingType).toMutableList())
        }
        requireView().findViewById<RecyclerView>(R.id.condition_recylerview).adapter = conditionsAdapter
        //收起委托条件
        requireView().findViewById<ImageView>(R.id.iv_arrow).setOnClickListener {
            (context as? HouseConditionsCallBack)?.onRequestClick(null)
        }
        //上一步
        requireView().findViewById<TextView>(R.id.tv_back).setOnClickListener {
            (context as? HouseConditionsCallBack)?.onRequestClick(mPreStepData, true)
        }
        //确认按钮
        requireView().findViewById<Button>(R.id.btn_commit).setOnClickListener {
            conditionsAdapter?.run {
                // The adapter's entries are added first and mDataMap second, so a key present in
                // both keeps the previous step's value: condition "k"="1" and carried "k"="2" send
                // "2".
                val conditionData = getConditionData().toMutableMap()
                // mutableMapOf returns a LinkedHashMap, which is a HashMap subclass, so the cast
                // in the callback call holds.
                val dataMap = mutableMapOf<String, String>()
                if (conditionData.isNotEmpty()) {
                    dataMap.putAll(conditionData)
                }
                if (mDataMap.isNotEmpty()) {
                    dataMap.putAll(mDataMap)
                }
                (context as? HouseConditionsCallBack)?.onRequestClick(dataMap as HashMap<String, String>)
            }
        }
    }

    private fun getConditionsData(houseType: String, houseListingType: String): List<String> {
        // Listing types other than SALE and RENT give an empty list, so the adapter shows no
        // condition rows.
        return when (houseListingType) {
            "SALE" -> conditionPresenter!!.getBuyConditionData(houseType)
            "RENT" -> conditionPresenter!!.getRentConditionData(houseType)
            else -> emptyList()
        }
    }
}
