/*
 * Shows a two-pane Hong Kong region picker: a parent-region list on the left and that region's
 * sub-areas on the right. The presenter is created in onCreate, and onViewCreated starts its
 * region request. The data comes back through updateRegionData, which fills the parent list and
 * then restores any earlier choice. The two adapters feed each other through callbacks: picking a
 * parent loads its sub-areas, and picking sub-areas reports counts back to the parent. Commit
 * hands the parent adapter's result to setSelectionResult, and reset passes null.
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

import cn.com.belvotec.module_base.util.ResUtil

import com.belvotec.android.R
import com.belvotec.android.ui.selection.adapter.HkCommunityRegionContentAdapter
import com.belvotec.android.ui.selection.adapter.HkCommunityRegionParentAdapater
import com.belvotec.android.ui.selection.bean.HouseRegionData
import com.belvotec.android.ui.selection.presenter.HouseHkCommunityRegionPresenter

class HouseSelectionHkCommunityRegionFragment : HouseSelectionFragment() {

    private lateinit var mHouseRegionPresenter: HouseHkCommunityRegionPresenter
    private lateinit var mRegionAreaAdapter: HkCommunityRegionParentAdapater
    private lateinit var mRegionContentAdapter: HkCommunityRegionContentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here with this fragment, so it already exists when onViewCreated calls
        // getHkCityRegion.
        mHouseRegionPresenter = HouseHkCommunityRegionPresenter(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_hk_community_screen_region, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This divider is added only to the content list, not to the parent list.
        val decration = DividerItemDecoration(activity!!,DividerItemDecoration.VERTICAL)
        val diDrawable = ColorDrawable(ResUtil.getColor(R.color.color_e3e4e8))
        decration.setDrawable(diDrawable)
        mRegionAreaAdapter = HkCommunityRegionParentAdapater()
        mRegionContentAdapter = HkCommunityRegionContentAdapter(mPresenter.mIsEsSearch)
        // The tapped parent's geographyDatas are copied into a new mutable list, or passed as null
        // when absent, and handed over together with the parent item itself.
        mRegionAreaAdapter.setOnRegionCallback { data, _ ->
            mRegionContentAdapter.setRegionNewData(data.geographyDatas?.toMutableList(), data)
        }
        // The content adapter reports the chosen positions and their count back to the parent
        // adapter, so the parent row can reflect how many sub-areas are picked.
        mRegionContentAdapter.setOnRegionContentCallback { positions, size ->
            mRegionAreaAdapter.setRegionNum(positions, size)
        }

        //上级区域
        requireView().findViewById<RecyclerView>(R.id.rv_parent).apply {
            layoutManager = LinearLayoutManager(activity!!)
            adapter = mRegionAreaAdapter
        }
        //区域
        requireView().findViewById<RecyclerView>(R.id.rv_content).apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(decration)
            adapter = mRegionContentAdapter
        }
        // The request starts only after both lateinit adapters are assigned, because
        // updateRegionData reads mRegionAreaAdapter and would throw if that adapter were still
        // unset.
        mHouseRegionPresenter.getHkCityRegion()

        requireView().findViewById<Button>(R.id.btn_commit).setOnClickListener { onSelectionCommitResult() }
        requireView().findViewById<TextView>(R.id.btn_reset).setOnClickListener { resetResult() }
    }

    private fun initRegionScreenData() {
        mPresenter.getSelectionResult()?.let { mSelectResult ->
            mSelectResult.houseRegionData?.let { newData ->
                mRegionAreaAdapter.setNewData(newData)
            }
            // Only a positive saved position is reapplied; 0 or a negative value leaves the
            // adapter's default selection. For example, a saved value of 2 calls
            // setRegionPosition(2), while 0 is skipped.
            if (mSelectResult.hkRegionSelectPosition > 0) {
                mRegionAreaAdapter.setRegionPosition(mSelectResult.hkRegionSelectPosition)
            }
        }
    }

    private fun resetResult() {
        setSelectionResult(null)
    }

    private fun onSelectionCommitResult() {
        setSelectionResult(mRegionAreaAdapter.getSelectionResult())
    }

    //更新区域数据并恢复已选结果
    fun updateRegionData(regionDatas: MutableList<HouseRegionData>) {
        // The fresh list goes in first; initRegionScreenData then replaces it with the saved
        // houseRegionData if the stored result has one.
        mRegionAreaAdapter.setNewData(regionDatas)
        initRegionScreenData()
    }
}
