/*
 * Binds garden list entries to cards that show an image, a title, a summary line, a price and a
 * follow icon. Taps on the follow icon go through a child-click listener set up in init. A user
 * without a stored token is sent to the login screen; otherwise the hosting context, if it
 * implements the collect listener, gets the garden id and the current follow flag. The new state
 * comes back through updateCollect, which rewrites the flag and redraws the list.
 */
package com.belvotec.android.ui.community.adapter

import android.widget.ImageView
import android.content.Intent
import android.view.View

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.bean.GardenListBean
import com.belvotec.android.ui.community.callback.CommunityListCollectClickListener
import com.belvotec.android.ui.login.LoginActivity

class CommunityListAdapter : AsyncRvAdapterKt<GardenListBean.DataBean>() {

    override fun getItemLayout(position: Int): Int {
        return R.layout.adapter_community_list
    }

    init {
        setOnItemChildClickListener { adapter, view, position ->
            val gardenData = adapter.getItem(position) as GardenListBean.DataBean
            val context = view.context
            when (view.id) {
                R.id.iv_follow_status -> {
                    // A null or empty token counts as logged out, and the return stops the collect
                    // call.
                    if (PreferenceHelper.getInstance(context).token.isNullOrEmpty()){
                        context.startActivity(Intent(context,LoginActivity::class.java))
                        return@setOnItemChildClickListener
                    }
                    (context as? CommunityListCollectClickListener)?.collect(gardenData.id, gardenData.collectionFlag)
                }
            }
        }
    }

    override fun bindData(helper: ItemHelper, data: GardenListBean.DataBean) {
        helper.findViewById<ImageView>(R.id.iv_community_img).loadImage(data.imgUrl)
        // The aerial marker depends only on whether aerialUrl has text.
        helper.setVisibility(R.id.aerial_imageview,if (data.aerialUrl.isNullOrEmpty()) View.GONE else View.VISIBLE)
        helper.setText(R.id.tv_community_title, data.spreadName.getDefaultValueEmpty())
        helper.setText(R.id.tv_community_value, buildCommunityOtherStr(data).getDefaultValueEmpty())
        helper.setImageResource(
            R.id.iv_follow_status,
            if (data.collectionFlag) R.drawable.ic_community_follow_select else R.drawable.ic_community_follow_normal
        )
        helper.setText(R.id.tv_community_price, data.perPrice.getDefaultValueEmpty(defaultValue = "暂无数据"))
        // Registers the follow icon for child clicks so that the listener set up in init receives
        // its taps.
        helper.addOnClickListener(R.id.iv_follow_status)
    }

    /**
     * Joins area and geography with no separator, then adds structure and finish year, each after
     * a slash, and skips empty fields. For example, North, Park, Slab and N give
     * NorthPark/Slab/N年建成, and an empty area and geography make the result start with a slash.
     */
    private fun buildCommunityOtherStr(gardenData: GardenListBean.DataBean): String {
        val tempStr = StringBuilder()
        if (!gardenData.areaName.isNullOrEmpty()) tempStr.append(gardenData.areaName)
        if (!gardenData.geographyName.isNullOrEmpty()) tempStr.append(gardenData.geographyName)
        if (!gardenData.houseStructure.isNullOrEmpty()) tempStr.append("/").append(gardenData.houseStructure)
        if (!gardenData.finishTime.isNullOrEmpty()) tempStr.append("/").append("${gardenData.finishTime}年建成")
        return tempStr.toString()
    }

    /**
     * 更新对应楼盘的收藏状态
     */
    fun updateCollect(gardenId: String, isCollect: Boolean){
            // Every item with the matching id is updated, and then the whole list is redrawn.
            data.forEach {
                if (it.id == gardenId)
                it.collectionFlag = isCollect
            }
        notifyDataSetChanged()
    }
}
