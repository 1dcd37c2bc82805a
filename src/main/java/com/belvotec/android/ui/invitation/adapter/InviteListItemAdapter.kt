/*
 * Renders each invited person of an invite list as one row of the item_invite layout. The
 * asynchronous base adapter calls getItemLayout for the row and bindData for each item, which
 * draws the head image as a circle and fills in the name and invite date.
 */
package com.belvotec.android.ui.invitation.adapter

import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadCircle
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.invitation.bean.InviteListBean

class InviteListItemAdapter :AsyncRvAdapterKt<InviteListBean.DataBean>() {
    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_invite
    }

    override fun bindData(helper: ItemHelper, item: InviteListBean.DataBean) {
        // The same default head drawable fills all three fallback arguments of loadCircle.
        helper.findViewById<ImageView>(cn.com.belvotec.module_base.R.id.iv_realtor).loadCircle(item.headImg,
            R.drawable.ic_midland_default_head,R.drawable.ic_midland_default_head,R.drawable.ic_midland_default_head)
        helper.setText(cn.com.belvotec.module_base.R.id.tv_name, getDefaultValueEmpty(item.invitedName))
            .setText(cn.com.belvotec.module_base.R.id.tv_time,item.inviteDate)
    }
}
