/*
 * Provides a search panel that inflates layout_search_data and shows either a plain result list or
 * a fixed list of shop/office categories, forwarding taps to an OnSearchDataViewCallback. init
 * must inflate the layout before initView runs, and initView must create the adapters before
 * listener attaches item clicks to them. The category rows come from two parallel string arrays
 * read from resources. Callers then feed results through setData or setShopOfficeData, set the
 * query text with setSearchStr, and switch between the lists with setSelectType.
 */
package com.belvotec.android.widget.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.belvotec.android.R
import com.belvotec.android.ui.search.bean.SearchDataBean
import com.belvotec.android.ui.search.bean.SearchShopOfficeBean
import com.belvotec.android.widget.ColorDivItemDecoration
import com.belvotec.android.widget.search.adapter.SearchDataAdapter
import com.belvotec.android.widget.search.adapter.SearchShopOfficeDataAdapter
import com.belvotec.android.widget.search.bean.SearchTypeBean
import kotlinx.android.synthetic.main.layout_search_data.view.*

class SearchDataView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

	private var mCallback: OnSearchDataViewCallback? = null
	private var mSearchDataAdapter: SearchDataAdapter? = null
	private var mShopOfficeSearchDataAdapter: SearchShopOfficeDataAdapter? = null
	// shopOfficeTitle and shopOfficeType are read as parallel arrays: index i of each describes
	// the same category row.
	private var shopOfficeTitle = arrayOf<String>()
	private var shopOfficeType = arrayOf<String>()
	// Last query passed to setSearchStr; setData copies it into every row.
	private var mSearchStr: String? = null

	init {
		View.inflate(context, R.layout.layout_search_data, this)
		initView()
		listener()
	}

	/**
	 * 设置监听事件
	 */
	private fun listener() {
		searchDataTitle.setOnClickListener {
			mCallback?.onClickSearch()
		}
		// These listeners attach only because initView has already created the adapters. If
		// listener ran first, it would find null adapters and register nothing.
		mSearchDataAdapter?.setOnItemClickListener { _, _, position ->
			mSearchDataAdapter?.getItem(position)?.let {
				mCallback?.onDataItemClick(it)
			}
		}
		mShopOfficeSearchDataAdapter?.setOnItemClickListener { _, _, position ->
			mShopOfficeSearchDataAdapter?.getItem(position)?.let { searchShopOfficeBean ->
				searchShopOfficeBean.shopOfficeType?.let { shopOfficeType ->
					mCallback?.onShopOfficeDataItemClick(shopOfficeType)
				}
			}
		}
	}

	/**
	 * 初始化View
	 */
	private fun initView() {
		shopOfficeTitle = resources.getStringArray(R.array.search_shop_office_house_type_name)
		shopOfficeType = resources.getStringArray(R.array.search_shop_office_house_type)

		searchDataRecycler.layoutManager = LinearLayoutManager(context)
		searchDataRecycler.addItemDecoration(
			ColorDivItemDecoration.Builder()
				.divHeight(1).firstDivHeight(0)
				.build()
		)
		mSearchDataAdapter = SearchDataAdapter()
		searchDataRecycler.adapter = mSearchDataAdapter

		searchShopOfficeRecycler.layoutManager = LinearLayoutManager(context)
		searchShopOfficeRecycler.addItemDecoration(
			ColorDivItemDecoration.Builder()
				.divHeight(1).firstDivHeight(0)
				.build()
		)
		mShopOfficeSearchDataAdapter = SearchShopOfficeDataAdapter()
		searchShopOfficeRecycler.adapter = mShopOfficeSearchDataAdapter
			?.apply {
				val datas = mutableListOf<SearchDataBean.Data>()
				var index = 0
				shopOfficeTitle.forEach {
					datas.add(SearchDataBean.Data(typeStr = it, shopOfficeType = shopOfficeType[index]))
					index++
				}
				setData(datas)
			}
	}

	fun setData(dates: MutableList<SearchDataBean.Data>) {
		dates.forEach { it.searchName = mSearchStr.toString() }
		mSearchDataAdapter?.setData(dates)
		mSearchDataAdapter?.notifyDataSetChanged()
	}

	/**
	 * 商铺写字楼搜索结果
	 */
	fun setShopOfficeData(data : MutableList<SearchShopOfficeBean.DataBean>){
		// Rebuilds every category row in resource order, and each row takes numFound from the
		// first result whose type equals its type, or 0. For example, with types [A, B] and
		// results [{type B, numFound 5}], the rows get counts 0 and 5, and results of other types
		// are ignored.
		mShopOfficeSearchDataAdapter?.setData(ArrayList<SearchDataBean.Data>().apply {
			shopOfficeTitle.forEachIndexed { index, s ->
				val bean = data.firstOrNull {
					it.type == shopOfficeType[index]
				}
				add(
					SearchDataBean.Data(
						numFound = bean?.numFound ?: 0,
						typeStr = s,
						shopOfficeType = shopOfficeType[index]
					)
				)
			}
		})
	}

	/**
	 * 搜索内容
	 */
	fun setSearchStr(title: String) {
		this.mSearchStr = title
		searchDataTitle.text = "直接搜索“$title”"
		// Relies on initView having already created the shop/office adapter.
		mShopOfficeSearchDataAdapter!!.setSearchData(title)
	}

	fun setSelectType(searchType: SearchTypeBean) {
		// The two lists are mutually exclusive: houseType "shop_offices" shows only the category
		// list, and any other value shows only the normal layout.
		searchNormalLayout.visibility =
			if (searchType.houseType == "shop_offices") View.GONE else View.VISIBLE
		searchShopOfficeRecycler.visibility =
			if (searchType.houseType == "shop_offices") View.VISIBLE else View.GONE
	}

	interface OnSearchDataViewCallback {
		fun onClickSearch()//直接搜索
		fun onDataItemClick(searchData: SearchDataBean.Data)//点击某一项
		fun onShopOfficeDataItemClick(shopOfficeType : String)//商铺写字楼点击某一项
	}

	fun setSearchDataCallback(callback: OnSearchDataViewCallback) {
		// Until this is set, taps do nothing, because every handler reaches mCallback through a
		// safe call.
		this.mCallback = callback
	}
}
