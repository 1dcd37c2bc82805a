/*
 * Shows the user's list of invitees in a vertical RecyclerView. onCreate creates the presenter,
 * sets the title and layout manager, then asks the presenter to load the list. updateInviteList is
 * the public entry point that receives the entries and attaches them for display. The status bar
 * is transparent with light icons.
 */
package com.belvotec.android.ui.invitation

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.invitation.adapter.InviteListItemAdapter
import com.belvotec.android.ui.invitation.bean.InviteListBean
import com.belvotec.android.ui.invitation.presenter.InviteListPresenter
import kotlinx.android.synthetic.main.activity_invite_list.*

class InviteListActivity : AppBaseActivity(){

    private var mInviteListItemAdapter: InviteListItemAdapter? = null
    lateinit var mPresenter: InviteListPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_list)
        mPresenter = InviteListPresenter(this)
        // Runs before the load request so the RecyclerView already has a layout manager when an
        // adapter is attached.
        initCreate()
        mPresenter.onGetInviteList()
    }

    private fun initCreate() {
        tv_title.text ="我的邀请人"
        tv_title.setTextColor(resources.getColor(R.color.color_FFFFFF))
        rv_invite.layoutManager = LinearLayoutManager(this)
    }

    // Each call builds a new adapter from a mutable copy of the list and replaces the previous
    // one, so earlier entries are dropped, not appended; an empty list shows an empty view.
    fun updateInviteList(inviteList: List<InviteListBean.DataBean>) {
        mInviteListItemAdapter = InviteListItemAdapter()
        mInviteListItemAdapter?.setData(inviteList.toMutableList())
        rv_invite.adapter = mInviteListItemAdapter
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }
}
