/*
 * Keeps a list of IM conversations in step with the IM service while the fragment's view exists.
 * onViewCreated builds the adapter and registers the change observer, and onResume reloads the
 * full list. The observer merges changed conversations into the adapter's current data. Every path
 * ends in updateList, which sorts by time, toggles the empty view and calls loadAgents. loadAgents
 * fills mAgentMap from the server, and the adapter reads that map on each bind to turn IM accounts
 * into names, companies and photos.
 */
package com.belvotec.android.nim.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.image.loadCircle
import cn.com.belvotec.module_base.util.DateUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.nim.main.bean.AgentSessionBean
import com.belvotec.android.nim.main.model.AgentSessionModel
import com.belvotec.android.utils.Logger
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * 最近联系人（会话列表）
 *
 * Lists the IM conversations of the logged-in user, newest first, and keeps the list current
 * while shown. The contacts are agents: their names, photos and companies come from
 * house/agent/dialogsListForNetease by IM account. A tap opens the chat with the agent. Hosted by
 * the message tab and by SessionListActivity.
 */
class SessionListFragment : AppBaseFragment() {

    /**
     * Null until onViewCreated; a merge arriving before then starts from an empty list.
     */
    private var mAdapter: SessionAdapter? = null

    /** IM account -> agent shown for it */
    private val mAgentMap = HashMap<String, AgentSessionBean.AgentSessionData>()

    /** Same instance for register and unregister. */
    private val mRecentContactObserver = Observer<List<RecentContact>> { recentContacts ->
        if (!recentContacts.isNullOrEmpty()) {
            mergeRecentContacts(recentContacts)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_session_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_session_list)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        mAdapter = SessionAdapter()
        recyclerView.adapter = mAdapter
        // contactId is used directly as the peer account of the one-to-one chat.
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            val recentContact = adapter.getItem(position) as? RecentContact ?: return@setOnItemClickListener
            NimUIKit.startP2PSession(activity, recentContact.contactId)
        }
        // Registered here and removed in onDestroyView, so a recreated view registers again with
        // the same observer instance.
        registerObserver(true)
    }

    override fun onResume() {
        super.onResume()
        // A full query on each resume picks up unread counts and messages that arrived while
        // another screen was in front.
        queryRecentContacts()
    }

    override fun onDestroyView() {
        registerObserver(false)
        super.onDestroyView()
    }

    /**
     * If the IM service is unavailable the error is only logged, and the list then changes only on
     * resume.
     */
    private fun registerObserver(register: Boolean) {
        try {
            NIMClient.getService(MsgServiceObserve::class.java)
                .observeRecentContact(mRecentContactObserver, register)
        } catch (e: Exception) {
            Logger.d("SessionList", e.toString())
        }
    }

    /**
     * Every failure path (failed code, exception, unavailable service) shows an empty list with
     * the empty view, never stale rows.
     */
    private fun queryRecentContacts() {
        try {
            NIMClient.getService(MsgService::class.java).queryRecentContacts()
                .setCallback(object : RequestCallback<List<RecentContact>> {
                    override fun onSuccess(param: List<RecentContact>?) {
                        updateList(param ?: emptyList())
                    }

                    override fun onFailed(code: Int) {
                        updateList(emptyList())
                    }

                    override fun onException(exception: Throwable?) {
                        updateList(emptyList())
                    }
                })
        } catch (e: Exception) {
            Logger.d("SessionList", e.toString())
            updateList(emptyList())
        }
    }

    /**
     * Changed conversations replace their old rows (same contact id); the list is then re-sorted.
     */
    private fun mergeRecentContacts(changed: List<RecentContact>) {
        // Works on a copy so the adapter's own list is not changed until setNewData replaces it.
        val list = ArrayList<RecentContact>(mAdapter?.data ?: emptyList())
        for (contact in changed) {
            // Example: rows [A at t=5, B at t=3] and a change [B at t=9] give [A, B at t=9], which
            // updateList sorts to [B, A].
            list.removeAll { it.contactId == contact.contactId }
            list.add(contact)
        }
        updateList(list)
    }

    private fun updateList(contacts: List<RecentContact>) {
        // Query and observer callbacks can arrive after the view is gone; requireView would throw
        // then, so they are dropped.
        if (!isAdded || view == null) return
        // Newest first: a larger time sorts higher.
        val sorted = contacts.sortedByDescending { it.time }
        mAdapter?.setNewData(sorted.toMutableList())
        requireView().findViewById<TextView>(R.id.tv_session_empty).visibility =
            if (sorted.isEmpty()) View.VISIBLE else View.GONE
        loadAgents(sorted)
    }

    /**
     * Asks for the agents of the accounts not known yet, then redraws the rows.
     */
    private fun loadAgents(contacts: List<RecentContact>) {
        // Null or empty accounts and those already in the map are skipped, e.g. ids ["a1", "b2"]
        // are sent as "a1,b2". An account the server does not return stays unknown and is asked
        // for again on the next update.
        val ids = contacts.map { it.contactId }.filter { !it.isNullOrEmpty() && !mAgentMap.containsKey(it) }
        if (ids.isEmpty()) return
        // A new model is created on each call. Observing with viewLifecycleOwner stops delivery
        // once the view is destroyed, and the view is known to exist here because updateList
        // checked it.
        ViewModelProvider.NewInstanceFactory().create(AgentSessionModel::class.java)
            .getAgentSessionDatas(true, ids.joinToString(","))
            .observe(viewLifecycleOwner, object : NetObserver<AgentSessionBean>() {
                override fun onSuccess(data: AgentSessionBean) {
                    data.data?.forEach { agent ->
                        if (!agent.neteaseAccid.isNullOrEmpty()) {
                            // Keyed by neteaseAccid, which convert looks up with contactId, so
                            // rows show an agent only when the two match.
                            mAgentMap[agent.neteaseAccid] = agent
                        }
                    }
                    // Redraws every row so the newly known agents replace the raw account ids.
                    mAdapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Last message as shown in a row: text as is, other kinds as a short label.
     */
    private fun getDigest(recentContact: RecentContact): String {
        // Custom messages are labelled as house cards, since the app's custom attachments carry
        // houses or locations.
        return when (recentContact.msgType) {
            MsgTypeEnum.text -> recentContact.content ?: ""
            MsgTypeEnum.image -> "[图片]"
            MsgTypeEnum.audio -> "[语音]"
            MsgTypeEnum.video -> "[视频]"
            MsgTypeEnum.location -> "[位置]"
            MsgTypeEnum.custom -> "[房源信息]"
            else -> recentContact.content ?: ""
        }
    }

    private inner class SessionAdapter :
        BaseQuickAdapter<RecentContact, BaseViewHolder>(R.layout.item_session_list) {

        override fun convert(helper: BaseViewHolder, item: RecentContact) {
            val agent = mAgentMap[item.contactId]
            // Falls back from agent display name to fname, and to the raw account id while no
            // agent is known.
            val name = when {
                agent == null -> item.contactId ?: ""
                !agent.displayname.isNullOrEmpty() -> agent.displayname
                else -> agent.fname ?: ""
            }
            helper.setText(R.id.tv_session_name, name)
            helper.setText(R.id.tv_session_org, agent?.orgName ?: "")
            helper.setText(R.id.tv_session_content, getDigest(item))
            helper.setText(
                R.id.tv_session_time,
                if (item.time > 0) DateUtils.getDateFormat(item.time, "MM-dd HH:mm") else ""
            )
            val unread = item.unreadCount
            // Counts above 99 are capped, e.g. 120 shows "99+". The badge is visible only when the
            // count is above 0.
            helper.setText(R.id.tv_session_unread, if (unread > 99) "99+" else unread.toString())
            helper.setGone(R.id.tv_session_unread, unread > 0)
            helper.getView<ImageView>(R.id.iv_session_head).loadCircle(
                agent?.fphoto,
                R.drawable.ic_midland_default_head,
                R.drawable.ic_midland_default_head,
                R.drawable.ic_midland_default_head
            )
        }
    }
}
