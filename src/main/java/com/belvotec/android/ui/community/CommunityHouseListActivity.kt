/*
 * Shows the house listings for one garden, along with nearby-community data, and lets the user
 * filter, collect the garden and open messages. Intent extras fill the garden fields, then the
 * presenter is asked for the collection status and the first list. Listing results come back
 * through insertData, which keeps the listing bean at index 0 of mData, while
 * addNearByCommunityData appends after it. The filter bar opens a fragment panel whose result
 * rebuilds requestParams and triggers refreshData. A cached StatusPager on community_content
 * switches between loading, success and error states.
 */
package com.belvotec.android.ui.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.aop.annotation.NeedLogin
import com.belvotec.android.main.MessageReceiverActivity
import com.belvotec.android.nim.main.activity.SessionListActivity
import com.belvotec.android.pk.entity.UpdateCollectionEvent
import com.belvotec.android.ui.community.adapter.CommunityHouseListAdapter
import com.belvotec.android.ui.community.bean.CommunintyBean
import com.belvotec.android.ui.community.bean.CommunintyHousingEstateBean
import com.belvotec.android.ui.community.bean.CommunityListBean
import com.belvotec.android.ui.community.eventpost.CollectionChangeEvent
import com.belvotec.android.ui.community.presenter.CommunityHouseListPresenter
import com.belvotec.android.ui.selection.callback.SelectionResultCallBack
import com.belvotec.android.ui.selection.result.SelectionResult
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.SelectionUtils

import kotlinx.android.synthetic.main.activity_community_house_list.*
import kotlinx.android.synthetic.main.layout_community_house_list_actionbar.*

import org.greenrobot.eventbus.EventBus

class CommunityHouseListActivity : MessageReceiverActivity(), View.OnClickListener {
    /**
     * Row 0 is the latest listing bean; any later rows are nearby-community beans appended once.
     */
    private var mData: MutableList<CommunintyBean> = mutableListOf()
    private var gardenId: String = ""
    private var gardenName: String = ""
    private var preAreaName: String = ""
    private var areaName: String = ""
    private var listingType: String = "RENT"
    /**
     * Current filter parameters, replaced wholesale on each filter result and sent with every list
     * request.
     */
    private var requestParams = mutableMapOf<String, String>()
    private var mAdapter: CommunityHouseListAdapter? = null
    /**
     * Becomes true only when a nearby-community result is received, so each listing result
     * re-requests nearby data until then.
     */
    private var isGetNearByCommunityData: Boolean = false
    private var isCollection: Boolean = false
    private var mCommunityListPresenter: CommunityHouseListPresenter? = null  //社区presenter
    private lateinit var mHandle: SafeMainHandler
    /**
     * The houseScreenType of the open filter panel, or -1 when none is open; used to close the
     * panel on a second tap of the same filter.
     */
    private var mHouseScreenType: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtils.setStatusBarColor(this, R.color.colorPrimary)
        CommonUtils.setStatusBarIconColor(this, true)
        setContentView(R.layout.activity_community_house_list)
        // A required extra that is absent becomes the text "null" through toString, while the two
        // optional area extras keep their empty default.
        intent?.let { it ->
            gardenId = it.getStringExtra(EXTRA_GARDEN_ID).toString()
            listingType = it.getStringExtra(EXTRA_LISTING_TYPE).toString()
            gardenName = it.getStringExtra(EXTRA_GARDEN_NAME).toString()
            if (it.hasExtra(EXTRA_PRE_AREA_NAME)) {
                preAreaName = it.getStringExtra(EXTRA_PRE_AREA_NAME).toString()
            }
            if (it.hasExtra(EXTRA_AREA_NAME)) {
                areaName = it.getStringExtra(EXTRA_AREA_NAME).toString()
            }
        }
        initView()
        mHandle = SafeMainHandler(this)
        setTitle(gardenName)
        // The presenter must be assigned before refreshData, since that call goes through the
        // nullable field and would silently do nothing otherwise.
        var presenter = CommunityHouseListPresenter(this)
        mCommunityListPresenter = presenter
        // 获取收藏状态
        presenter.getCollectionStatus(gardenId)

        // 获取社区列表信息
        refreshData()

        listener()
    }

    /**
     * 添加监听
     */
    private fun listener() {
        community_attention_btn.setOnClickListener(this)
        community_message_btn.setOnClickListener(this)
        actionbar_title.setOnClickListener(this)
    }

    /**
     * 初始化View
     */
    private fun initView() {
        recyclerview.layoutManager = LinearLayoutManager(this)
        mAdapter = CommunityHouseListAdapter()
        mAdapter?.setData(mData)
        recyclerview.adapter = mAdapter
        selection_view.setHouseTypeAndListingType("secondHouses", listingType)
        selection_view.setOnClickItemListener {
            showHouseSelectionView(it)
        }
        // An empty result clears all filters; any other result replaces them entirely, and the
        // list is reloaded from the loading state.
        selection_view.setOnScreenResultCallback {
            requestParams.clear()
            if (!it.isEmpty()) {
                requestParams.putAll(it)
            }
            refreshData()
        }
    }

    companion object {
        private const val EXTRA_GARDEN_ID = "gardenId"
        private const val EXTRA_LISTING_TYPE = "listingType"
        private const val EXTRA_GARDEN_NAME = "gardenName"
        private const val EXTRA_PRE_AREA_NAME = "preAreaName"
        private const val EXTRA_AREA_NAME = "areaName"
        /**
         *
         * startActivityMySelf : 跳转到 CommunityHouseListActivity
         *
         */
        fun startActivityMySelf(context: Context, gardenName: String, gardenId: String,preAreaName: String?,areaName: String?, listingType: String = "SALE") {
            context.startActivity(Intent(context, CommunityHouseListActivity::class.java).apply {
                putExtra(EXTRA_GARDEN_ID, gardenId)
                putExtra(EXTRA_LISTING_TYPE, listingType)
                putExtra(EXTRA_GARDEN_NAME, gardenName)
                if (!preAreaName.isNullOrEmpty()) {
                    putExtra(EXTRA_PRE_AREA_NAME, preAreaName)
                }
                if(!areaName.isNullOrEmpty()){
                    putExtra(EXTRA_AREA_NAME, areaName)
                }
            })
        }
    }

    @DoubleClick
    @NeedLogin
    override fun onClick(view: View?) {
        when (view) {
            community_attention_btn -> {
                // The current icon state decides whether to cancel or add the collection; the
                // result comes back through updateCollectIcon.
                if (isCollection) {
                    mCommunityListPresenter?.onCancelCollectHouse(gardenId)
                } else {
                    mCommunityListPresenter?.onCollectHouse(gardenId)
                }
            }
            community_message_btn -> {
                startActivity(Intent(this, SessionListActivity::class.java))
            }
            actionbar_title -> {
                // Tapping the title only closes an open filter panel and does nothing otherwise.
                if (selection_container_view.visibility == View.VISIBLE) hideSelectionView(true)
            }
        }
    }

    /**
     * 取出或创建内容区域的状态页
     */
    private fun statusPagerOf(view: View): StatusPager {
        // One pager is built per view and cached in mStatusPagerMap; on reuse its retry listener
        // is reset to a no-op, so only showErrorView gives retry an action.
        val statePager: StatusPager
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
     * 填充房源列表数据
     */
    fun insertData(data: CommunityListBean) {
        // Nearby data is requested after a listing result, which keeps the nearby bean behind the
        // listing row.
        if (!isGetNearByCommunityData) {
            mCommunityListPresenter?.getNearByCommunityData(gardenId)
        }
        statusPagerOf(community_content).showSuccess()
        // Garden and area fields are copied onto the bean so the adapter row can show them.
        data.gardenId = gardenId
        data.gardenName = gardenName
        data.preAreaName = preAreaName
        data.areaName = areaName
        // A fresh listing replaces row 0 rather than adding a row, so nearby rows at index 1
        // onward survive a refresh.
        if (mData.isEmpty()) {
            mData.add(data)
        } else {
            mData.removeAt(0)
            mData.add(0, data)
        }
        mAdapter?.notifyDataSetChanged()
    }

    private fun refreshData() {
        statusPagerOf(community_content).showLoading()
        mCommunityListPresenter?.getCommnuListData(gardenId, listingType, requestParams)
    }

    /**
     * 显示错误图
     */
    fun showErrorView() {
        // The retry button on the error page reruns refreshData with the current garden, listing
        // type and filters.
        statusPagerOf(community_content).showError()
            .setOnClickListener(R.id.base_retry_click, View.OnClickListener {
                refreshData()
            })
    }

    /**
     * 控制未读红点
     */
    override fun showReadDot(isShow: Boolean) {
        // INVISIBLE keeps the dot's space in the layout, unlike GONE.
        community_message_red.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    private fun showHouseSelectionView(bundle: Bundle) {
        val type = bundle.getInt("houseScreenType", 0)
        val isShow = selection_container_view.visibility != View.VISIBLE
        // For example, with filter 2 open, tapping 2 again closes the panel and resets the type to
        // -1, while tapping 3 swaps in a new fragment.
        if (!isShow) {
            if (mHouseScreenType == type) {
                hideSelectionView(true)
                mHouseScreenType = -1
                return
            }
        }

        val manager = supportFragmentManager
        val fragments = manager.fragments
        val transaction = manager.beginTransaction()
        // Every fragment in the manager is removed, so only the new selection fragment is left in
        // the container.
        if (!fragments.isNullOrEmpty()) {
            for (fragment in fragments) {
                transaction.remove(fragment)
            }
        }
        val fragment = SelectionUtils.getFragment(bundle, object : SelectionResultCallBack {
            override fun result(result: SelectionResult?) {
                selection_view.processScreenResult(result)
            }

            override fun dismiss() {
                hideSelectionView(true)
            }

        })
        // The fragment class name serves as its tag.
        transaction.add(R.id.selection_container, fragment, fragment::class.java.name).show(fragment).commit()
        selection_container_view.setOnClickListener { hideSelectionView(true) }
        // The enter animation plays only when the panel was hidden; switching between filters
        // while it is open does not animate.
        showSelectionView(isShow)
        mHouseScreenType = type
    }

    /**
     * The inner container is hidden at once with the exit animation, and the outer view follows
     * 200 ms later so the animation can be seen.
     */
    fun hideSelectionView(isHideContainerView: Boolean) {
        selection_container.visibility = View.GONE
        selection_container.animation =
            AnimationUtils.loadAnimation(this, R.anim.pop_exit_to_scale_view)
        if (isHideContainerView) {
            mHandle.postDelayed({
                selection_container_view.visibility = View.GONE
                // Clears the highlighted filter in the bar once the panel has closed.
                selection_view.clearSelectPosition()
            }, 200)
        }
    }

    /**
     * 控制筛选View的显示
     */
    private fun showSelectionView(isNeedAnimation: Boolean) {
        selection_container_view.visibility = View.VISIBLE
        selection_container.visibility = View.VISIBLE
        if (isNeedAnimation) {
            selection_container.animation =
                AnimationUtils.loadAnimation(this, R.anim.pop_enter_from_scale_view)
        }
    }

    fun addNearByCommunityData(data: CommunintyHousingEstateBean) {
        // The flag is set before the empty check, so an empty nearby result still stops further
        // nearby requests.
        isGetNearByCommunityData = true
        if (data.data.isNullOrEmpty()) return
        mData.add(data)
        mAdapter?.notifyDataSetChanged()
    }

    fun getCollectionStatus(isCollect: Boolean) {
        this.setCollectionIcon(isCollect)
    }

    /**
     * Besides updating the icon, two events are posted so that other screens can learn of the
     * change for this gardenId.
     */
    fun updateCollectIcon(isCollect: Boolean, gardenId: String) {
        this.setCollectionIcon(isCollect)
        EventBus.getDefault().post(CollectionChangeEvent(isCollect, gardenId))
        //通知小区列表收藏已更新
        EventBus.getDefault().post(UpdateCollectionEvent())
    }

    /**
     * Keeps isCollection in step with the icon, since onClick reads it to choose between
     * collecting and cancelling.
     */
    private fun setCollectionIcon(isCollect: Boolean) {
        isCollection = isCollect
        community_attention_btn.setImageResource(if (isCollect) R.drawable.ic_attention_select else R.drawable.ic_attention_normal)

    }

    override fun getActionBarLayoutResId(): Int {
        return R.layout.layout_community_house_list_actionbar
    }
}
