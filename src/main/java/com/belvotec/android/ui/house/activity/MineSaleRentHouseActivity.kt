/*
 * Runs a chat-style flow for listing a house for sale or rent. A presenter supplies the opening
 * chat entries and calls back through MineSaleRentHouseCallback. Tag taps and presenter updates
 * add user and reply entries, and each step opens a fragment in the tag container. Two lists are
 * kept in step: mChatDatas is what the adapter shows, and mChatOldDatas is the full history used
 * to rebuild the view when going back. Replies and their fragment usually arrive through a
 * one-shot delayed timer. Fragments are either stacked on the back stack or replace all existing
 * ones.
 */
package com.belvotec.android.ui.house.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cn.com.belvotec.module_base.dialog.CommonDialog
import cn.com.belvotec.module_base.dialog.OnDialogClickListener
import cn.com.belvotec.module_base.dialog.getDialogConfig
import cn.com.belvotec.module_base.view.flowlayout.TagFlowLayout

import com.belvotec.android.R
import com.belvotec.android.ui.house.AbstractHouseActivity
import com.belvotec.android.ui.house.adapter.HouseChatAdapter
import com.belvotec.android.ui.house.callback.MineSaleRentHouseCallback
import com.belvotec.android.ui.house.entity.ChatEntity
import com.belvotec.android.ui.house.entity.ChatHouseTypes
import com.belvotec.android.ui.house.fragment.ChartFragment
import com.belvotec.android.ui.house.fragment.HouseCommissionAreaSelectFragment
import com.belvotec.android.ui.house.fragment.HouseSearchCommunityFragment
import com.belvotec.android.ui.house.presenter.MineSaleRentHousePresenter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class MineSaleRentHouseActivity : AbstractHouseActivity(),MineSaleRentHouseCallback {
    companion object{
        /**
         * Launches the screen; the listing type travels as the HOUSE_LISTING_TYPE extra, which
         * initData reads back.
         */
        fun startMySelf(context: Context,houseListingType: String){
            val intent = Intent(context, MineSaleRentHouseActivity::class.java)
            intent.putExtra(HOUSE_LISTING_TYPE,houseListingType)
            context.startActivity(intent)
        }
        const val HOUSE_LISTING_TYPE="listingType"
    }
    var mPreseter:MineSaleRentHousePresenter ?= null
    private var mHouseChatAdapter:HouseChatAdapter?= null
    //房源类型
    var mHouseListingType:String = "SALE"
    //真实聊天数据
    private val mChatDatas = mutableListOf<ChatEntity>()
    //真实聊天记录（回退时，展示上一次聊天记录）
    private val mChatOldDatas = mutableListOf<ChatEntity>()
    /**
     * Set by getShowChartStatus; while false, taps on the "住宅" tag are ignored.
     */
    var isShowChart = false;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData must run before the title and presenter calls below, since both depend on
        // mHouseListingType.
        initData()
        // Only the exact value "SALE" gives the sale title; any other type, including one from a
        // URI, gives the rent title.
        setTitle(if (mHouseListingType== "SALE") "美联-卖房" else "美联-出租")
        mPreseter =  MineSaleRentHousePresenter(this)
        // The presenter's opening entries go into both lists, so onJumpPreFragment can fall back
        // to them when rebuilding the chat.
        var asouChatData = mPreseter!!.getAsouChatData(mHouseListingType)
        //初始化聊天数据
        if(!asouChatData.isNullOrEmpty()){
            mChatDatas.addAll(asouChatData)
            mChatOldDatas.addAll(asouChatData)
        }
        mHouseChatAdapter = HouseChatAdapter(mChatDatas)
        mHouseChatAdapter!!.setOnTagClickCallback{ view, position, parent ->
            var houseTypes = (parent as TagFlowLayout).adapter.getItem(position) as ChatHouseTypes
            //是否显示图表
            if(!isShowChart && houseTypes.houseTypeName == "住宅"){
                return@setOnTagClickCallback
            }
            //清除显示按钮列表
            for(data in mChatDatas){
                var chatTypes = data.chatTypes
                if(!chatTypes.isNullOrEmpty()){
                    data.chatTypes = null
                }
            }
            //清除所有搜索
            clearAsouChat()
            // param carries the houseType the next fragment receives; a tag other than "住宅" or
            // "商业" fills nothing, opens no fragment and only refreshes the cleared list.
            val param:HashMap<String,String> = HashMap()
            val asouChatDatas = mutableListOf<ChatEntity>()
            if(houseTypes.houseTypeName == "住宅"){
                param["houseType"] = "apartment"
                val fragment = HouseSearchCommunityFragment.newInstance(param,null)
                mChatDatas.add(ChatEntity(ChatEntity.CHAT_USER,houseTypes.houseTypeName,null))
                //保存聊天记录
                mChatOldDatas.add(ChatEntity(ChatEntity.CHAT_USER,houseTypes.houseTypeName,null))
                // The reply text depends on the listing type ("SALE" gives the sale prompt,
                // anything else the rent prompt) and is shown only when the timer fires, not now.
                asouChatDatas.add(ChatEntity(ChatEntity.CHAT_ASOU,if(mHouseListingType == "SALE") getString(R.string.my_sale_community_locaiton_text) else getString(R.string.my_rent_community_locaiton_text),null))
                //模拟延迟
                postIntervalTimer(asouChatDatas,fragment)
            }else if(houseTypes.houseTypeName == "商业"){
                param["houseType"] = "businessShop"
                val fragment = HouseCommissionAreaSelectFragment.newInstance(param)
                mChatDatas.add(ChatEntity(ChatEntity.CHAT_USER,houseTypes.houseTypeName,null))
                mChatOldDatas.add(ChatEntity(ChatEntity.CHAT_USER,houseTypes.houseTypeName,null))
                asouChatDatas.add(ChatEntity(ChatEntity.CHAT_ASOU,if(mHouseListingType == "SALE") getString(R.string.my_sale_area_locaiton_text) else getString(R.string.my_rent_area_locaiton_text),null))
                //模拟延迟
                postIntervalTimer(asouChatDatas,fragment)
            }
            mHouseChatAdapter?.notifyDataSetChanged()
            scrollToLastPosition()
        }
        setAdpater(mHouseChatAdapter!!)
        // Requests chart data for "secondHouses" with the current listing type.
        mPreseter!!.getEcharts("secondHouses",getHouseListingType())
    }

    /**
     * Records whether a chart is available, then opens either the chart fragment or the community
     * search fragment.
     */
    fun getShowChartStatus(isShow:Boolean){
        this.isShowChart = isShow
        if(isShow){
            showChartFragment("secondHouses", getHouseListingType())
        }else{
            showSearchCommunityFragment()
        }
    }

    private fun initData() {
        if(intent.hasExtra(HOUSE_LISTING_TYPE)){
            mHouseListingType = intent.getStringExtra(HOUSE_LISTING_TYPE).toString()
        }
        val data = intent.data
        if(data != null){
            // Runs after the extra is read, so a listingType query parameter in the launching URI
            // overrides it.
            data.getQueryParameter("listingType")?.let { mHouseListingType = it }
        }
    }


    override fun getHouseListingType(): String {
        return mHouseListingType
    }


    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        // With exactly one fragment attached the screen closes at once; with none or more than
        // one, a dialog asks before leaving.
        if(!fragments.isNullOrEmpty() && fragments.size == 1){
            finish()
        }else{
            val config = getDialogConfig(
                this,
                1, "未完成委托！",
                "退出后已填信息不会保存，是否退出？",
                "继续委托",
                "确认退出"
            )
            // Both callbacks handle the button code the same way: BUTTON_POSITIVE only dismisses,
            // and BUTTON_NEGATIVE dismisses and finishes the activity.
            val listener = object : OnDialogClickListener {
                override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> dialog.dismiss()
                        DialogInterface.BUTTON_NEGATIVE -> {
                            dialog.dismiss()
                            this@MineSaleRentHouseActivity.finish()
                        }
                    }
                }

                override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> dialog.dismiss()
                        DialogInterface.BUTTON_NEGATIVE -> {
                            dialog.dismiss()
                            this@MineSaleRentHouseActivity.finish()
                        }
                    }
                }
            }

            //2.实例化弹窗布局
            val dialog = CommonDialog(this, cn.com.belvotec.module_base.R.style.showContentDialog)
            //3.获取布局
            dialog.setContentView(config.view)
            dialog.setLoading(false)
            dialog.setCanceledOnTouchOutside(config.isCanclable)
            dialog.setCancelable(config.isCanclable)
            //设置确定按钮
            config.mNegativeBtn?.setOnClickListener {
                listener.onNegativeClick(dialog, DialogInterface.BUTTON_NEGATIVE)
            }
            //设置取消按钮
            config.mPositionBtn?.setOnClickListener {
                listener.onPositiveClick(dialog, DialogInterface.BUTTON_POSITIVE)
            }
            dialog.show()
        }

    }


    /**
     * Stacks a new step. Every attached fragment that is neither removing nor hidden is hidden,
     * and the listing type is written into the new fragment's arguments. The fragment is then
     * added under its class name on the back stack, so a back press pops to the previous one.
     */
    private fun addFragment(fragment:Fragment){
        val chatFragment = supportFragmentManager.findFragmentByTag(ChartFragment::class.java.name) as? ChartFragment
        if(chatFragment != null && chatFragment.isVisible && chatFragment.isInLayout){
            supportFragmentManager.beginTransaction().remove(chatFragment)
        }
        //隐藏上一个Fragment
        val transition = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments?.let {
            if(it.isNullOrEmpty()){

            }else{
                it.forEach {
                    if(!it.isRemoving && !it.isHidden){
                        transition.hide(it)
                    }
                }
            }
        }
        var bundle = fragment.arguments
        if(bundle == null) bundle = Bundle()
        bundle.putString(HOUSE_LISTING_TYPE,mHouseListingType)
        fragment.arguments = bundle
        transition.add(R.id.fl_tag_flow_frament_container,fragment,fragment.javaClass.name).addToBackStack(null).show(fragment).commit()
    }

    /**
     * Presenter callback for the next step. It stops early on a finishing screen. The visible list
     * is reset to just the user's entry, if any, while the history keeps growing.
     */
    override fun updateSaleRentHouseChatData(userChatEntity: ChatEntity?,fragment: Fragment, asouChatEntitys: MutableList<ChatEntity>,isReplaceFrament: Boolean,isWaitTimer:Boolean) {
        if(isFinishing){
            return
        }
        mChatDatas.clear()
        userChatEntity?.let {
            mChatDatas.add(it)
            mChatOldDatas.add(it)
        }
        mHouseChatAdapter?.notifyDataSetChanged()
        if(isWaitTimer){
            //模拟延迟
            postIntervalTimer(asouChatEntitys,fragment,isReplaceFrament)
        }else{
            addFragment(asouChatEntitys,fragment,isReplaceFrament)
        }
    }

    /**
     * Delivers the replies and a fragment once, on the main thread, after a 500 ms delay;
     * isRemoveFragment chooses replacing all fragments over stacking a new one.
     */
    private fun  postIntervalTimer(asouHouseChatDatas:MutableList<ChatEntity>,fragment: Fragment?,isRemoveFragment:Boolean = false){
        val compositeDisposable = CompositeDisposable()
        // If the activity is destroyed before the timer fires, clearing the subscription drops the
        // pending step, so addFragment does not run on a destroyed screen.
        val observer = object:LifecycleObserver{
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestory(){
                compositeDisposable.clear()
            }
        }
        // intervalRange with count 1 emits the single value 0 after the 500 ms initial delay and
        // then completes, so the 800 ms period never applies.
        val disposable = Flowable.intervalRange(0, 1, 500, 800, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {

            }
            .doOnNext {
                addFragment(asouHouseChatDatas,fragment,isRemoveFragment)
            }
            .doOnComplete {
                // On completion both the disposable and the observer are released, leaving nothing
                // registered on the lifecycle for this call.
                compositeDisposable.clear()
                lifecycle.removeObserver(observer)
            }
            .subscribe()
        // Registering after subscribe still comes before the emission, which arrives 500 ms later
        // on the main thread.
        lifecycle.addObserver(observer)

        compositeDisposable.add(disposable)
    }

    /**
     * Appends the replies to both lists and refreshes. With a null fragment only the chat changes;
     * otherwise the list scrolls to the end and the fragment is shown.
     */
    private fun addFragment(asouHouseChatDatas:MutableList<ChatEntity>,fragment: Fragment?,isRemoveFragment:Boolean){
        mChatDatas.addAll(asouHouseChatDatas)
        //保存聊天记录
        mChatOldDatas.addAll(asouHouseChatDatas)
        mHouseChatAdapter?.notifyDataSetChanged()
        fragment?.let {
            scrollToLastPosition()
            if(isRemoveFragment){
                replaceHistoryFragment(it)
            }else{
                addFragment(it)
            }
        }
    }

    /**
     * @Desc  清除已经存在的标签查询Fragment
     */
    private fun replaceHistoryFragment(fragment: Fragment){
        // Removes every fragment not already being removed, then puts the new one in the container
        // without adding a back-stack entry.
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments?.let {
            if(it.isNullOrEmpty()){

            }else{
                it.forEach {
                    if(!it.isRemoving){
                        transaction.remove(it)
                    }
                }
            }
        }

        var bundle = fragment.arguments
        if(bundle == null) bundle = Bundle()
        bundle.putString(HOUSE_LISTING_TYPE,mHouseListingType)
        fragment.arguments = bundle

        transaction.replace(R.id.fl_tag_flow_frament_container,fragment,fragment.javaClass.name).show(fragment).commit()
    }

    override fun clearAsouChat() {
        // Only the visible list is cleared; mChatOldDatas keeps the history.
        mChatDatas.clear()
    }

    /**
     * Goes back one step: super.onBackPressed pops the fragment back stack, then the visible chat
     * is rebuilt from mChatOldDatas.
     */
    override fun onJumpPreFragment(isLastChat: Boolean) {
        if(isFinishing){
            return
        }
        val fragments = supportFragmentManager.fragments
        if(fragments.isNullOrEmpty()){
            return
        }
        super.onBackPressed()
        onHouseExpandCallback(false)
        if(isLastChat){
            // Example: history [greeting, user, reply] removes the reply and then shows only the
            // user entry.
            mChatDatas.clear()
            //删除最后一条聊天记录
            mChatOldDatas.removeAt(mChatOldDatas.size -1)
            mChatDatas.add(mChatOldDatas[mChatOldDatas.size-1])
            //重置状态
            mHouseChatAdapter?.notifyDataSetChanged()
        }else{
            // Example: history [greeting, user1, reply1, user2, reply2] drops user2 and reply2 and
            // shows user1 then reply1. History [greeting, user, reply] drops two entries and shows
            // only the greeting. This path relies on the history holding at least three entries.
            mChatDatas.clear()
            //删除最近两条聊天记录
            for(index in 0..1){
                mChatOldDatas.removeAt(mChatOldDatas.size -1)
            }
            if(mChatOldDatas.isNotEmpty() && mChatOldDatas.size >= 2){
                // Index 2 then 1 adds the second-to-last entry before the last one, keeping chat
                // order.
                for(index in 2 downTo 1){
                    mChatDatas.add(mChatOldDatas[mChatOldDatas.size - index])
                }
            }else{
                //添加一条问候语
                mChatDatas.add( mChatOldDatas[0])
            }
            //重置状态
            mHouseChatAdapter?.notifyDataSetChanged()
        }
    }

}
