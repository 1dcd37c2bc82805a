/*
 * Shows one tab of the user's viewing bookings as a paged list with pull-to-refresh and load-more.
 * onViewCreated reads the arguments, builds the presenter with this fragment and asks for page 1.
 * Results come back through the public methods updateBooking, updateDataFail and
 * doCancelBookingSuccess. The page counter ties the flow together: refresh resets it to 1,
 * load-more raises it, and a failed load-more lowers it. Loading, empty and error states come from
 * a StatusPager that the hosting BaseActivity caches per view.
 */
package com.belvotec.android.ui.mybooking.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.mybooking.TakeLookEvaluationActivity
import com.belvotec.android.ui.mybooking.adapter.MyBookingAdapter
import com.belvotec.android.ui.mybooking.bean.MyBookingBean
import com.belvotec.android.ui.mybooking.presenter.MyBookingFrgPresenter
import com.belvotec.android.widget.ColorDivItemDecoration
import com.netease.nim.uikit.api.NimUIKit
import com.scwang.smart.refresh.layout.constant.RefreshState

import kotlinx.android.synthetic.main.fragment_my_booking_data.*

class MyBookingDataFragment : AppBaseFragment() {

    // Replaced in onViewCreated by the KEY_HOUSE_TYPE argument and sent with every list request.
    private var mHouseType = "new_house"
    // Booking status filter, taken from the bookingType argument in onCreate; it is the type
    // passed on every reload.
    private var mBookingType = "pending"
    private var mReservationType = "live_video"
    // 1-based page sent to the presenter; shared by refresh, load-more and the failure handler.
    private var page = 1
    private var myBookingAdapter: MyBookingAdapter? = null

    // Assigned in onViewCreated just before the first request; the click listeners and
    // getMyBookingList use it, so nothing may call them earlier.
    lateinit var presenter: MyBookingFrgPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here, before the view exists; a missing key falls back to "pending".
        arguments?.apply {
            mBookingType = getString("bookingType", "pending")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_booking_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before listener() runs, because the click handlers are attached
        // through myBookingAdapter?. and would be skipped silently on null.
        initRecycler()
        listener()
        arguments?.let {
            // String?.toString() turns a missing argument into the text "null" rather than keeping
            // the field's default.
            mHouseType = it.getString("KEY_HOUSE_TYPE").toString()
            mReservationType = it.getString("KEY_RESERVATION_TYPE").toString()
        }
        // Must come before getMyBookingList, which calls the presenter.
        presenter = MyBookingFrgPresenter(this)
        getMyBookingList(mBookingType, true)
    }

    private fun initRecycler() {
        rv.layoutManager = LinearLayoutManager(context)
        // Divider height 0 before the first item and 10 between the items that follow.
        rv.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .firstDivHeight(0)
                .divHeight(10)
                .build()
        )

        myBookingAdapter = MyBookingAdapter()
        rv.adapter = myBookingAdapter

    }

    private fun listener() {
        // A pull-refresh restarts at page 1 without the full-page loading view, since the header
        // shows progress.
        refreshContainer.setOnRefreshListener {
            page = 1
            getMyBookingList(type = mBookingType, isShowLoading = false)
        }
        refreshContainer.setOnLoadMoreListener {
            // Raised before the request; updateDataFail lowers it again if that page fails.
            page++
            getMyBookingList(type = mBookingType, isShowLoading = false)
        }

        myBookingAdapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as MyBookingBean
            // Items with no house type name do nothing on click.
            if (TextUtils.isEmpty(data.myBookingData?.houseTypeName)) return@setOnItemClickListener

            // building, shop and apartment open the second-hand detail screen with offices, shops
            // or secondHouses and the upper-cased sale type; the !! calls throw if houseId or
            // saleType is null. Any other name does nothing.
            when(data.myBookingData?.houseTypeName){
                "building" -> SecondHandHouseDetailActivity.startMySelf(activity!!, "offices", data.myBookingData!!.houseId!!, data.myBookingData!!.saleType!!.toUpperCase())
                "new_house" -> {
                    // New-house details also take the city currently chosen in LocationSingleton.
                    val city = LocationSingleton.get().getSelectCity()
                    startActivity(
                        NewHouseDetailsActivity.getStartIntent(
                            this@MyBookingDataFragment.context,
                            data.myBookingData?.houseId, data.myBookingData?.fid, data.myBookingData?.cityCore,
                            city
                        )
                    )
                }
                "shop" -> SecondHandHouseDetailActivity.startMySelf(activity!!, "shops", data.myBookingData!!.houseId!!, data.myBookingData!!.saleType!!.toUpperCase())
                "apartment" -> {
                    SecondHandHouseDetailActivity.startMySelf(activity!!, "secondHouses", data.myBookingData!!.houseId!!, data.myBookingData!!.saleType!!.toUpperCase())
                }
            }

        }
        myBookingAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as MyBookingBean
            val bookingData = data.myBookingData
            if (bookingData != null) {
                val isNewVersion = MyApplication.getInstance().pankeVersion == "v2"
                when (view.id) {
                    R.id.tv_evaluation -> {
                        // An isComment of exactly 1 sends the whole booking as extra_data; any
                        // other value, null included, sends the reservation number for a new
                        // evaluation.
                        if (data.myBookingData?.isComment == null || data.myBookingData?.isComment != 1) {
                            val intent = Intent(activity, TakeLookEvaluationActivity::class.java)
                            intent.putExtra("extra_id", bookingData.houseId)
                            intent.putExtra("extra_solr_core", bookingData.solrCore)
                            intent.putExtra("extra_reservation_no",bookingData.reservationNo)
                            startActivity(intent)
                        } else {
                            val intent = Intent(activity, TakeLookEvaluationActivity::class.java)
                            intent.putExtra("extra_id", bookingData.houseId)
                            intent.putExtra("extra_solr_core", bookingData.solrCore)
                            intent.putExtra("extra_data", bookingData)
                            startActivity(intent)
                        }
                    }
                    R.id.tv_cancel_booking -> {
                        // Sends the token and the booking id as text; doCancelBookingSuccess then
                        // reloads from page 1.
                        presenter.onCancelBooking(
                            PreferenceHelper.getInstance(this.context).getToken(),
                            (bookingData.id).toString()
                        )
                    }
                    R.id.tv_call_agent -> {
                        // Only opens the dialer when an agent number exists; ACTION_DIAL fills in
                        // the number without placing the call.
                        if (adapter.getItem(position) != null && bookingData.agentMobile != null) {
                            val intent =
                                Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bookingData.agentMobile))
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        }
                    }
                    R.id.tv_message_agent -> {
                        // Opens a one-to-one NIM chat with the agent's IM account id.
                        NimUIKit.startP2PSession(this.context, bookingData.agentNeteaseImId)
                    }
                }
            }
        }

    }

    // Returns the StatusPager cached for the view, or builds and caches a new one
    private fun BaseActivity.statusPagerFor(view: View): StatusPager {
        return if (mStatusPagerMap.containsKey(view)) {
            val pager = mStatusPagerMap[view]!!
            // A reused pager gets its retry listener replaced by a no-op; the retry action is
            // attached later by updateDataFail.
            pager.setRetryClickListener { statePager, v -> }
            pager
        } else {
            // A new pager uses the base module's loading, empty and error layouts and treats
            // base_retry_click as its retry button.
            val pager = StatusPager.builder(view)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener { statePager, v -> }
                .build()
            mStatusPagerMap[view] = pager
            pager
        }
    }

    fun updateBooking(myBookingList: MutableList<MyBookingBean>) {
        if (page == 1) {
            // An empty first page shows the empty view, finishes the refresh and returns. The old
            // items stay, and the load-more setting is left as it was.
            if (myBookingList.isNullOrEmpty()) { //No more data
                (context as? BaseActivity)?.statusPagerFor(refreshContainer)?.showEmpty()
                refreshContainer.finishRefresh()
                return
            } else refreshContainer.finishRefresh()
            // The content view is shown only if the layout reports no refresh still in progress
            // after finishRefresh.
            if (refreshContainer.state == RefreshState.None) {
                (context as? BaseActivity)?.statusPagerFor(refreshContainer)?.showSuccess()
            }
            // A first page replaces the whole list.
            myBookingAdapter?.removeAll()
            myBookingAdapter?.setData(myBookingList)

        } else {
            // Later pages are appended after the footer closes.
            refreshContainer.finishLoadMore()
            myBookingAdapter?.addData(myBookingList)
        }
        // A page shorter than 10 items counts as the last: 7 items turn load-more off, while
        // exactly 10 leave it on, so an empty extra request can still follow.
        if (myBookingList.size < 10) {
            refreshContainer.setEnableLoadMore(false)
        } else refreshContainer.setEnableLoadMore(true)
    }

    // After a cancel the list reloads from page 1 with the full loading view.
    fun doCancelBookingSuccess() {
        //刷新列表
        page = 1
        getMyBookingList(mBookingType, true)
    }

    fun updateDataFail() {
        // Only a first-page failure shows the error view with a retry. A failed load-more steps
        // page back and closes the footer.
        if (page == 1) {
            (context as? BaseActivity)?.statusPagerFor(refreshContainer)?.showError()
                ?.setOnClickListener(R.id.base_retry_click) {
                    // Retry reloads page 1; page is already 1 in this branch.
                    getMyBookingList(
                        mBookingType,
                        true
                    )
                }
            refreshContainer.finishRefresh(false)
        } else {
            // If page 3 fails, page goes back to 2, so the next load-more asks for 3 again.
            page--
            refreshContainer.finishLoadMore(false)
        }
    }

    // isShowLoading is true for the first load, cancel reloads and retries. The pull gestures pass
    // false.
    private fun getMyBookingList(type: String, isShowLoading: Boolean) {
        if (isShowLoading) {
            (context as? BaseActivity)?.statusPagerFor(refreshContainer)?.showLoading()
        }
        // The user id and token are read from preferences again on every request.
        val userId = PreferenceHelper.getInstance(context).getUserID()
        val token = PreferenceHelper.getInstance(context).getToken()
        presenter.onGetMyBookingList(userId, token, mHouseType, type, mReservationType, page)
    }

    companion object {
        /**
         * The argument keys written here must match the ones read in onCreate and onViewCreated.
         */
        fun newInstance(bookingType: String, houseType: String, reservationType: String) =
            MyBookingDataFragment().apply {
                arguments = Bundle().apply {
                    putString("bookingType", bookingType)
                    putString("KEY_HOUSE_TYPE", houseType)
                    putString("KEY_RESERVATION_TYPE", reservationType)
                }
            }
    }
}
