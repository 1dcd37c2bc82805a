/*
 * Base screen for house listings that shows a chat-style RecyclerView topped by a search header
 * holding the current city, and swaps chart, condition or community fragments into
 * house_content_frame. City regions are fetched through HouseRegionPresenter, cached in
 * mRegionDatas and pushed to whichever callback was registered through CityRegionCallback. A
 * subclass must call setAdpater before setHouseChatHeader, because the header is added to that
 * adapter. Choosing a city goes through CityChooseActivity and comes back in onActivityResult,
 * which relabels the header and reloads regions.
 */
package com.belvotec.android.ui.house

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.bean.CityBean
import cn.com.belvotec.module_base.singleton.LocationSingleton

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.city.CityChooseActivity
import com.belvotec.android.ui.customer.Live800ChattingActivity
import com.belvotec.android.ui.house.adapter.HouseChatAdapter
import com.belvotec.android.ui.house.bean.CityRegionBean
import com.belvotec.android.ui.house.callback.CityRegionCallback
import com.belvotec.android.ui.house.callback.HouseExpandCallback
import com.belvotec.android.ui.house.fragment.ChartFragment
import com.belvotec.android.ui.house.fragment.HouseConditionsFragment
import com.belvotec.android.ui.house.fragment.HouseSearchCommunityFragment
import com.belvotec.android.ui.house.presenter.HouseRegionPresenter
import com.belvotec.android.ui.search.SearchActivity
import com.belvotec.android.widget.DisableScrollLinearLayoutManager

import kotlinx.android.synthetic.main.activity_abstract_house_layout.*

abstract class AbstractHouseActivity : AppBaseActivity(),CityRegionCallback, HouseExpandCallback {

    // Inflated only in setHouseChatHeader; until then the city label updates in selectCity,
    // initCityData and onCityChange do nothing.
    private var mSearchView: View? = null

    private var mCityRegionPresenter: HouseRegionPresenter? = null

    // Last region list received; getCityRegionData hands out this same mutable list, so holders
    // see later clears and refills.
    private var mRegionDatas = mutableListOf<CityRegionBean.RegionData>()

    // Checked with isInitialized before every call, so regions loaded before a callback is
    // registered are only cached, not delivered.
    private lateinit var mRegionCallback: (datas:List<CityRegionBean.RegionData>?)->Unit

    // Sent to SearchActivity as HOUSE_TYPE_EXTRA; replaced through setHouseType.
    private var mHouseType:String = "secondHouses"

    // Sent to SearchActivity as LISTING_TYPE_EXTRA.
    abstract fun getHouseListingType():String

    companion object{
        /**
         * Matches the city chooser result in onActivityResult.
         */
        private val START_CITY_CHOOSE_REQUESTCODE = 100
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, because the synthetic view accessors read from this layout.
        setContentView(R.layout.activity_abstract_house_layout)
        mCityRegionPresenter = HouseRegionPresenter(this)
        initView()
    }

    private fun initView(){
        val linearLayoutManager = DisableScrollLinearLayoutManager(this)
        chat_recylerview.layoutManager = linearLayoutManager
        // The anonymous decoration overrides nothing, so it adds no item offsets.
        chat_recylerview.addItemDecoration(object : RecyclerView.ItemDecoration() {})
    }

    protected fun setAdpater(adapter: HouseChatAdapter){
        chat_recylerview.adapter = adapter
    }

    // Jumps to the last item, e.g. position 4 when the adapter holds 5 items; does nothing with no
    // adapter set.
    protected fun scrollToLastPosition(){
        val adpater = chat_recylerview.adapter
        if(adpater != null){
            chat_recylerview.scrollToPosition(adpater.itemCount - 1)
        }
    }

    // Throws NullPointerException unless setAdpater was called first; the city listener and label
    // are wired after inflation because both read mSearchView.
    fun setHouseChatHeader(){
        mSearchView = LayoutInflater.from(this).inflate(R.layout.house_chat_search_layout,null)
        val houseAdapter = chat_recylerview.adapter as? HouseChatAdapter
            ?: throw NullPointerException("请设置adapter")
        selectCity()
        initCityData()
        mSearchView?.setOnClickListener {
            jumpToSearch()
        }
        houseAdapter.addHeaderView(mSearchView)
    }

    override fun onPreActionBarViewDisplay(actionBarView: View) {
        super.onPreActionBarViewDisplay(actionBarView)
        // The image comes from the action bar layout returned by getActionBarLayoutResId.
        actionBarView.findViewById<ImageView>(R.id.living_customer_img).setOnClickListener {
            Live800ChattingActivity.startChatting(this)
        }
    }


    private fun selectCity(){
        mSearchView?.let {
            it.findViewById<View>(R.id.tv_current_city).setOnClickListener {
                CityChooseActivity.startForResult(this@AbstractHouseActivity, START_CITY_CHOOSE_REQUESTCODE)
            }
        }
    }

    private fun jumpToSearch(){
        val intent = Intent(this@AbstractHouseActivity,SearchActivity::class.java)
        intent.putExtra("HOUSE_TYPE_EXTRA",mHouseType)
        intent.putExtra("LISTING_TYPE_EXTRA",getHouseListingType())
        startActivity(intent)
    }

    // Shows the city from LocationSingleton in the header, then starts a region load for it.
    private fun initCityData(){
        val city = LocationSingleton.get().selectCity
        mSearchView?.let {
            it.findViewById<TextView>(R.id.tv_current_city).text = city
        }
        getCityRegion()
    }

    // Success passes the list, which may be null, to the callback and then refills the cache;
    // failure empties the cache and passes null.
    private fun getCityRegion(){
        mCityRegionPresenter?.getCityRegionData({
            if (::mRegionCallback.isInitialized) {
                mRegionCallback.invoke(it)
            }
            // The callback runs before the cache is replaced, so reading getCityRegionData inside
            // it still returns the previous regions.
            mRegionDatas.clear()
            it?.let {list -> mRegionDatas.addAll(list) }
        },{
            mRegionDatas.clear()
            if (::mRegionCallback.isInitialized) {
                mRegionCallback.invoke(null)
            }
        })
    }

    override fun setCityRegionCallback(callback: (datas: List<CityRegionBean.RegionData>?) -> Unit) {
         mRegionCallback = callback
    }

    override fun getCityRegionData(): List<CityRegionBean.RegionData> {
        return mRegionDatas
    }

    fun setHouseType(houseType:String){
        this.mHouseType = houseType
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this request code is handled; the data intent and its
        // CityData_Result extra are asserted non-null, so a result without them throws.
        if(requestCode == START_CITY_CHOOSE_REQUESTCODE && resultCode == Activity.RESULT_OK){
            onCityChange(data!!.getParcelableExtra<CityBean.CityData>("CityData_Result")!!)
        }
    }

    // An empty or null city name leaves the label unchanged and triggers no region reload.
    fun onCityChange(data:CityBean.CityData){
        val cityName = data.cityName
        if(!TextUtils.isEmpty(cityName)){
            mSearchView?.let {
                it.findViewById<TextView>(R.id.tv_current_city).text = cityName
            }
            getCityRegion()
        }
    }

    // Reuses a tagged ChartFragment that is neither being removed nor detached, reloading its
    // chart and showing it; otherwise adds a new one. Because this path uses add rather than
    // replace, fragments already in the frame stay attached. The returned fragment is the one
    // shown.
    fun showChartFragment(houseType:String,houseListingType:String):ChartFragment{
        val tag = ChartFragment::class.java.name
        var chartFragment = supportFragmentManager.findFragmentByTag(tag) as? ChartFragment
        val beginTransaction = supportFragmentManager.beginTransaction()
        if(chartFragment != null && !chartFragment.isRemoving && !chartFragment.isDetached){
            chartFragment.loadChart(houseType,houseListingType)
            beginTransaction.show(chartFragment)
        }else{
            chartFragment = ChartFragment.newInstance(houseType, houseListingType)
            beginTransaction.add(R.id.house_content_frame,chartFragment,chartFragment.javaClass.name)
        }
        beginTransaction.commit()
        return chartFragment
    }

    // replace removes whatever fragments sit in the frame, including a chart, and the community
    // fragment always gets houseType set to apartment.
    fun showSearchCommunityFragment(){
        val map = HashMap<String, String>()
        map["houseType"] = "apartment"
        val beginTransaction = supportFragmentManager.beginTransaction()
        val searchCommunityFragment = HouseSearchCommunityFragment.newInstance(map, null)
        beginTransaction.replace(R.id.house_content_frame,searchCommunityFragment,searchCommunityFragment.javaClass.name)
        beginTransaction.show(searchCommunityFragment)
        beginTransaction.commit()
    }

    // Also uses replace, so the frame then holds only the conditions fragment.
    fun showConditionFragment(houseType: String, houseListingType: String){
        val beginTransaction = supportFragmentManager.beginTransaction()
        val conditionFragment = HouseConditionsFragment.newInstance(houseType,houseListingType)
        beginTransaction.replace(R.id.house_content_frame,conditionFragment,conditionFragment.javaClass.name)
        beginTransaction.show(conditionFragment)
        beginTransaction.commit()
    }

    // Clones the current constraints of house_parent and rewires only house_content_frame, so
    // other views keep their layout. Margins passed to setMargin are raw pixels.
    override fun onHouseExpandCallback(isExpand: Boolean) {
        val expandConstraintSet = ConstraintSet()
        expandConstraintSet.clone(house_parent)
        if(isExpand){//展开模式

            // Expanded: the frame's top aligns with the top of house_chat_img, 30 px down, so it
            // covers the image, and left, right and bottom sit flush with the parent.
            expandConstraintSet.connect(house_content_frame.id, ConstraintSet.TOP, house_chat_img.id, ConstraintSet.TOP)
            expandConstraintSet.setMargin(house_content_frame.id, ConstraintSet.TOP, 30)

            expandConstraintSet.connect(house_content_frame.id, ConstraintSet.BOTTOM, house_parent.id, ConstraintSet.BOTTOM)
            expandConstraintSet.setMargin(house_content_frame.id, ConstraintSet.BOTTOM, 0)

            expandConstraintSet.connect(house_content_frame.id, ConstraintSet.LEFT, house_parent.id, ConstraintSet.LEFT)
            expandConstraintSet.setMargin(house_content_frame.id, ConstraintSet.LEFT, 0)

            expandConstraintSet.connect(house_content_frame.id, ConstraintSet.RIGHT, house_parent.id, ConstraintSet.RIGHT)
            expandConstraintSet.setMargin(house_content_frame.id, ConstraintSet.RIGHT, 0)

            expandConstraintSet.connect(house_content_frame.id, ConstraintSet.START, house_chat_img.id, ConstraintSet.START)
            expandConstraintSet.setMargin(house_content_frame.id, ConstraintSet.START, 0)

            expandConstraintSet.connect(house_content_frame.id, ConstraintSet.END, house_chat_img.id, ConstraintSet.END)
            expandConstraintSet.setMargin(house_content_frame.id, ConstraintSet.END, 0)

        }else{//非展开模式
            // Collapsed: the frame starts 30 px below house_chat_img, with 30 px side insets and a
            // 60 px bottom margin.
            expandConstraintSet.connect(house_content_frame.id, ConstraintSet.TOP, house_chat_img.id, ConstraintSet.BOTTOM)
            expandConstraintSet.setMargin(house_content_frame.id, ConstraintSet.TOP, 30)

            expandConstraintSet.connect(house_content_frame.id, ConstraintSet.BOTTOM, house_parent.id, ConstraintSet.BOTTOM)
            expandConstraintSet.setMargin(house_content_frame.id, ConstraintSet.BOTTOM, 60)

            expandConstraintSet.connect(house_content_frame.id, ConstraintSet.LEFT, house_parent.id, ConstraintSet.LEFT)
            expandConstraintSet.setMargin(house_content_frame.id, ConstraintSet.LEFT, 30)

            expandConstraintSet.connect(house_content_frame.id, ConstraintSet.RIGHT, house_parent.id, ConstraintSet.RIGHT)
            expandConstraintSet.setMargin(house_content_frame.id, ConstraintSet.RIGHT, 30)

            expandConstraintSet.connect(house_content_frame.id, ConstraintSet.START, house_chat_img.id, ConstraintSet.START)
            expandConstraintSet.setMargin(house_content_frame.id, ConstraintSet.START, 30)

            expandConstraintSet.connect(house_content_frame.id, ConstraintSet.END, house_chat_img.id, ConstraintSet.END)
            expandConstraintSet.setMargin(house_content_frame.id, ConstraintSet.END, 30)
        }

        // Nothing on screen changes until the set is applied to the parent.
        expandConstraintSet.applyTo(house_parent)
    }

    override fun getActionBarLayoutResId(): Int {
        return R.layout.abstract_house_actionbar_layout
    }
}
