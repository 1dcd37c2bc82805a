/*
 * Shows the user's saved listings as tabs over a ViewPager, one page per collection type, with a
 * manage mode for bulk removal. On a normal start the presenter is asked for the types, and
 * initView builds one tab and one page fragment for each. When the EXTRA_TYPE extra is non-empty,
 * tabs are skipped and a single listing fragment goes into a separate container. The header
 * buttons, the select-all box and tab switches all act on the page at the pager's current index.
 * Posting UpdateCollectionEvent marks the data stale, and the next onResume re-fetches the types.
 */
package com.belvotec.android.ui.collection

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment

import cn.com.belvotec.module_base.util.ToastUtil

import com.google.android.material.tabs.TabLayout
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.pk.entity.UpdateCollectionEvent
import com.belvotec.android.ui.collection.fragment.CollectionListFragment
import com.belvotec.android.ui.collection.fragment.CommunityListFragment
import com.belvotec.android.ui.collection.presenter.CollectionListPresenter
import com.belvotec.android.ui.houselist.activity.HouseListActivity
import com.belvotec.android.ui.navigation.adapter.HouseFollowVpAdapter

import kotlinx.android.synthetic.main.activity_collection_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 房源收藏列表-Activity
 */
class CollectionListActivity : AppBaseActivity(), View.OnClickListener, CollectionListFragment.OnCollectionFragmentListener {

    /**
     * Created in onCreate before initCreate runs, because initCreate may call getCollectionType
     * through it.
     */
    lateinit var presenter: CollectionListPresenter
    private val tabTitle = ArrayList<String>()
    /**
     * Page i here is tab i and pager item i, so vp_collection_list.currentItem indexes it
     * directly. It stays empty in second-entry mode, so the handlers that check isEmpty return
     * early there.
     */
    private val mFragmentList = ArrayList<Fragment>()
    private var isManagerStatus = false
    /**
     * Set by onUpdateCollectionPost and cleared by the first onResume after it, so one event
     * causes at most one re-fetch.
     */
    private var isRefresh = false //是否刷新数据
    /**
     * 是否是用户手动点击, true 为用户手动点击, false 复选框被程序点击过
     */
    private var isUser = true

    override fun isNeedEventBus(): Boolean {
        return true
    }

    companion object{
        /**
         * Only whether the value is empty matters; the string itself is never read.
         */
        const val EXTRA_TYPE = "extra_type"
    }

    /**
     * 收藏二次进入默认展示
     */
    private var isSecondInto = false

    /**
     * The layout must be set before initCreate and listener touch the synthetic view references.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_list)
        presenter = CollectionListPresenter(this)
        initCreate()
        listener()
    }

    override fun onResume() {
        super.onResume()
        if(isRefresh){
            isRefresh = false
            getCollectionType()
        }
    }

    @DoubleClick
    override fun onClick(v: View?) {
        // Entering manage mode updates the header first, then passes the new state to the visible
        // page only.
        if(v == tv_right){
            changeManagerStatus(true)
            if(mFragmentList.isEmpty()){
                return
            }
            val fragment = mFragmentList[vp_collection_list.currentItem]
            if(fragment is CollectionListFragment){
                fragment.changeManagerStatus(this.isManagerStatus)
            }else if(fragment is CommunityListFragment){
                fragment.changeManagerStatus(this.isManagerStatus)
            }
        }else if(v == iv_back){
            finish()
        }else if(v == tv_delete_all){
            //取消收藏选中项
            if(mFragmentList.isEmpty()){
                return
            }
            // Selected ids come back as one string. Empty means nothing was picked. The second
            // argument is "" for listing pages and "garden" for community pages.
            val fragment = mFragmentList[vp_collection_list.currentItem]
            if(fragment is CollectionListFragment){
                val selectedIds = fragment.getSelectedIds()
                if(TextUtils.isEmpty(selectedIds)){
                    ToastUtil.shortToast("请选择房源")
                }else{
                    presenter.onCancelCollectHouse(selectedIds,"")
                }
            }else if(fragment is CommunityListFragment){
                val selectedIds = fragment.getSelectedIds()
                if(TextUtils.isEmpty(selectedIds)){
                    ToastUtil.shortToast("请选择小区")
                }else{
                    presenter.onCancelCollectHouse(selectedIds,"garden")
                }
            }
        }else if(v == tv_complete){
            changeManagerStatus(false)
            if(mFragmentList.isEmpty()){
                return
            }
            val fragment = mFragmentList[vp_collection_list.currentItem]
            if(fragment is CollectionListFragment){
                fragment.changeManagerStatus(this.isManagerStatus)
            }else if(fragment is CommunityListFragment){
                fragment.changeManagerStatus(this.isManagerStatus)
            }
        }else if(v == retry_click){
            // The retry link on the empty view opens the house list with the "SALE" argument.
            startActivity(HouseListActivity.startMySelf(this,"SALE"))
        }
    }

    private fun initCreate() {
        iv_back.setImageResource(R.drawable.ic_back_black)
        tv_title.text = resources.getString(R.string.collection_list)
        tv_right.visibility = View.VISIBLE
        changeManagerStatus(isManagerStatus)
        // For example, an extra of "x" makes this true: rl_content_view is hidden, the container
        // is shown, and a "sale_apartment" fragment is added without building any tabs.
        isSecondInto = !(TextUtils.isEmpty(intent.getStringExtra(EXTRA_TYPE)))
        rl_content_view.visibility = if (isSecondInto)View.GONE else View.VISIBLE
        act_collection_list_container.visibility = if (!isSecondInto) View.GONE else View.VISIBLE
        if(!isSecondInto){
            getCollectionType()
        }else{
            val fragment = CollectionListFragment.newInstanceFromSecond("sale_apartment", true)
            supportFragmentManager.beginTransaction().add(R.id.act_collection_list_container, fragment).show(fragment).commit()
        }
    }

    /**
     * 房源收藏列表查询类型
     */
    private fun getCollectionType() {
        presenter.getCollectionType()
    }

    /**
     * 数据处理和界面展示
     */
    fun initView(titles: List<String>, types: List<String>) {
        //删除所有Tab,并清楚相关缓存数据
        tablayout.removeAllTabs()
        mFragmentList.clear()
        tabTitle.clear()
        val fragments = ArrayList<Fragment>()
        if(titles.isEmpty()){
            changeManagerStatus(false)
            //显示空页面
            act_collection_list_show.visibility = View.GONE
            ll_empty_view.visibility = View.VISIBLE
            tv_right.visibility = View.GONE
            return
        }
        act_collection_list_show.visibility = View.VISIBLE
        ll_empty_view.visibility = View.GONE
        tv_right.visibility = View.VISIBLE
        tabTitle.addAll(titles)
        for(index in types.indices){
            // The "garden" type gets a community page. Any other type string is passed as-is to a
            // listing page.
            if(types[index] == "garden"){
                fragments.add(CommunityListFragment.newInstance())
            }else
                fragments.add(CollectionListFragment.newInstance(types[index]))
        }
        tablayout.tabMode = TabLayout.MODE_SCROLLABLE
        vp_collection_list.adapter = HouseFollowVpAdapter(fragments, supportFragmentManager)
        // The limit equals the tab count, so every page is kept alive. With 3 tabs the limit is 3,
        // and switching tabs never recreates a page.
        vp_collection_list.offscreenPageLimit = tabTitle.size
        // Filled in the same order as the adapter's list, keeping the index match with the tabs.
        mFragmentList.addAll(fragments)
        for(i in tabTitle.indices){
           tablayout.addTab(tablayout.newTab().setText(tabTitle[i]))
        }
    }

    private fun listener() {
        tv_right.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        tv_delete_all.setOnClickListener(this)
        tv_complete.setOnClickListener(this)
        retry_click.setOnClickListener(this)
        // Swiping the pager selects the matching tab, and onTabSelected sets the pager back, so
        // both stay in step.
        vp_collection_list.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tablayout))
        tablayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // The page being left also leaves manage mode and drops its selection.
                val page = mFragmentList.getOrNull(tab.position)
                // getOrNull yields null for a position with no page, so neither branch runs.
                if (page is CollectionListFragment) {
                    page.selectAll(false)
                    page.changeManagerStatus(false)
                } else if (page is CommunityListFragment) {
                    page.selectAll(false)
                    page.changeManagerStatus(false)
                }
            }

            // Switching tabs always exits manage mode, both in the header and on the newly shown
            // page.
            override fun onTabSelected(tab: TabLayout.Tab) {
                vp_collection_list.currentItem = tab.position
                changeManagerStatus(false)
                if(mFragmentList.isEmpty()){
                    return
                }
                val fragment = mFragmentList[vp_collection_list.currentItem]
                if(fragment is CollectionListFragment){
                    fragment.changeManagerStatus(false)
                }else if(fragment is CommunityListFragment){
                    fragment.changeManagerStatus(false)
                }
            }
        })
        //全选按钮监听
        cb_selected_all.setOnCheckedChangeListener { buttonView, isChecked ->
            if(mFragmentList.isEmpty() || !isUser){
                isUser = true
                return@setOnCheckedChangeListener
            }
            isUser = true
            val fragment = mFragmentList[vp_collection_list.currentItem]
            if(fragment is CollectionListFragment){
                fragment.selectAll(cb_selected_all.isChecked)
            }else if(fragment is CommunityListFragment){
                fragment.selectAll(cb_selected_all.isChecked)
            }
        }
    }

    /**
     * 切换管理(编辑)状态
     */
    private fun changeManagerStatus(isManagerStatus: Boolean) {
        // Leaving manage mode unchecks the box with isUser true, so the listener also clears the
        // current page's selection when pages exist.
        this.isManagerStatus = isManagerStatus
        if(isManagerStatus){
            tv_right.visibility = View.GONE
            parent_manager.visibility = View.VISIBLE
        }else{
            tv_right.visibility = View.VISIBLE
            parent_manager.visibility = View.GONE
            cb_selected_all.isChecked = false
        }
    }

    /**
     * 判断全选状态，切换复选框状态
     */
    override fun onSelectAllStatusChange(isSelect: Boolean) {
        // Nothing is set when the box already matches, so no listener event fires. Only the
        // uncheck path marks the change as programmatic; checking it in code still calls
        // selectAll(true) on the page.
        if (cb_selected_all.isChecked != isSelect) {
            if (!isSelect) {
                isUser = false
            }
            cb_selected_all.isChecked = isSelect
        }
    }

    /**
     * 当前列表无数据，调接口重新获取列表
     */
    override fun emptyDataAfter() {
        // Re-fetching the types rebuilds the tabs through initView, so a type whose list became
        // empty can drop out.
        getCollectionType()
    }

    /**
     * 清除全选状态
     */
    override fun clearCheckAll() {
        cb_selected_all.isChecked = false
    }

    /**
     * 刷新collection list
     */
    fun refreshCollectionList() {
        // Refreshes only the visible page. The event posted after it is also received by this
        // activity, so the next onResume reloads the type list as well.
        val fragment = mFragmentList[vp_collection_list.currentItem]
        if (fragment is CollectionListFragment) {
            fragment.refreshData()
        } else if (fragment is CommunityListFragment) {
            fragment.refreshData()
        }
        EventBus.getDefault().post(UpdateCollectionEvent())
    }

    /**
     * Delivered on the main thread; it only sets the flag, and the work waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCollectionPost(data:UpdateCollectionEvent){
        isRefresh = true
    }

}
