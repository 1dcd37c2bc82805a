/*
 * Fills one short-video detail card and handles taps on its follow area. bindData stores the
 * follow flag and follow count in holder fields, then sets the icon, title, count and a cover
 * image sized by vedioModule. The listener set in initView reads that stored flag and passes it,
 * with the video id, to the host context. When no token is stored, the tap opens login instead.
 */
package com.belvotec.android.ui.shortvideo.holder

import android.content.Intent
import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHolder
import com.belvotec.android.ui.login.LoginActivity
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDetailBean
import com.belvotec.android.ui.shortvideo.callback.OnVideoFollowCallback
import com.belvotec.android.utils.NumberUtils
import com.belvotec.android.utils.PhoneCompat

class ShortVideoDetailHolder : ItemHolder<ShortVideoDetailBean>() {

    private var mCount: Int = 0
    /**
     * A value of 1 means followed. The tap listener reports this value as last bound, not a value
     * read from the tapped item.
     */
    private var isFollow = 0

    override fun initView(helper: ItemHelper, item: ShortVideoDetailBean) {
        super.initView(helper, item)
        val mContext = helper.itemView.context
        helper.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as ShortVideoDetailBean
            when (view.id) {
                R.id.ll_video_flow -> {
                    val token = PreferenceHelper.getInstance(mContext).token
                    if (token.isNullOrEmpty()) {
                        mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                        return@setOnItemChildClickListener
                    }
                    // Only a host context that implements OnVideoFollowCallback receives the
                    // change. If it does not, or the id is null, the tap does nothing more.
                    val callback = mContext as? OnVideoFollowCallback
                    data.data.id?.let {
                        callback?.onChangeFollow(it, isFollow)
                    }
                }
            }
        }
    }

    override fun bindData(helper: ItemHelper, item: ShortVideoDetailBean) {
        isFollow = item.data.isAttention ?: 0
        mCount = item.data.attentionNum ?: 0
        // Any value other than 1, including a null isAttention, shows the unfollowed icon.
        helper.setImageResource(R.id.iv_video_like, if (isFollow == 1) R.drawable.ic_video_follow_select else R.drawable.ic_video_follow_normal)
        helper.setText(R.id.iv_video_content, item.data.title)
        helper.setText(R.id.iv_video_like_num, NumberUtils.getFlowNum(mCount))
        helper.addOnClickListener(R.id.ll_video_flow)

        val imageView = helper.findViewById(R.id.iv_video_img) as ImageView
        var imageUrl = item.data.vedioCoverImgVertical.getDefaultValueEmpty()
        var layoutParams = imageView.layoutParams
        // Module 0 uses a 175x312 dp frame and the vertical cover; 1 and 2 use a 175x132 dp frame
        // and the across cover. Any other value keeps the current size and the vertical cover.
        when(item.data.vedioModule){
            0->{
                layoutParams = imageView.layoutParams
                layoutParams.width = PhoneCompat.dp2px(helper.itemView.context, 175f)
                layoutParams.height = PhoneCompat.dp2px(helper.itemView.context, 312f)
                imageUrl = item.data.vedioCoverImgVertical.getDefaultValueEmpty()
            }

            1, 2 -> {
                layoutParams = imageView.layoutParams
                layoutParams.width = PhoneCompat.dp2px(helper.itemView.context, 175f)
                layoutParams.height = PhoneCompat.dp2px(helper.itemView.context, 132f)
                imageUrl = item.data.vedioCoverImgAcross.getDefaultValueEmpty()
            }
        }

        // Assigning the params back, rather than only changing their fields, makes the view
        // request a new layout at the new size.
        imageView.layoutParams= layoutParams

        imageView.loadImage(imageUrl, 0, 0, 0)

    }


}
