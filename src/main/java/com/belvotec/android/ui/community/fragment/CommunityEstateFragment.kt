/*
 * Reads the build id, room number, plan count and default flag from its arguments in onCreate. In
 * onViewCreated it sets up a horizontal EstateUnitAdapter list and asks
 * CommunityEstateFrgPresenter for the first page of floor plans. The reply arrives in
 * updateFloorPlanList, which fills the adapter and, on a posted runnable, measures the whole page
 * at full width with unbounded height. The result is kept in measureHeight, and only the default
 * page passes it to the callback from setMeasureListener, so that callback must be set before the
 * plans arrive. A tapped plan opens HouseTypeDetailActivity with a title built from its counts.
 */
package com.belvotec.android.ui.community.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.community.adapter.EstateUnitAdapter
import com.belvotec.android.ui.community.bean.CommunityEstateListBean
import com.belvotec.android.ui.community.presenter.CommunityEstateFrgPresenter
import com.belvotec.android.ui.housetype.HouseTypeDetailActivity
import com.belvotec.android.ui.housetype.bean.HouseTypeQueryBean
import com.belvotec.android.utils.NumberUtils

/**
 * 小区详情 -- 一个房型（几室）的户型图列表
 * Loads the floor plans of one room count of the building (garden/queryFloorPlan) into a horizontal
 * list. The page shown first reports its measured height through the measure listener; the others
 * keep it in measureHeight for when their tab is selected. A plan opens its house-type detail.
 */
class CommunityEstateFragment : AppBaseFragment() {

    /** The last measured height of this page's content, 0 until the plans were laid out. */
    var measureHeight = 0

    /**
     * Receives the measured height, and is called only for the default page.
     */
    private var mMeasureListener: ((Int) -> Unit)? = null
    private var mPresenter: CommunityEstateFrgPresenter? = null
    private var mAdapter: EstateUnitAdapter? = null
    private var mBuildId = ""
    private var mRoomNum = ""
    /**
     * The expected number of plans as text, used only to size the single request.
     */
    private var mCount = ""
    /**
     * Only the page created with isDefault true pushes its height to the listener. The other pages
     * leave it in measureHeight for the pager to read later.
     */
    private var isDefaultPage = false

    companion object {
        private const val EXTRA_BUILD_ID = "extra_build_id"
        private const val EXTRA_ROOM_NUM = "extra_room_num"
        private const val EXTRA_COUNT = "extra_count"
        private const val EXTRA_IS_DEFAULT = "extra_is_default"
        private const val MAX_PAGE_SIZE = 20

        /**
         * Every value goes into arguments, so it is restored when the fragment is recreated and
         * read again in onCreate.
         */
        fun newInstance(buildId: String, roomNum: String, count: String, isDefault: Boolean): CommunityEstateFragment {
            return CommunityEstateFragment().apply {
                arguments = Bundle().also {
                    it.putString(EXTRA_BUILD_ID, buildId)
                    it.putString(EXTRA_ROOM_NUM, roomNum)
                    it.putString(EXTRA_COUNT, count)
                    it.putBoolean(EXTRA_IS_DEFAULT, isDefault)
                }
            }
        }
    }

    fun setMeasureListener(measureListener: (Int) -> Unit) {
        mMeasureListener = measureListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave the empty and false defaults, and the request is then sent with
        // empty ids.
        arguments?.let {
            mBuildId = it.getString(EXTRA_BUILD_ID, "")
            mRoomNum = it.getString(EXTRA_ROOM_NUM, "")
            mCount = it.getString(EXTRA_COUNT, "")
            isDefaultPage = it.getBoolean(EXTRA_IS_DEFAULT, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_community_estate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The row is cast to CommunityEstateListBean.DataBean, so the adapter must hold only that
        // type.
        mAdapter = EstateUnitAdapter().also { adapter ->
            adapter.setOnItemClickListener { baseAdapter, itemView, position ->
                val dataBean = baseAdapter.data[position] as CommunityEstateListBean.DataBean
                openHouseTypeDetail(itemView, dataBean)
            }
        }
        view.findViewById<RecyclerView>(R.id.rv_estate_unit).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
        }
        mPresenter = CommunityEstateFrgPresenter(this)
        // One request for all plans of this room count, at most MAX_PAGE_SIZE.
        val pageSize = (mCount.toIntOrNull() ?: MAX_PAGE_SIZE).coerceIn(1, MAX_PAGE_SIZE)
        // With count "5" this asks page "1" with page size 5. "35" is capped to 20, "0" is raised
        // to 1, and a count that is not a number falls back to 20.
        mPresenter?.getFloorPlan(mBuildId, pageSize.toString(), "1", mRoomNum)
    }

    /**
     * Called by the presenter with the floor plans.
     */
    fun updateFloorPlanList(list: List<CommunityEstateListBean.DataBean>?) {
        // A null list from the presenter clears the adapter instead of keeping old plans.
        mAdapter?.run {
            setData(list?.toMutableList() ?: mutableListOf())
            notifyDataSetChanged()
        }
        // If the view is already gone (for example after onDestroyView), nothing is measured and
        // measureHeight keeps its old value.
        val content = view ?: return
        // Posting waits until the new rows are attached, so the measurement includes them.
        content.post { measureContent(content) }
    }

    private fun measureContent(content: View) {
        // Before the first layout the width is still 0, so the screen width is used instead.
        val width = if (content.width > 0) content.width else resources.displayMetrics.widthPixels
        // EXACTLY width with UNSPECIFIED height gives the full height the content wants, not the
        // height the pager currently allows.
        content.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        measureHeight = content.measuredHeight
        // A height of 0 is not reported, so the pager never shrinks to nothing.
        if (isDefaultPage && measureHeight > 0) {
            mMeasureListener?.invoke(measureHeight)
        }
    }

    /**
     * Redraws the list after the pager changed its height.
     */
    fun notifyDataSetChanged() {
        // Only rebinds the rows. It does not reload data or measure again.
        mAdapter?.notifyDataSetChanged()
    }

    private fun openHouseTypeDetail(itemView: View, dataBean: CommunityEstateListBean.DataBean) {
        // saleLeaseFlag 1 is a sale case, anything else a lease case.
        val listingId = if (dataBean.saleLeaseFlag == 1) dataBean.saleId.toString() else dataBean.leaseId.toString()
        val context = itemView.context
        // Joins the room, hall and bathroom counts, each as NumberUtils formats it, with the
        // bedroom, livingroom and bathroom strings in that order.
        val title = StringBuilder()
            .append(NumberUtils.getNumberDefaultStr(dataBean.roomNum))
            .append(context.resources.getString(R.string.bedroom))
            .append(NumberUtils.getNumberDefaultStr(dataBean.hallNum))
            .append(context.resources.getString(R.string.livingroom))
            .append(NumberUtils.getNumberDefaultStr(dataBean.weiNum))
            .append(context.resources.getString(R.string.bathroom))
            .toString()
        // The room, hall and bathroom counts are also passed as a HouseTypeQueryBean, with regId
        // as text.
        HouseTypeDetailActivity.startMySelf(
            context,
            listingId,
            dataBean.saleLeaseFlag.toString(),
            mBuildId,
            dataBean.roomNum,
            title,
            HouseTypeQueryBean(dataBean.roomNum, dataBean.hallNum, dataBean.weiNum, dataBean.regId.toString())
        )
    }
}
