/*
 * Shows a read-only detail page for one sale or rental listing, built as a single RecyclerView of
 * section beans. The case id and listing type come from the launching intent, and loadHouseDetail
 * puts up a loading pager and requests detail and banner data from the presenter. The public
 * methods take the results: notifyDataSetChange replaces the shared sortList and fires follow-up
 * requests, and the later callbacks insert their own beans into sortList after anchor sections.
 * Section order therefore depends on which anchors are already present when each result arrives.
 */
package com.belvotec.android.ui.housedetails.onlylook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.R as BaseR
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerBean
import com.belvotec.android.ui.housedetails.onlylook.adapter.OnlyLookHouseAdapter
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseCharacteristicBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseCommunityHouseBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseDetailBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseOtherVillageHouse
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseRecommendHouseListBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookRentHouseDetailBean
import com.belvotec.android.ui.housedetails.onlylook.presenter.OnlyLookHousePresenter
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.belvotec.android.widget.banner.HouseDetailBannerView

import kotlinx.android.synthetic.main.activity_only_look_house.*

import java.util.ArrayList

class OnlyLookHouseActivity : AppBaseActivity() {

    companion object {
        const val EXTRA_CASE_ID = "caseId"
        const val EXTRA_LISTING_TYPE = "listingType"

        /**
         * Builds the launch intent with both extras; a listingType of "SALE" selects the sale
         * requests, and any other value takes the rental branch.
         */
        fun startMySelf(context: Context, caseId: String, listingType: String) {
            Intent(context, OnlyLookHouseActivity::class.java).let {
                it.putExtra(EXTRA_CASE_ID, caseId)
                it.putExtra(EXTRA_LISTING_TYPE, listingType)
                context.startActivity(it)
            }
        }
    }

    /**
     * Overwritten in parseIntent; if the extra is absent, getStringExtra yields null and
     * toString() turns it into "null", which falls into the non-SALE branches.
     */
    private var listingType = "SALE"
    private var mCaseId = ""
    private lateinit var mPresenter: OnlyLookHousePresenter
    private lateinit var mAdapter: OnlyLookHouseAdapter

    /**
     * Backing list handed to the adapter; notifyDataSetChange resets it and the follow-up
     * callbacks insert into it by position, so the adapter must keep seeing this same instance.
     */
    private val sortList: ArrayList<OnlyLookHouseBean> = arrayListOf()

    /**
     * parseIntent must run before initView because the adapter is built with listingType, and the
     * presenter must exist before loadHouseDetail issues requests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_only_look_house)
        mPresenter = OnlyLookHousePresenter(this)
        parseIntent()
        initView()
        loadHouseDetail()
        listener()
    }

    private fun listener() {
        iv_back.setOnClickListener { finish() }
    }

    private fun parseIntent() {
        intent?.let {
            mCaseId = it.getStringExtra(EXTRA_CASE_ID).toString()
            listingType = it.getStringExtra(EXTRA_LISTING_TYPE).toString()
        }
    }

    private fun initView() {
        CommonUtils.setStatusBarIconColor(this, true)
        tv_title.visibility = View.VISIBLE
        only_look_house_rv.layoutManager = LinearLayoutManager(this)
        only_look_house_rv.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .divHeight(10)
                .firstDivHeight(0)
                .build()
        )
        mAdapter = OnlyLookHouseAdapter(listingType)
        only_look_house_rv.adapter = mAdapter
    }

    // Returns the cached status pager for the view, building and caching a new one if absent.
    private fun statusPagerOf(view: View): StatusPager {
        // Pagers are cached per view in the map held by the base activity, so each view reuses one
        // pager across reloads.
        val pagerMap = mStatusPagerMap
        return if (pagerMap.containsKey(view)) {
            // A cached pager gets its retry listener reset to a no-op; retry in the error state is
            // wired separately in getHouseDetailFail.
            pagerMap[view]!!.apply {
                setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
            }
        } else {
            StatusPager.builder(view)
                .loadingViewLayout(BaseR.layout.base_page_loading)
                .emptyViewLayout(BaseR.layout.base_page_empty)
                .errorViewLayout(BaseR.layout.base_page_error)
                .addRetryButtonId(BaseR.id.base_retry_click)
                .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                .build()
                .also { pagerMap[view] = it }
        }
    }

    /**
     * Also used as the retry action, so every retry hides the header, shows loading again and
     * re-requests both detail and banner.
     */
    fun loadHouseDetail() {
        header_content_layout.visibility = View.GONE
        statusPagerOf(content).showLoading()
        if (listingType == "SALE") {
            mPresenter.onGetAppreciateSaleDetail(mCaseId)
        } else {
            mPresenter.onGetAppreciateRentDetail(mCaseId)
        }
        // The banner request is sent for both listing types, independent of the detail branch
        // above.
        mPresenter.onGetHouseDetailBanner(mCaseId, listingType)
    }

    fun updateBanner(
        vrSourceType: String = "AN_JU_KE",
        bannerDataList: List<HouseBannerBean> = arrayListOf()
    ) {
        detail_banner.setBannerData(vrSourceType, bannerDataList)
    }

    fun setBannerHouseData(houseId: String) {
        // Marks the banner as a second-hand listing of the current type with the agent hidden.
        detail_banner?.houseType = "secondHouses"
        detail_banner?.houseListingType = this.listingType
        detail_banner?.houseId = houseId
        detail_banner.isShowAgent = false
    }

    fun setToolbarData(title: String){
        tv_title.text = title
    }

    /**
     * The retry button re-runs the whole load through loadHouseDetail; without a message argument
     * the default error string is shown.
     */
    fun getHouseDetailFail(error: String = getString(R.string.base_error_text)){
        statusPagerOf(content).showError().apply {
            setImageResource(BaseR.id.base_page_image, BaseR.drawable.ic_base_page_network_error)
            setText(BaseR.id.base_page_message, error)
            setOnClickListener(BaseR.id.base_retry_click, View.OnClickListener {
                loadHouseDetail()
            })
        }
    }

    /**
     * The content and adapter are shown before the follow-up checks, so a list without a detail
     * bean still displays, then the method returns without further requests.
     */
    fun notifyDataSetChange(data: List<out OnlyLookHouseBean>){
        sortList.clear()
        sortList.addAll(data)
        header_content_layout.visibility = View.VISIBLE
        statusPagerOf(content).showSuccess()
        mAdapter.setData(sortList)
        mAdapter.notifyDataSetChanged()
        val city = LocationSingleton.get().getSelectCity()
        if (listingType == "SALE") {
            data.filterIsInstance<OnlyLookHouseDetailBean>().let {
                if (it.isEmpty()) {
                    return
                }
                // Follow-up requests use only the first detail bean; the sale branch sends three,
                // including the same-community room query, while the rental branch sends two.
                mPresenter.onGetSameGardenSecondHouse(it[0].data.buildId,
                    it[0].data.buildName,
                    it[0].data.regionName,
                    it[0].data.sectionName,
                    city,
                    it[0].data.saleId)
                mPresenter.onGetRecommendByHouseId(it[0].data.saleId, listingType)
                mPresenter.getCommunityRoomOtherSaleHouse(
                    buildId = it[0].data.buildId, cityName = city,
                    roomNum = it[0].data.roomNum, hallNum = it[0].data.hallNum, weiNum = it[0].data.weiNum, saleReg = it[0].data.saleReg.toString())
            }
        } else {
            data.filterIsInstance<OnlyLookRentHouseDetailBean>().let {
                if (it.isEmpty()) {
                    return
                }
                mPresenter.onGetSameGardenSecondHouse(it[0].data.buildId,
                    it[0].data.buildName,
                    it[0].data.regionName,
                    it[0].data.sectionName,
                    city,
                    it[0].data.leaseId)
                mPresenter.onGetRecommendByHouseId(it[0].data.leaseId, listingType)
            }
        }
    }

    fun getSameGardenData(data: OnlyLookHouseCommunityHouseBean){
        // Only "SALE" and "RENT" are recognised here; any other type counts as no data and nothing
        // is inserted.
        val hasData: Boolean = if (listingType == "SALE") {
            data.data.sale.isNullOrEmpty().not()
        } else if (listingType == "RENT") {
            data.data.rent.isNullOrEmpty().not()
        } else {
            false
        }
        if (hasData) {
            // Inserts right after the first characteristic section; if none exists, indexOfFirst
            // gives -1 and the bean goes to position 0, the head of the list.
            sortList.indexOfFirst {
                it is OnlyLookHouseCharacteristicBean
            }.let {
                sortList.add(it + 1, data)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    fun getRecommendData(data: OnlyLookHouseRecommendHouseListBean){
        // Anchors on the community section, else the characteristic section; for [detail,
        // characteristic] the community lookup gives -1, characteristic is at 1, so the
        // recommendation goes in at 2.
        var index = sortList.indexOfFirst {
            it is OnlyLookHouseCommunityHouseBean
        }
        if (index < 0){
            index = sortList.indexOfFirst {
                it is OnlyLookHouseCharacteristicBean
            }
        }
        // With neither anchor present, index stays -1 and the bean is inserted at the head.
        sortList.add(index + 1, data)
        mAdapter.notifyDataSetChanged()
    }

    fun getOtherVillageData(data: OnlyLookHouseOtherVillageHouse){
        // Tries recommendation, then community, then characteristic as anchor; for [detail,
        // characteristic, community] the recommendation lookup gives -1, community is at 2, so
        // this bean goes in at 3.
        var index = sortList.indexOfFirst {
            it is OnlyLookHouseRecommendHouseListBean
        }
        if (index < 0){
            index = sortList.indexOfFirst {
                it is OnlyLookHouseCommunityHouseBean
            }
        }
        if (index < 0){
            index = sortList.indexOfFirst {
                it is OnlyLookHouseCharacteristicBean
            }
        }
        // If no anchor is found, index is -1 and the bean is inserted at position 0.
        sortList.add(index + 1, data)
        mAdapter.notifyDataSetChanged()
    }
}
