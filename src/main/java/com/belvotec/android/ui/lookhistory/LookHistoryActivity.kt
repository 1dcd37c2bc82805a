/*
 * Shows the viewing history of one listing. startMySelf packs a house id, listing type, two counts
 * and optional house info into an Intent, and onCreate reads them back and fills the two count
 * labels. onCreate then builds the RecyclerView and adapter, wires the click handlers and asks the
 * presenter for the list for that id and type. updateLookHistory swaps in new rows. Item buttons
 * message or call the agent, and the header button opens the session list. initRecycler must run
 * before listener, because listener reaches mAdapter through a safe call and would attach nothing
 * while it is still null.
 */
package com.belvotec.android.ui.lookhistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.aop.annotation.NeedLogin
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.main.MessageReceiverActivity
import com.belvotec.android.nim.main.activity.SessionListActivity
import com.belvotec.android.ui.lookhistory.adapter.LookHistoryAdapter
import com.belvotec.android.ui.lookhistory.bean.DaiKanListBean
import com.belvotec.android.ui.lookhistory.presenter.LookHistoryDataPresenter
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.IMMessageUtils
import com.belvotec.android.widget.ColorDivItemDecoration

class LookHistoryActivity : MessageReceiverActivity(), View.OnClickListener {

    private var mHouseInfo: HouseInfo? = null
    private var houseId = ""
    /**
     * "SALE" is only an initial value, because onCreate overwrites it whenever an intent is
     * present, even if the extra is missing.
     */
    private var listingType = "SALE"

    companion object {
        private const val EXTRA_NID = "extra_nid"
        private const val EXTRA_TYPE = "extra_listingType"
        private const val EXTRA_SEVEN_NUM = "extra_seven"
        private const val EXTRA_THIRTY_NUM = "extra_thirty"
        private const val EXTRA_HOUSE_INFO = "extra_house_info"
        /**
         * The extra keys here must match the ones onCreate reads. houseInfo is read back with
         * getSerializableExtra, so HouseInfo must travel as Serializable.
         */
        fun startMySelf(
            context: Context,
            nid: String,
            listingType: String,
            seven: Int,
            thirty: Int,
            houseInfo: HouseInfo?,
        ) {
            val intent = Intent(context, LookHistoryActivity::class.java)
            intent.putExtra(EXTRA_NID, nid)
            intent.putExtra(EXTRA_TYPE, listingType)
            intent.putExtra(EXTRA_SEVEN_NUM, seven)
            intent.putExtra(EXTRA_THIRTY_NUM, thirty)
            intent.putExtra(EXTRA_HOUSE_INFO, houseInfo)
            context.startActivity(intent)
        }
    }

    lateinit var mPresenter: LookHistoryDataPresenter

    private var mAdapter: LookHistoryAdapter? = null

    @NeedLogin
    @DoubleClick
    override fun onClick(view: View?) {
        // The clicked view is compared by equality with the button found by id, so any other view
        // matches no branch and is ignored.
        when (view) {
            findViewById<ImageView>(R.id.look_history_btn) -> {
                startActivity(Intent(this, SessionListActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_look_history)
        setTitle(R.string.look_history)

        if (intent != null) {
            mHouseInfo = intent.getSerializableExtra(EXTRA_HOUSE_INFO) as HouseInfo?
            houseId = intent.getStringExtra(EXTRA_NID).toString()
            // Calling toString on a missing String extra gives the text "null", not an empty
            // string, so that value is what reaches the presenter.
            listingType = intent.getStringExtra(EXTRA_TYPE).toString()
            // A missing count extra defaults to 0, so the label shows "0".
            findViewById<TextView>(R.id.look_history_seven_num).text =
                intent.getIntExtra(EXTRA_SEVEN_NUM, 0).toString()
            findViewById<TextView>(R.id.look_history_thirty_num).text =
                intent.getIntExtra(EXTRA_THIRTY_NUM, 0).toString()
        }
        mPresenter = LookHistoryDataPresenter(this)
        initRecycler()
        listener()
        // The request goes out only after the adapter and its listeners exist.
        mPresenter.getDaiKanList(houseId, listingType)
    }

    private fun listener() {
        findViewById<ImageView>(R.id.look_history_btn).setOnClickListener(this)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position]
            var dataBean: DaiKanListBean.DataBean? = null
            // If a row is not a DataBean, dataBean stays null. Messaging then does nothing, but
            // the dial call still runs with a null number.
            if (data is DaiKanListBean.DataBean) {
                dataBean = data
            }
            when (view.id) {
                R.id.item_look_agent_message -> { //发消息
                    if (dataBean != null) {
                        starMessageChat(dataBean)
                    }
                }
                R.id.item_look_agent_phone -> { //打电话
                    CommonUtils.onSystemDial(this, dataBean?.agentMobile)
                }
            }
        }
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.look_history_recycler).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.look_history_recycler).addItemDecoration(
            ColorDivItemDecoration.Builder().firstDivHeight(0).divHeight(1).build()
        )
        mAdapter = LookHistoryAdapter()
        findViewById<RecyclerView>(R.id.look_history_recycler).adapter = mAdapter
    }

    override fun showReadDot(isShow: Boolean) {
        // INVISIBLE hides the dot but keeps its layout space, so the header does not shift.
        findViewById<ImageView>(R.id.look_history_red).visibility =
            if (isShow) View.VISIBLE else View.INVISIBLE
    }

    fun updateLookHistory(data: List<DaiKanListBean.DataBean>) {
        // The list is copied into a new mutable list. If called before initRecycler, the safe call
        // drops the data.
        mAdapter?.data = data.toMutableList()
    }

    private fun starMessageChat(dataBean: DaiKanListBean.DataBean) {
        // A chat is sent only when house info came with the launching intent; otherwise the tap
        // has no effect.
        mHouseInfo?.let { IMMessageUtils.sendDiyMessage(this, dataBean.agentNeteaseImId, it, true) }
    }

    override fun getActionBarLayoutResId(): Int {
        return R.layout.layout_look_history_actionbar
    }
}
