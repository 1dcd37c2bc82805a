/*
 * Runs the search screen, which has a top input bar, a history list and a suggestion list, and
 * switches between the last two as the text changes. Intent extras set the starting house and
 * listing type, which searchTypeBean carries and the top view mirrors. The top view's
 * onDataResponse starts a query through SearchPresenter. getSearchDataList and
 * getShopOfficeSearchDataList are public entry points that fill the suggestion list. Picking a
 * suggestion, a shop/office type or the search key ends in searchToList, which records history and
 * opens SearchHouseListActivity.
 */
package com.belvotec.android.ui.search

import android.os.Bundle
import android.view.View

import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.houselist.activity.SearchHouseListActivity
import com.belvotec.android.ui.search.bean.SearchDataBean
import com.belvotec.android.ui.search.bean.SearchShopOfficeBean
import com.belvotec.android.ui.search.presenter.SearchPresenter
import com.belvotec.android.widget.search.SearchDataView
import com.belvotec.android.widget.search.SearchHistoryView
import com.belvotec.android.widget.search.SearchTopView
import com.belvotec.android.widget.search.bean.SearchTypeBean

import kotlinx.android.synthetic.main.activity_search.*

/**
 * 搜索页面
 */
class SearchActivity : AppBaseActivity() {
    companion object {
        const val HOUSE_TYPE_EXTRA = "HOUSE_TYPE_EXTRA"
        const val LISTING_TYPE_EXTRA = "LISTING_TYPE_EXTRA"

    }
    // Set in onCreate and on each type change. The callbacks dereference it with !!, so they
    // assume onCreate has already run.
    private var searchTypeBean: SearchTypeBean? = null
    private lateinit var mHandle : SafeMainHandler
    private var mCity = ""
    // Shop/office subtype used only when houseType is shop_offices. The history view's
    // onClickShopOfficeType updates it.
    private var mShopOfficeType = "saleShop"
    private var mHouseType = "secondHouses"
    private var mHouseListingType = "SALE"
    lateinit var presenter: SearchPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        //监听
        listener()
        mHandle = SafeMainHandler(this)
        mCity = LocationSingleton.get().selectCity
        presenter = SearchPresenter(this)
        //传参
        intent?.let {
            if (it.hasExtra(HOUSE_TYPE_EXTRA)) {
                // The string template turns a null extra into the text "null" rather than null.
                mHouseType = "${it.getStringExtra(HOUSE_TYPE_EXTRA)}"
                // Shops and offices both collapse to shop_offices, the one value the callbacks
                // compare against. For example, an extra of "offices" leaves mHouseType =
                // "shop_offices".
                if (mHouseType == "shops" || mHouseType == "offices"){
                    mHouseType = "shop_offices"
                }
            }
            if (it.hasExtra(LISTING_TYPE_EXTRA)) {
                mHouseListingType = "${it.getStringExtra(LISTING_TYPE_EXTRA)}"
            }
        }
        //根据传参同步顶部选中类型
        mSearchTopView.updateChangeSearchType(mHouseType,mHouseListingType)
        //根据传参赋值searchTypeBean
        searchTypeBean = SearchTypeBean(mHouseType,mHouseListingType)
        //延迟显示输入
        mHandle.postDelayed({
            // Runs 100 ms later through mHandle, so mHandle has to be set before this post.
            mSearchTopView.showInput()
        },100)
    }

    /**
     * 顶部搜索框、历史搜索、搜索结果的监听
     */
    private fun listener() {
        mSearchTopView.setSearchCallback(object: SearchTopView.OnSearchViewCallback{
            override fun onTypeChange(searchType: SearchTypeBean) {
                //切换赋值
                searchTypeBean = searchType
                // Both child views get the same bean, so suggestions and history follow the newly
                // chosen type.
                mSearchDataView.setSelectType(searchTypeBean!!)
                mSearchHistoryView.setSelectType(searchTypeBean!!)
            }

            override fun onSearchKeyClickListener(searchStr: String) {
                // For shop_offices, the callback's searchStr is the keyword and the type bean
                // comes from mShopOfficeType. Other types read the keyword from the edit text and
                // use searchTypeBean.
                when(searchTypeBean!!.houseType){
                    "shop_offices" -> searchToList(SearchDataBean.Data(keyword = searchStr), presenter.getShopOfficeSearchTypeBean(mShopOfficeType), mShopOfficeType)
                    else -> searchToList(SearchDataBean.Data(keyword = mSearchTopView.getEditText()))
                }
            }

            override fun onTextChange(searchStr: String) {
                mSearchDataView.setSearchStr(searchStr)
                // Non-empty text shows suggestions and hides history, and empty text does the
                // reverse. Visibility changes only when it differs from the target.
                if (searchStr.isNotEmpty()) {
                    if (mSearchHistoryView.visibility == View.VISIBLE) {
                        mSearchHistoryView.visibility = View.GONE
                    }
                    if (mSearchDataView.visibility == View.GONE) {
                        mSearchDataView.visibility = View.VISIBLE
                    }
                } else {
                    if (mSearchHistoryView.visibility == View.GONE) {
                        mSearchHistoryView.visibility = View.VISIBLE
                    }
                    if (mSearchDataView.visibility == View.VISIBLE) {
                        mSearchDataView.visibility = View.GONE
                    }
                }
            }

            override fun onDataResponse(searchStr: String) {
                // shop_offices queries go to the shop/office request with just the text and city.
                // Every other type goes through searchDataList with the current type and listing.
                when(searchTypeBean!!.houseType){
                    "shop_offices" -> presenter.getShopOfficeSearchData(searchStr,mCity)
                    else -> searchDataList(searchStr)
                }
            }
        })

        mSearchHistoryView.setSearchHistoryCallback(object : SearchHistoryView.OnSearchHistoryViewCallback {
            override fun onSearchHistoryItemClick(clickData: SearchDataBean.Data) {
                // A history item with no keyword is ignored. Otherwise its keyword is only put
                // into the search bar.
                clickData.keyword?.let {
                    mSearchTopView.setEditText(it)
                }
            }

            override fun onClickShopOfficeType(shopOfficeType: String) {
                mShopOfficeType = shopOfficeType
            }
        })

        mSearchDataView.setSearchDataCallback(object : SearchDataView.OnSearchDataViewCallback {
            override fun onDataItemClick(searchData: SearchDataBean.Data) {
                //搜索园区点击事件，区域以外的点击做统计
                if(searchData.typeName != "区域"){
                    val map = mutableMapOf<String, String>()
                    // The templates write the text "null" into the statistics map when
                    // searchTypeBean is null.
                    map["houseType"] =  "${searchTypeBean?.houseType}"
                    map["listingType"] = "${searchTypeBean?.listingType}"
                    map["gardenName"] = "${searchData.gardenName.getDefaultValueEmpty()}"
                    map["communityId"] = "${searchData.gardenId.getDefaultValueEmpty()}"
                    map["searchKey"] = mSearchTopView.getEditText()
                    // The event is recorded before navigating, with the current bar text as
                    // searchKey.
                    PointSingleton.get().addPointData(this@SearchActivity,"GARDEN_SEARCH",map)
                }
                // Every item, area or not, navigates with its own data and the current
                // searchTypeBean.
                searchToList(searchData)
            }

            override fun onShopOfficeDataItemClick(shopOfficeType: String) {
                // Uses the tapped subtype rather than mShopOfficeType, with the bar text as the
                // keyword.
                searchToList(SearchDataBean.Data(keyword = mSearchTopView.getEditText()),presenter.getShopOfficeSearchTypeBean(shopOfficeType),shopOfficeType)
            }

            override fun onClickSearch() {
                searchToList(SearchDataBean.Data(keyword = mSearchTopView.getEditText()))
            }
        })
    }

    /**
     * 搜索查询请求
     */
    fun searchDataList(searchStr: String) {
        // No request is sent while searchTypeBean is null. The last argument is always empty here.
        searchTypeBean?.let {
            presenter.getSearchData(searchStr,it.houseType,mCity,it.listingType,"")
        }
    }

    /**
     * 搜索数据赋值
     */
    fun getSearchDataList(searchData: SearchDataBean?) {
        searchData?.let {
            // A null result leaves the current list as it is. Otherwise the view gets a new
            // mutable copy of data.
            mSearchDataView.setData(it.data.toMutableList())
        }
    }

    /**
     * 商铺写字楼搜索数据赋值
     */
    fun getShopOfficeSearchDataList(searchData: SearchShopOfficeBean) {
        mSearchDataView.setShopOfficeData(searchData.data.toMutableList())
    }

    /**
     * 搜索查询跳转
     */
    private fun searchToList(searchData: SearchDataBean.Data, searchType: SearchTypeBean? = null, shopOfficeType:String? = null) {
        //当前搜索框的值是null或者为空时不能跳转
        if (searchData.keyword.isNullOrEmpty()) {
            return
        }
        // History is added only for non-empty keywords, and always before navigating.
        mSearchHistoryView.addHistoryValue(searchData)
        (searchType?: searchTypeBean)?.let {
            // An explicit searchType wins over searchTypeBean. If both are null, nothing opens,
            // though history has already been added. keyword!! holds because of the empty check
            // above.
            SearchHouseListActivity.startMySelf(this, it.houseType, it.listingType, searchData.keyword!!, searchData,shopOfficeType)
        }
    }

    override fun onRestart() {
        super.onRestart()
        //重新加载历史搜索
        mSearchHistoryView.initData()
    }

}
