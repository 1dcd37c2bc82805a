/*
 * Binds one search-result row of a house list: either a list of houses under an optional estate
 * header, or, when the first page comes back empty, an empty state holding a phone subscription
 * form. bindData chooses the branch from listData and page and switches the container between
 * states through a StatusPager that is cached per container in the activity's mStatusPagerMap. The
 * form hands the phone and code to the adapter's fragment, and a HouseSearchHolderCallBack passed
 * with sendCode drives the countdown and hides the form on success.
 */
package com.belvotec.android.ui.houselist.holder

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.CommunityActivity
import com.belvotec.android.ui.houselist.adapter.SearchHouseListAdapter
import com.belvotec.android.ui.houselist.bean.SearchHouseDataBean
import com.belvotec.android.ui.houselist.callback.HouseSearchHolderCallBack
import com.belvotec.android.utils.DisplayUtils
import cn.com.belvotec.module_base.util.ToastUtil

class SearchHouseDataHolder : BaseSearchHouseHolder<SearchHouseDataBean>() {

    /**
     * Opens CommunityActivity with gardenId as the "id" extra when the estate header is tapped. If
     * the adapter is not a SearchHouseListAdapter, the safe cast gives null, which is not equal to
     * "newHouses", so the tap still navigates.
     */
    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: SearchHouseDataBean) {
        super.initView(helper, item)
        helper.findViewById<ConstraintLayout>(R.id.search_house_information).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ((helper.adapter as? SearchHouseListAdapter?)?.houseType != "newHouses") {
                    if (!item.dataBean.gardenId.isNullOrEmpty()) {
                        helper.itemView.context.let {
                            it.startActivity(Intent(helper.itemView.context, CommunityActivity::class.java).apply {
                                putExtra("id", item.dataBean.gardenId)
                            })
                        }
                    }
                }
            }
        })
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: SearchHouseDataBean) {
        // A plain cast, so a context that is not a BaseActivity throws ClassCastException here.
        val baseActivity = helper.itemView.context as BaseActivity

        var container = helper.findViewById<ConstraintLayout>(R.id.search_house_container)
        // The empty state applies only to page 1. A later page with null listData skips this
        // branch and the listData block, leaving the container's state unchanged.
        if (item.dataBean.listData.isNullOrEmpty() && item.dataBean.page == 1) {
            var emptyHelper = getStatusPager(baseActivity, container).showEmpty()
            emptyHelper.findViewById<View>(R.id.subscribe_layout).also {
                // Closing the form lowers minHeight to 200dp, but maxHeight stays at the 500dp set
                // below.
                emptyHelper.findViewById<ImageView>(R.id.subscribe_close).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        it.visibility = View.GONE
                        container.minHeight = DisplayUtils.dp2px(200)
                    }
                })
            }
            // Fixes the empty state's height at exactly 500dp. The success branch undoes this when
            // the same container is rebound with data.
            container.minHeight = DisplayUtils.dp2px(500)
            container.maxHeight = DisplayUtils.dp2px(500)

            initEmptyView(helper, emptyHelper, container)
            return
        }


        // The estate header needs a gardenId and is never shown while the selected city is "北京".
        if (!item.dataBean.gardenId.isNullOrEmpty() && LocationSingleton.get().selectCity != "北京") {
            helper.setViewVisible(R.id.search_house_information)
            helper.setText(R.id.tv_search_house_name, getDefaultValueEmpty(item.dataBean.name))
            // With preAreaName "A" and areaName "B" this shows "A-B". With an empty areaName it
            // shows only the value from preAreaName.
            helper.setText(
                R.id.tv_area_address, getDefaultValueEmpty(item.dataBean.preAreaName) +
                        if (!item.dataBean.areaName.isNullOrEmpty()) "-${item.dataBean.areaName}" else ""
            )
            // Hidden only when both area parts are null or empty.
            helper.setVisibility(
                R.id.tv_area_address,
                if (item.dataBean.preAreaName.isNullOrEmpty() && item.dataBean.areaName.isNullOrEmpty()) View.GONE else View.VISIBLE
            )
            if ((helper.adapter as? SearchHouseListAdapter?)?.houseType != "newHouses") {
                helper.setText(R.id.tv_house_count, "-${item.dataBean.normalCount}套")
            }
        } else {
            helper.setViewGone(R.id.search_house_information)
        }


        var recyclerView = helper.findViewById<RecyclerView>(R.id.rv_search_house_data)
        // Runs for any non-null list, including an empty one on a later page. It shows the success
        // view and clears the 500dp limits the empty branch may have left on a recycled container.
        item.dataBean.listData?.also {
            var statusPager = getStatusPager(baseActivity, container)
            statusPager.showSuccess()
            initRecycleView(helper, recyclerView, it, "5")
            container?.apply {
                minHeight = DisplayUtils.dp2px(0)
                maxHeight = Int.MAX_VALUE
            }
        }
    }

    /**
     * Returns the pager cached for this container, resetting its retry listener to a no-op.
     * Otherwise it builds one with loading, empty and error layouts and caches it, so each
     * container is built at most once per activity.
     */
    private fun getStatusPager(
        baseActivity: BaseActivity,
        container: ConstraintLayout
    ) = if (baseActivity.mStatusPagerMap.containsKey(container)) {
        val statusPager = baseActivity.mStatusPagerMap[container]
        statusPager!!.setRetryClickListener(
            StatusPager.OnClickListener { _, _ -> })
        statusPager
    } else {
        StatusPager.builder(container)
            .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
            .emptyViewLayout(R.layout.layout_search_house_empty)
            .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
            .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
            .setRetryClickListener(object : StatusPager.OnClickListener {
                override fun onClick(pager: StatusPager, view: View) {
                }
            }).build().also {
                baseActivity.mStatusPagerMap[container] = it
            }
    }

    private fun initEmptyView(
        helper: AsyncRvAdapterKt.ItemHelper,
        emptyHelper: StatusPager.ViewHelper,
        container: ConstraintLayout
    ) {
        var subscribeLayout = emptyHelper.findViewById<View>(R.id.subscribe_layout)
        var subscribePhone = emptyHelper.findViewById<EditText>(R.id.et_subscribe_phone)
        var subscribeCode = emptyHelper.findViewById<EditText>(R.id.et_subscribe_code)
        var subscribeSend = emptyHelper.findViewById<TextView>(R.id.tv_subscribe_send)
        var subscribeShowTime = emptyHelper.findViewById<TextView>(R.id.tv_subscribe_send_over)
        var subscribeSubmit = emptyHelper.findViewById<TextView>(R.id.tv_subscribe_submit)

        var searchAdapter = (helper.adapter as? SearchHouseListAdapter?)
        // A trimmed, empty phone only shows a toast. If the adapter or its fragment is null, the
        // tap does nothing.
        subscribeSend.setOnClickListener {
            var phone = subscribePhone.text.toString().trim()
            if (phone.isEmpty()) {
                ToastUtil.shortToast("请输入手机号")
                return@setOnClickListener
            }
            searchAdapter?.apply {
                this.fragment?.sendCode(phone, object : HouseSearchHolderCallBack {
                    override fun sendCodeSuccess() {
                        subscribeShowTime.visibility = View.VISIBLE
                        subscribeSend.visibility = View.GONE
                    }

                    // A countdown of 0 brings back the send button. Any other value shows the
                    // seconds left, e.g. 42 becomes "42S".
                    override fun updateCountDownView(countDown: Int) {
                        if (countDown == 0) {
                            subscribeShowTime.visibility = View.GONE
                            subscribeSend.visibility = View.VISIBLE
                        } else {
                            subscribeShowTime.text = countDown.toString() + "S"
                        }
                    }

                    // subscribe below is given no callback, so this object from sendCode holds the
                    // only success handling here. It hides the form and shrinks the container,
                    // matching the close button.
                    override fun subscribeSuccess() {
                        ToastUtil.shortToast("提交成功")
                        subscribeLayout.visibility = View.GONE
                        container.minHeight = DisplayUtils.dp2px(200)
                    }

                })
            }
        }

        // Checks the phone first and then the code, showing a toast for the first one that is
        // empty.
        subscribeSubmit.setOnClickListener {
            var phone = subscribePhone.text.toString().trim()
            var code = subscribeCode.text.toString().trim()
            if (phone.isEmpty()) {
                ToastUtil.shortToast("请输入手机号")
                return@setOnClickListener
            }
            if (code.isEmpty()) {
                ToastUtil.shortToast("请输入验证码")
                return@setOnClickListener
            }
            searchAdapter?.fragment?.subscribe(phone, code)
        }
    }
}
