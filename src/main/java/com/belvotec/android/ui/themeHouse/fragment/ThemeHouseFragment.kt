/*
 * Shows one themed house list picked from a set of theme entries passed in the arguments, loading
 * second-hand sale, rental or new houses according to the selected entry's type. onCreate reads
 * the entries and the selection from the arguments, and onViewCreated fills the header, builds the
 * RecyclerView, attaches listeners, creates the presenter and requests the first load. Results
 * arrive through the public getDataSuccess, updateDataFail and updateRefreshState, which switch
 * the container between loading, empty, error and content pages. The pages come from a StatusPager
 * kept in the host activity's map. When there is more than one theme, scrolling across a threshold
 * toggles a top view and notifies the tab callback, and getTopStatus reads back the last state.
 */
package com.belvotec.android.ui.themeHouse.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.annotation.ThemeHouseType
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.ui.navigation.bean.HomeThemeHouseBean
import com.belvotec.android.ui.themeHouse.adapter.ThemeHouseAdapter
import com.belvotec.android.ui.themeHouse.bean.ThemeHouseMultipleItem
import com.belvotec.android.ui.themeHouse.callback.ThemeHouseTabCallBack
import com.belvotec.android.ui.themeHouse.presenter.ThemeHousePresenter
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.constant.RefreshState

import kotlinx.android.synthetic.main.fragment_second_house_theme_list.*

class ThemeHouseFragment : AppBaseFragment() {

    // Only its size is read, to decide whether the scroll listener that toggles top_view is
    // installed.
    private lateinit var mDataList: ArrayList<HomeThemeHouseBean.DataBean>

    // Its type picks the header suffix, the presenter request and which detail screen an item
    // click opens; it is filled only from the arguments in onCreate, so a fragment built without
    // newInstance fails on first access.
    private lateinit var mSelectData: HomeThemeHouseBean.DataBean

    private var mHouseAdapter: ThemeHouseAdapter? = null

    // Becomes true after the first non-empty result; from then on updateDataFail keeps the shown
    // list instead of switching to the error page.
    private var isRefresh: Boolean = false

    private lateinit var mPresenter: ThemeHousePresenter

    private var mCallBack: ThemeHouseTabCallBack? = null

    companion object {
        /**
         * Both values go into the arguments bundle as parcelables, so they are restored with the
         * fragment and are read back in onCreate.
         */
        fun newInstance(dataList: ArrayList<HomeThemeHouseBean.DataBean>, selectData: HomeThemeHouseBean.DataBean): ThemeHouseFragment {
            val fragment = ThemeHouseFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(EXTRA_DATA_LIST, dataList)
            bundle.putParcelable(EXTRA_SELECT_DATA, selectData)
            fragment.arguments = bundle
            return fragment
        }

        private const val EXTRA_DATA_LIST = "extra_data_list"
        private const val EXTRA_SELECT_DATA = "extra_select_data"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! makes a missing list or selection fail at creation rather than later in
            // initView or getData.
            mDataList = it.getParcelableArrayList(EXTRA_DATA_LIST)!!
            mSelectData = it.getParcelable<HomeThemeHouseBean.DataBean>(EXTRA_SELECT_DATA)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_second_house_theme_list, container, false)
    }

    // Order matters: initRecycler must create mHouseAdapter before listener attaches its click
    // handler, and mPresenter must exist before getData calls it.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initRecycler()
        listener()
        mPresenter = ThemeHousePresenter(this)
        getData(true)
    }

    private fun initView() {
        // The header is the currently selected city plus a house-kind suffix; a type matching none
        // of the three branches leaves the layout's text unchanged.
        when (mSelectData.type) {
            ThemeHouseType.SECOND_HOUSE -> {
                theme_house_type.text = "${LocationSingleton.get().selectCity}二手房"
            }
            ThemeHouseType.RENT_HOUSE -> {
                theme_house_type.text = "${LocationSingleton.get().selectCity}租房"
            }
            ThemeHouseType.NEW_HOUSE -> {
                theme_house_type.text = "${LocationSingleton.get().selectCity}新房"
            }
        }
        theme_house_list_name.text = mSelectData.title
    }

    private fun initRecycler() {
        rv_house_list.layoutManager = LinearLayoutManager(context)
        // Dividers are 1 high between rows, with none above the first row.
        rv_house_list.addItemDecoration(ColorDivItemDecoration.Builder()
                .divHeight(1).firstDivHeight(0).build())
        // Starts empty; rows only arrive through setNewData in getDataSuccess.
        mHouseAdapter = ThemeHouseAdapter(null)
        rv_house_list.adapter = mHouseAdapter
    }

    private fun getData(isShowLoading: Boolean) {
        // Only the first load and the error-page retry pass true; pull-to-refresh passes false so
        // the list stays visible under the refresh header.
        if (isShowLoading) {
            // reuse the activity's status pager for the data container, or create and register one
            (context as? BaseActivity)?.let { activity ->
                val statusView: View = layout_data_container
                val statePager: StatusPager
                // The pager is cached in the activity's map keyed by the container view, so
                // repeated calls reuse one pager instead of wrapping the view again; retry clicks
                // are wired to a reload only in updateDataFail.
                if (activity.mStatusPagerMap.containsKey(statusView)) {
                    statePager = activity.mStatusPagerMap[statusView]!!
                    statePager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                } else {
                    statePager = StatusPager.builder(statusView)
                            .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                            .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                            .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                            .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                            .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                            .build()
                    activity.mStatusPagerMap[statusView] = statePager
                }
                statePager.showLoading()
            }
        }

        // Sale and rental share one presenter call that differs only in the listing-kind string; a
        // type outside these three sends no request, so no result or refresh-finish callback
        // follows.
        when (mSelectData.type) {
            ThemeHouseType.SECOND_HOUSE -> {
                mPresenter.onGetThemeSecondHouse("SALE")
            }
            ThemeHouseType.RENT_HOUSE -> {
                mPresenter.onGetThemeSecondHouse("RENT")
            }
            ThemeHouseType.NEW_HOUSE -> {
                mPresenter.onGetThemeNewHouse()
            }
        }
    }

    private fun listener() {
        refreshContainer.setOnRefreshListener {
            getData(false)
        }

        // The cast assumes every row's content matches the selected type: new-house themes hold
        // NewHouseListBean.DataBean and all others SecondHandHouseListBean.DataBean; a mismatch
        // throws ClassCastException.
        mHouseAdapter?.setOnItemClickListener { adapter, view, position ->
            when (mSelectData.type) {
                ThemeHouseType.NEW_HOUSE -> {
                    val data = mHouseAdapter?.getItem(position)?.mContent as NewHouseListBean.DataBean
                    startActivity(NewHouseDetailsActivity.getStartIntent(activity!!, data.nid,
                            data.fid,
                            data.cityCore, LocationSingleton.get().selectCity, "3"))
                }
                else -> {
                    val data = mHouseAdapter?.getItem(position)?.mContent as SecondHandHouseListBean.DataBean
                    SecondHandHouseDetailActivity.startMySelf(activity!!, "secondHouses",
                            data.nid, data.listingType, "3")
                }
            }
        }

        // View.setOnScrollChangeListener needs API 23, so on older devices top_view never toggles
        // and the callback never fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mDataList.isNotEmpty()) {
                if (mDataList.size > 1) {
                    scroll_layout.setOnScrollChangeListener(View.OnScrollChangeListener { scrollView: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                        val isTop = scrollY < 100
                        // The tag caches the last reported state, so the callback and visibility
                        // change fire only when the threshold is crossed; scrolling from 50 to 80
                        // finds tag true and returns early.
                        if (top_view.tag is Boolean && top_view.tag == isTop) {
                            return@OnScrollChangeListener
                        }
                        mCallBack?.onTabChange(isTop)
                        top_view.visibility = if (isTop) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        top_view.tag = isTop
                    })
                }
            }
        }
    }

    // An empty result shows the empty page but leaves the adapter's old rows and isRefresh
    // untouched; a non-empty one shows content and replaces all rows.
    fun getDataSuccess(time: String, data: MutableList<ThemeHouseMultipleItem>) {
        if (mSelectData.type == ThemeHouseType.NEW_HOUSE)
            // Only new-house themes change the container background.
            container.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.color_f4f5f9))

        // The time string is shown as given, whether or not the list is empty.
        theme_house_time_value.text = time
        if (data.isEmpty()) {
            (context as? BaseActivity)?.let { activity ->
                val statusView: View = layout_data_container
                val statePager: StatusPager
                if (activity.mStatusPagerMap.containsKey(statusView)) {
                    statePager = activity.mStatusPagerMap[statusView]!!
                    statePager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                } else {
                    statePager = StatusPager.builder(statusView)
                            .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                            .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                            .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                            .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                            .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                            .build()
                    activity.mStatusPagerMap[statusView] = statePager
                }
                statePager.showEmpty()
            }
        } else {
            isRefresh = true
            (context as? BaseActivity)?.let { activity ->
                val statusView: View = layout_data_container
                val statePager: StatusPager
                if (activity.mStatusPagerMap.containsKey(statusView)) {
                    statePager = activity.mStatusPagerMap[statusView]!!
                    statePager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                } else {
                    statePager = StatusPager.builder(statusView)
                            .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                            .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                            .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                            .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                            .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                            .build()
                    activity.mStatusPagerMap[statusView] = statePager
                }
                statePager.showSuccess()
            }
            mHouseAdapter?.setNewData(data)
        }
    }

    // Once any load has succeeded, a later failure such as a failed pull-to-refresh is ignored so
    // the old list stays; before that, the error page is shown.
    fun updateDataFail() {
        if (isRefresh) {
            return
        }
        (context as? BaseActivity)?.let { activity ->
            val statusView: View = layout_data_container
            val statePager: StatusPager
            if (activity.mStatusPagerMap.containsKey(statusView)) {
                statePager = activity.mStatusPagerMap[statusView]!!
                statePager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
            } else {
                statePager = StatusPager.builder(statusView)
                        .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                        .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                        .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                        .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                        .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                        .build()
                activity.mStatusPagerMap[statusView] = statePager
            }
            // showError's result may be null, in which case no retry handler is attached;
            // otherwise the retry button reloads with the loading page.
            statePager.showError()?.apply {
                setOnClickListener(R.id.base_retry_click, View.OnClickListener {
                    getData(true)
                })
            }
        }
    }

    // Ends the pull-to-refresh animation only while it is running, so a call after the first load,
    // when no refresh is active, has no effect.
    fun updateRefreshState() {
        if (refreshContainer.state == RefreshState.Refreshing) {
            refreshContainer.finishRefresh()
        }
    }

    // Receives onTabChange(isTop) from the scroll listener each time the threshold is crossed.
    fun setListener(callback: ThemeHouseTabCallBack) {
        mCallBack = callback
    }

    // Before any threshold crossing, or when the scroll listener was never installed (one theme or
    // API below 23), the tag is unset and this reports true.
    fun getTopStatus(): Boolean {
        return if (top_view.tag is Boolean) {
            top_view.tag as Boolean
        } else {
            true
        }
    }
}
