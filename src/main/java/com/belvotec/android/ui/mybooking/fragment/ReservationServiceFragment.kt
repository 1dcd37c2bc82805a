/*
 * Shows a paged list of reservation services in a RecyclerView inside a refresh layout, and lets
 * the user open an item's web page or cancel it. getData sends the stored token and the current
 * page to the presenter, which answers through updateReservationService, updateDataFail or
 * doCancelReservationSuccess. The page field ties these together: it is reset to 1 on resume, on
 * pull-to-refresh and after a cancel, raised on load-more, and lowered again when a load-more
 * fails. Loading, empty, error and success states are drawn by a StatusPager kept per view in the
 * hosting BaseActivity.
 */
package com.belvotec.android.ui.mybooking.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.dialog.ShowContentDialog
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.view.StatusPager
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.mybooking.adapter.ReservationServiceAdapter
import com.belvotec.android.ui.mybooking.bean.ReservationServiceBean
import com.belvotec.android.ui.mybooking.presenter.ReservationServiceFrgPresenter
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.fragment_reservation.*
import kotlinx.android.synthetic.main.fragment_reservation.view.*
import cn.com.belvotec.module_base.R as BaseR

class ReservationServiceFragment : AppBaseFragment(){
    /**
     * Assigned only in onViewCreated, so calling getData before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ReservationServiceFrgPresenter
    private var myReservationAdapter : ReservationServiceAdapter? = null
    /**
     * One-based index of the page last requested, sent with every list request.
     */
    private var page : Int = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reservation,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before listener runs, because listener attaches the item click
        // handler through a null-safe call that would otherwise do nothing.
        initRecycler()
        listener()
        presenter = ReservationServiceFrgPresenter(this)
    }

    private fun initRecycler() {
        requireView().rv.layoutManager = LinearLayoutManager(context)
        requireView().rv.addItemDecoration(ColorDivItemDecoration.Builder()
            .divHeight(10).firstDivHeight(10).build())
        myReservationAdapter = ReservationServiceAdapter()
        requireView().rv.adapter = myReservationAdapter
    }

    // Reuses the activity's status pager for the view, or builds and registers a new one
    private fun statusPagerOf(activity: BaseActivity, view: View): StatusPager {
        val pager: StatusPager
        // Pagers are keyed by the view itself, so the lookup after containsKey is non-null unless
        // a null value was stored.
        if (activity.mStatusPagerMap.containsKey(view)) {
            pager = activity.mStatusPagerMap[view]!!
            // A reused pager gets a no-op retry listener; updateDataFail installs the real retry
            // action after showError.
            pager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
        } else {
            pager = StatusPager.builder(view)
                .loadingViewLayout(BaseR.layout.base_page_loading)
                .emptyViewLayout(BaseR.layout.base_page_empty)
                .errorViewLayout(BaseR.layout.base_page_error)
                .addRetryButtonId(BaseR.id.base_retry_click)
                .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                .build()
            activity.mStatusPagerMap.put(view, pager)
        }
        return pager
    }

    private fun getData(isShowLoading: Boolean) {
        if(isShowLoading){
            (context as? BaseActivity)?.let {
                statusPagerOf(it, refreshContainer).showLoading()
            }
        }
        // The token is read from preferences on every request, so a changed token applies to the
        // next page fetched.
        presenter.onGetReservationServiceList(PreferenceHelper.getInstance(context).token,page)

    }

    private fun listener(){
        refreshContainer.setOnRefreshListener {
            page = 1
            getData(false)
        }
        refreshContainer.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // The page is raised before the request; updateDataFail undoes this if the request
                // fails.
                page++
                getData(false)
            }
        })

        myReservationAdapter?.setOnItemChildClickListener{adapter,v,position ->
            val bean = adapter.getItem(position) as ReservationServiceBean.DataBean
            when(v.id){
                R.id.item_edt_btn -> {
                    // The context is force-unwrapped, so a click while the fragment is detached
                    // throws.
                    val context = context as Activity?
                    AppWebActivity.startMySelf(context!!,
                        "https://app.example/zfapi/api/" + bean.htmlUrl,
                        bean.intentional, "reservationServiceJs");

                }
                R.id.item_cancel_btn ->{
                    showDialog(bean)
                }
            }
        }
    }

    private fun showDialog(dataBean: ReservationServiceBean.DataBean) {
        val showdialog = ShowContentDialog(context, "single_content");
        showdialog.setContentText("\u662f\u5426\u53d6\u6d88\u9884\u7ea6\u8be5\u670d\u52a1\uff1f")
        showdialog.setRightButtonText("\u53d6\u6d88")
        showdialog.setLeftButtonText("\u786e\u5b9a")
        showdialog.show()

        // The right callback is empty, so only the left button sends the cancel request, using the
        // item's id and serverType.
        showdialog.setCallbakcListener(object : ShowContentDialog.ShowContentDialogListener {
            override fun rightBtnDialogClickCallback() {
            }

            override fun leftBtnContentDialog() {
                presenter.onCancelReservationService(PreferenceHelper.getInstance(context).token,dataBean.id,dataBean.serverType)
            }
        })
    }

    /**
     * Every resume, including a return from the web page, reloads page 1 behind the loading pager.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        getData(true)
    }

    fun updateReservationService(myList: List<ReservationServiceBean.DataBean>) {
        if(page == 1){
            if (myList.isEmpty()){
                (context as? BaseActivity)?.let {
                    statusPagerOf(it, refreshContainer).showEmpty()
                }
                // The refresh is finished, then this returns before setData and before the
                // load-more toggle, so the adapter contents and load-more state stay as they were.
                refreshContainer.finishRefresh()
                return
            }else{
                refreshContainer.finishRefresh()
                // Success is shown only if the layout reports RefreshState.None right after
                // finishRefresh; otherwise the pager is left as it was.
                if(refreshContainer.getState() === RefreshState.None){
                    (context as? BaseActivity)?.let {
                        statusPagerOf(it, refreshContainer).showSuccess()
                    }
                }
            }
            // Page 1 replaces the adapter contents, while later pages are appended below.
            myReservationAdapter?.setData(myList)
        }else{
            refreshContainer.finishLoadMore()
            myReservationAdapter?.addData(myList)
        }

        // Fewer than 10 results turns load-more off; for example 7 items disables it and 10
        // enables it.
        if(myList.size < 10){
            refreshContainer.setEnableLoadMore(false)
        }else{
            refreshContainer.setEnableLoadMore(true)
        }
    }

    /**
     * After a cancel, the list is fetched again from page 1 so the cancelled item's new state is
     * shown.
     */
    fun doCancelReservationSuccess() {
        page = 1
        getData(true)
    }

    fun updateDataFail(){
        // A failure on page 1 shows the error pager, whose retry button calls getData(true) with
        // page still at 1.
        if(page == 1){
            (context as? BaseActivity)?.let {
                statusPagerOf(it, refreshContainer).showError()
                    ?.setOnClickListener(R.id.base_retry_click, View.OnClickListener {
                        getData(true)
                    })
            }
            refreshContainer.finishRefresh(false)
        }else{
            // For example, a failed load of page 3 sets page back to 2, so the next load-more
            // requests page 3 again.
            page--
            refreshContainer.finishLoadMore(false)
        }
    }
}
