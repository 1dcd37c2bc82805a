/*
 * Binds agent rows for an async list adapter. Each row shows a round avatar, using one default
 * head image for loading, error and empty cases, along with the Chinese and English names and a
 * title with the licence number in brackets when present. The call, row and chat views are
 * registered for clicks. The chat icon is hidden when isHideChat is true, which is the default.
 */
package com.belvotec.android.ui.hongkong.adapter

import android.widget.ImageView
import cn.com.belvotec.module_base.adapter.AsyncRvAdapterKt
import cn.com.belvotec.module_base.image.loadCircle
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.belvotec.android.R
import com.belvotec.android.ui.hongkong.bean.HongKongAgentBean

class HongKongAgentListAdapter(private val isHideChat:Boolean = true): AsyncRvAdapterKt<HongKongAgentBean>() {

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, data: HongKongAgentBean) {
        helper.findViewById<ImageView>(R.id.iv_hk_agent_avatar).loadCircle(
            data.empPhoto,
            placeholderId = R.drawable.ic_midland_default_head,
            errorResId = R.drawable.ic_midland_default_head,
            emptyRes = R.drawable.ic_midland_default_head)
        helper.setText(R.id.tv_hk_agent_name, "${data.nameChi} ${data.nameEng}")
        helper.setText(R.id.tv_hk_agent_position, "${data.title.getDefaultValueEmpty()} ${if (data.licenceNo.isNullOrEmpty()) "" else "(${data.licenceNo})"}")

        // Nothing here makes the icon visible again; the flag is fixed for each adapter, so every
        // row is treated alike.
        if (isHideChat){
            helper.setViewGone(R.id.iv_hk_agent_im)
        }

        helper.addOnClickListener(R.id.iv_hk_agent_call)
        helper.addOnClickListener(R.id.rl_hk_agent)
        helper.addOnClickListener(R.id.iv_hk_agent_im)
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.adapter_hk_agent_list
    }
}
