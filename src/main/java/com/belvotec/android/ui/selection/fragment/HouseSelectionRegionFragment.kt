/*
 * Hosts a two-pane area filter for a house search, with a "region" tab and a "subway" tab that
 * share two RecyclerViews and swap adapters between them. Picking an entry in the left list
 * (districts or subway lines) fills the right list (sub-areas or stations) through adapter
 * callbacks. HouseRegionPresenter loads the data and hands it back through updateRegionData and
 * updateCitySubwayData. Each of those re-applies any earlier saved selection. Commit stores the
 * right-hand adapter's selection, and reset clears it.
 */
package com.belvotec.android.ui.selection.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.ResUtil

import com.belvotec.android.R
import com.belvotec.android.ui.selection.adapter.CitySubwayAdapter
import com.belvotec.android.ui.selection.adapter.RegionContentAdpater
import com.belvotec.android.ui.selection.adapter.RegionParentAdpater
import com.belvotec.android.ui.selection.adapter.SubwayLineAdpater
import com.belvotec.android.ui.selection.bean.HouseRegionData
import com.belvotec.android.ui.selection.bean.SubwayBean
import com.belvotec.android.ui.selection.presenter.HouseRegionPresenter
import com.belvotec.android.ui.selection.result.SelectionResult

class HouseSelectionRegionFragment : HouseSelectionFragment() {

    private lateinit var mRegionAreaAdapter: RegionParentAdpater
    private lateinit var mRegionContentAdapter: RegionContentAdpater
    private lateinit var mCitySubwayAdapter: CitySubwayAdapter
    private lateinit var mSubwayLineAdapter: SubwayLineAdpater


    /**
     * Created in onCreate, so it exists before onViewCreated starts the region and subway loads
     * that call back into this fragment.
     */
    private lateinit var mHouseRegionPresenter: HouseRegionPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHouseRegionPresenter = HouseRegionPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_house_screen_region, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first so the subway tab is hidden or shown before any data arrives.
        showSubwayBtn()
        requireView().findViewById<TextView>(R.id.tv_region).setOnClickListener {
            showCurrentRegion()
        }
        requireView().findViewById<TextView>(R.id.tv_subway).setOnClickListener {
            showCurrentSubway()
        }
        // The same divider decoration is added to both lists, giving them one thin line colour.
        val context = activity!!
        val itemDecoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        itemDecoration.setDrawable(ColorDrawable(ResUtil.getColor(R.color.color_e3e4e8)))

        mRegionAreaAdapter = RegionParentAdpater().apply {
            // Tapping a district replaces the right-hand list with that district's sub-areas; a
            // null geographyDatas is passed on as null.
            setOnRegionCallback { houseRegionData, _ ->
                mRegionContentAdapter.setRegionNewData(
                    houseRegionData.geographyDatas?.toMutableList(),
                    houseRegionData
                )
            }
        }
        // The content adapter is told whether this is the mIsEsSearch mode.
        mRegionContentAdapter = RegionContentAdpater(mPresenter.mIsEsSearch)
        requireView().findViewById<RecyclerView>(R.id.rv_parent).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(itemDecoration)
            adapter = mRegionAreaAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rv_content).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(itemDecoration)
            adapter = mRegionContentAdapter
        }
        // The region tab starts disabled and is only re-enabled for house types that also load
        // subway data.
        requireView().findViewById<TextView>(R.id.tv_region).isEnabled = false
        // For "newHouses" and "hk_newHouses" the subway adapters are never created and no subway
        // request is made.
        if (mPresenter.mHouseType != "newHouses" && mPresenter.mHouseType != "hk_newHouses") {
            requireView().findViewById<TextView>(R.id.tv_region).isEnabled = true
            mSubwayLineAdapter = SubwayLineAdpater()
            mCitySubwayAdapter = CitySubwayAdapter().apply {
                // Tapping a line replaces the right-hand list with that line's stations, tagged
                // with the line's name.
                setOnSubwayCallback { subwayData, _ ->
                    mSubwayLineAdapter.setSubwayNewData(
                        subwayData.items.toMutableList(),
                        subwayData.name
                    )
                }
            }
            mHouseRegionPresenter.getCitySubway()
        }
        // "hk_newHouses" uses a separate region request; every other type uses getCityRegion.
        if (mPresenter.mHouseType == "hk_newHouses") {
            mHouseRegionPresenter.getHkCityRegion()
        } else {
            mHouseRegionPresenter.getCityRegion()
        }
        requireView().findViewById<Button>(R.id.btn_commit).setOnClickListener {
            onSelectionCommitResult()
        }
        requireView().findViewById<TextView>(R.id.btn_reset).setOnClickListener {
            resetResult()
        }
    }

    /**
     * The subway tab is hidden for the new-house and "garden" types and in mIsEsSearch mode;
     * otherwise it is hidden only when selectCity is one of the three listed names.
     */
    private fun showSubwayBtn() {
        if (mPresenter.mHouseType == "newHouses" || mPresenter.mHouseType == "garden"
            || mPresenter.mHouseType == "hk_newHouses"
        ) {
            requireView().findViewById<TextView>(R.id.tv_subway).visibility = View.GONE
        } else {
            if (mPresenter.mIsEsSearch) {
                requireView().findViewById<TextView>(R.id.tv_subway).visibility = View.GONE
            } else {
                // No subway tab for the Zhuhai cities
                val city = LocationSingleton.get().selectCity
                requireView().findViewById<TextView>(R.id.tv_subway).visibility =
                    if (city == "珠海" || city == "珠海市" || city == "珠海横琴") {
                        View.GONE
                    } else View.VISIBLE
            }
        }
    }

    /**
     * Restores a saved selection after data loads. It runs after both the region load and the
     * subway load, so when both results exist, whichever section runs last leaves its tab on
     * screen.
     */
    private fun initRegionScreenData() {
        mPresenter.getSelectionResult()?.let { result ->
            result.regionResult?.let { regionResult ->
                showCurrentRegion()
                // find returns null when no entry matches, and indexOf(null) gives -1, so the
                // block below runs only for a real match. For example, if the saved parentAreaId
                // matches the entry at index 3, the check passes with 3.
                mRegionAreaAdapter.data.find {
                    it.areaId == regionResult.parentAreaId
                }.let { parent ->
                    if (mRegionAreaAdapter.data.indexOf(parent) > -1) {
                        mRegionAreaAdapter.setRegionParentPosition(regionResult.parentAreaId)
                        // The left-hand pick is restored first, then the right list is filled with
                        // that parent's children, and only then is the saved areaId marked among
                        // them.
                        mRegionContentAdapter.setRegionNewData(
                            parent!!.geographyDatas?.toMutableList(),
                            parent
                        )
                        mRegionContentAdapter.setRegionContentPosition(regionResult.areaId)
                    }
                }
            }
            // If subway data has not arrived yet, the adapter's data is empty, nothing is found
            // and this part is skipped until updateCitySubwayData calls in again.
            result.subwayResult?.let { subwayResult ->
                showCurrentSubway()
                mCitySubwayAdapter.data.find {
                    it.name == subwayResult.subWayName
                }.let {
                    if (mCitySubwayAdapter.data.indexOf(it) > -1) {
                        mCitySubwayAdapter.setCitySubwayPosition(subwayResult.subWayName)
                        mSubwayLineAdapter.setSubwayNewData(
                            it!!.items.toMutableList(),
                            it.name
                        )
                        // The line name is passed along with the station, so a station is matched
                        // within the saved line.
                        mSubwayLineAdapter.setSubwayLinePosition(
                            subwayResult.subWayName,
                            subwayResult.stationName
                        )
                    }
                }
            }
        }
    }

    private fun resetResult() {
        setSelectionResult(null)
    }

    private fun onSelectionCommitResult() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_content)
        // The active tab is read from which adapter is attached to rv_content. The region tab
        // commits the area choice and the subway tab commits the station choice; any other adapter
        // commits nothing.
        when (recyclerView.adapter) {
            is RegionContentAdpater -> {
                setSelectionResult((recyclerView.adapter as RegionContentAdpater).getSelectionResult())
            }

            is SubwayLineAdpater -> {
                setSelectionResult((recyclerView.adapter as SubwayLineAdpater).getSelectionResult())
            }
        }
    }

    /**
     * Highlights the region tab, greys the subway tab and puts the region adapters back into both
     * lists. The adapters keep their own selection state across tab switches.
     */
    private fun showCurrentRegion() {
        requireView().findViewById<TextView>(R.id.tv_region).setBackgroundColor(
            ResUtil.getColor(
                R.color.color_FFFFFF
            )
        )
        requireView().findViewById<TextView>(R.id.tv_region)
            .setTextColor(ResUtil.getColor(R.color.color_BFA475))
        requireView().findViewById<TextView>(R.id.tv_subway).setBackgroundColor(
            ResUtil.getColor(
                android.R.color.transparent
            )
        )
        requireView().findViewById<TextView>(R.id.tv_subway)
            .setTextColor(ResUtil.getColor(R.color.color_333333))
        requireView().findViewById<RecyclerView>(R.id.rv_parent).apply {
            adapter = mRegionAreaAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rv_content).apply {
            adapter = mRegionContentAdapter
        }
    }

    /**
     * Mirror of showCurrentRegion for the subway tab. It uses mCitySubwayAdapter and
     * mSubwayLineAdapter, which onViewCreated creates only for house types other than the two
     * new-house types.
     */
    private fun showCurrentSubway() {
        requireView().findViewById<TextView>(R.id.tv_region).setBackgroundColor(
            ResUtil.getColor(
                android.R.color.transparent
            )
        )
        requireView().findViewById<TextView>(R.id.tv_region)
            .setTextColor(ResUtil.getColor(R.color.color_333333))
        requireView().findViewById<TextView>(R.id.tv_subway)
            .setBackgroundColor(ResUtil.getColor(R.color.color_FFFFFF))
        requireView().findViewById<TextView>(R.id.tv_subway)
            .setTextColor(ResUtil.getColor(R.color.color_BFA475))
        requireView().findViewById<RecyclerView>(R.id.rv_parent).apply {
            adapter = mCitySubwayAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rv_content).apply {
            adapter = mSubwayLineAdapter
        }

    }

    /**
     * Called by HouseRegionPresenter with the district list. The new data is set first, because
     * the restore step looks up parents in the adapter's data.
     */
    fun updateRegionData(regionDatas: MutableList<HouseRegionData>) {
        mRegionAreaAdapter.setNewData(regionDatas)
        initRegionScreenData()
    }

    fun updateCitySubwayData(subwayDatas: MutableList<SubwayBean.SubwayLineData>) {
        // The list is copied before it is handed to the adapter, and the saved selection is then
        // restored against the new line list.
        mCitySubwayAdapter.setNewData(subwayDatas.toMutableList())
        initRegionScreenData()
    }
}
