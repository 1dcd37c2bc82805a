/*
 * Shows a read-only detail screen for one new-house property. startMySelf puts a
 * NewHouseDetailDataBean into the launching Intent under the key "houseDetail". onCreate sets the
 * layout and then calls initView, which reads that same key back and fills each TextView. Empty
 * fields are passed to getDefaultValueEmpty with "--" as the default, and some values get unit
 * suffixes. The two permit images load their first URL with Glide and open a
 * BigImageDialogFragment over the full URL list when tapped.
 */
package com.belvotec.android.ui.house.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.belvotec.module_base.util.DateUtils
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.bumptech.glide.Glide
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailDataBean
import com.belvotec.android.view.fragment.BigImageDialogFragment
import java.math.BigDecimal

/**
 *Description: 新房 - 物业信息详情
 */
class HousePropertyInfoDetailActivity : AppBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "详细信息"
        setContentView(R.layout.activity_house_detail_property_info)

        // initView must come after setContentView, because every findViewById in it needs the
        // inflated layout.
        initView()
    }

    companion object {

        /**
         * A null context makes this a no-op, so no screen opens. The key "houseDetail" must match
         * the one initView reads.
         */
        fun startMySelf(activity: Context?, houseDetail: NewHouseDetailDataBean) {
            if (activity != null) {
                activity.startActivity(
                    Intent(activity, HousePropertyInfoDetailActivity::class.java).apply {
                        // The bean goes in as a Parcelable extra, since initView reads it back
                        // with getParcelableExtra.
                        this.putExtra("houseDetail", houseDetail)
                    }
                )
            }
        }
    }

    /**
     * The lint suppression covers the text built by concatenating strings with suffixes such as
     * "%" and "年". initView fills every field from the bean in one pass.
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        val houseDetail = intent.getParcelableExtra<NewHouseDetailDataBean>("houseDetail")
        // If the extra is missing, the whole block is skipped and the views keep whatever the
        // layout defines.
        houseDetail?.let {
            val openingDate = it.disparkDate
            // A non-empty disparkDate is parsed with the "yyyy-MM-dd" pattern and formatted back
            // with that same pattern. A null or empty date gives "", which then reaches
            // getDefaultValueEmpty with "--".
            val dispatchTime =
                if (openingDate.isNullOrEmpty()) "" else DateUtils.getDateFormat(
                    DateUtils.getDateLong(openingDate, "yyyy-MM-dd"),
                    "yyyy-MM-dd"
                )
            findViewById<TextView>(R.id.tv_start_time).text =
                dispatchTime.getDefaultValueEmpty(defaultValue = "--")

            findViewById<TextView>(R.id.tv_roof_count).text =
                it.buildCount.getDefaultValueEmpty(defaultValue = "--")
            findViewById<TextView>(R.id.tv_house_type).text =
                it.buildType.getDefaultValueEmpty(defaultValue = "--")
            findViewById<TextView>(R.id.tv_decoration_status).text =
                it.decorate.getDefaultValueEmpty(defaultValue = "--")

            //地址
            val address = StringBuffer()
            // The address is built as areaName + "-" + geographyName + " " + addr. Each part is
            // skipped when it is null or empty, and a separator is added only after a part that is
            // present. For example, parts "A", "B" and "C" give "A-B C", and only "A" gives "A-".
            if (!it.areaName.isNullOrEmpty()) {
                address.append(it.areaName)
                address.append("-")
            }
            if (!it.geographyName.isNullOrEmpty()) {
                address.append(it.geographyName)
                address.append(" ")
            }
            if (!it.addr.isNullOrEmpty()) {
                address.append(it.addr)
            }
            findViewById<TextView>(R.id.tv_house_address).text =
                address.toString().getDefaultValueEmpty(defaultValue = "--")
            findViewById<TextView>(R.id.tv_developer).text =
                it.developers.getDefaultValueEmpty(defaultValue = "--")
            findViewById<TextView>(R.id.tv_property_company).text =
                it.propertyCompany.getDefaultValueEmpty(defaultValue = "--")
            // "年" is added only when the value does not already contain it. For example, "70"
            // becomes "70年", while "70年" stays as it is.
            findViewById<TextView>(R.id.tv_house_valid_years).text =
                if (it.timelimit.isNullOrEmpty()) "--" else {
                    if (it.timelimit!!.contains("年"))
                        it.timelimit.toString()
                    else
                        it.timelimit + "年"
                }
            //地上车位
            findViewById<TextView>(R.id.tv_floor_parking_count).text =
                if (it.carportCount.isNullOrEmpty()) "--" else {
                    // BigDecimal accepts decimal strings, and toInt drops the fraction. For
                    // example, "12.7" shows "12", and "0" or a negative count shows "--".
                    val count = BigDecimal(it.carportCount).toInt()
                    if (count > 0) count.toString() else "--"
                }
            //地下车位
            findViewById<TextView>(R.id.tv_under_parking_count).text =
                if (it.carportDownCount.isNullOrEmpty()) "--" else {
                    // This uses the same parsing and the same rule that hides zero or negative
                    // counts as the above-ground count.
                    val count = BigDecimal(it.carportDownCount).toInt()
                    if (count > 0) count.toString() else "--"
                }
            //建筑总面积
            findViewById<TextView>(R.id.tv_total_building_area).text =
                (it.totalBuildArea.getDefaultValueEmpty(R.string.m2, "--"))
            //占地面积
            findViewById<TextView>(R.id.tv_building_area).text =
                (it.coversArea.getDefaultValueEmpty(R.string.m2, "--"))
            //容积率
            findViewById<TextView>(R.id.tv_floor_area_ratio).text =
                if (!it.plotRatio.isNullOrEmpty()) it.plotRatio + "%" else "--"
            //绿化率
            findViewById<TextView>(R.id.tv_greening_rate).text =
                if (!it.greeningRate.isNullOrEmpty()) it.greeningRate + "%" else "--"
            //规划户数
            findViewById<TextView>(R.id.tv_planned_house_count).text =
                if (!it.suiteCount.isNullOrEmpty()) it.suiteCount + "套" else "--"
            //物业费
            findViewById<TextView>(R.id.tv_property_fee).text =
                if (!it.houseCost.isNullOrEmpty()) it.houseCost + "元/㎡/月" else "--"
            //预计交付时间
            findViewById<TextView>(R.id.tv_expected_delivery_time).text =
                it.exceptTime.getDefaultValueEmpty(defaultValue = "--")
            //登记名称
            findViewById<TextView>(R.id.tv_registration_name).text =
                it.registerName.getDefaultValueEmpty(defaultValue = "--")

            // The promotion name falls back to "--" like the other plain text fields.
            findViewById<TextView>(R.id.tv_promotion_name).text =
                it.spreadName.getDefaultValueEmpty(defaultValue = "--")
            //销售类型
            findViewById<TextView>(R.id.tv_sale_type).text =
                it.saleStatus.getDefaultValueEmpty(defaultValue = "--")
            //预售许可证号
            findViewById<TextView>(R.id.tv_pre_sale_number).text =
                it.preSalePermitNum
                    .getDefaultValueEmpty(defaultValue = "--")

            findViewById<TextView>(R.id.tv_sale_status).text =
                it.saleType.getDefaultValueEmpty(defaultValue = "--")

            // 图片展示
            if (it.preSalePermitUrl.isNullOrEmpty()) {
                // With no permit URLs, the text placeholder shows in place of the image view, so
                // only one of the two is ever visible.
                findViewById<TextView>(R.id.tv_sale_permit).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_sale_permit).visibility = View.GONE
            } else {
                // Only the first URL is loaded into the thumbnail. The default house thumbnail
                // shows while it loads and also if the load fails.
                findViewById<TextView>(R.id.tv_sale_permit).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_sale_permit).visibility = View.VISIBLE
                //加载图片
                Glide.with(this).load(it.preSalePermitUrl!![0]).centerInside()
                    .placeholder(R.drawable.ic_default_house_thumbnail)
                    .error(R.drawable.ic_default_house_thumbnail).into(
                        findViewById(
                            R.id.iv_sale_permit
                        )
                    )
                // Tapping opens the big-image dialog with index 0 and a new ArrayList holding
                // every permit URL, so the dialog gets all of them, not just the thumbnail.
                findViewById<ImageView>(R.id.iv_sale_permit).setOnClickListener { _ ->
                    BigImageDialogFragment().apply {
                        setData(0,ArrayList<String>().apply {
                            addAll(it.preSalePermitUrl!!)
                        })

                    }.show(supportFragmentManager, "BigImage")
                }
            }

            // The business licence area follows the same rule: the text shows when there are no
            // URLs, and the image shows otherwise.
            if (it.businessLicenceUrl.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_business_license).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_business_license).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_business_license).visibility = View.GONE
                // Glide loads the first licence URL, with the same placeholder and error drawable
                // as the permit image.
                findViewById<ImageView>(R.id.iv_business_license).visibility = View.VISIBLE
                //加载图片
                Glide.with(this).load(it.businessLicenceUrl!![0]).centerInside()
                    .placeholder(R.drawable.ic_default_house_thumbnail)
                    .error(R.drawable.ic_default_house_thumbnail).into(
                        findViewById(
                            R.id.iv_business_license
                        )
                    )
                // The licence dialog also starts at index 0 and uses the same "BigImage" tag as
                // the permit dialog.
                findViewById<ImageView>(R.id.iv_business_license).setOnClickListener { _ ->
                    BigImageDialogFragment().apply {
                        setData(0,ArrayList<String>().apply {
                            addAll(it.businessLicenceUrl!!)
                        })

                    }.show(supportFragmentManager, "BigImage")
                }

            }
        }
    }
}
