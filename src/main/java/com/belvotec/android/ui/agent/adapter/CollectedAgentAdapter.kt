/*
 * Binds followed-agent rows and sends their taps to chat, dialing, follow toggling or a WeChat
 * action. A whole-row tap and the message button both open a NimUIKit peer-to-peer session through
 * startMessageChat, and only when the agent has an IM id. Follow and WeChat taps go out through
 * the CollectedAgentClickListener. Follow state comes back through the CollectedAgentCallBack that
 * bindData registers: it writes isCollection at the reported position and redraws the list. Chat
 * and follow actions need an AppBaseActivity context and a logged-in user; otherwise they redirect
 * to login or do nothing.
 */
package com.belvotec.android.ui.agent.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import cn.com.belvotec.module_base.image.loadAgentCircle
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.agent.bean.MyAgentDataBean.DataBean
import com.belvotec.android.ui.agent.callback.CollectedAgentCallBack
import com.belvotec.android.ui.agent.callback.CollectedAgentClickListener
import com.belvotec.android.utils.CommonUtils
import com.netease.nim.uikit.api.NimUIKit

/**
 * The adapter changes follow state only when the listener reports back through the
 * CollectedAgentCallBack registered in bindData.
 */
class CollectedAgentAdapter(val callback: CollectedAgentClickListener) :AsyncRvAdapterKt<DataBean>() {
    init {
        // A row tap opens a chat only when the agent has an IM id. Outside an AppBaseActivity
        // context the tap does nothing, and a logged-out user is sent to login instead.
        setOnItemClickListener { adapter, view, position ->
            val agentInfo = adapter.getData()[position] as DataBean
            if (TextUtils.isEmpty(agentInfo.neteaseImId)) {
                return@setOnItemClickListener
            }
            val context = view.context
            if (context is AppBaseActivity) {
                if (!context.isUserLogin) {
                    context.jumpToLogin()
                    return@setOnItemClickListener
                }
                startMessageChat(position, context)
            }
        }
        setOnItemChildClickListener { adapter, view, position ->
            val context = view.context
            val baseActivity = if (context is AppBaseActivity) context else null
            when (view.id) {
                R.id.layout_collected -> {
                    if (baseActivity == null) {
                        return@setOnItemChildClickListener
                    }
                    if (!baseActivity.isUserLogin) {
                        baseActivity.jumpToLogin()
                        return@setOnItemChildClickListener
                    }
                    val agentInfo = getData()[position]
                    // The position is passed along so that the listener's later callBack can
                    // update the flag at that same index.
                    callback.clickCollected(agentInfo.id, agentInfo.isCollection, position)
                }
                R.id.fl_message_single_img -> {
                    // 跳转到网易聊天页面
                    if (baseActivity == null) {
                        return@setOnItemChildClickListener
                    }
                    if (!baseActivity.isUserLogin) {
                        baseActivity.jumpToLogin()
                        return@setOnItemChildClickListener
                    }
                    startMessageChat(position, baseActivity)
                }
                R.id.tl_phone_single_img -> {
                    // 跳转到拨打电话页面
                    val agentInfo = getData()[position]
                    val justPhoneNumber: String?
                    justPhoneNumber =  if (!TextUtils.isEmpty(agentInfo.mobile)) {
                        agentInfo.mobile
                    } else {
                        agentInfo.realPhone
                    }
                    if (!TextUtils.isEmpty(justPhoneNumber)) {
                        CommonUtils.onSystemDial(baseActivity, justPhoneNumber)
                    } else {
                        // With no agent number at all, a customer service number is dialed. The
                        // Beijing resource is used when the selected city equals the literal
                        // below, and the other resource otherwise.
                        var customerServiceNumber: String? = null
                        if (LocationSingleton.get().selectCity == "北京") {
                            customerServiceNumber = baseActivity?.getString(R.string.bj_phone_number)
                        } else {
                            customerServiceNumber = baseActivity?.getString(R.string.sz_phone_number)
                        }
                        CommonUtils.onSystemDial(baseActivity, customerServiceNumber)
                    }
                }
                R.id.iv_wechat_code ->{
                    // 点击微信
                    val agentInfo = getData()[position]
                    // Sends realPhone, not mobile, so this action can get a different number than
                    // the dial branch.
                    callback.clickWechatCode(agentInfo.realPhone,agentInfo.name)
                }
            }
        }
    }

    /**
     * Ignores an empty IM id, so callers don't have to check it before calling.
     */
    private fun startMessageChat(position: Int, context: AppBaseActivity) {
        val agentInfo = getData()[position]
        if (!TextUtils.isEmpty(agentInfo.neteaseImId)) {
            NimUIKit.startP2PSession(context, agentInfo.neteaseImId)
        }
    }

    override fun bindData(helper: ItemHelper, item: DataBean) {
        helper.findViewById<ImageView>(R.id.iv_single_img).loadAgentCircle(item.photo,36F,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head)
        helper.setText(R.id.tv_single_name, getDefaultValueEmpty(item.name))
            .setText(R.id.tv_store_name,getDefaultValueEmpty(item.orgName))
            .setText(R.id.tv_brokerage_num,getDefaultValueEmpty(item.licenseNo))
            .setText(R.id.tv_look_num,"近90日带看${item.lookNum}次")
        val neteaseImId: String? = item.neteaseImId
        // When the IM id is empty, the message button is hidden and not registered for child
        // clicks. So fl_message_single_img clicks only arrive for agents that have an id.
        helper.setVisibility(R.id.fl_message_single_img, if (TextUtils.isEmpty( neteaseImId)) View.GONE else View.VISIBLE)
        if (!TextUtils.isEmpty(item.neteaseImId)) {
            helper.addOnClickListener(R.id.fl_message_single_img)
        }
        setCollectedStatus(helper, item.isCollection)
        // The WeChat code icon shows only when getPankeVersion returns exactly "v2".
        helper.setVisibility(R.id.iv_wechat_code, if (MyApplication.getInstance().getPankeVersion() == "v2") View.VISIBLE else View.GONE)
        // Each bind registers a callback that sets isCollection at the reported position. It then
        // calls notifyDataSetChanged, so every visible row rebinds, not just the changed one.
        callback.clickCallback(object : CollectedAgentCallBack{
            override fun callBack(isCollected: Boolean, position: Int) {
                getData()[position].isCollection = isCollected
                notifyDataSetChanged()
            }
        })
        helper.addOnClickListener(R.id.tl_phone_single_img)
        helper.addOnClickListener(R.id.layout_collected)
        helper.addOnClickListener(R.id.iv_wechat_code)
    }

    private fun setCollectedStatus(holder: ItemHelper, isCollected: Boolean) {
        // Every style here switches on the same flag. Followed rows get a gray background, a hook
        // icon, gray text and "已关注". Unfollowed rows get the F5B200 accent, an add icon and "关注".
        holder.setBackgroundResource(R.id.layout_collected,if (isCollected) R.drawable.bg_round_180_e9e9e9 else R.drawable.bg_round_180_f5b200)
        holder.setImageResource(R.id.iv_collected,if(isCollected) R.drawable.ic_hook_gray else R.drawable.ic_add_diy)
        holder.setTextColorRes(R.id.tv_collected,if(isCollected) R.color.color_636363 else R.color.color_F5B200)
        holder.setText(R.id.tv_collected,if (isCollected) "已关注" else "关注")
    }

    /**
     * Every row uses the same layout, whatever its position.
     */
    override fun getItemLayout(position: Int): Int {
        return R.layout.item_collect_agent
    }
}
