/*
 * Fills the head item of a new-house detail list from item.data.newHouse: name, region, price,
 * area, highlight tags, opening date and address. It also sets the opening-reminder and
 * special-bus-booking buttons and builds a tab-and-pager section of unit layouts grouped by room
 * count. The holder keeps two flags that bindData sets from the bean and from the host's success
 * callback, and initView's click handler reads them to ignore taps on buttons already done. The
 * pager's adapter and TabLayoutMediator are created only when the host context calls bind with a
 * FragmentManager and Lifecycle, and detach undoes the mediator. Each unit fragment reports its
 * measured height, and the pager is resized to the height of the selected page.
 */
package com.belvotec.android.ui.housedetails.newhouse.holder

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.com.belvotec.module_base.util.DateUtils
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.parseDouble
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.callback.TabLayoutMediatorCallback
import com.belvotec.android.ui.house.activity.HousePropertyInfoDetailActivity
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailDiyEstateUnit
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailEstateUnitBean
import com.belvotec.android.ui.housedetails.newhouse.callback.NewHouseDetailOpenAndBookCallBack
import com.belvotec.android.ui.housedetails.newhouse.callback.NewHouseDetailOpenAndBookClickListener
import com.belvotec.android.ui.housedetails.newhouse.callback.NewHouseEstateItemHolderCallback
import com.belvotec.android.ui.housedetails.newhouse.dialog.OpenAndBookPromptDialog
import com.belvotec.android.ui.housedetails.newhouse.fragment.NewHouseEstateUnitFragment
import com.belvotec.android.ui.houselist.bean.SaleStateTypeEnum
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.cutOutLabelString
import com.belvotec.android.widget.SeparateTextView

/**
 * Per-instance state here (the two flags and the mediator) belongs to the one head item this
 * holder binds.
 */
class NewHouseDetailHeadHolder : AsyncRvAdapterKt.ItemHolder<NewHouseDetailBean>() {

    /**
     * True once the bean says the bus is booked (isAppoint == 1) or the host reports a booking
     * success; while true, taps on the booking button do nothing.
     */
    private var isBookSpecialBus = false
    /**
     * Same rule as isBookSpecialBus, for the opening reminder: set when isSubscribe == 1 or after
     * the host reports a subscription success.
     */
    private var isSubscribeOpen = false
    /**
     * Assigned only inside the bind callback, so detach checks isInitialized before using it.
     */
    private lateinit var mTabLayoutMediator: TabLayoutMediator

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: NewHouseDetailBean) {
        val activity = helper.itemView.context
        // A callback is registered with the host on every bind only when the context implements
        // the listener; otherwise button texts reflect the bean alone.
        if (activity is NewHouseDetailOpenAndBookClickListener) {
            activity.openAndBookClickCallBack(object : NewHouseDetailOpenAndBookCallBack {
                override fun openReminderSuccess() {
                    isSubscribeOpen = true
                    // The success callback captures this helper, so it rewrites the same views to
                    // the done text and grey colour and sets the flag that blocks a second tap.
                    helper.setText(R.id.tv_open_reminder, helper.itemView.context.getString(R.string.subscribe_over))
                    helper.setTextColorRes(R.id.tv_open_reminder, R.color.color_666666)
                }

                override fun bookSpecialBusSuccess() {
                    isBookSpecialBus = true
                    helper.setText(R.id.tv_book_special_bus, helper.itemView.context.getString(R.string.appointment_over))
                    helper.setTextColorRes(R.id.tv_book_special_bus, R.color.color_666666)
                }
            })
        }
        // Everything below, including the tab section, runs only when newHouse is non-null;
        // otherwise the views keep whatever they showed before.
        item.data.newHouse?.let {
            helper.setText(R.id.tv_house_name, it.spreadName.getDefaultValueEmpty(defaultValue = "--"))
                .setText(
                    R.id.tv_house_other_name,
                    helper.itemView.context.resources.getString(
                        R.string.other_name,
                        it.registerName.getDefaultValueEmpty(defaultValue = "--")
                    )
                )

            //区域商圈
            when {
                // Both parts present gives "area-section" (areaName "A", sectionName "B" shows
                // "A-B"); one part alone is shown as is; neither gives "--".
                !it.areaName.isNullOrEmpty() && !it.sectionName.isNullOrEmpty() -> {
                    helper.setText(R.id.tv_house_region_business_district, "${it.areaName}-${it.sectionName}")
                }
                !it.areaName.isNullOrEmpty() -> {
                    helper.setText(R.id.tv_house_region_business_district, it.areaName)
                }
                !it.sectionName.isNullOrEmpty() -> {
                    helper.setText(R.id.tv_house_region_business_district, "${it.sectionName}")
                }
                else -> helper.setText(R.id.tv_house_region_business_district, "--")
            }
            //参考均价
            if (it.realPrice != null && it.realPrice!! >= 0) {
                // Only a non-null, non-negative price is written; unlike the other fields there is
                // no "--" fallback, so the view keeps its previous text otherwise.
                helper.setText(R.id.tv_reference_average_price, "${it.realPrice}元/m²")
            }
            //参考总价
            if (!it.realStartTotalPrice.isNullOrEmpty() && !it.realEndTotalPrice.isNullOrEmpty()) {
                // Checked in order: both bounds give "start-end万/套", then start alone, then end
                // alone, then "--"; each bound is parsed to a double and formatted by
                // CommonUtils.retainZeroDecimals.
                helper.setText(
                    R.id.tv_reference_total_price,
                    CommonUtils.retainZeroDecimals(it.realStartTotalPrice.parseDouble())
                        .plus(
                            "-"
                        ).plus(CommonUtils.retainZeroDecimals(it.realEndTotalPrice.parseDouble())).plus("万/套")
                )
            } else if (!it.realStartTotalPrice.isNullOrEmpty()) {
                helper.setText(
                    R.id.tv_reference_total_price,
                    CommonUtils.retainZeroDecimals(it.realStartTotalPrice.parseDouble()).plus("万/套")
                )
            } else if (!it.realEndTotalPrice.isNullOrEmpty()) {
                helper.setText(
                    R.id.tv_reference_total_price,
                    CommonUtils.retainZeroDecimals(it.realEndTotalPrice.parseDouble()).plus("万/套")
                )
            } else helper.setText(R.id.tv_reference_total_price, "--")
            //面积
            if (!it.minBuildArea.isNullOrEmpty() && !it.maxBuildArea.isNullOrEmpty()) {
                // Same four-case order as the total price, but bounds are formatted with
                // retainTwoDecimalsClear and suffixed "m²".
                helper.setText(
                    R.id.tv_area_size,
                    CommonUtils.retainTwoDecimalsClear(it.minBuildArea.parseDouble())
                        .plus("-").plus(CommonUtils.retainTwoDecimalsClear(it.maxBuildArea.parseDouble())).plus("m²")
                )
            } else if (!it.minBuildArea.isNullOrEmpty()) {
                helper.setText(
                    R.id.tv_area_size,
                    CommonUtils.retainTwoDecimalsClear(it.minBuildArea.parseDouble()).plus("m²")
                )
            } else if (!it.maxBuildArea.isNullOrEmpty()) {
                helper.setText(
                    R.id.tv_area_size,
                    CommonUtils.retainTwoDecimalsClear(it.maxBuildArea.parseDouble()).plus("m²")
                )
            } else helper.setText(R.id.tv_area_size, "--")
            //亮点
            helper.findViewById<SeparateTextView>(R.id.tv_house_tag)
                .setText(it.lightSpot.cutOutLabelString(5))
            //开盘提醒
            helper.setVisibility(
                R.id.layout_open_reminder, if (!it.saleStateTypeEN.isNullOrEmpty()
                    && SaleStateTypeEnum.getSaleStateType(it.saleStateTypeEN) == SaleStateTypeEnum.FORSALE
                ) View.VISIBLE else View.GONE
            )
            //预约专车
            val appointStr = if (it.isAppoint != null && it.isAppoint == 1) {
                // The button text depends only on isAppoint == 1; a null isAppoint counts as not
                // booked.
                helper.itemView.context.getString(R.string.appointment_over)
            } else {
                helper.itemView.context.getString(R.string.book_special_bus)
            }
            helper.setText(R.id.tv_book_special_bus,appointStr)

            // Same rule for the reminder: only isSubscribe == 1 shows the subscribed text.
            val openReminder = if (it.isSubscribe != null && it.isSubscribe == 1) {
                helper.itemView.context.getString(R.string.subscribe_over)
            } else {
                helper.itemView.context.getString(R.string.opening_reminder)
            }
            helper.setText(R.id.tv_open_reminder,openReminder)
            // Done states use colour 666666 and open states BFA475, matching what the success
            // callback sets later.
            helper.setTextColorRes(
                R.id.tv_book_special_bus,
                if (it.isAppoint != null && it.isAppoint == 1) R.color.color_666666 else R.color.color_BFA475
            )
            helper.setTextColorRes(
                R.id.tv_open_reminder,
                if (it.isSubscribe != null && it.isSubscribe == 1) R.color.color_666666 else R.color.color_BFA475
            )
            // The flags are reset from the bean on every bind, so a flag set by a success callback
            // lasts only until the next bind with a bean that does not carry it.
            isBookSpecialBus = it.isAppoint != null && it.isAppoint == 1
            isSubscribeOpen = it.isSubscribe != null && it.isSubscribe == 1
            //开盘时间
            val disparkDate = if (!it.disparkDate.isNullOrEmpty()) {
                // The date is parsed and re-formatted with the same "yyyy-MM-dd" pattern; a
                // missing date becomes an empty string, which the getDefaultValueEmpty call below
                // is given with a "--" default.
                DateUtils.getDateFormat(
                    DateUtils.getDateLong(
                        it.disparkDate!!, "yyyy-MM-dd"
                    ), "yyyy-MM-dd"
                )
            } else {
                ""
            }
            helper.setText(R.id.tv_open_house_time, disparkDate.getDefaultValueEmpty(defaultValue = "--"))
                .setText(R.id.tv_open_house_type, it.buildType.getDefaultValueEmpty(defaultValue = "--"))
                .setText(R.id.tv_house_fuzzy_address, it.geographyName.getDefaultValueEmpty(defaultValue = "--"))
                .setText(R.id.tv_house_exact_address, it.addr.getDefaultValueEmpty(defaultValue = "--"))
                .setText(R.id.tv_pre_sale_certificate, it.preSalePermitNum.getDefaultValueEmpty(defaultValue = "--"))
            // These child clicks are dispatched to the listener set in initView.
            helper.addOnClickListener(R.id.tv_house_detail)
                .addOnClickListener(R.id.layout_open_reminder)
                .addOnClickListener(R.id.layout_book_special_bus)
            initTabAndVp(helper, item)
        }
    }

    /**
     * Sets one child-click listener; the item used for the property-detail page is the one passed
     * here, not a later bound item.
     */
    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: NewHouseDetailBean) {
        val context = helper.itemView.context
        helper.setOnItemChildClickListener { adapter, v, i ->
            when (v.id) {
                R.id.tv_house_detail -> {
                    HousePropertyInfoDetailActivity.startMySelf(context, item.data.newHouse)
                }
                R.id.layout_open_reminder -> {
                    // Already subscribed, so the tap is ignored and no prompt is asked for from
                    // the host.
                    if (isSubscribeOpen) {
                        return@setOnItemChildClickListener
                    }
                    (context as? NewHouseDetailOpenAndBookClickListener)?.openAndBookClick(
                        OpenAndBookPromptDialog.OPEN_TYPE
                    )
                }
                R.id.layout_book_special_bus -> {
                    // Already booked, so the tap is ignored; otherwise the host is asked to open
                    // the BOOK_TYPE prompt.
                    if (isBookSpecialBus) {
                        return@setOnItemChildClickListener
                    }
                    (context as? NewHouseDetailOpenAndBookClickListener)?.openAndBookClick(
                        OpenAndBookPromptDialog.BOOK_TYPE
                    )
                }
            }
        }
    }

    //绑定tabLayout和viewPage
    private fun initTabAndVp(helper: AsyncRvAdapterKt.ItemHelper, item: NewHouseDetailBean) {
        // Null or empty layoutList hides the container and returns before any host callback is
        // registered, so no pager or mediator is built.
        val layoutList = item.data.layoutList
        if (layoutList.isNullOrEmpty()) {
            //户型信息不存在
            helper.setVisibility(R.id.cl_new_house_estate_unit_container, View.GONE)
            return
        }
        helper.setVisibility(R.id.cl_new_house_estate_unit_container, View.VISIBLE)
        val vp = helper.findViewById<ViewPager2>(R.id.vp_new_house_estate)
        val tabLayout = helper.findViewById<TabLayout>(R.id.tab_layout_new_house_estate)
        // Titles and fragments are filled in the same order, so a tab position indexes both lists.
        val tabLayoutTitle = mutableListOf<String?>()
        val fragmentList = mutableListOf<NewHouseEstateUnitFragment>()
        val diyEstateUnitList =
            buildData(layoutList)//此列表内部构建tabLayout上的item
        diyEstateUnitList.forEachIndexed { index, estateUnit ->
            tabLayoutTitle.add(estateUnit.name)
            // The second argument is true only for index 0, the "全部" tab that buildData always
            // puts first.
            fragmentList.add(NewHouseEstateUnitFragment.newInstance(estateUnit, index == 0))
        }
        //设置fragment的测量监听
        fragmentList.forEach { setOnMeasureListener(vp,it) }

        (helper.itemView.context as? NewHouseEstateItemHolderCallback)?.bindTabLayoutMediator(
            object : TabLayoutMediatorCallback {
                // Runs when the host supplies its FragmentManager and Lifecycle; only from then on
                // does the pager have an adapter.
                override fun bind(fragmentManager: FragmentManager, lifecycle: Lifecycle) {
                    // Swiping is turned off, so pages change only through tab selection.
                    vp.isUserInputEnabled = false
                    tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                    // A limit equal to the page count keeps every fragment created, so each can
                    // report its height before it is shown.
                    vp.offscreenPageLimit = fragmentList.size
                    // The adapter returns the prebuilt fragment instances, so each position always
                    // maps to the same fragment object.
                    vp.adapter = object : FragmentStateAdapter(fragmentManager, lifecycle) {
                        override fun getItemCount(): Int = fragmentList.size
                        override fun createFragment(position: Int): Fragment {
                            return fragmentList[position]
                        }
                    }
                    // Tab text comes from tabLayoutTitle by position, e.g. position 1 might read
                    // "一室(2)".
                    mTabLayoutMediator = TabLayoutMediator(
                        tabLayout,
                        vp,
                        TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                            tab.text = tabLayoutTitle[position]
                        }
                    )
                    mTabLayoutMediator.attach()
                    // On selection the stored height is applied at once; 0 means the fragment has
                    // not measured yet, and its measureListener resizes the pager later instead.
                    vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            val measureHeight = fragmentList[position].measureHeight
                            if (measureHeight == 0) return
                            setViewPageHeight(vp, measureHeight,fragmentList[position])
                        }
                    })
                }

                // Detaches the mediator only if bind has created it.
                override fun detach() {
                    if (::mTabLayoutMediator.isInitialized) {
                        mTabLayoutMediator.detach()
                    }
                }

            })
    }

    //构建查询出来的数据的title与分类
    private fun buildData(datas: List<NewHouseDetailEstateUnitBean>):
            MutableList<NewHouseDetailDiyEstateUnit> {
        // Example: rooms [1, 1, 3] gives "全部(3)", "一室(2)", "三室(1)"; room counts with no units get
        // no tab, and units whose rooms fall outside 1..10 appear only under "全部".
        val estateUnitList = mutableListOf<NewHouseDetailDiyEstateUnit>()
        val one = datas.filter { it.rooms == 1 }
        val two = datas.filter { it.rooms == 2 }
        val three = datas.filter { it.rooms == 3 }
        val four = datas.filter { it.rooms == 4 }
        val five = datas.filter { it.rooms == 5 }
        val six = datas.filter { it.rooms == 6 }
        val seven = datas.filter { it.rooms == 7 }
        val eight = datas.filter { it.rooms == 8 }
        val nine = datas.filter { it.rooms == 9 }
        val ten = datas.filter { it.rooms == 10 }
        // The "全部" entry is always added first, so the list is never empty and holds between one
        // and eleven entries.
        estateUnitList.add(NewHouseDetailDiyEstateUnit("全部(${datas.size})", datas))
        if (one.isNotEmpty()) estateUnitList.add(NewHouseDetailDiyEstateUnit("一室(${one.size})", one))
        if (two.isNotEmpty()) estateUnitList.add(NewHouseDetailDiyEstateUnit("二室(${two.size})", two))
        if (three.isNotEmpty()) estateUnitList.add(NewHouseDetailDiyEstateUnit("三室(${three.size})", three))
        if (four.isNotEmpty()) estateUnitList.add(NewHouseDetailDiyEstateUnit("四室(${four.size})", four))
        if (five.isNotEmpty()) estateUnitList.add(NewHouseDetailDiyEstateUnit("五室(${five.size})", five))
        if (six.isNotEmpty()) estateUnitList.add(NewHouseDetailDiyEstateUnit("六室(${six.size})", six))
        if (seven.isNotEmpty()) estateUnitList.add(NewHouseDetailDiyEstateUnit("七室(${seven.size})", seven))
        if (eight.isNotEmpty()) estateUnitList.add(NewHouseDetailDiyEstateUnit("八室(${eight.size})", eight))
        if (nine.isNotEmpty()) estateUnitList.add(NewHouseDetailDiyEstateUnit("九室(${nine.size})", nine))
        if (ten.isNotEmpty()) estateUnitList.add(NewHouseDetailDiyEstateUnit("十室(${ten.size})", ten))
        return estateUnitList
    }

    //测量viewpager
    fun setViewPageHeight(vp: ViewPager2, height: Int,fragment: NewHouseEstateUnitFragment) {
        // Reassigning the same params object through the setter makes the pager lay out again with
        // the new height.
        vp.layoutParams.height = height
        vp.layoutParams = vp.layoutParams
        // After resizing, the fragment is told to refresh its own list.
        fragment.notifyDataSetChanged()
    }
    private fun setOnMeasureListener(vp: ViewPager2, fragment: NewHouseEstateUnitFragment){
        // The fragment calls this back with its own height. The pager is resized only when the
        // reporting fragment is the selected page.
        fragment.measureListener = {
            if (fragment.tag == "f${vp.adapter?.getItemId(vp.currentItem)}") {
                setViewPageHeight(vp,it,fragment)
            }
        }
    }
}
