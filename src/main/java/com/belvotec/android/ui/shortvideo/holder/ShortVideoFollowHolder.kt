/*
 * Fills the follow-list summary card and handles its two tap targets. bindData picks one of three
 * layouts: an empty placeholder, a single cover, or a cover plus a button labelled with the total.
 * Tapping the cover starts the player with the bound list and the first entry's id. Tapping the
 * button needs a stored token, otherwise it opens login; with a token it opens the follow-list
 * screen.
 */
package com.belvotec.android.ui.shortvideo.holder

import android.view.View
import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHolder
import com.belvotec.android.ui.login.LoginActivity
import com.belvotec.android.ui.shortvideo.ShortVideoFollowActivity
import com.belvotec.android.ui.shortvideo.ShortVideoPlayerActivity
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDataModel
import com.belvotec.android.ui.shortvideo.bean.ShortVideoFollowBean

import android.content.Intent

class ShortVideoFollowHolder : ItemHolder<ShortVideoFollowBean>() {
    override fun initView(helper: ItemHelper, item: ShortVideoFollowBean) {
        super.initView(helper, item)
        helper.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as ShortVideoFollowBean
            val mContext = helper.itemView.context
            when (view.id) {
                // The copied list comes from the item bound when initView ran, but the start id
                // comes from the adapter's item at the tapped position. data[0] needs a non-empty
                // list, which holds because bindData hides this image when the list is empty.
                R.id.iv_video_follow_img -> {
                    val list: ArrayList<ShortVideoDataModel> = ArrayList()
                    list.addAll(item.data)
                    ShortVideoPlayerActivity.startMySelf(mContext,data.data[0].id,null,list,ShortVideoPlayerActivity.VIDEO_LIST_START_INDEX,"follow_video_list")
                }
                R.id.ll_follow_img -> {
                    val token = PreferenceHelper.getInstance(mContext).token
                    if (token.isNullOrEmpty()) {
                        mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                        return@setOnItemChildClickListener
                    }
                    ShortVideoFollowActivity.startMySelf(mContext)
                }
            }
        }
    }

    override fun bindData(helper: ItemHelper, item: ShortVideoFollowBean) {

        // Registers both child views for the child-click listener set in initView.
        helper.addOnClickListener(R.id.iv_video_follow_img)
        helper.addOnClickListener(R.id.ll_follow_img)
        val list = item.data
        // A null or empty list hides the cover and divider and shows the button alone, with the
        // cccccc background and placeholder text. Returning early skips loading a cover.
        if (list.isNullOrEmpty()) {
            helper.setVisibility(R.id.iv_video_follow_img, View.GONE)
                    .setVisibility(R.id.view_line, View.GONE)
                    .setVisibility(R.id.ll_follow_img, View.VISIBLE)
                    .setBackgroundResource(R.id.ll_follow_img, R.drawable.bg_round_10_cccccc_fill)
                    .setText(R.id.ll_follow_img, "空空\n如也")
            return
        }
        // This branches on count, not on list size. A count of 1 shows only the cover; any other
        // count also shows the divider and the button.
        if (item.count == 1) {
            val imageView = helper.setVisibility(R.id.iv_video_follow_img, View.VISIBLE)
                    .setVisibility(R.id.view_line, View.GONE)
                    .setVisibility(R.id.ll_follow_img, View.GONE)
                    .setText(R.id.ll_follow_img, "空空\n如也")
                    .findViewById(R.id.iv_video_follow_img) as ImageView
            // Only the first entry's across cover is shown.
            imageView.loadImage(url = list[0].vedioCoverImgAcross)
        } else {
            // The label has two lines with the count on the second, so a count of 12 shows 12
            // under the first line.
            val imageView = helper.setVisibility(R.id.iv_video_follow_img, View.VISIBLE)
                    .setVisibility(R.id.view_line, View.VISIBLE)
                    .setVisibility(R.id.ll_follow_img, View.VISIBLE)
                    .setBackgroundResource(R.id.ll_follow_img, R.drawable.bg_round_10_948ef4_fill)
                    .setText(R.id.ll_follow_img, "全部\n${item.count}")
                    .findViewById(R.id.iv_video_follow_img) as ImageView
            imageView.loadImage(url = list[0].vedioCoverImgAcross)
        }
    }


}
