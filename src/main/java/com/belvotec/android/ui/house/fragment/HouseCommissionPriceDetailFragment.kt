/*
 * Collects the expected sale price or monthly rent for a house commission and hands it to the
 * online-trading step. Arguments carry a string map of earlier answers and optional price data,
 * which onCreate copies into fields; the listing type comes from the host activity. A compact
 * input layout is inflated from one ViewStub. Expanding swaps it for a detailed layout from a
 * second stub, with house facts, city and district averages, market indices and an average-price
 * field converted both ways with the total. salePrice carries the typed value across each swap,
 * and the commit button reads whichever layout is visible.
 */
package com.belvotec.android.ui.house.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.logger.Logger
import cn.com.belvotec.module_base.util.MathUtil
import cn.com.belvotec.module_base.util.TextWatcherBridge
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.getDefaultValue
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.ui.house.activity.MineSaleRentHouseActivity
import com.belvotec.android.ui.house.adapter.SaleHouseExponentAdapter
import com.belvotec.android.ui.house.bean.HousePriceBean
import com.belvotec.android.ui.house.entity.ChatEntity

import kotlin.math.abs

/**
 * The collapsed and expanded layouts are swapped by the updateArrowExpand and updateArrowUnExpand
 * overrides. The methods that touch layouts look views up by id through requireView(), so they
 * need the fragment's view to exist.
 */
class HouseCommissionPriceDetailFragment : BaseHouseCommissionFragment() {

    /**
     * Validated fields from the previous step, keyed by names such as houseArea, houseCode and
     * houseBuilding. They are read for display and averages, and merged into the map sent on
     * commit.
     */
    private val dataMap = HashMap<String, String>()
    /**
     * Price data passed in by newInstance; while it is null, the averages and house-details
     * sections stay hidden.
     */
    private var houseDetailData: HousePriceBean.HousePriceData? = null

    /**
     * "SALE" selects ten-thousand-yuan totals and per-m² averages; most checks here treat any
     * other value as a monthly rent.
     */
    private var mHouseListingType: String = "SALE"
    /**
     * Price text carried between the two inputs: each layout switch copies the outgoing field
     * here, and the incoming layout's init pre-fills its field from it.
     */
    private var salePrice: String = ""

    // 均价输入框是否获得焦点
    private var avgPriceInputFocused = false
    // 总价输入框是否获得焦点
    private var totalPriceInputFocused = false

    /**
     * Reads the arguments that newInstance writes, under the same keys.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        if (bundle != null) {
            //接收校验后的全部字段
            val data = bundle.getSerializable("data")
            if (null != data && data is HashMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                val stringMap = data as HashMap<String, String>
                // An empty received map leaves the field as it is; otherwise the received entries
                // replace its content. The cast above assumes string keys and values, which is
                // what newInstance stores.
                if (stringMap.isNotEmpty()) {
                    dataMap.clear()
                    dataMap.putAll(stringMap)
                }
            }
            // Falls back to "SALE" when the host is not a MineSaleRentHouseActivity or yields
            // null.
            mHouseListingType = (activity as? MineSaleRentHouseActivity)?.getHouseListingType()
                ?: "SALE"
            // houseDetailData is only stored when non-null, so a missing key leaves the field
            // null.
            if (bundle.containsKey("houseDetailData")) {
                houseDetailData = bundle.getParcelable<HousePriceBean.HousePriceData>("houseDetailData")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_house_price_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back link asks the host to return to the previous step.
        requireView().findViewById<TextView>(R.id.tv_input_back).setOnClickListener {
            saleRentHouseCallback?.onJumpPreFragment()
        }
        // 委托价格填写
        requireView().findViewById<ViewStub>(R.id.price_viewstub)?.let { viewStub ->
            if (viewStub.parent != null) {
                // A ViewStub can be inflated only once and then leaves the hierarchy, so the
                // null-safe lookup and the parent check guard repeat calls.
                viewStub.inflate()
            }
        }
        // Must run after inflation, because it looks up price_detail, which exists only after the
        // stub is inflated.
        initPriceViewstub()

        //线上委托
        requireView().findViewById<Button>(R.id.btn_price_commit).setOnClickListener {
            // 委托价格 输入值
            val houseOperationPrice = if (requireView().findViewById<ViewStub>(R.id.price_viewstub) == null &&
                requireView().findViewById<ConstraintLayout>(R.id.price_detail).visibility == View.VISIBLE
            ) {
                // A null stub lookup means that stub has been inflated. Combined with VISIBLE,
                // this picks the compact layout first, then the expanded one. If neither applies,
                // the price is empty.
                requireView().findViewById<ConstraintLayout>(R.id.price_detail)
                    .findViewById<EditText>(R.id.et_price_input).text.toString()
            } else if (requireView().findViewById<ViewStub>(R.id.price_expand_viewstub) == null &&
                requireView().findViewById<ConstraintLayout>(R.id.price_detail_expand).visibility == View.VISIBLE
            ) {
                requireView().findViewById<ConstraintLayout>(R.id.price_detail_expand)
                    .findViewById<EditText>(R.id.et_expand_price_input).text.toString()
            } else {
                ""
            }

            // 校验价格输入
            if (houseOperationPrice.isEmpty()) {
                // Any empty price stops here; the message asks for a total price even for rentals.
                ToastUtil.shortToast("请输入您期望的总价")
                return@setOnClickListener
            }

            val operationType: ChatEntity
            // This local map shadows the field; this.dataMap below refers to the received fields.
            val dataMap = HashMap<String, String>()
            if (mHouseListingType == "SALE") {
                operationType = ChatEntity(
                    ChatEntity.CHAT_USER,
                    "$houseOperationPrice" + "万",
                    null
                )
                // Sale input is in units of ten thousand. For example, 350 is sent as "3500000.0"
                // (a Double string), and the chat bubble shows 350万.
                dataMap["housePrice"] = (houseOperationPrice.toDouble() * 10000).toString()
            } else {
                operationType = ChatEntity(
                    ChatEntity.CHAT_USER,
                    "$houseOperationPrice" + "元",
                    null
                )
                // Rent is sent exactly as typed: 4500 stays "4500" and shows as 4500元.
                dataMap["housePrice"] = houseOperationPrice
            }

            // Merged after housePrice, so a housePrice key already in the received fields would
            // replace the typed value.
            dataMap.putAll(this.dataMap)

            // 更新委托价格输入
            if (saleRentHouseCallback != null) {
                // Runs only with a callback attached. It builds the next step from the merged map
                // and listing type, plus one assistant message.
                val houseOnlineTradingFragment = HouseOnlineTradingFragment.newInstance(
                    dataMap,
                    mHouseListingType
                )
                val chatDataList = mutableListOf<ChatEntity>()
                chatDataList.add(
                    ChatEntity(
                        ChatEntity.CHAT_ASOU,
                        getString(R.string.online_sale_or_rent), null
                    )
                )

                // Passes the user's price bubble, the next fragment and the assistant message in
                // one call.
                saleRentHouseCallback?.updateSaleRentHouseChatData(
                    operationType,
                    houseOnlineTradingFragment, chatDataList, true
                )
            }

            // Calls the base implementation directly, so this class's override, which swaps
            // layouts and re-runs initPriceViewstub, does not run here.
            super.updateArrowUnExpand()
        }
    }

    /**
     * 初始化输入价格布局
     */
    private fun initPriceViewstub() {
        // Runs on view creation and again on each collapse. It reapplies all texts, units and
        // visibilities every time, so each step must stay repeatable.
        val priceView = requireView().findViewById<ConstraintLayout>(R.id.price_detail)
        priceView.findViewById<EditText>(R.id.et_price_input).setText(salePrice)
        // Tapping the detail link stores the typed value and expands; updateArrowExpand reads the
        // same field again before pre-filling the expanded input.
        priceView.findViewById<TextView>(R.id.tv_check_detail).setOnClickListener {
            val salePriceView = priceView.findViewById<EditText>(R.id.et_price_input)
            salePrice = salePriceView.text.toString()
            updateArrowExpand()
        }
        // 设置输入价格单位
        if (mHouseListingType == "SALE") {
            // Sale gets the ten-thousand-yuan unit string; every other type is labelled as monthly
            // rent.
            priceView.findViewById<TextView>(R.id.tv_price_unit).text =
                resources.getString(R.string.ten_thousand_yuan)
            priceView.findViewById<EditText>(R.id.et_price_input).hint = "输入您期望的总价"
            priceView.findViewById<TextView>(R.id.tv_expected_price_tip).text =
                "期望价格"
        } else {
            priceView.findViewById<TextView>(R.id.tv_price_unit).text = "元/月"
            priceView.findViewById<EditText>(R.id.et_price_input).hint = "输入您期望的月租"
            priceView.findViewById<TextView>(R.id.tv_expected_price_tip).text =
                "期望月租金"
        }
        //编辑房源页面 交易额 与 市场均价布局
        val houseCode = dataMap["houseCode"]
        // The averages block is shown only for an existing listing with a houseCode, and the
        // branch for null entrust below hides it again.
        priceView.findViewById<ConstraintLayout>(R.id.sale_price_layout).visibility =
            if (houseCode.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (houseDetailData?.entrust != null) {
            // Unit suffix for the average figures; showDiffSizeText keeps it at normal size while
            // the number is enlarged.
            val unit =
                if (mHouseListingType == "SALE") "万元/m²" else "元/m²/月"

            val entrust = houseDetailData!!.entrust!!
            // With both names, both rows, the divider and all texts are filled. With only one
            // name, just that row stays visible and the divider hides. With no name, both rows
            // hide.
            if (entrust.areaName.isNullOrEmpty().not() && entrust.cityName.isNullOrEmpty()
                    .not()
            ) {
                priceView.findViewById<RelativeLayout>(R.id.rl_city_avg_price).visibility =
                    View.VISIBLE
                priceView.findViewById<RelativeLayout>(R.id.rl_district_avg_price).visibility =
                    View.VISIBLE
                priceView.findViewById<View>(R.id.div).visibility = View.VISIBLE
                priceView.findViewById<TextView>(R.id.tv_city_avg_price_tip).text =
                    entrust.cityName + "市市场均价"

                // Rent shows the chummage figures and their growth rates; sale shows cityAvg and
                // areaAvg with their own rates.
                if (mHouseListingType != "SALE") {
                    // The prefix is empty, so the 1.5x span covers only the number. For example,
                    // "45000元/m²/月" enlarges just "45000".
                    showDiffSizeText(
                        priceView.findViewById<TextView>(R.id.tv_city_avg_price),
                        "",
                        "${entrust.cityChummage}",
                        unit,
                        1.5f
                    )
                    val cityChummageGrowth: String
                    val cityChummageColor: Int
                    // The rate is a fraction scaled by 100 before formatting with "0.00". A
                    // positive 0.0523 gets "↑" and color_FF0028. Zero or negative gets "↓" with
                    // the magnitude and color_279e06, so 0 shows as "↓0.00%".
                    if (entrust.cityChummageGrowthRate > 0.toDouble()) {
                        cityChummageGrowth =
                            "↑" + MathUtil.formatDecimals(abs((entrust.cityChummageGrowthRate) * 100), "0.00") + "%"
                        cityChummageColor = R.color.color_FF0028
                    } else {
                        cityChummageGrowth =
                            "↓" + MathUtil.formatDecimals(
                                abs((entrust.cityChummageGrowthRate) * 100),
                                "0.00"
                            ) + "%"
                        cityChummageColor = R.color.color_279e06
                    }
                    // The prefix stays in the default color; only the arrow-and-percent part is
                    // tinted.
                    showHighLightText(
                        priceView.findViewById<TextView>(R.id.tv_city_avg_price_trend),
                        "环比上月",
                        cityChummageGrowth,
                        null,
                        cityChummageColor
                    )

                    priceView.findViewById<TextView>(R.id.tv_district_avg_price_tip).text =
                        entrust.areaName + "区市场均价"
                    showDiffSizeText(
                        priceView.findViewById<TextView>(R.id.tv_district_avg_price),
                        "",
                        "${entrust.areaChummage}",
                        unit,
                        1.5f
                    )
                    // Same sign rule as the city rate, written as one expression; the color
                    // argument below repeats the sign test.
                    val areaChummageGrowth =
                        if (entrust.areaChummageGrowthRate > 0.toDouble()) "↑" + MathUtil.formatDecimals(
                            abs((entrust.areaChummageGrowthRate) * 100),
                            "0.00"
                        ) + "%" else "↓" + MathUtil.formatDecimals(
                            abs((entrust.areaChummageGrowthRate) * 100),
                            "0.00"
                        ) + "%"
                    showHighLightText(
                        priceView.findViewById<TextView>(R.id.tv_district_avg_price_trend),
                        "环比上月",
                        areaChummageGrowth,
                        null,
                        if (entrust.areaChummageGrowthRate > 0.toDouble()) R.color.color_FF0028 else R.color.color_279e06
                    )
                } else {
                    // The sale branch mirrors the rent branch, using average prices and their
                    // growth rates.
                    showDiffSizeText(
                        priceView.findViewById<TextView>(R.id.tv_city_avg_price),
                        "",
                        "${entrust.cityAvg}",
                        unit,
                        1.5f
                    )
                    val cityGrowth: String
                    val cityColor: Int
                    if (entrust.cityGrowthRate > 0.toDouble()) {
                        cityGrowth = "↑" + MathUtil.formatDecimals(
                            abs((entrust.cityGrowthRate) * 100),
                            "0.00"
                        ) + "%"
                        cityColor = R.color.color_FF0028
                    } else {
                        cityGrowth =
                            "↓" + MathUtil.formatDecimals(abs((entrust.cityGrowthRate) * 100), "0.00") + "%"
                        cityColor = R.color.color_279e06
                    }
                    showHighLightText(
                        priceView.findViewById<TextView>(R.id.tv_city_avg_price_trend),
                        "环比上月",
                        cityGrowth,
                        null,
                        cityColor
                    )

                    priceView.findViewById<TextView>(R.id.tv_district_avg_price_tip).text =
                        entrust.areaName + "区市场均价"
                    showDiffSizeText(
                        priceView.findViewById<TextView>(R.id.tv_district_avg_price),
                        "",
                        "${entrust.areaAvg}",
                        unit,
                        1.5f
                    )
                    val areaGrowth =
                        if (entrust.areaGrowthRate > 0.toDouble()) "↑" + MathUtil.formatDecimals(
                            abs((entrust.areaGrowthRate) * 100),
                            "0.00"
                        ) + "%" else "↓" + MathUtil.formatDecimals(
                            abs((entrust.areaGrowthRate) * 100),
                            "0.00"
                        ) + "%"
                    showHighLightText(
                        priceView.findViewById<TextView>(R.id.tv_district_avg_price_trend),
                        "环比上月",
                        areaGrowth,
                        null,
                        if (entrust.areaGrowthRate > 0.toDouble()) R.color.color_FF0028 else R.color.color_279e06
                    )
                }


            } else if (entrust.cityName.isNullOrEmpty().not()) {
                // City name only: the district row and the divider are hidden.
                priceView.findViewById<RelativeLayout>(R.id.rl_city_avg_price).visibility =
                    View.VISIBLE
                priceView.findViewById<RelativeLayout>(R.id.rl_district_avg_price).visibility =
                    View.GONE
                priceView.findViewById<View>(R.id.div).visibility = View.GONE
            } else if (entrust.areaName.isNullOrEmpty().not()) {
                // District name only: the city row and the divider are hidden.
                priceView.findViewById<RelativeLayout>(R.id.rl_city_avg_price).visibility =
                    View.GONE
                priceView.findViewById<RelativeLayout>(R.id.rl_district_avg_price).visibility =
                    View.VISIBLE
                priceView.findViewById<View>(R.id.div).visibility = View.GONE
            } else {
                // No names: both rows and the divider are hidden.
                priceView.findViewById<RelativeLayout>(R.id.rl_city_avg_price).visibility =
                    View.GONE
                priceView.findViewById<RelativeLayout>(R.id.rl_district_avg_price).visibility =
                    View.GONE
                priceView.findViewById<View>(R.id.div).visibility = View.GONE
            }

        } else {
            // No price data: both rows and the whole averages block are hidden, overriding the
            // houseCode check above.
            priceView.findViewById<RelativeLayout>(R.id.rl_city_avg_price).visibility = View.GONE
            priceView.findViewById<RelativeLayout>(R.id.rl_district_avg_price).visibility =
                View.GONE
            priceView.findViewById<ConstraintLayout>(R.id.sale_price_layout).visibility = View.GONE
        }
    }

    /**
     * 初始化输入价格详情布局
     */
    private fun initPriceDetailExpandView() {

        // Rebuilt on every expand from salePrice, the received fields and houseDetailData.
        val expandView = requireView().findViewById<ConstraintLayout>(R.id.price_detail_expand)
        // The guide title checks for "RENT", while the unit labels below check for "SALE".
        expandView.findViewById<TextView>(R.id.tv_sale_house_guide_tip).text =
            if (mHouseListingType == "RENT") "出租指导" else "卖房指导"

        expandView.findViewById<EditText>(R.id.et_expand_price_input).setText(salePrice)
        // 根据总价和面积计算均价
        val houseArea = dataMap["houseArea"]
        // The average is filled only when the area is above zero and a price exists. Sale 300 over
        // 100 m² gives 300*10000/100 = 30000; rent 5000 over 50 m² gives 100. toInt drops any
        // decimals.
        if (houseArea.isNullOrEmpty().not() && houseArea!!.toDouble() > 0) {
            if (salePrice.isNotEmpty()) {
                val avgPrice =
                    if (mHouseListingType == "RENT") {
                        salePrice.toDouble() / houseArea.toDouble()
                    } else {
                        (salePrice.toDouble() * 10000) / houseArea.toDouble()
                    }
                expandView.findViewById<EditText>(R.id.et_avg_price_input)
                    .setText("${avgPrice.toInt()}")
            }
        }
        // 设置输入价格单位
        if (mHouseListingType == "SALE") {
            expandView.findViewById<TextView>(R.id.tv_expand_price_unit).text =
                resources.getString(R.string.ten_thousand_yuan)
            expandView.findViewById<EditText>(R.id.et_expand_price_input).hint = "输入您期望的总价"
            expandView.findViewById<TextView>(R.id.tv_expand_expected_price_tip).text = "期望价格"
        } else {
            expandView.findViewById<TextView>(R.id.tv_expand_price_unit).text = "元/月"
            // Only rent relabels the average unit; sale keeps the unit text from the layout.
            expandView.findViewById<TextView>(R.id.et_avg_price_unit).text = "元/月/㎡"
            expandView.findViewById<EditText>(R.id.et_expand_price_input).hint = "输入您期望的月租"
            expandView.findViewById<TextView>(R.id.tv_expand_expected_price_tip).text = "期望月租金"
        }
        //监听均价与总价的输入
        addTextWatcher(expandView, houseArea)

        //房源基础信息
        expandView.findViewById<ConstraintLayout>(R.id.cl_house_detail).visibility = View.GONE
        // The section was hidden just above, so it stays hidden on re-expand when there is no
        // price data.
        if (houseDetailData != null) {
            expandView.findViewById<ConstraintLayout>(R.id.cl_house_detail).visibility =
                View.VISIBLE
            // The estate name is read from the received fields under the key houseGraden.
            val gordenName: String? = dataMap["houseGraden"]
            //楼盘名称
            expandView.findViewById<TextView>(R.id.tv_house_name).text =
                gordenName.getDefaultValueEmpty()
            //楼栋属性(栋座单元房号)
            expandView.findViewById<TextView>(R.id.tv_house_roof).text = getHouseRoofData()
            //面积和户型
            expandView.findViewById<TextView>(R.id.tv_house_area_and_room_type)
                .text = getAreaAndRoomData()
            //图片、区域、竣工时间与楼层
            val houseDetail = houseDetailData?.houseDetail
            if (null != houseDetail) {
                expandView.findViewById<ImageView>(R.id.iv_house_img)
                    .loadImage(houseDetail.imgPath)
                val districtText: TextView = expandView.findViewById<TextView>(R.id.tv_district)
                // Joined as preAreaName-areaName. With only the first part the text ends in "-";
                // with neither, the empty string goes through getDefaultValue.
                val buffer = StringBuffer()
                if (houseDetail.preAreaName.isNullOrEmpty().not()) {
                    buffer.append(houseDetail.preAreaName).append("-")
                }
                if (houseDetail.areaName.isNullOrEmpty().not()) {
                    buffer.append(houseDetail.areaName)
                }
                districtText.text = "${buffer}".getDefaultValue()
                //楼盘竣工时间 buildtime
                expandView.findViewById<TextView>(R.id.tv_building_time).text =
                    if (!houseDetail.buildtime.isNullOrEmpty()) {
                        // The build year gets a 年 suffix; a missing year leaves the text blank.
                        houseDetail.buildtime + "年"
                    } else {
                        ""
                    }
                //楼盘总楼层 totalfloor
                val floorText = expandView.findViewById<TextView>(R.id.tv_floor)

                // Written as 共N层 only when totalfloor is present.
                val floorBuffer = StringBuffer()
                if (!houseDetail.totalfloor.isNullOrEmpty()) {
                    floorBuffer.append("共").append(houseDetail.totalfloor).append("层")
                }
                floorText.text = "${floorBuffer}".getDefaultValue()
            }


            //市场均价
            if (houseDetailData?.entrust != null) {
                // Unlike the compact layout, the labels here are set without checking whether the
                // names exist.
                val entrust = houseDetailData!!.entrust!!
                expandView.findViewById<TextView>(R.id.tv_expand_district_avg_price_tip).text =
                    entrust.areaName + "区市场均价"
                expandView.findViewById<TextView>(R.id.tv_expand_city_avg_price_tip).text =
                    entrust.cityName + "市市场均价"

                // Rent shows chummage figures in 元/m²/月; sale shows averages in 万元/m². Arrows and
                // colors follow the same sign rule as the compact layout.
                if (mHouseListingType != "SALE") {
                    expandView.findViewById<TextView>(R.id.tv_expand_district_avg_price).text =
                        "${entrust.areaChummage}"
                    expandView.findViewById<TextView>(R.id.tv_district_avg_price_unit).text = "元/m²/月"
                    expandView.findViewById<TextView>(R.id.tv_expand_city_avg_price).text = "${entrust.cityChummage}"
                    expandView.findViewById<TextView>(R.id.tv_expand_city_avg_price_unit).text = "元/m²/月"

                    val areaChummageGrowth: String
                    val areaChummageColor: Int
                    if (entrust.areaChummageGrowthRate > 0.toDouble()) {
                        areaChummageGrowth =
                            "↑" + MathUtil.formatDecimals(abs((entrust.areaChummageGrowthRate) * 100), "0.00") + "%"
                        areaChummageColor = R.color.color_FF0028
                    } else {
                        areaChummageGrowth =
                            "↓" + MathUtil.formatDecimals(abs((entrust.areaChummageGrowthRate) * 100), "0.00") + "%"
                        areaChummageColor = R.color.color_279e06
                    }
                    showHighLightText(
                        expandView.findViewById(R.id.tv_expand_district_avg_price_trend),
                        "环比上月",
                        areaChummageGrowth,
                        null,
                        areaChummageColor
                    )

                    val cityGrowth: String
                    val cityColor: Int
                    if (entrust.cityChummageGrowthRate > 0.toDouble()) {
                        cityGrowth =
                            "↑" + MathUtil.formatDecimals(abs((entrust.cityChummageGrowthRate) * 100), "0.00") + "%"
                        cityColor = R.color.color_FF0028
                    } else {
                        cityGrowth =
                            "↓" + MathUtil.formatDecimals(abs((entrust.cityChummageGrowthRate) * 100), "0.00") + "%"
                        cityColor = R.color.color_279e06
                    }
                    showHighLightText(
                        expandView.findViewById(R.id.tv_expand_city_avg_price_trend),
                        "环比上月",
                        cityGrowth,
                        null,
                        cityColor
                    )
                } else {
                    expandView.findViewById<TextView>(R.id.tv_expand_district_avg_price).text =
                        "${entrust.areaAvg}"
                    expandView.findViewById<TextView>(R.id.tv_district_avg_price_unit).text = "万元/m²"
                    expandView.findViewById<TextView>(R.id.tv_expand_city_avg_price).text = "${entrust.cityAvg}"
                    expandView.findViewById<TextView>(R.id.tv_expand_city_avg_price_unit).text = "万元/m²"

                    val areaGrowth: String
                    val areaColor: Int
                    if (entrust.areaGrowthRate > 0.toDouble()) {
                        areaGrowth =
                            "↑" + MathUtil.formatDecimals(abs((entrust.areaGrowthRate) * 100), "0.00") + "%"
                        areaColor = R.color.color_FF0028
                    } else {
                        areaGrowth =
                            "↓" + MathUtil.formatDecimals(abs((entrust.areaGrowthRate) * 100), "0.00") + "%"
                        areaColor = R.color.color_279e06
                    }
                    showHighLightText(
                        expandView.findViewById(R.id.tv_expand_district_avg_price_trend),
                        "环比上月",
                        areaGrowth,
                        null,
                        areaColor
                    )

                    val cityGrowth: String
                    val cityColor: Int
                    if (entrust.cityGrowthRate > 0.toDouble()) {
                        cityGrowth =
                            "↑" + MathUtil.formatDecimals(abs((entrust.cityGrowthRate) * 100), "0.00") + "%"
                        cityColor = R.color.color_FF0028
                    } else {
                        cityGrowth =
                            "↓" + MathUtil.formatDecimals(abs((entrust.cityGrowthRate) * 100), "0.00") + "%"
                        cityColor = R.color.color_279e06
                    }
                    showHighLightText(
                        expandView.findViewById(R.id.tv_expand_city_avg_price_trend),
                        "环比上月",
                        cityGrowth,
                        null,
                        cityColor
                    )
                }

            }

            // 市场指数
            val marketIndexList = houseDetailData?.num
            // Each index entry becomes one adapter row of name and value text; a null list leaves
            // the RecyclerView without an adapter.
            if (marketIndexList != null) {
                //list -> name -> val
                val saleExponentList = ArrayList<SaleHouseExponentAdapter.SaleHouseExponent>()
                marketIndexList.forEach {
                    saleExponentList.add(
                        SaleHouseExponentAdapter.SaleHouseExponent(
                            it.name,
                            "${it.`val`}"
                        )
                    )
                }
                expandView.findViewById<RecyclerView>(R.id.rv_exponent_list).layoutManager =
                    LinearLayoutManager(activity)
                expandView.findViewById<RecyclerView>(R.id.rv_exponent_list).adapter =
                    SaleHouseExponentAdapter(
                        R.layout.item_sale_house_exponent,
                        saleExponentList
                    )
            }
        }
    }

    /**
     * 楼栋属性   格式：(4座 1单元 8楼 103)
     */
    private fun getHouseRoofData(): String {
        // Parts missing from the fields are skipped. Building 4, unit 1, floor 8 and room 103 give
        // "(4座 1单元 8楼 103)"; with none of them the result is "()".
        val buffer = StringBuffer("(")
        val houseBuilding: String? = dataMap["houseBuilding"]
        val houseUnit: String? = dataMap["houseUnit"]
        val houseFloor: String? = dataMap["houseFloor"]
        val houseRoomNumber: String? = dataMap["houseRoomNumber"]
        if (houseBuilding.isNullOrEmpty().not()) {
            buffer.append(houseBuilding).append("座")
        }
        if (houseUnit.isNullOrEmpty().not()) {
            buffer.append(" ").append(houseUnit).append("单元")
        }
        if (houseFloor.isNullOrEmpty().not()) {
            buffer.append(" ").append(houseFloor).append("楼")
        }
        if (houseRoomNumber.isNullOrEmpty().not()) {
            buffer.append(" ").append(houseRoomNumber)
        }
        buffer.append(")")
        return buffer.toString()
    }

    /**
     * 面积和户型 格式：(2座2厅1卫 89m²)
     */
    private fun getAreaAndRoomData(): String {
        // Rooms, halls and toilets are joined without spaces, and the area follows a space. The
        // values 2, 2, 1 and 89 give "(2座2厅1卫 89m²)"; with all missing the result is "()".
        val buffer = StringBuffer("(")
        val houseArea: String? = dataMap["houseArea"]
        val houseRooms: String? = dataMap["houseRooms"]
        val houseHalls: String? = dataMap["houseHalls"]
        val houseToilets: String? = dataMap["houseToilets"]
        if (houseRooms.isNullOrEmpty().not()) {
            buffer.append(houseRooms).append("座")
        }
        if (houseHalls.isNullOrEmpty().not()) {
            buffer.append(houseHalls).append("厅")
        }
        if (houseToilets.isNullOrEmpty().not()) {
            buffer.append(houseToilets).append("卫")
        }
        if (houseArea.isNullOrEmpty().not()) {
            buffer.append(" ").append(houseArea).append("m²")
        }
        buffer.append(")")
        return buffer.toString()
    }

    //均价与总价输入互相换算
    private fun addTextWatcher(expandView: View, houseArea: String?) {
        // 均价输入
        expandView.findViewById<EditText>(R.id.et_avg_price_input).setOnFocusChangeListener { _, hasFocus ->
            avgPriceInputFocused = hasFocus
        }
        // Each field converts only while it holds focus. Text written into the other field by code
        // therefore does not convert back and start a loop.
        val avgPriceWatcher = TextWatcherBridge()
        // Captured before each edit so onTextChanged can skip changes that leave the text
        // unchanged.
        var beforeAvgPrice = "0"
        avgPriceWatcher.beforeTextChanged { _, _, _, _ ->
            beforeAvgPrice =
                expandView.findViewById<EditText>(R.id.et_avg_price_input).text.toString()
        }
        avgPriceWatcher.onTextChanged { s, _, _, _ ->
            if (avgPriceInputFocused.not()) return@onTextChanged
            if (s.toString() == beforeAvgPrice) return@onTextChanged
            // Clearing the average clears the total.
            if (s.isNullOrEmpty()) {
                expandView.findViewById<EditText>(R.id.et_expand_price_input).setText("")
                return@onTextChanged
            }
            // Uses the houseArea captured when the watcher was added. Sale: 30000 per m² over 100
            // m² gives 30000*100/10000 = 300. Rent: 100 over 50 m² gives 5000. toInt truncates the
            // result.
            if (houseArea.isNullOrEmpty().not()) {
                val housePrice =
                    if (mHouseListingType == "SALE") {
                        (s.toString().toDouble() * houseArea!!.toDouble()) / 10000
                    } else {
                        s.toString().toDouble() * houseArea!!.toDouble()
                    }
                Logger.d("price", "$housePrice")
                try {
                    // The cursor is moved to the end of the written number.
                    expandView.findViewById<EditText>(R.id.et_expand_price_input)
                        .setText("${housePrice.toInt()}")
                    expandView.findViewById<EditText>(R.id.et_expand_price_input)
                        .setSelection("${housePrice.toInt()}".length)
                } catch (e: Exception) {
                }
            }
        }
        expandView.findViewById<EditText>(R.id.et_avg_price_input).addTextChangedListener(avgPriceWatcher)
        // 售价输入
        expandView.findViewById<EditText>(R.id.et_expand_price_input)
            .setOnFocusChangeListener { _, hasFocus ->
                totalPriceInputFocused = hasFocus
            }
        // Mirror of the average watcher, guarded by the total field's focus and its own
        // before-text.
        val salePriceWatcher = TextWatcherBridge()
        var beforeSalePrice = "0"
        salePriceWatcher.beforeTextChanged { _, _, _, _ ->
            beforeSalePrice =
                expandView.findViewById<EditText>(R.id.et_expand_price_input).text.toString()
        }
        salePriceWatcher.onTextChanged { s, _, _, _ ->
            if (totalPriceInputFocused.not()) return@onTextChanged
            if (s.toString() == beforeSalePrice) return@onTextChanged
            if (s.isNullOrEmpty()) {
                expandView.findViewById<EditText>(R.id.et_avg_price_input).setText("")
                return@onTextChanged
            }
            // Sale: total 300 over 100 m² gives 300*10000/100 = 30000. Rent: 5000 over 50 m² gives
            // 100. Without an area, the average field is left unchanged.
            if (houseArea.isNullOrEmpty().not()) {
                val avgPrice =
                    if (mHouseListingType == "SALE") {
                        (s.toString().toDouble() * 10000) / houseArea!!.toDouble()
                    } else {
                        s.toString()
                            .toDouble() / houseArea!!.toDouble()
                    }
                try {
                    expandView.findViewById<EditText>(R.id.et_avg_price_input)
                        .setText("${avgPrice.toInt()}")
                    expandView.findViewById<EditText>(R.id.et_avg_price_input)
                        .setSelection("${avgPrice.toInt()}".length)
                } catch (e: Exception) {
                }
            }
        }
        expandView.findViewById<EditText>(R.id.et_expand_price_input).addTextChangedListener(salePriceWatcher)
    }

    /**
     * Expanding hides the compact layout, inflates the expanded stub once, shows the expanded
     * layout and rebuilds it.
     */
    override fun updateArrowExpand() {
        super.updateArrowExpand()
        requireView().findViewById<ConstraintLayout>(R.id.price_detail).visibility = View.GONE
        //展开输入价格布局
        requireView().findViewById<ViewStub>(R.id.price_expand_viewstub)?.let { viewStub ->
            if (viewStub.parent != null) {
                viewStub.inflate()
            }
        }
        // Read before initPriceDetailExpandView, which pre-fills the expanded input and its
        // average from salePrice.
        salePrice = requireView().findViewById<ConstraintLayout>(R.id.price_detail)
            .findViewById<EditText>(R.id.et_price_input).text.toString()
        requireView().findViewById<ConstraintLayout>(R.id.price_detail_expand).visibility =
            View.VISIBLE
        initPriceDetailExpandView()
    }

    /**
     * Collapsing reverses the swap and rebuilds the compact layout.
     */
    override fun updateArrowUnExpand() {
        super.updateArrowUnExpand()
        requireView().findViewById<ConstraintLayout>(R.id.price_detail).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.price_detail_expand).visibility =
            View.GONE
        // The expanded input becomes salePrice before initPriceViewstub writes it into the compact
        // field.
        salePrice = requireView().findViewById<ConstraintLayout>(R.id.price_detail_expand)
            .findViewById<EditText>(R.id.et_expand_price_input).text.toString()
        initPriceViewstub()
    }

    companion object {
        /**
         * The keys must match those read in onCreate; null price data is left out rather than
         * stored.
         */
        fun newInstance(
            dataMap: HashMap<String, String>,
            houseDetailData: HousePriceBean.HousePriceData?
        ): HouseCommissionPriceDetailFragment {
            val fragment = HouseCommissionPriceDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", dataMap)
            if (houseDetailData != null) {
                bundle.putParcelable("houseDetailData", houseDetailData)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Joins the non-empty parts and enlarges the part between the prefix and the suffix by
     * contentSize.
     */
    private fun showDiffSizeText(
        textView: TextView,
        tipStart: String?,
        content: String,
        tipEnd: String?,
        contentSize: Float
    ) {
        val textBuilder = StringBuilder()
        if (!TextUtils.isEmpty(tipStart)) {
            textBuilder.append(tipStart)
        }
        if (!TextUtils.isEmpty(content)) {
            textBuilder.append(content)
        }
        if (!TextUtils.isEmpty(tipEnd)) {
            textBuilder.append(tipEnd)
        }
        val spannableString = SpannableString(textBuilder.toString())
        // The span bounds use the raw prefix and suffix lengths. For "" + "45000" + "元/m²",
        // indices 0 to 5 are enlarged.
        spannableString.setSpan(
            RelativeSizeSpan(contentSize),
            tipStart?.length ?: 0,
            spannableString.length - (tipEnd?.length ?: 0),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textView.text = spannableString
    }

    /**
     * Same layout as showDiffSizeText, but it tints the middle part with a color resource. "环比上月"
     * + "↑5.23%" is colored from index 4 to the end.
     */
    private fun showHighLightText(
        textView: TextView,
        tipStart: String?,
        highLightContent: String,//高亮内容
        tipEnd: String?,
        hightLightcolorRes: Int
    ) {
        val textBuilder = StringBuilder()
        if (!TextUtils.isEmpty(tipStart)) {
            textBuilder.append(tipStart)
        }
        if (!TextUtils.isEmpty(highLightContent)) {
            textBuilder.append(highLightContent)
        }
        if (!TextUtils.isEmpty(tipEnd)) {
            textBuilder.append(tipEnd)
        }
        val spannableString = SpannableString(textBuilder.toString())
        // resources needs the fragment to be attached when this runs.
        spannableString.setSpan(
            ForegroundColorSpan(
                resources.getColor(hightLightcolorRes)
            ),
            tipStart?.length ?: 0,
            spannableString.length - (tipEnd?.length ?: 0),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textView.text = spannableString
    }
}
