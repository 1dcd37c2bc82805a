/*
 * Shows one map marker's garden in a bottom panel: a header with name, area, build year, house
 * count and an optional aerial-view button, plus a list of houses. newInstance packs the marker
 * and filters into a Bundle, onCreate unpacks them into fields, and onViewCreated builds the
 * header and list and asks MapHouseListPresenter for that garden's houses. The public setters fill
 * or clear the list, and updateHouseListData swaps the filters and garden. The expand state lives
 * in the arrow view's tag and is reported to the host activity through OnMapFindHouseCallback.
 */
package com.belvotec.android.ui.map.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.util.DateUtils
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.community.AerialActivity
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.map.adapter.MapGradenHouseAdapter
import com.belvotec.android.ui.map.bean.MapGradenHouseBean
import com.belvotec.android.ui.map.bean.MarkerExtraInfo
import com.belvotec.android.ui.map.callback.OnMapFindHouseCallback
import com.belvotec.android.ui.map.presenter.MapHouseListPresenter

import java.util.Calendar
import java.util.Date

/**
 * Desc:地图找房  房源列表
 */
class MapHouseListFragment : AppBaseFragment() {

    /**
     * Created in onCreate with this fragment and used in onViewCreated to load the list.
     */
    private lateinit var mPresenter: MapHouseListPresenter
    /**
     * Stays null until onViewCreated, so the list setters do nothing when called before the view
     * exists.
     */
    private var mHouseContentAdapter: MapGradenHouseAdapter? = null
    /**
     * Read by initHeaderView and for the garden id of the request, so it must be set before
     * onViewCreated.
     */
    private lateinit var mMarkerExtraInfo: MarkerExtraInfo
    private lateinit var mCallback: OnMapFindHouseCallback
    /**
     * Extra query values passed to the presenter with the request; filled from the arguments and
     * replaced by updateHouseListData.
     */
    private val requestParams = hashMapOf<String, String>()

    /**
     * These defaults match the fallback values used by getString in onCreate.
     */
    private var mHouseType = "secondHouses"
    private var mHouseListingType = "RENT"
    private var mPriceMin = ""
    private var mPriceMax = ""

    companion object {
        fun newInstance(
            extraInfo: MarkerExtraInfo,
            houseType: String,
            listingType: String,
            priceMin: String,
            priceMax: String,
            requestParams: Map<String, String>
        ): MapHouseListFragment = MapHouseListFragment().apply {
            arguments = Bundle().apply {
                putSerializable("extraInfo", extraInfo)
                // putSerializable needs a Serializable value and a plain Map need not be one, so
                // the entries are copied into a HashMap.
                putSerializable("requestParams", HashMap(requestParams))
                putString("houseType", houseType)
                putString("listingType", listingType)
                putString("priceMin", priceMin)
                putString("priceMax", priceMax)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hosting activity must implement OnMapFindHouseCallback; this cast throws otherwise.
        mCallback = activity as OnMapFindHouseCallback
        mPresenter = MapHouseListPresenter(this)
        arguments?.run {
            //楼盘对象
            mMarkerExtraInfo = getSerializable("extraInfo") as MarkerExtraInfo
            val parmas = getSerializable("requestParams") as HashMap<String, String>
            // An empty argument map leaves requestParams empty rather than copying nothing in.
            if (!parmas.isNullOrEmpty()) {
                requestParams.putAll(parmas)
            }
            // The two-argument getString returns the fallback when the key is missing or holds
            // null.
            mHouseType = getString("houseType", "secondHouses")
            mHouseListingType = getString("listingType", "RENT")
            mPriceMin = getString("priceMin", "")
            mPriceMax = getString("priceMax", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_map_house_bottom_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null tag means collapsed, so a click expands it and sets the tag, and the next click
        // collapses it and clears the tag. The host is told before the icon changes.
        requireView().findViewById<ImageView>(R.id.iv_arrow).setOnClickListener {
            val isExpand = it.tag == null
            if (::mCallback.isInitialized) {
                mCallback.updateHouseContentExpand(isExpand)
            }
            if (isExpand) {
                requireView().findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.drawable.ic_commission_fold)
                it.tag = "showExpand"
            } else {
                it.tag = null
                requireView().findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.drawable.ic_commission_unfold)
            }

        }
        initHeaderView()
        view.findViewById<RecyclerView>(R.id.rvHouse).layoutManager = LinearLayoutManager(activity)
        mHouseContentAdapter = MapGradenHouseAdapter()
        view.findViewById<RecyclerView>(R.id.rvHouse).adapter = mHouseContentAdapter
        // The detail screen always opens with the type "secondHouses"; only nid and listingType
        // come from the clicked row.
        mHouseContentAdapter?.setOnItemClickListener { adapter, _, position ->
            val gardenData = adapter.getItem(position) as MapGradenHouseBean.MapGradenHouseData
            SecondHandHouseDetailActivity.startMySelf(
                activity!!,
                "secondHouses",
                gardenData.nid,
                gardenData.listingType
            )
        }
        //请求房源列表根据gardenId
        mPresenter.onGetHouseListByGardenId(
            mMarkerExtraInfo.cityName,
            mMarkerExtraInfo.gardenId,
            mHouseType,
            mHouseListingType,
            requestParams,
            mPriceMin,
            mPriceMax
        )

    }

    /**
     * Needs the view to exist because it uses requireView, so it runs from onViewCreated or later.
     */
    private fun initHeaderView() {
        val address = StringBuilder()
        if (!mMarkerExtraInfo.preAreaName.isNullOrEmpty()) {
            address.append(getDefaultValueEmpty(mMarkerExtraInfo.preAreaName))
        }
        // The dash goes between preAreaName and areaName only when both are present, so "A" and
        // "B" give "A-B", while "A" alone gives "A".
        if (address.isNotEmpty() && !mMarkerExtraInfo.areaName.isNullOrEmpty()) {
            address.append("-")
        }
        if (!mMarkerExtraInfo.areaName.isNullOrEmpty()) {
            address.append(getDefaultValueEmpty(mMarkerExtraInfo.areaName))
        }

        val gardenName = getDefaultValueEmpty(mMarkerExtraInfo.gardenName)
        requireView().findViewById<TextView>(R.id.tv_garden_name).text = gardenName
        // With an empty buildYear the view is cleared, so no year from an earlier garden remains.
        if (!TextUtils.isEmpty(mMarkerExtraInfo.buildYear)) {
            // buildYear is parsed as a full "yyyy-MM-dd" date and only the calendar year is kept,
            // so "2008-06-01" shows as "2008年".
            val dataLong = DateUtils.getDateLong(mMarkerExtraInfo.buildYear, "yyyy-MM-dd")
            val calendar = java.util.Calendar.getInstance()
            calendar.time = Date(dataLong)
            val year = "${calendar.get(Calendar.YEAR)}年"
            requireView().findViewById<TextView>(R.id.tv_build_year).text = year
        } else {
            requireView().findViewById<TextView>(R.id.tv_build_year).text = ""
        }
        requireView().findViewById<TextView>(R.id.tv_location).text =
            getDefaultValueEmpty(address.toString())
        // The count is turned into a string and put into the format resource
        // map_find_house_result_count.
        requireView().findViewById<TextView>(R.id.tv_result_count).text =
            getDefaultValueEmpty(
                resources.getString(
                    R.string.map_find_house_result_count,
                    mMarkerExtraInfo.houseCount.toString()
                )
            )
        // The aerial button is shown, and given a click listener, only when aerialUrl is
        // non-empty. Otherwise it is hidden.
        val showAerial = !mMarkerExtraInfo.aerialUrl.isNullOrEmpty()
        requireView().findViewById<LinearLayout>(R.id.btn_aerial).visibility =
            if (showAerial) View.VISIBLE else View.GONE
        if (showAerial) {
            requireView().findViewById<LinearLayout>(R.id.btn_aerial).setOnClickListener {
                AerialActivity.startMySelf(
                    activity!!,
                    mMarkerExtraInfo.aerialUrl,
                    mMarkerExtraInfo.gardenId,
                    mMarkerExtraInfo.gardenName
                )
            }
        }
    }

    /**
     * Puts the arrow back in the collapsed state, with a null tag and the unfold icon, so the next
     * click expands again. Unlike the arrow's own click, it does not call mCallback. It skips the
     * work when the fragment has no activity or the activity is finishing.
     */
    fun closeHouseContentExpand() {
        if (activity != null && !requireActivity().isFinishing) {
            val ivArrow = requireView().findViewById<ImageView>(R.id.iv_arrow)
            ivArrow?.run {
                tag = null
            }
            requireView().findViewById<ImageView>(R.id.iv_arrow)
                ?.setImageResource(R.drawable.ic_commission_unfold)
        }
    }

    /**
     * setNewData replaces the whole list with the given rows.
     */
    fun setHouseContentDatas(datas: List<MapGradenHouseBean.MapGradenHouseData>?) {
        mHouseContentAdapter?.setNewData(datas)
    }

    /**
     * Passing null to setNewData empties the list.
     */
    fun clearHouseContentDatas() {
        mHouseContentAdapter?.setNewData(null)
    }

    /**
     * Only stores the new filters and garden. It sends no request itself, so the presenter call in
     * onViewCreated is the only load shown here.
     */
    fun updateHouseListData(
        markerExtraInfo: MarkerExtraInfo,
        houseType: String,
        listingType: String,
        requestParams: Map<String, String>?,
        priceMin: String = "",
        priceMax: String = ""
    ){
        mHouseType = houseType
        mHouseListingType = listingType
        mPriceMin = priceMin
        mPriceMax = priceMax
        // A null or empty map keeps the previous requestParams rather than clearing them.
        if (!requestParams.isNullOrEmpty()){
            this.requestParams.clear()
            this.requestParams.putAll(requestParams)
        }
        // Only refresh the header once the garden is known and has changed
        if (::mMarkerExtraInfo.isInitialized && mMarkerExtraInfo.gardenId != markerExtraInfo.gardenId){
            mMarkerExtraInfo = markerExtraInfo
            initHeaderView()
        }
    }
}
