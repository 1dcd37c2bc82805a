/*
 * Shows house agents in two layouts: a house-detail card and an agent list row. convert picks the
 * layout from each item's type. Item taps act only when the app's pankeVersion is "v2". A tap
 * requires login, records a CLICK_AGENT point when setHouseValue has supplied non-empty house
 * type, listing type and id, and then opens an IM chat through starMessageChat. The chat opens
 * only if setHouseInfo has stored a HouseInfo first. updateAgentCollectStatus changes an item's
 * collect flag and fan count in place and redraws the whole list.
 */
package com.belvotec.android.ui.housedetails.newhouse.adapter

import android.widget.ImageView
import android.widget.RatingBar

import cn.com.belvotec.module_base.image.loadAgentCircle
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.utils.IMMessageUtils

class HouseAgentAdapter(datas: MutableList<HouseDetailAgentBean>?) :
    BaseMultiItemQuickAdapter<HouseDetailAgentBean, BaseViewHolder>(datas) {

    /**
     * The fields below are read at tap time, so setHouseInfo and setHouseValue can be called after
     * construction but must be called before the user taps.
     */
    var mHouseInfo: HouseInfo? = null
    var mHouseType = ""
    var mListingType = ""
    var mHouseId = ""
    init {
        // 设置点击事件
        setOnItemClickListener { adapter, view, position ->

            if (MyApplication.getInstance().pankeVersion != "v2"){
                return@setOnItemClickListener
            }

            val houseDetailAgent = getItem(position)?:return@setOnItemClickListener
            val activity = view.context as? AppBaseActivity
            if (activity != null) {
                // A user who is not logged in is sent to login; no point is recorded and no chat
                // opens.
                if (!activity.isUserLogin()) {
                    activity.jumpToLogin()
                    return@setOnItemClickListener
                }

                // Tracking needs all three values; a null type or listing passed to setHouseValue
                // becomes "" and so skips tracking, but the chat still opens.
                if (mHouseType.isNotEmpty() && mListingType.isNotEmpty() && mHouseId.isNotEmpty()){
                    val map = mutableMapOf<String,String>()
                    map["houseType"] = mHouseType
                    map["listingType"] = mListingType.toString()
                    map["houseId"] = mHouseId
                    PointSingleton.get().addPointData(activity, "CLICK_AGENT",map)
                }

                // 跳转到聊天界面
                (adapter.getData()[position] as? HouseDetailAgentBean)?.let { houseDetailAgent ->
                    starMessageChat(houseDetailAgent)
                }
            }

        }
        // Each item type is linked to its layout; convert must handle the same two type constants.
        addItemType(HouseDetailAgentBean.TYPE_HOUSE_DETAIL_AGENT, R.layout.item_house_detail_agent_list)
        addItemType(HouseDetailAgentBean.TYPE_HOUSE_DETAIL_AGENT_LIST, R.layout.item_collect_agent)
    }

    override fun convert(helper: BaseViewHolder, item: HouseDetailAgentBean) {

        // An item of any other type is left unbound.
        when (item.type) {
            HouseDetailAgentBean.TYPE_HOUSE_DETAIL_AGENT -> {
                handleHouseDetailViewHolder(helper, item)
            }
            HouseDetailAgentBean.TYPE_HOUSE_DETAIL_AGENT_LIST -> {
                handleAgentListViewHolder(helper, item)
            }
        }

    }

    private fun handleHouseDetailViewHolder(helper: BaseViewHolder, item: HouseDetailAgentBean) {
        val icon = helper.getView<ImageView>(R.id.item_agent_img)

        icon.loadAgentCircle(item.avatarUrl, 40f, R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head
        )

        // Name and branch are passed "--" as the default value for missing text.
        helper.setText(R.id.item_agent_name, item.name.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.item_agent_branch_value, item.branch.getDefaultValueEmpty(defaultValue = "--"))

        // setGone here takes a visibility flag: false hides the license row and true shows it.
        if (item.licenseNo.isNullOrEmpty()){
            helper.setGone(R.id.item_agent_id_no,false)
        }else{
            helper.setText(R.id.item_agent_id_no, item.licenseNo.getDefaultValueEmpty(defaultValue = "--"))
            helper.setGone(R.id.item_agent_id_no,true)
        }

        var isShowCertify = false
        // The certify tag shows only when the selected city equals one of these two names and the
        // agent has a non-empty sfzxurl.
        if (LocationSingleton.get().selectCity == "北京" && !item.sfzxurl.isNullOrEmpty()){
            isShowCertify = true
        }else if (LocationSingleton.get().selectCity == "深圳" && !item.sfzxurl.isNullOrEmpty()){
            isShowCertify = true
        }
        helper.setGone(R.id.tag_certify, isShowCertify)
        helper.setGone(R.id.style_img, MyApplication.getInstance().pankeVersion == "v2")

        // 设置收藏的
        when (item.isCollected!!) {
            true -> {
                helper.setImageResource(R.id.house_detail_agent_collect_img,R.drawable.ic_agent_already_attention)
            }
            false -> {
                helper.setImageResource(R.id.house_detail_agent_collect_img,R.drawable.ic_agent_attention)
            }
        }

        // Taps on these views go to the adapter's child-click callback, not to the item click
        // handler set in init.
        helper.addOnClickListener(R.id.house_detail_agent_collect_img,
            R.id.item_ll_parent,
            R.id.tag_certify,
            R.id.style_img)
    }

    private fun handleAgentListViewHolder(helper: BaseViewHolder, item: HouseDetailAgentBean) {
        // 头像
        val icon = helper.getView<ImageView>(R.id.iv_agent_avatar)

        icon.loadAgentCircle(item.avatarUrl, 36f, R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head
        )

        helper.setText(R.id.tv_agent_name, item.name.getDefaultValueEmpty())
        helper.setText(R.id.tv_branch_name, item.branch.getDefaultValueEmpty())
        val ratingBar = helper.getView<RatingBar>(R.id.iv_agent_rating)

        // 设置numColumn;
        val score = item.score
        // The star count and the rating are set to the same whole number, so every shown star is
        // filled. A null score leaves the bar as it was in the reused holder.
        if (score != null) {
            val numColumn = score.toInt()
            ratingBar.numStars = numColumn
            ratingBar.rating = numColumn.toFloat()
        }

        helper.addOnClickListener(2131363105, R.id.tv_contact_agent)
    }

    // 传入是否收藏,和position
    fun updateAgentCollectStatus(isCollected: Boolean, position: Int) {
        // position indexes data directly. Collecting adds one fan and uncollecting removes one;
        // for example, 10 becomes 11 and then returns to 10.
        data[position].isCollected = isCollected
        if (isCollected) {
            data[position].fanNum = data[position].fanNum!! + 1
        } else {
            data[position].fanNum = data[position].fanNum!! - 1
        }
        // The whole list is redrawn, not just the changed row.
        notifyDataSetChanged()
    }

    fun setHouseInfo(houseInfo: HouseInfo?) {
        mHouseInfo = houseInfo
    }

    /**
     * A null type or listing is stored as "", and that turns off click tracking.
     */
    fun setHouseValue(houseType: String?, listingType: String?, houseId:String){
        mHouseType = houseType ?:""
        mListingType = listingType ?:""
        mHouseId = houseId
    }

    /**
     * The chat opens only when mHouseInfo is set; it targets the agent's neteaseImId and sends the
     * house info.
     */
    fun starMessageChat(houseDetailAgent: HouseDetailAgentBean){
        mHouseInfo?.let {
            // 跳转到聊天界面
            IMMessageUtils.sendDiyMessage(mContext, houseDetailAgent.neteaseImId, it,true)
        }
    }

}
