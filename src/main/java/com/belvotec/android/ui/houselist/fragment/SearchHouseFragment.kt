/*
 * Shows one page-by-page house search result list with a filter bar, and handles phone
 * verification and subscription requests raised from list rows. onViewCreated reads the arguments,
 * builds the presenter, wires the RecyclerView, refresh layout and filter bar, then requests page
 * one. Every request goes through getHouseList, which rebuilds mRequestParams and calls the
 * presenter; the presenter answers through showSearchData, showSearchDataFail, updateHouseList,
 * sendCodeSuccess and subscribeSuccess. mHouseStartIndex is shared by all of these: it is set
 * before a request and read again when the reply arrives, to choose between replacing and
 * appending.
 */
package com.belvotec.android.ui.houselist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.houselist.adapter.SearchHouseListAdapter
import com.belvotec.android.ui.houselist.bean.RecommendListBean
import com.belvotec.android.ui.houselist.bean.SearchHouseListBean
import com.belvotec.android.ui.houselist.bean.SearchHouseRecommendBean
import com.belvotec.android.ui.houselist.callback.HouseSearchCallBack
import com.belvotec.android.ui.houselist.callback.HouseSearchHolderCallBack
import com.belvotec.android.ui.houselist.presenter.SearchHouseDataPresenter
import com.belvotec.android.ui.search.bean.SearchDataBean
import com.belvotec.android.ui.selection.callback.SelectionResultCallBack
import com.belvotec.android.ui.selection.result.SelectionResult
import com.belvotec.android.ui.selection.view.HouseSelectionView
import com.belvotec.android.utils.SelectionUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SearchHouseFragment : AppBaseFragment(), HouseSearchCallBack {

    companion object {

        /**
         * Public keys used as request parameter names and argument keys; page numbers start at 1
         * and each request asks for 20 rows.
         */
        const val HOUSE_PAGE_KEY = "pageNo"
        const val HOUSE_PAGE_SIZE_KEY = "pageSize"
        const val HOUSE_TYPE = "houseType"
        const val LISTING_TYPE = "listingType"
        const val HOUSE_SEARCH_KEY = "keyword"
        const val HOUSE_CITY_NAME_KEY = "cityName"
        const val HOUSE_GARDEN_ID_KEY = "gardenId"
        const val HOUSE_LIST_START_INDEX = 1
        const val HOUSE_LIST_PAGE_SIZE = 20

        private const val SEARCH_KEY = "searchKey"
        private const val SEARCH_DATA = "searchData"


        /**
         * Packs the four values into the arguments bundle that onViewCreated reads back;
         * searchData may be null, which leaves mSearchData null and skips the gardenId parameter.
         */
        fun newInstance(
            houseType: String,
            listingType: String,
            searchKey: String,
            searchData: SearchDataBean.Data?
        ) = SearchHouseFragment().apply {
            arguments = Bundle().apply {
                putString(HOUSE_TYPE, houseType)
                putString(LISTING_TYPE, listingType)
                putString(SEARCH_KEY, searchKey)
                putParcelable(SEARCH_DATA, searchData)
            }
        }
    }

    /**
     * Adapter lists can be replaced or appended; mData keeps its own copy of the first page.
     */
    private var mAdapter: SearchHouseListAdapter? = null
    private var mSearchData: SearchDataBean.Data? = null  //搜索数据，由参数传入

    // sendCode 成功回调
    private var holderCallBack: HouseSearchHolderCallBack? = null


    lateinit var mPresenter: SearchHouseDataPresenter
    private lateinit var mHandle: SafeMainHandler

    private lateinit var mSelectionViewShowListener: () -> Unit

    /**
     * Defaults hold only until onViewCreated reads the arguments.
     */
    var mHouseType = "secondHouses"
    var mHouseListingType = "RENT"
    /**
     * One-based page number of the request in flight; raised on load-more and lowered again if
     * that page fails.
     */
    var mHouseStartIndex = HOUSE_LIST_START_INDEX
    /**
     * Cleared and rebuilt on every request, so no filter value carries over from a previous call.
     */
    var mRequestParams = HashMap<String, String>()
    private var searchKey = ""


    //用来判断是否是同一筛选器
    private var mHouseScreenType = -1
    /**
     * Set only from first-page results and from updateHouseList; appended pages are not added
     * here.
     */
    private var mData: MutableList<SearchHouseListBean>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_house, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.also {
            searchKey = it.getString(SEARCH_KEY).toString()
            mHouseListingType = it.getString(LISTING_TYPE).toString()
            mHouseType = it.getString(HOUSE_TYPE).toString()
            mSearchData = it.getParcelable(SEARCH_DATA)
        }
        // The presenter must exist before getHouseList below, which calls it at once.
        mPresenter = SearchHouseDataPresenter(this)
        mHandle = SafeMainHandler(this)

        // The adapter is created here before the first request, so a reply can fill it.
        initRecycler()
        listener()
        // isRefresh is false, so page one shows the full-screen loading pager instead of the
        // pull-to-refresh header.
        getHouseList(mHouseStartIndex,false)
        initScreenView()
    }


    private fun listener() {
        // Pull-to-refresh restarts at page one; load-more asks for the next page, and
        // showSearchDataFail undoes that increment if it fails.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer)
            .setOnRefreshListener {
                mHouseStartIndex = HOUSE_LIST_START_INDEX
                    getHouseList(mHouseStartIndex,true)
            }

        view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer)
            .setOnLoadMoreListener {
                mHouseStartIndex++
                getHouseList(mHouseStartIndex,true)

            }

    }



    private fun initRecycler() {
        view!!.findViewById<RecyclerView>(R.id.rv_house_list).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.rv_house_list).addItemDecoration(
            ColorDivItemDecoration.Builder().firstDivHeight(0).divHeight(1)
                .build()
        )
        mAdapter = SearchHouseListAdapter(mHouseType,this)
        view!!.findViewById<RecyclerView>(R.id.rv_house_list).adapter = mAdapter
    }

    /**
     * A finished filter choice restarts the list at page one, so getHouseList picks up the new
     * selection result.
     */
    private fun initScreenView() {
        view!!.findViewById<HouseSelectionView>(R.id.house_screen_view)
            .setHouseTypeAndListingType(mHouseType, mHouseListingType)
        view!!.findViewById<HouseSelectionView>(R.id.house_screen_view).setOnClickItemListener {
            showHouseSelectionView(it)
        }
        view!!.findViewById<HouseSelectionView>(R.id.house_screen_view).setOnScreenResultCallback {
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            getHouseList(mHouseStartIndex,true)
        }
    }

    /**
     * Toggles the filter panel: tapping the open filter again closes it, while tapping another
     * filter swaps the panel's content. For example, with nothing open, tapping type 2 animates
     * the panel in and stores 2; tapping 2 again hides it and resets to -1; tapping 3 while 2 is
     * open replaces the fragment without the enter animation.
     */
    private fun showHouseSelectionView(bundle: Bundle) {
        val houseScreenType = bundle.getInt("houseScreenType", 0)
        // Animate only when the panel was hidden; switching between filters while open keeps it
        // still.
        var animation = false
        //校验是否选中的是同一个筛选器
        if (view!!.findViewById<LinearLayout>(R.id.selection_container_view).visibility
            == View.VISIBLE
        ) {
            if (mHouseScreenType == houseScreenType) {
                hideSelectionView(true)
                mHouseScreenType = -1
                return
            }
        } else {
            animation = true
        }
        //如果不一致
        val fragmentManager = childFragmentManager
        val fragments = fragmentManager.fragments
        val transaction = fragmentManager.beginTransaction()
        // Remove every child fragment first so only one filter fragment is ever in the container.
        if (!fragments.isNullOrEmpty()) {
            for (fragment in fragments) {
                transaction.remove(fragment)
            }
        }
        // The filter fragment reports its result to the filter bar, which then fires the screen
        // result callback that reloads the list.
        val fragment: Fragment = SelectionUtils.getFragment(
            bundle,
            object : SelectionResultCallBack {
                override fun result(result: SelectionResult?) {
                    view!!.findViewById<HouseSelectionView>(R.id.house_screen_view)
                        .processScreenResult(result)
                }

                override fun dismiss() {
                    hideSelectionView(true)
                }
            })
        transaction.add(R.id.selection_container, fragment, fragment.javaClass.name).show(fragment)
        transaction.commit()
        // A tap on the area around the panel closes it.
        view!!.findViewById<LinearLayout>(R.id.selection_container_view)
            .setOnClickListener { hideSelectionView(true) }
        showSelectionView(animation)
        mHouseScreenType = houseScreenType
    }

    /**
     * 隐藏筛选器
     */
    fun hideSelectionView(isHideContainerView: Boolean) {
        view!!.findViewById<FrameLayout>(R.id.selection_container).visibility = View.GONE
        view!!.findViewById<FrameLayout>(R.id.selection_container).animation =
            AnimationUtils.loadAnimation(
                context,
                R.anim.pop_exit_to_scale_view
            )
        if (isHideContainerView) {
            mHandle.postDelayed({
                view!!.findViewById<LinearLayout>(R.id.selection_container_view).visibility =View.GONE
                view!!.findViewById<HouseSelectionView>(R.id.house_screen_view).clearSelectPosition()
            }, 200)
        }
    }

    /**
     * 显示筛选器
     */
    private fun showSelectionView(isNeedAnimation: Boolean) {
        view!!.findViewById<LinearLayout>(R.id.selection_container_view).visibility = View.VISIBLE
        view!!.findViewById<FrameLayout>(R.id.selection_container).visibility = View.VISIBLE
        if (isNeedAnimation) {
            view!!.findViewById<FrameLayout>(R.id.selection_container).animation =
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.pop_enter_from_scale_view
                )
        }
        // The listener is optional; the isInitialized check avoids reading the lateinit property
        // before setSelectionViewShowListener is called.
        if (::mSelectionViewShowListener.isInitialized) {
            mSelectionViewShowListener.invoke()
        }
    }

    fun setSelectionViewShowListener(selectionViewShowListener: () -> Unit) {
        mSelectionViewShowListener = selectionViewShowListener
    }

    /**
     * Builds the parameters and asks the presenter for one page of 20 rows for the current house
     * and listing type.
     */
    private fun getHouseList(pageIndex:Int,isRefresh: Boolean) {
        // Only the first load, and a retry from the error page, use the full-screen loading pager;
        // refresh and load-more rely on the refresh layout's own indicators.
        if (pageIndex == HOUSE_LIST_START_INDEX && !isRefresh) {
            (context as? BaseActivity)?.also {
                val activity = it
                val defaultView = view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer)
                val loadingLayout = cn.com.belvotec.module_base.R.layout.base_page_loading
                val emptyLayout = cn.com.belvotec.module_base.R.layout.base_page_empty
                val errorLayout = cn.com.belvotec.module_base.R.layout.base_page_error
                val pager: StatusPager
                // Pagers are cached per view in the activity's map, so one is built once for this
                // refresh layout and reused after that.
                if (activity.mStatusPagerMap.containsKey(defaultView)) {
                    pager = activity.mStatusPagerMap[defaultView]!!
                    pager.setRetryClickListener(object : StatusPager.OnClickListener {
                        override fun onClick(statePager: StatusPager, v: View) {

                        }
                    })
                } else {
                    pager =
                        StatusPager.builder(defaultView).loadingViewLayout(loadingLayout)
                            .emptyViewLayout(emptyLayout).errorViewLayout(errorLayout)
                            .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                            .setRetryClickListener(object : StatusPager.OnClickListener {
                                override fun onClick(statePager: StatusPager, v: View) {

                                }
                            }).build()
                    activity.mStatusPagerMap.put(defaultView, pager)
                }
                pager.showLoading()
            }
        }
        // Order sets precedence: the city goes in first, filter results can override it, then
        // keyword and gardenId overwrite any same-named filter entries.
        addRequestParams()
        mRequestParams[HOUSE_SEARCH_KEY] = searchKey
        mSearchData?.also {
            // A search item with no gardenId still sends the key, with an empty value.
            mRequestParams[HOUSE_GARDEN_ID_KEY] = it.gardenId ?:""
        }

        mPresenter.onGetSearchHouseList(
            mHouseType,
            mHouseListingType,
            pageIndex,
            HOUSE_LIST_PAGE_SIZE,
            mRequestParams,
            mSearchData
        )
    }

    /**
     * Reads the filter bar's current selection and replaces all earlier parameters with it.
     */
    private fun addRequestParams() {
        val screenResultMap =
            view!!.findViewById<HouseSelectionView>(R.id.house_screen_view).getSelectionResult()
        mRequestParams.clear()
        setRequestParams(screenResultMap)
    }

    private fun setRequestParams(dataMap: Map<String, String>?) {
        mRequestParams[HOUSE_CITY_NAME_KEY] = LocationSingleton.get().selectCity
        dataMap?.also {
            mRequestParams.putAll(it)
        }
    }

    /**
     * Handles a successful page: page one replaces the list and page two onward are appended;
     * isLoad turns load-more on or off for the next page.
     */
    fun showSearchData(data: ArrayList<SearchHouseListBean>, isLoad: Boolean) {
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
            // The success pager is shown only when the refresh layout reports no refresh in
            // progress.
            if (view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer).state == RefreshState.None) {
                (context as? BaseActivity)?.also {
                    val activity = it
                    val defaultView = view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer)
                    val loadingLayout = cn.com.belvotec.module_base.R.layout.base_page_loading
                    val emptyLayout = cn.com.belvotec.module_base.R.layout.base_page_empty
                    val errorLayout = cn.com.belvotec.module_base.R.layout.base_page_error
                    val pager: StatusPager
                    if (activity.mStatusPagerMap.containsKey(defaultView)) {
                        pager = activity.mStatusPagerMap[defaultView]!!
                        pager.setRetryClickListener(object : StatusPager.OnClickListener {
                            override fun onClick(statePager: StatusPager, v: View) {

                            }
                        })
                    } else {
                        pager =
                            StatusPager.builder(defaultView).loadingViewLayout(loadingLayout)
                                .emptyViewLayout(emptyLayout).errorViewLayout(errorLayout)
                                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                                .setRetryClickListener(object : StatusPager.OnClickListener {
                                    override fun onClick(statePager: StatusPager, v: View) {

                                    }
                                }).build()
                        activity.mStatusPagerMap.put(defaultView, pager)
                    }
                    pager.showSuccess()
                }
            }
            // Separate copies go to mData and to the adapter, so later appends to the adapter do
            // not change mData.
            mData = ArrayList(data).toMutableList()
            mAdapter?.setData(ArrayList(data).toMutableList())

        } else {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore()
            mAdapter?.addData(ArrayList(data).toMutableList())
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(isLoad)
        // A full redraw follows both setData and addData.
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Page one failures show the error pager, whose retry button calls getHouseList again with
     * isRefresh false and so shows the loading pager. Later pages step the index back, so a failed
     * page 3 sets it to 2 and the next load-more asks for 3 again.
     */
    fun showSearchDataFail() {
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            (context as? BaseActivity)?.also {
                val activity = it
                val defaultView = view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer)
                val loadingLayout = cn.com.belvotec.module_base.R.layout.base_page_loading
                val emptyLayout = cn.com.belvotec.module_base.R.layout.base_page_empty
                val errorLayout = cn.com.belvotec.module_base.R.layout.base_page_error

                val pager: StatusPager
                if (activity.mStatusPagerMap.containsKey(defaultView)) {
                    pager = activity.mStatusPagerMap[defaultView]!!
                    pager.setRetryClickListener(object : StatusPager.OnClickListener {
                        override fun onClick(statePager: StatusPager, v: View) {

                        }
                    })
                } else {
                    pager =
                        StatusPager.builder(defaultView).loadingViewLayout(loadingLayout)
                            .emptyViewLayout(emptyLayout).errorViewLayout(errorLayout)
                            .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                            .setRetryClickListener(object : StatusPager.OnClickListener {
                                override fun onClick(statePager: StatusPager, v: View) {

                                }
                            }).build()
                    activity.mStatusPagerMap.put(defaultView, pager)
                }
                pager.showError()?.setOnClickListener(R.id.base_retry_click) {
                    getHouseList(mHouseStartIndex,false)
                }
            }
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh(false)
        } else {
            mHouseStartIndex--
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore(false)
        }
    }

    /**
     * Appends one recommendation entry holding the given items after the stored first page and
     * pushes that list to the adapter. Nothing happens if the list is empty or no first page has
     * arrived yet, since mData is then null.
     */
    fun updateHouseList(houseMultipleItemList: MutableList<HouseMultipleItem>){
        if(houseMultipleItemList.isEmpty()){
            return
        }
        mData?.also {
            val data = it
            data.add(SearchHouseRecommendBean(RecommendListBean(houseMultipleItemList)))
            mAdapter?.setData(data)
            mAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * Starts a 60-second resend countdown once a code was sent, only when hosted by a
     * BaseActivity. intervalRange emits 0 through 59, the first after 100 ms and then every 1000
     * ms, so the row shows 60, 59 and so on down to 1, then 0 on completion.
     */
    fun sendCodeSuccess(){
        // 避免界面关闭后在发送数据
        (context as? BaseActivity)?.also {
            val disposable = CompositeDisposable()

            val countDownDisposable = Flowable.intervalRange(
                    0, 60, 100, 1000, TimeUnit.MILLISECONDS
                ).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Runs on subscription, before the first tick, so the row switches into
                    // countdown mode at once.
                    holderCallBack?.sendCodeSuccess()
                }.doOnNext {
                    holderCallBack?.updateCountDownView(60 - it.toInt())
                }.doOnComplete {
                    holderCallBack?.updateCountDownView(0)
                    disposable.clear()
                }.subscribe()
            // Clearing on the activity's destroy event stops the ticks from reaching a view that
            // is gone.
            it.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    disposable.clear()
                }
            })
            disposable.add(countDownDisposable)
        }
    }

    fun subscribeSuccess() {
        holderCallBack?.subscribeSuccess()
    }

    /**
     * Stores the row's callback first, so the presenter's later reply through sendCodeSuccess can
     * reach it.
     */
    override fun sendCode(phone: String, callback: HouseSearchHolderCallBack) {
        this.holderCallBack = callback
        mPresenter.onSendVerifyCode(phone)
    }

    /**
     * The business type comes from the presenter's mapping of the current house and listing types,
     * and the search keyword goes along with the request.
     */
    override fun subscribe(phone: String, verificationCode: String) {
        mPresenter.onSubmitSubscribe(phone, verificationCode,
            mPresenter.getBusinessTypeParam(mHouseType, mHouseListingType), searchKey)
    }

}
