/*
 * Shows a two-column grid of transaction service entries and, when one is tapped, a dialog listing
 * phone contacts for that service. onCreate builds the presenter, views and grid adapter, then
 * asks the presenter for contact data. The presenter answers through updateContactInfo, which
 * fills the grid for the selected city and stores the contact data. A tap goes to
 * showChoosePhoneDialog, which does nothing until that data has arrived and uses setAdapter to
 * build the contact list adapter that the dialog attaches. A status pager cached per container in
 * mStatusPagerMap switches the container between its empty and content pages and re-requests the
 * data on retry.
 */
package com.belvotec.android.ui.transactionservice

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.customer.Live800ChattingActivity
import com.belvotec.android.ui.transactionservice.adapter.TransactionServiceAdapter
import com.belvotec.android.ui.transactionservice.adapter.TransactionServiceContactAdapter
import com.belvotec.android.ui.transactionservice.bean.TransactionServiceBean
import com.belvotec.android.ui.transactionservice.bean.TransactionServiceContactBean
import com.belvotec.android.ui.transactionservice.presenter.TransactionServicePresenter
import com.belvotec.android.utils.CommonUtils

/**
 * @Description: 交易服务主界面
 */
class TransactionServiceActivity : AppBaseActivity(), View.OnClickListener {
    /**
     * Grid adapter; it is created in initRecycler and is null before that, so code touching it
     * uses safe calls.
     */
    private var mAdapter: TransactionServiceAdapter? = null
    /**
     * Assigned in onCreate before any method uses it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: TransactionServicePresenter
    /**
     * Replaced by setAdapter each time a dialog is built for a service that has a contact list;
     * the dialog's list attaches whatever this holds at that moment.
     */
    private var transactionServiceContactAdapter: TransactionServiceContactAdapter? = null
    /**
     * Set only by updateContactInfo with non-null data; while it is null, showChoosePhoneDialog
     * returns without opening a dialog.
     */
    private var mContactData: TransactionServiceContactBean.DataBean? = null
    /**
     * Column count of the service grid.
     */
    private val spanCount = 2
    /**
     * Compared by exact string equality with the selected city in LocationSingleton to pick icons,
     * titles and which entries can be clicked.
     */
    private val zhuhaiCity = "珠海横琴"
    private val beijingCity = "北京"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_service)
        presenter = TransactionServicePresenter(this)
        initCreate()
        // initRecycler must run before listener, because listener attaches the item click through
        // mAdapter?. and that call would be skipped if the adapter were still null.
        initRecycler()
        listener()
        // The fetch starts last, once the views and listeners exist; its result arrives in
        // updateContactInfo.
        presenter.onGetTransactionServiceContact()
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)

        // 复用已缓存的状态页，没有则新建并缓存
        val refreshContainer = findViewById<LinearLayout>(R.id.refreshContainer)
        // Whichever branch runs, the retry listener set here is replaced by the next statement.
        val pager = if (mStatusPagerMap.containsKey(refreshContainer)) {
            mStatusPagerMap[refreshContainer]!!.apply {
                setRetryClickListener { _, _ -> }
            }
        } else {
            StatusPager
                    .builder(refreshContainer)
                    .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                    .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                    .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                    .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                    .setRetryClickListener { _, _ -> }
                    .build()
                    .also { mStatusPagerMap[refreshContainer] = it }
        }
        // Tapping retry requests the contact data again, and the answer comes back through
        // updateContactInfo.
        pager.setRetryClickListener { statusPager, view ->
            presenter.onGetTransactionServiceContact()
        }

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]
            val transactionServiceBean = item as? TransactionServiceBean
            // The last grid position never opens a dialog, whatever its click flag says.
            if (position == adapter.itemCount - 1) {
                return@setOnItemClickListener
            }
            // Entries that are not TransactionServiceBean or whose isCanClick is false are
            // ignored; updateContactInfo decides which indices get the flag.
            if (transactionServiceBean != null && transactionServiceBean.isCanClick)
                showChoosePhoneDialog(mAdapter!!.data[position])
        }
    }

    private fun initRecycler() {
        mAdapter = TransactionServiceAdapter()
        findViewById<RecyclerView>(R.id.act_transaction_service_recycler).layoutManager = GridLayoutManager(this, spanCount)
        findViewById<RecyclerView>(R.id.act_transaction_service_recycler).adapter = mAdapter
    }

    private fun initCreate() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.transaction_service)
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.icon_me_contact_black)
    }

    @DoubleClick
    override fun onClick(v: View?) {
        // Compares the clicked view with fresh lookups of the two title-bar icons; any other view
        // does nothing.
        when (v) {
            findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
            findViewById<ImageView>(R.id.iv_right) -> {
                Live800ChattingActivity.startChatting(this)
            }
        }
    }

    private fun showChoosePhoneDialog(model: TransactionServiceBean) {
        if(mContactData==null) {
            return
        }
        val dialog = Dialog(this, R.style.TransparentDialogTheme)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_transaction_service_choose_phone, null)
        dialogView.findViewById<TextView>(R.id.tv_title).text = model.title
        dialogView.run {
            // The tapped entry's icon resource selects which contact list from mContactData is
            // shown. The agent branch, and any icon that matches no branch, do not call
            // setAdapter.
            when (model.img) {
                R.drawable.icon_service_transfer_french_auction -> {
                    setAdapter(dialogView, mContactData!!.foreclosureInfo, R.drawable.ic_transaction_service_french)
                }
                R.drawable.icon_service_transfer_consultation -> {
                    setAdapter(dialogView, mContactData!!.assignedInfo, R.drawable.ic_transaction_service_transfer)
                }
                R.drawable.icon_service_transfer_agent -> {
                    (findViewById<View>(R.id.iv_icon) as ImageView).setImageResource(R.drawable.ic_transaction_service_pending)
                }
                R.drawable.icon_service_evaluation_consultation -> {
                    setAdapter(dialogView,mContactData!!.assessmentInfo, R.drawable.ic_transaction_service_calc)
                }
                R.drawable.icon_service_loan_counseling -> {
                    setAdapter(dialogView,mContactData!!.loanInfo,R.drawable.ic_transaction_service_loan)
                }
                R.drawable.icon_service_guarantee_consultation -> {
                    setAdapter(dialogView,mContactData!!.guaranteeInfo,R.drawable.ic_transaction_service_guarantee)
                }
            }
        }

        // The list is attached after the when block because setAdapter replaces the adapter field
        // inside it.
        val rvContact = dialogView.findViewById<View>(R.id.rv_contact) as RecyclerView
        rvContact.layoutManager = LinearLayoutManager(this)
        rvContact.adapter = transactionServiceContactAdapter
        // Dials the number of the contact whose child view was tapped, read from the adapter's own
        // data.
        transactionServiceContactAdapter?.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            CommonUtils.onSystemDial(this, transactionServiceContactAdapter!!.data[position].number)
        }
        dialog.setContentView(dialogView)
        dialog.show()
        //设置弹出框大小
        // Window attributes are changed after show() and then written back with the assignment
        // below.
        val lp: WindowManager.LayoutParams = dialog.window!!.attributes
        val metrics = resources.displayMetrics // 获取屏幕尺寸

        // For example, a screen 1080 pixels wide gives a dialog 864 pixels wide.
        lp.width = (metrics.widthPixels * 0.8).toInt() // 宽度为屏幕宽度80%
        dialog.window!!.attributes = lp // 设置生效
    }

    /**
     * Builds a new contact adapter from one service's contacts and sets the dialog's header icon;
     * the caller attaches the adapter afterwards.
     */
    private fun setAdapter(v:View,data:List<TransactionServiceContactBean.Contact>,img:Int){
        transactionServiceContactAdapter = TransactionServiceContactAdapter().apply { setData(data) }
        (v.findViewById<View>(R.id.iv_icon) as ImageView).setImageResource(img)
    }

    /**
     * 更新联系方式列表
     */
    fun updateContactInfo(data: TransactionServiceContactBean.DataBean?) {

        // Null data shows the empty page and returns before mContactData is set, so the grid and
        // any earlier contact data stay as they were.
        if (data == null) {
            val emptyContainer = findViewById<LinearLayout>(R.id.refreshContainer)
            val emptyPager = if (mStatusPagerMap.containsKey(emptyContainer)) {
                mStatusPagerMap[emptyContainer]!!.apply {
                    setRetryClickListener { _, _ -> }
                }
            } else {
                StatusPager
                        .builder(emptyContainer)
                        .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                        .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                        .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                        .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                        .setRetryClickListener { _, _ -> }
                        .build()
                        .also { mStatusPagerMap[emptyContainer] = it }
            }
            emptyPager.showEmpty()
            return
        }
        val refreshContainer = findViewById<LinearLayout>(R.id.refreshContainer)
        val pager = if (mStatusPagerMap.containsKey(refreshContainer)) {
            mStatusPagerMap[refreshContainer]!!.apply {
                setRetryClickListener { _, _ -> }
            }
        } else {
            StatusPager
                    .builder(refreshContainer)
                    .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                    .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                    .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                    .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                    .setRetryClickListener { _, _ -> }
                    .build()
                    .also { mStatusPagerMap[refreshContainer] = it }
        }
        // Non-null data switches the container back to its content before the grid is rebuilt.
        pager.showSuccess()
        // zhuhaiCity and beijingCity each have their own icon array; every other city uses the
        // default array.
        val iconImg = if(LocationSingleton.get().selectCity == zhuhaiCity){
            ResUtil.getIntArray(R.array.transaction_service_icon_zhuhai).toMutableList()
        } else if (LocationSingleton.get().selectCity == beijingCity){
            ResUtil.getIntArray(R.array.transaction_service_icon_beijing).toMutableList()
        } else{
            ResUtil.getIntArray(R.array.transaction_service_icon_default).toMutableList()
        }
        // Only beijingCity has its own titles; zhuhaiCity uses the default titles with its own
        // icons.
        val titles = if (LocationSingleton.get().selectCity == beijingCity){
            resources.getStringArray(R.array.transaction_service_title_beijing)
        } else{
            resources.getStringArray(R.array.transaction_service_title_default)
        }
        // The icon array sets the number of entries, and titles is read at the same index, so the
        // title array must be at least as long or titles[it] throws.
        val objects = ArrayList<TransactionServiceBean>()
        (0 until iconImg.size).forEach {
            // 珠海横琴仅首项可点击，其他城市第4项不可点击
            val canClick = (LocationSingleton.get().selectCity == zhuhaiCity && it == 0) ||
                    (LocationSingleton.get().selectCity != zhuhaiCity && it != 3)
            // For example, in a city other than zhuhaiCity with six icons, indices 0, 1, 2, 4 and
            // 5 get canClick true; in zhuhaiCity only index 0 does.
            objects.add(TransactionServiceBean(iconImg[it] , titles[it] , canClick))
        }
        mAdapter?.setData(objects)
        // Stored after the grid is filled; from this point tapped entries can open the contact
        // dialog.
        mContactData = data
    }
}
