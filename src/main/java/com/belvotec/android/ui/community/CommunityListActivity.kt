/*
 * Shows a paged, searchable and filterable list of gardens with pull-to-refresh and load-more, and
 * sends every list request through CommunityListPresenter. Each request rebuilds the shared
 * mRequestParams map from the city, the search keyword, the token, the current selection result
 * and the page fields. mCommunityStartIndex is set before each request and read again when
 * updateCommunityList or updateLoadCommunityListFail runs, to decide whether to replace the list
 * or append to it. A panel above the list hosts one selection fragment at a time. EventBus events
 * update collect icons, and a login event triggers a first-page reload on the next onResume.
 */
package com.belvotec.android.ui.community

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.pk.entity.LoginEvent
import com.belvotec.android.pk.entity.UpdateCollectionEvent
import com.belvotec.android.ui.community.adapter.CommunityListAdapter
import com.belvotec.android.ui.community.bean.GardenListBean
import com.belvotec.android.ui.community.callback.CommunityListCollectClickListener
import com.belvotec.android.ui.community.eventpost.CollectionChangeEvent
import com.belvotec.android.ui.community.presenter.CommunityListPresenter
import com.belvotec.android.ui.customer.Live800ChattingActivity
import com.belvotec.android.ui.selection.callback.SelectionResultCallBack
import com.belvotec.android.ui.selection.result.SelectionResult
import com.belvotec.android.utils.SelectionUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.constant.RefreshState

import kotlinx.android.synthetic.main.activity_community_list.*
import kotlinx.android.synthetic.main.layout_community_list_actionbar.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements CommunityListCollectClickListener, so collect taps arrive here and are forwarded to
 * the presenter.
 */
class CommunityListActivity : AppBaseActivity(),View.OnClickListener, CommunityListCollectClickListener {

    private lateinit var mPresenter : CommunityListPresenter
    private lateinit var mAdapter : CommunityListAdapter

    /**
     * -1 means no selection panel type is open; the value is compared with the tapped type so a
     * second tap on the same type closes the panel.
     */
    private var mHouseScreenType = -1//当前点击的筛选类型
    /**
     * Page number shared between the request and its response, starting at 1; load-more raises it
     * before requesting and a failed load-more lowers it again.
     */
    private var mCommunityStartIndex = COMMUNITY_LIST_START_INDEX
    /**
     * One map reused for every request; addRequestParams clears it first, so filters from an
     * earlier request are not carried over.
     */
    private val mRequestParams = HashMap<String, String>()
    private var mSearchKey = ""
    private lateinit var mHandle:SafeMainHandler
    /**
     * Set by onLoginPost and consumed in onResume; refreshCommunityList takes its own isRefresh
     * parameter, which is separate from this field.
     */
    private var isRefresh = false

    companion object{
        const val COMMUNITY_ROWS_KEY = "pageSize"
        const val COMMUNITY_START_KEY = "pageNo"
        const val COMMUNITY_LIST_START_INDEX = 1
        const val COMMUNITY_LIST_PAGE_SIZE = 20

        const val COMMUNITY_CITY_NAME_KEY = "cityName"
        const val COMMUNITY_KEYWORD_KEY = "keyword"
        const val COMMUNITY_TOKEN = "token"
    }

    override fun getActionBarLayoutResId(): Int {
        return R.layout.layout_community_list_actionbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_list)
        // Used by hideSelectionView to hide the outer container after a delay.
        mHandle = SafeMainHandler(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportActionBar?.elevation = 0f
        }
        mPresenter = CommunityListPresenter(this)
        initRecycler()
        initScreenView()
        listener()
        //刷新列表数据
        refreshCommunityList(mCommunityStartIndex,false)
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectionChangePost(eventData: CollectionChangeEvent) {
        updateCollectIcon(eventData.gardenId,eventData.isCollectionStatus)
    }


    private fun listener(){
        refreshContainer.setOnRefreshListener {
            // Pull-to-refresh resets to page 1 and passes true, so the loading page is not drawn
            // over the pull indicator.
            mCommunityStartIndex = COMMUNITY_LIST_START_INDEX
            //刷新列表数据
            refreshCommunityList(mCommunityStartIndex,true)
        }
        refreshContainer.setOnLoadMoreListener {
            // Incremented before the request; if it fails, updateLoadCommunityListFail undoes it,
            // e.g. 3 goes back to 2.
            mCommunityStartIndex ++
            //加载更多列表数据
            refreshCommunityList(mCommunityStartIndex,false)

        }
        base_actionbar_back.setOnClickListener(this)
        living_customer_img.setOnClickListener(this)
        search_et.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is handled; returning false for other actions leaves them
                // to default handling.
                if (EditorInfo.IME_ACTION_SEARCH == actionId){
                    // The trimmed keyword is stored, not sent directly, so setRequestParams adds
                    // it to every later request, load-more pages included.
                    mSearchKey = search_et.text.toString().trim()
                    //搜索
                    mCommunityStartIndex = COMMUNITY_LIST_START_INDEX
                    refreshCommunityList(mCommunityStartIndex,false)
                    return true
                }
                return false
            }
        })
    }


    /**
     * 初始化列表
     */
    private fun initRecycler(){
        rv_community_list.layoutManager = LinearLayoutManager(this)
        //添加分割线
        val mItemDecoration = ColorDivItemDecoration.Builder().firstDivHeight(0).divHeight(1).build()
        rv_community_list.addItemDecoration(mItemDecoration)
        mAdapter = CommunityListAdapter().apply {
            setOnItemClickListener({ adapter, _, position ->
                val item = adapter.getItem(position) as GardenListBean.DataBean
                //点击列表进入楼盘详情
                val map = LinkedHashMap<String,String>()
                // Records a point event with this map before opening the detail screen, which gets
                // the tapped item's id as the "id" extra.
                map["inWay"] = "24"
                PointSingleton.get().addPointData(this@CommunityListActivity, "CLICK_COMMUNITY_DETAIL",map)
                val intent = Intent(this@CommunityListActivity, CommunityActivity::class.java)
                intent.putExtra("id",item.id)
                startActivity(intent)
            })
        }

        rv_community_list.adapter = mAdapter
    }

    /**
     * 初始化筛选控件
     */
    private fun initScreenView(){
        selection_view.setHouseTypeAndListingType("garden","SALE")
        selection_view.setOnClickItemListener {it ->
            //点击筛选控件的筛选类型时
            showHouseSelectionView(it)
        }
        selection_view.setOnScreenResultCallback {
            //筛选结果的回调
            mCommunityStartIndex = COMMUNITY_LIST_START_INDEX
            refreshCommunityList(mCommunityStartIndex,isRefresh = true)
        }
    }

    /**
     * 展示顶部筛选view
     * @param bundle : Bundle 筛选参数
     */
    private fun showHouseSelectionView(bundle: Bundle){
        // A bundle without the key is treated as type 0.
        val type = bundle.getInt("houseScreenType", 0)
        val oldVisible = selection_container_view.visibility == View.VISIBLE
        // If the panel is already open with the same type, the tap closes it and resets the type
        // to -1; a different type falls through and swaps the fragment.
        if (oldVisible){
            //已经是显示的时候需要跟现在点击的type做比较,相同就直接隐藏,不相同就需要替换
            if (mHouseScreenType == type){
                //隐藏当前显示的view
                hideSelectionView(true)
                mHouseScreenType = -1
                return
            }
        }

        //添加筛选的fragment显示
        val fragmentManager = supportFragmentManager
        val fragments : List<Fragment> = fragmentManager.fragments
        val transaction = supportFragmentManager.beginTransaction()
        // Every fragment in the activity's manager is removed in the same transaction that adds
        // the new one, so only one selection fragment is present after commit.
        if (fragments.isNotEmpty()){
            //把之前添加的所有fragment删除
            for (fragment in fragments ){
                transaction.remove(fragment)
            }
        }
        val fragment = SelectionUtils.getFragment(bundle,object :SelectionResultCallBack{
            override fun result(selectionResult: SelectionResult?) {
                //筛选结果的回调
                selection_view.processScreenResult(selectionResult)
            }

            override fun dismiss() {
                //未保存筛选条件关闭筛选菜单回调
                hideSelectionView(true)
            }
        })
        // The fragment is tagged with its class name.
        transaction.add(R.id.selection_container,fragment,fragment.javaClass.name).show(fragment)
        transaction.commit()
        // Tapping the outer container, outside the panel, closes the selection.
        selection_container_view.setOnClickListener { hideSelectionView(true) }
        //显示筛选的布局
        showSelectionView(!oldVisible)
        // showSelectionView received !oldVisible, so the enter animation runs only when the panel
        // was hidden, not when switching types; the type is recorded afterwards for the toggle
        // check.
        mHouseScreenType = type
    }

    /**
     * 显示筛选的相关布局
     * @param animation : Boolean 是否需要动画
     */
    private fun showSelectionView(animation: Boolean){
        //显示筛选的container和设置透明色背景
        selection_container_view.visibility = View.VISIBLE

        //用一个容器装筛选的布局, 点击外部可以关闭筛选界面
        selection_container.visibility = View.VISIBLE

        //动画
        if (animation) {
            selection_container.animation = AnimationUtils.loadAnimation(
                this,
                R.anim.pop_enter_from_scale_view
            )
        }
    }

    /**
     * 隐藏筛选的布局
     */
    fun hideSelectionView(isHideContainerView: Boolean){
        //布局直接隐藏，然后加载隐藏动画
        selection_container.visibility = View.GONE
        // The panel is set to GONE first, and the exit animation is then attached to it.
        selection_container.animation = AnimationUtils.loadAnimation(
            this,
            R.anim.pop_exit_to_scale_view
        )
        // With false, the outer container stays visible and its selection positions are kept.
        if (isHideContainerView) {
            //动画结束后再隐藏外层容器
            mHandle.postDelayed(
                {
                    // Runs 200 ms later on mHandle: the outer container is hidden and the
                    // selection view's chosen positions are cleared.
                    selection_container_view.visibility = View.GONE
                    //清除选择相关的数据
                    selection_view.clearSelectPosition()
                }, 200
            )
            }

    }

    /**
     * 获取(或创建并缓存)列表容器对应的状态页
     */
    private fun getStatusPager(view: View): StatusPager {
        val statePager: StatusPager
        // Pagers are cached per view in mStatusPagerMap; on reuse the retry listener is reset to a
        // no-op, and updateLoadCommunityListFail attaches the real retry action to the error view.
        if (mStatusPagerMap.containsKey(view)) {
            statePager = mStatusPagerMap[view]!!
            statePager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
        } else {
            statePager = StatusPager.builder(view)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                .build()
            mStatusPagerMap[view] = statePager
        }
        return statePager
    }

    /**
     * 刷新楼盘列表
     * @param startIndex : 页码
     * @param isRefresh : 是否为下拉刷新(是则不显示等待页)
     */
    private fun refreshCommunityList(startIndex : Int, isRefresh : Boolean){
        // The loading page shows only for page 1 when the request is not a pull-to-refresh, e.g.
        // the first load, a search or a reload after login; the filter callback passes true and so
        // skips it.
        if (startIndex == COMMUNITY_LIST_START_INDEX && !isRefresh){
            //显示等待页
            getStatusPager(refreshContainer).showLoading()
        }
        //添加必要的筛选条件
        addRequestParams()
        //添加必要分页请求参数
        mRequestParams[COMMUNITY_ROWS_KEY] = COMMUNITY_LIST_PAGE_SIZE.toString()
        // Page fields are written after the filters, so they override any pageSize or pageNo key
        // that came from the selection result.
        mRequestParams[COMMUNITY_START_KEY] = startIndex.toString()

        //调用请求
        mPresenter.getGardenList(mRequestParams)
    }

    /**
     * 设置必要请求参数
     */
    private fun addRequestParams(){
        val screenResult = selection_view.getSelectionResult()
        // Cleared before rebuilding, so each request holds only the current filters.
        mRequestParams.clear()
        setRequestParams(screenResult)
    }

    /**
     * 添加必要的请求参数
     * @param dataMap :Map<String,String>? 筛选条件
     */
    private fun setRequestParams(dataMap : Map<String,String>?) {
        //添加必要的筛选条件
        mRequestParams[COMMUNITY_CITY_NAME_KEY] = LocationSingleton.get().selectCity //城市
        // The keyword is sent even when empty.
        mRequestParams[COMMUNITY_KEYWORD_KEY] = mSearchKey
        val token = PreferenceHelper.getInstance(this).getToken()
        mRequestParams[COMMUNITY_TOKEN] = token

        // A null selection result leaves only city, keyword and token; otherwise its entries are
        // added last and replace those keys if the names match.
        if (dataMap != null) {
            mRequestParams.putAll(dataMap)
        }

    }


    /**
     * 刷新楼盘列表
     */
    fun updateCommunityList(mData : List<GardenListBean.DataBean>){
        // Whether this is the first page is decided by mCommunityStartIndex, not by the data. An
        // empty first page shows the empty view, ends the refresh, turns load-more off and
        // returns early.
        if (mCommunityStartIndex == COMMUNITY_LIST_START_INDEX) {
            if (mData.isEmpty()) {
                getStatusPager(refreshContainer).showEmpty()
                refreshContainer.finishRefresh()
                refreshContainer.setEnableLoadMore(false)
                return
            }
            // The success view is shown only when the refresh layout is idle.
            if (refreshContainer.state == RefreshState.None) {
                getStatusPager(refreshContainer).showSuccess()
            }
            // The first page replaces the adapter's contents.
            mAdapter.removeAll()
            refreshContainer.finishRefresh()
            mAdapter.setData(mData.toMutableList())
        }else{
            // Later pages are appended after closing the load-more indicator.
            refreshContainer.finishLoadMore()
            mAdapter.addData(mData)
        }

        // An empty later page turns load-more off, e.g. page 4 with 0 rows; it turns on again only
        // when a page returns rows.
        if (mData.isEmpty()){
            refreshContainer.setEnableLoadMore(false)
        }else{
            refreshContainer.setEnableLoadMore(true)
        }
    }

    /**
     * 刷新楼盘列表失败
     */
    fun updateLoadCommunityListFail(){
        if (mCommunityStartIndex == COMMUNITY_LIST_START_INDEX) {
            // The retry button requests page 1 again with the loading page shown.
            getStatusPager(refreshContainer).showError()?.setOnClickListener(R.id.base_retry_click, View.OnClickListener {
                refreshCommunityList(mCommunityStartIndex,false)
            })
            refreshContainer.finishRefresh(false)
        }else{
            // Undoes the increment from the load-more listener, so the next load-more asks for the
            // same page again.
            mCommunityStartIndex --
            refreshContainer.finishLoadMore(false)
        }
    }

    /**
     * 收藏的统一回调
     * @param gardenId : String 楼盘id
     * @param isCollectionStatus : Boolean 是否已经收藏的状态
     */
    fun updateCollectIcon(gardenId: String, isCollectionStatus : Boolean) {
        // Besides updating the row's icon, this posts UpdateCollectionEvent to other EventBus
        // subscribers.
        mAdapter.updateCollect(gardenId, isCollectionStatus)
        //发送更新我的楼盘活动
        EventBus.getDefault().post(UpdateCollectionEvent())
    }

    override fun onResume() {
        super.onResume()
        // A login seen while this screen was in the background reloads page 1 once, and the flag
        // is cleared so later resumes do not reload.
        if (isRefresh){
            isRefresh = false
            mCommunityStartIndex = COMMUNITY_LIST_START_INDEX
            refreshCommunityList(COMMUNITY_LIST_START_INDEX,isRefresh = false)

        }
    }
    override fun onClick(view: View?) {
        when(view){
            base_actionbar_back -> {
                //点击后退
                finish()
            }
            living_customer_img -> {
                Live800ChattingActivity.startChatting(this)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginPost(data : LoginEvent){
        // This only sets the flag; the reload itself waits for onResume.
        isRefresh = true
    }

    /**
     * 收藏按钮点击
     * @param gardenId : String 楼盘id
     * @param isCollect : Boolean 是否收藏状态
     */
    override fun collect(gardenId: String, isCollect: Boolean) {
        // isCollect is the current state, so true cancels the collection and false adds it.
        if (isCollect){
            //取消楼盘收藏
            mPresenter.onCancelCollectHouse(gardenId)

        }else{
            //楼盘收藏
            mPresenter.onCollectHouse(gardenId)
        }
    }


}
