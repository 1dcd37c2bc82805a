/*
 * Shows followed listings as one tab per collection type, each backed by a house or community list
 * page in a ViewPager that is kept in step with a TabLayout. HouseFollowPresenter is given this
 * fragment and asked for the tab data. initView takes titles and types and rebuilds the tabs and
 * pages, and deletions are passed back to the presenter. A manage mode is entered through tv_right
 * and left through tv_complete or a tab switch; it shows the select-all and delete bar and is
 * forwarded to the current page. Login and collection-update events mark the tabs for a refetch on
 * the next resume.
 */
package com.belvotec.android.ui.navigation.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil

import com.google.android.material.tabs.TabLayout
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.pk.entity.LoginEvent
import com.belvotec.android.pk.entity.UpdateCollectionEvent
import com.belvotec.android.ui.collection.fragment.CollectionListFragment
import com.belvotec.android.ui.collection.fragment.CommunityListFragment
import com.belvotec.android.ui.houselist.activity.HouseListActivity
import com.belvotec.android.ui.navigation.adapter.HouseFollowVpAdapter
import com.belvotec.android.ui.navigation.presenter.HouseFollowPresenter

import kotlinx.android.synthetic.main.fragment_house_follow.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//房源关注
class HouseFollowFragment : AppBaseFragment(), View.OnClickListener {
    lateinit var presenter: HouseFollowPresenter
    private var isManagerStatus = false
    private val tabTitle = mutableListOf<String>()//tab数据
    /**
     * Pages in tab order: index i matches tab i and ViewPager item i, so
     * vp_follow_list.currentItem indexes this list directly.
     */
    private val mFragmentList = mutableListOf<Fragment>()//Fragment数据
    /**
     * Only onSelectAllStatusChange clears this, so the next checkbox change is treated as coming
     * from code: the listener then skips selectAll and sets this back to true.
     */
    private var isUser = true//是否是用户点击

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_house_follow, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //状态条高度
        val layoutParams = title.layoutParams as? ConstraintLayout.LayoutParams
        val statusBarHeight = UIUtil.getStatusBarHeight()
        // Pushes the title bar down by the status bar height so it is not drawn under the status
        // bar.
        layoutParams?.topMargin = statusBarHeight
        title.layoutParams = layoutParams

        // The presenter must exist before getCollectionType, which delegates to it; when logged
        // out no tabs are requested here, and onResume is the later trigger once an event sets
        // isRefresh.
        presenter = HouseFollowPresenter(this)
        if (isUserLogin()) {
            getCollectionType()//请求tab数据
        }

        listener()
        // changeManagerStatus ignores every call until this flag is set, since it touches views
        // and mFragmentList.
        isViewResume = true
    }

    //点击事件监听
    private fun listener() {
        tv_right.setOnClickListener(this)
        tv_delete_all.setOnClickListener(this)
        tv_complete.setOnClickListener(this)
        retry_click.setOnClickListener(this)

        // Two-way sync: a swipe selects the matching tab through this listener, and selecting a
        // tab moves the pager in onTabSelected.
        vp_follow_list.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tablayout))
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                vp_follow_list.currentItem = tab.position

                // Any tab switch leaves manage mode, which also unchecks select-all.
                changeManagerStatus(false)

                if (mFragmentList[vp_follow_list.currentItem] is CollectionListFragment) {
                    (mFragmentList[vp_follow_list.currentItem] as CollectionListFragment).changeManagerStatus(
                        false
                    )
                } else if (mFragmentList[vp_follow_list.currentItem] is CommunityListFragment) {
                    (mFragmentList[vp_follow_list.currentItem] as CommunityListFragment).changeManagerStatus(
                        false
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // The page being left also leaves manage mode and drops its selection.
                val page = mFragmentList.getOrNull(tab.position)
                if (page is CollectionListFragment) {
                    page.selectAll(false)
                    page.changeManagerStatus(false)
                } else if (page is CommunityListFragment) {
                    page.selectAll(false)
                    page.changeManagerStatus(false)
                }
            }
        })

        //全选监听
        cb_selected_all.setOnCheckedChangeListener { _, isChecked ->
            if (mFragmentList.isNotEmpty() && isUser) {
                isUser = true

                if (mFragmentList[vp_follow_list.currentItem] is CollectionListFragment) {
                    (mFragmentList[vp_follow_list.currentItem] as CollectionListFragment).selectAll(
                        isChecked
                    )
                } else if (mFragmentList[vp_follow_list.currentItem] is CommunityListFragment) {
                    (mFragmentList[vp_follow_list.currentItem] as CommunityListFragment).selectAll(
                        isChecked
                    )
                }
                return@setOnCheckedChangeListener
            }
            isUser = true
        }
    }

    //获取收藏列表tab
    private fun getCollectionType() {
        presenter.getCollectionType()
    }

    override fun onResume() {
        super.onResume()
        // The events only set isRefresh; the refetch waits for a resume while logged in, and the
        // flag stays set until then.
        if (isRefresh && isUserLogin()) {
            isRefresh = false
            getCollectionType()
        }
    }

    //初始化View数据
    fun initView(titles: List<String>, types: List<String>) {
        // Tabs, pages and titles are all cleared first, so repeated calls replace the previous set
        // instead of appending to it.
        tablayout.removeAllTabs()
        mFragmentList.clear()
        tabTitle.clear()

        val fragmentList = mutableListOf<Fragment>()
        if (titles.isEmpty()) {
            // mFragmentList is already empty here, so this only resets the bar; it shows tv_right,
            // which is why tv_right is hidden after it.
            changeManagerStatus(false)

            act_collection_list_show.visibility = View.GONE
            ll_empty_view.visibility = View.VISIBLE

            tv_right.visibility = View.GONE
            return
        } else {
            act_collection_list_show.visibility = View.VISIBLE
            ll_empty_view.visibility = View.GONE

            tv_right.visibility = View.VISIBLE
        }

        tabTitle.addAll(titles)

        // Pages come from types and tabs from titles, matched by index; the type garden makes a
        // community page, and any other value is passed to a house list page.
        types.forEachIndexed { index, _ ->
            if (types[index] == "garden") {//小区收藏
                fragmentList.add(CommunityListFragment.newInstance())
            } else {//房源收藏
                fragmentList.add(CollectionListFragment.newInstance(types[index]))
            }
        }

        tablayout.tabMode = TabLayout.MODE_SCROLLABLE
        vp_follow_list.adapter = HouseFollowVpAdapter(fragmentList, childFragmentManager)
        // Keeps every page alive offscreen, so a page's list and selection survive swiping away
        // from it.
        vp_follow_list.offscreenPageLimit = tabTitle.size

        // Filled before the tabs are added, because adding the first tab selects it and
        // onTabSelected reads mFragmentList at the current item.
        mFragmentList.addAll(fragmentList)

        for (i in tabTitle.indices) {
            tablayout.addTab(tablayout.newTab().setText(tabTitle[i]))
        }
    }

    //改变管理状态
    fun changeManagerStatus(isManagerStatus: Boolean) {
        if (!isViewResume) return

        this.isManagerStatus = isManagerStatus

        // In manage mode the bar replaces tv_right. Leaving it unchecks the box, and through the
        // box's listener, when isUser is true, that also clears the current page's selection.
        if (isManagerStatus) {
            tv_right.visibility = View.GONE
            parent_manager.visibility = View.VISIBLE
        } else {
            tv_right.visibility = View.VISIBLE
            parent_manager.visibility = View.GONE

            //内部更改默认false
            cb_selected_all.isChecked = false
        }

        // Returns before indexing when no pages exist, as on the empty-tab path in initView.
        if (mFragmentList.isEmpty()) {
            return
        }

        if (mFragmentList[vp_follow_list.currentItem] is CollectionListFragment) {
            (mFragmentList[vp_follow_list.currentItem] as CollectionListFragment).changeManagerStatus(
                isManagerStatus
            )
        } else if (mFragmentList[vp_follow_list.currentItem] is CommunityListFragment) {
            (mFragmentList[vp_follow_list.currentItem] as CommunityListFragment).changeManagerStatus(
                isManagerStatus
            )
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            //管理
            tv_right -> {
                changeManagerStatus(true)
            }
            //删除所有
            tv_delete_all -> {
                // Ids come back as one string, and an empty string means nothing is selected, so
                // only a toast is shown. The presenter's second argument is empty for houses and
                // garden for communities, the same key initView uses to choose the page type.
                if (mFragmentList[vp_follow_list.currentItem] is CollectionListFragment) {
                    val selectedIds =
                        (mFragmentList[vp_follow_list.currentItem] as CollectionListFragment).getSelectedIds()
                    if (TextUtils.isEmpty(selectedIds)) {
                        ToastUtil.shortToast("请选择房源")
                    } else {
                        //房源删除
                        presenter.onCancelCollectHouse(selectedIds, "")
                    }
                }else if (mFragmentList[vp_follow_list.currentItem] is CommunityListFragment) {
                    val selectedIds =
                        (mFragmentList[vp_follow_list.currentItem] as CommunityListFragment).getSelectedIds()
                    if (TextUtils.isEmpty(selectedIds)) {
                        ToastUtil.shortToast("请选择小区")
                    } else {
                        //小区删除
                        presenter.onCancelCollectHouse(selectedIds, "garden")
                    }
                }
            }

            //完成
            tv_complete -> {
                // Clears the page's selection first, then leaves manage mode.
                if (mFragmentList.isEmpty()) {
                    return
                }
                if (mFragmentList[vp_follow_list.currentItem] is CollectionListFragment) {
                    //房源取消全选
                    (mFragmentList[vp_follow_list.currentItem] as CollectionListFragment).selectAll(
                        false
                    )
                } else if (mFragmentList[vp_follow_list.currentItem] is CommunityListFragment) {
                    //小区取消全选
                    (mFragmentList[vp_follow_list.currentItem] as CommunityListFragment).selectAll(
                        false
                    )
                }

                changeManagerStatus(false)
            }

            //重试
            retry_click -> {
                // activity!! throws if the fragment is not attached.
                startActivity(HouseListActivity.startMySelf(activity!!, "SALE"))
            }
        }
    }

    //全选状态监听
    fun onSelectAllStatusChange(isSelect: Boolean) {
        // Acts only on an actual change. Unchecking from code first sets isUser false, so the
        // listener does not push selectAll(false) back to the page. Checking keeps isUser true, so
        // the listener also calls selectAll(true) on the current page.
        if (cb_selected_all.isChecked != isSelect) {
            if (!isSelect) {
                isUser = false
            }
            cb_selected_all.isChecked = isSelect
        }
    }

    //数据为空后重新获取tab
    fun emptyDataAfter() {
        // Requests the tabs again; passing empty titles to initView shows the empty view.
        getCollectionType()
    }

    //刷新收藏列表数据
    fun refreshCollectionList() {
        // Refreshes only the current page; it needs at least one page, since an empty
        // mFragmentList makes this index fail.
        if (mFragmentList[vp_follow_list.currentItem] is CollectionListFragment) {
            (mFragmentList[vp_follow_list.currentItem] as CollectionListFragment).refreshData()
        } else if (mFragmentList[vp_follow_list.currentItem] is CommunityListFragment) {
            (mFragmentList[vp_follow_list.currentItem] as CommunityListFragment).refreshData()
        }
    }

    companion object {
        fun newInstance() = HouseFollowFragment()
    }

    /**
     * EventBus监听登录状态
     */
    private var isRefresh = false
    private var isViewResume = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginPost(data: LoginEvent) {
        isRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCollectionPost(data: UpdateCollectionEvent) {
        isRefresh = true
    }

    /**
     * Declares that this fragment needs EventBus, which the MAIN-thread subscribers below depend
     * on.
     */
    override fun isNeedEventBus(): Boolean {
        return true
    }
}
