/*
 * Shows a preview card for one house listing, built from a GradenHouseData passed in the fragment
 * arguments. The layout and the price fields depend on listingType: "RENT" gets the rent layout,
 * and anything else gets the second-hand sale layout. onViewCreated fills the text, then wires the
 * card, call, QR code and chat actions to the first agent in the list. For sale items it then runs
 * setShowView and setUnSzPolicyUi, which switch between normal, Shenzhen-policy and
 * reference-price blocks by guidePriceShowType. These helpers rely on requireView(), so they only
 * work after the fragment's view exists.
 */
package com.belvotec.android.ui.exponent.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.com.belvotec.module_base.image.loadAgentCircle
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.ui.exponent.bean.ExponentGardenHouseBean
import com.belvotec.android.ui.exponent.callback.AgentQrCodeClickListener
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.IMMessageUtils
import com.belvotec.android.utils.cutOutLabelString
import com.belvotec.android.widget.SeparateTextView

/**
 * 房源信息预览
 */
class ExponentHousePreviewFragment : AppBaseFragment() {
    /**
     * Set only in onCreate from the "gradenHouseData" argument. If the key is absent, it stays
     * unset and the first read in onCreateView throws.
     */
    private lateinit var gradenHouseData: ExponentGardenHouseBean.GradenHouseData
    /**
     * Held only in this field and not in the arguments, so a recreated fragment has no listener
     * until setQrCodeClickListener is called again.
     */
    private var mQrCodeClickListener: AgentQrCodeClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // A missing key is skipped silently here. A present key whose value is null or of
            // another type throws NullPointerException at once.
            if (it.containsKey("gradenHouseData")) {
                gradenHouseData =
                    (it.getParcelable<Parcelable>("gradenHouseData") as? ExponentGardenHouseBean.GradenHouseData)
                        ?: throw NullPointerException()
            }
        }
    }


    companion object {
        /**
         * Use this factory instead of the constructor, because onCreate reads the house data back
         * from the "gradenHouseData" argument key written here.
         */
        fun newInstance(gradenHouseData: ExponentGardenHouseBean.GradenHouseData): ExponentHousePreviewFragment {
            val fragment = ExponentHousePreviewFragment()
            val args = Bundle()
            args.putParcelable("gradenHouseData", gradenHouseData)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //为租房跳转租房详情样式
        return if (gradenHouseData.house.listingType == "RENT") {
            // Chosen when listingType equals "RENT" exactly. Any other value, including null or
            // "SALE", falls through to the second-hand layout below.
            inflater.inflate(
                R.layout.item_rent_house_detail_preview,
                container,
                false
            )
        } else {
            inflater.inflate(
                R.layout.item_second_hand_house_detail_preview,
                container,
                false
            )
        }
    }

    /**
     * Reads several views by id that exist only in one of the two layouts, so the rent and sale
     * branches must stay matched to the layout chosen in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item: ExponentGardenHouseBean.HouseData = gradenHouseData.house
        val agent = gradenHouseData.agent
        // Copies the first agent's sfzxurl, pfname and licenseNo onto the house item. With a null
        // or empty agent list, those item fields keep whatever they already held.
        if (!agent.isNullOrEmpty()) {
            item.sfzxurl = agent[0].sfzxurl
            item.agentName = agent[0].pfname
            item.agentLis = agent[0].licenseNo
        }
        //租房 类型进行字段修改
        if (item.listingType == "RENT") {
            // Rent is shown as a raw amount plus the 元 suffix, with no conversion to ten-thousands
            // as the sale price gets.
            view.findViewById<TextView>(R.id.tv_sale_price).text = item.rent.toString() + "元"
            view.findViewById<TextView>(R.id.tv_area_size).text = getString(
                R.string.m2,
                com.belvotec.android.utils.CommonUtils.retainTwoDecimalsClear(item.buildAreaDecimal)
            )
            view.findViewById<TextView>(R.id.tv_house_type).text =
                item.propertyType.getDefaultValueEmpty(defaultValue = "--")

            view.findViewById<TextView>(R.id.tv_payment_type).text =
                item.rentPayType.getDefaultValueEmpty(defaultValue = "--")
        } else {
            // Prices strictly above 10000 are divided by 10000.0 and get the 万 suffix. For
            // example, 398000 gives "39.8万" and 350000 gives "35.0万", since Double.toString keeps
            // one decimal. Exactly 10000 stays "10000元".
            view.findViewById<TextView>(R.id.tv_sale_price).text = if (item.price > 10000) {
                (item.price / 10000.toDouble()).toString() + "万"
            } else {
                item.price.toString() + "元"
            }
            view.findViewById<TextView>(R.id.tv_area_size).text = getString(
                R.string.m2,
                com.belvotec.android.utils.CommonUtils.retainTwoDecimalsClear(item.buildAreaDecimal)
            )
            view.findViewById<TextView>(R.id.tv_unit_price).text = "${item.avgprice}元/m²"
            // Always divided by 10000.0 regardless of size, so 1200000 shows "120.0万元" and 5000
            // shows "0.5万元".
            view.findViewById<TextView>(R.id.tv_down_payment).text =
                (item.firstPay / 10000.toDouble()).toString() + "万元"
            view.findViewById<TextView>(R.id.tv_monthly_pay).text =
                getString(R.string.rent_month_payment, "${item.monthSupply}")
            // The sale layout's price-reduction reminder is always hidden in this preview.
            view.findViewById<FrameLayout>(R.id.fl_price_reduction_reminder).visibility = View.GONE
        }




        // Loads the cover image through the shared loadImage extension from imgPath.
        view.findViewById<ImageView>(R.id.iv_house_img).also {
            it.loadImage(item.imgPath)
        }
        // An advertised title wins when it is non-empty; otherwise the garden name is shown, with
        // "--" as the fallback for either.
        view.findViewById<TextView>(R.id.tv_house_name).text = if (item.advTitle.isNullOrEmpty()) {
            item.gardenname.getDefaultValueEmpty(defaultValue = "--")
        } else {
            item.advTitle.getDefaultValueEmpty(defaultValue = "--")
        }
        //房型字符串
        val roomHallStr: String = StringBuffer().also {
            // Appends only the parts that are non-empty. For example, bedroom "3", livingroom "2",
            // bathroom "1" give "3室2厅1卫", and an all-empty item falls back to "--". The result is
            // reused later by setUnSzPolicyUi.
            if (!item.bedroom.isNullOrEmpty()) {
                it.append(item.bedroom + "室")
            }
            if (!item.livingroom.isNullOrEmpty()) {
                it.append(item.livingroom + "厅")
            }
            if (!item.bathroom.isNullOrEmpty()) {
                it.append(item.bathroom + "卫")
            }
        }.toString().getDefaultValueEmpty(defaultValue = "--")
        view.findViewById<TextView>(R.id.tv_room_type).text = roomHallStr

        view.findViewById<SeparateTextView>(R.id.stv_label).text =
            cutOutLabelString(item.description, 5)
        view.findViewById<TextView>(R.id.tv_floor).text =
            item.floorType.getDefaultValueEmpty(defaultValue = "--")
        view.findViewById<TextView>(R.id.tv_direction).text =
            item.direction.getDefaultValueEmpty(defaultValue = "--")
        view.findViewById<TextView>(R.id.tv_house_decoration).text =
            item.decoration.getDefaultValueEmpty(defaultValue = "--")
        // A null or empty build time goes through the "--" fallback. A value such as "2008"
        // becomes "2008年".
        view.findViewById<TextView>(R.id.tv_house_age).text =
            if (item.buildtime.isNullOrEmpty()) {
                item.buildtime.getDefaultValueEmpty(defaultValue = "--")
            } else {
                item.buildtime + "年"
            }
        view.findViewById<TextView>(R.id.tv_house_number).text =
            item.number.getDefaultValueEmpty(defaultValue = "--")

        //房源发布时间
        val tv_publish_time: TextView = view.findViewById(R.id.tv_publish_time)
        tv_publish_time.text =
            item.publishTime.getDefaultValueEmpty(defaultValue = "--")


        // Tapping the card opens the second-hand detail screen for nid. listingType is
        // force-unwrapped, so a null type throws on click.
        view.findViewById<View>(R.id.ll_parent).setOnClickListener {
            SecondHandHouseDetailActivity.startMySelf(
                activity!!,
                "secondHouses",
                item.nid,
                item.listingType!!
            )
        }

        // 深圳市政策，且为二手房出售
        val isSzSecondHouseSale =
            LocationSingleton.get().getSelectCity() == "深圳" && item.listingType == "SALE"
        //获取经纪人信息
        val agentList = gradenHouseData.agent
        // Only the first agent is used for the QR code, chat and agent block below. It is null
        // when the list is null or empty.
        val agentData: ExponentGardenHouseBean.AgentData? = if (!agentList.isNullOrEmpty()) {
            agentList[0]
        } else {
            null
        }


        //版本控制，判断是否为 v2 版本
        val isPankeV2 = MyApplication.getInstance().pankeVersion == "v2"
        // The QR button is shown only when pankeVersion is "v2". A tap forwards the agent's
        // realPhone and pfname, both null when there is no agent, and does nothing if no listener
        // was set.
        val tv_qrcode = view.findViewById<View>(R.id.tv_qrcode)
        tv_qrcode.visibility = if (isPankeV2) View.VISIBLE else View.GONE
        tv_qrcode.setOnClickListener {
            mQrCodeClickListener?.apply {
                qrCodeClick(agentData?.realPhone, agentData?.pfname)
            }
        }

        //拨打经纪人电话
        view.findViewById<View>(R.id.tv_call).setOnClickListener {
            // Re-reads the agent list at tap time. Without an agent the tap does nothing.
            // Otherwise it dials pfphone, then realPhone, and if both are empty falls back to the
            // Beijing number when that city is selected, else the Shenzhen number.
            val phoneAgent = gradenHouseData.agent
            val agentData = phoneAgent?.firstOrNull()
            if (agentData != null) {
                val phone =
                    if (!agentData.pfphone.isNullOrEmpty()) agentData.pfphone else agentData.realPhone

                if (!phone.isNullOrEmpty()) {
                    com.belvotec.android.utils.CommonUtils.onSystemDial(activity!!, phone)
                } else {
                    val cityPhone =
                        if (LocationSingleton.get().getSelectCity() == "北京") activity!!.getString(R.string.bj_phone_number) else activity!!.getString(
                            R.string.sz_phone_number
                        )
                    com.belvotec.android.utils.CommonUtils.onSystemDial(
                        activity!!,
                        cityPhone
                    )
                }

            }

        }

        //在线聊天
        val tv_online_chat = view.findViewById<View>(R.id.tv_online_chat)
        // Chat has the same "v2" visibility rule as the QR button. A tap by a logged-out user only
        // goes to login and sends nothing.
        tv_online_chat.visibility = if (isPankeV2) View.VISIBLE else View.GONE
        tv_online_chat.setOnClickListener {
            //判断是否是登录状态
            if (!isUserLogin()) {
                jumpToLogin()
                return@setOnClickListener
            }
            // Runs only when there is an agent. Inside apply, neteaseImId resolves on agentData,
            // so the card message goes to that agent's IM account.
            agentData?.apply {
                //需要发送卡片类型消息
                val houseInfo = HouseInfo()
                houseInfo.setUserAction("1")
                val actionParamBean = HouseInfo.ActionParamBean()
                actionParamBean.houseTitle = item.advTitle // 标题
                actionParamBean.houseAddr = item.address // 地址
                actionParamBean.housePic = item.imgPath// 房源照片
                actionParamBean.houseArea = item.preAreaName// 市
                actionParamBean.houseGeography = item.areaName // 地区（区域）
                actionParamBean.setHouseUrl(item.houseLinkUrl) //跳转链接
                actionParamBean.setPriceShowType(item.priceShowType)
                // Builds the size text from the room parts using string resources, then two spaces
                // and the area. For example, 3/2/1 rooms and 89.456 give the room text followed by
                // "  " and the area from retainTwoDecimalsClear.
                val houseValue = StringBuilder()
                if (!TextUtils.isEmpty(item.bedroom)) {
                    houseValue.append(item.bedroom + resources.getString(R.string.bedroom))
                }
                if (!TextUtils.isEmpty(item.livingroom)) {
                    houseValue.append(item.livingroom + resources.getString(R.string.livingroom))
                }
                if (!TextUtils.isEmpty(item.bathroom)) {
                    houseValue.append(item.bathroom + resources.getString(R.string.bathroom))
                }
                // Any area of zero or more is appended, so 0 still adds the two spaces and a zero
                // value. Only negative areas are left out.
                if (item.buildAreaDecimal >= 0) {
                    houseValue.append("  ")
                    houseValue.append(CommonUtils.retainTwoDecimalsClear(item.buildAreaDecimal))
                }
                // Sale cards carry both the unit price and a total from modifyTotalPrice. Rent
                // cards carry only the rent. Any other listingType leaves both price fields unset.
                if (item.listingType == "SALE") {
                    actionParamBean.houseAvgPrice =
                        item.avgprice.toString() + "元/m²" // 单价
                    actionParamBean.housePrice =
                        CommonUtils.modifyTotalPrice(activity, item.price) // 总价   非万元
                } else if (item.listingType == "RENT") {
                    actionParamBean.housePrice = item.rent.toString() + "元"
                }
                actionParamBean.houseValue = houseValue.toString() //房屋大小
                houseInfo.setActionParam(actionParamBean)
                // The true flag is passed through to sendDiyMessage unchanged, and context is
                // force-unwrapped, so the tap must happen while the fragment is attached.
                IMMessageUtils.sendDiyMessage(
                    context!!,
                    neteaseImId,
                    houseInfo,
                    true
                )

            }

        }



        // With no agent the whole agent block is hidden. Otherwise the name and branch fall back
        // to "--" and the avatar uses the default head drawable for its placeholder, error and
        // fallback cases.
        if (agentData == null) {
            view.findViewById<View>(R.id.cl_agent).visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.cl_agent).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_agent_name).text =
                agentData.pfname.getDefaultValueEmpty(defaultValue = "--")
            view.findViewById<TextView>(R.id.tv_agent_branch).text =
                agentData.orgfname.getDefaultValueEmpty(defaultValue = "--")

            with(view.findViewById<ImageView>(R.id.iv_agent_avatar)) {
                loadAgentCircle(
                    agentData.pfphoto,
                    36f,
                    R.drawable.ic_midland_default_head,
                    R.drawable.ic_midland_default_head,
                    R.drawable.ic_midland_default_head
                )
            }


        }

        // Formatted the same way as tv_area_size above and passed on, so the Shenzhen and
        // reference blocks show the identical area text.
        val buildAreaStr =
            getString(R.string.m2, CommonUtils.retainTwoDecimalsClear(item.buildAreaDecimal))
        // Must run before setTextSize, because it decides which of the Shenzhen views are visible.
        // Rent items return from it at once.
        setShowView(view, isSzSecondHouseSale, item, roomHallStr, buildAreaStr)

        // True only when the selected city is 深圳 and listingType is exactly "SALE".
        if (isSzSecondHouseSale) {
            setTextSize()
        }

    }

    /**
     * 调整房屋信息描述区域文字的大小
     * */
    private fun setTextSize() {
        // Enlarges the main values to 15sp and their captions to 10sp. It is only called for
        // Shenzhen second-hand sales. requireView() works here because it runs from onViewCreated
        // after the view is set, and calling it earlier would throw.
        requireView().findViewById<TextView>(R.id.tv_room_type_sz)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        requireView().findViewById<TextView>(R.id.tv_area_size_sz)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        requireView().findViewById<TextView>(R.id.tv_sale_price_reference)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        requireView().findViewById<TextView>(R.id.tv_room_type_reference)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        requireView().findViewById<TextView>(R.id.tv_area_size_reference)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)


        requireView().findViewById<TextView>(R.id.tv_room_type_tip_sz)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        requireView().findViewById<TextView>(R.id.tv_area_size_tip_sz)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        requireView().findViewById<TextView>(R.id.tv_sale_price_reference_tip)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        requireView().findViewById<TextView>(R.id.tv_room_type_reference_tip)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        requireView().findViewById<TextView>(R.id.tv_area_size_reference_tip)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        requireView().findViewById<TextView>(R.id.tv_house_reference_total_price_tip)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        requireView().findViewById<TextView>(R.id.tv_house_reference_unit_price_tip)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }

    /**
     * 深圳政策下房屋信息描述区域样式的显示与隐藏
     * */
    private fun setShowView(
        view: View,
        isSzSecondHouseSale: Boolean,
        item: ExponentGardenHouseBean.HouseData,
        roomHallStr: String,
        buildAreaStr: String
    ) {
        // Rent items skip all the policy blocks, since every id used below is looked up only for
        // sale items.
        if (item.listingType == "RENT") return
        // 根据条件判断view的显示与隐藏
        requireView().findViewById<View>(R.id.layout_second_house_top_info)
            .visibility = if (isSzSecondHouseSale) View.GONE else View.VISIBLE

        // For a sale item exactly one top block shows: the Shenzhen block when isSzSecondHouseSale
        // is true, the normal block otherwise.
        requireView().findViewById<LinearLayout>(R.id.cl_second_house_top_info_sz)
            .visibility = if (isSzSecondHouseSale) View.VISIBLE else View.GONE

        // Called for every sale item, not only Shenzhen ones, so the reference-price views are
        // filled even when their parent block is hidden.
        setUnSzPolicyUi(item, roomHallStr, buildAreaStr)

    }

    /**
     * 深圳不同市政策下房屋信息描述区域的数据显示
     * */
    private fun setUnSzPolicyUi(
        item: ExponentGardenHouseBean.HouseData,
        roomHallStr: String,
        buildAreaStr: String
    ) {
        // Values 1 to 5 choose which price blocks show. Any other value matches no branch and
        // leaves their visibility unchanged, but the reference text after the when still runs
        // because the value is not 1.
        when (item.guidePriceShowType) {
            //显示指导挂牌总价及单价
            1 -> {
                requireView().findViewById<View>(R.id.layout_second_house_top_info_no_price_sz)
                    .visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.layout_second_house_top_info_sz).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.layout_reference_price_container)
                    .visibility =
                    View.GONE

                // Shows the listed price in the "39.8万/9800元" form built by buildPriceText.
                requireView().findViewById<TextView>(R.id.tv_sale_price_reference).text =
                    buildPriceText(item)

                requireView().findViewById<TextView>(R.id.tv_room_type_reference).text =
                    roomHallStr
                requireView().findViewById<TextView>(R.id.tv_area_size_reference).text =
                    buildAreaStr

            }
            // 显示指导挂牌总价及单价和参考总价单价
            2, 3, 4 -> {
                requireView().findViewById<View>(R.id.layout_second_house_top_info_no_price_sz)
                    .visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.layout_second_house_top_info_sz).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.layout_reference_price_container)
                    .visibility =
                    View.VISIBLE

                // Type 4 shows the reference container but replaces the listed price with the
                // "暂无数据" placeholder. Types 2 and 3 show the real price text.
                requireView().findViewById<TextView>(R.id.tv_sale_price_reference).text =
                    if (item.guidePriceShowType == 4) {
                        "暂无数据"
                    } else {
                        buildPriceText(item)
                    }

                requireView().findViewById<TextView>(R.id.tv_room_type_reference).text =
                    roomHallStr
                requireView().findViewById<TextView>(R.id.tv_area_size_reference).text =
                    buildAreaStr

            }
            //不显示挂牌总价及单价
            5 -> {
                // Type 5 swaps to the no-price block, so the room and area texts go into its _sz
                // views instead of the reference ones.
                requireView().findViewById<View>(R.id.layout_second_house_top_info_no_price_sz)
                    .visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.layout_second_house_top_info_sz).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.layout_reference_price_container)
                    .visibility =
                    View.VISIBLE

                requireView().findViewById<TextView>(R.id.tv_room_type_sz).text = roomHallStr
                requireView().findViewById<TextView>(R.id.tv_area_size_sz).text = buildAreaStr

            }

        }

        // Every type except 1 fills the guide total and unit prices, with getDefaultValueEmpty's
        // default fallback, and makes the detail link clickable.
        if (item.guidePriceShowType != 1) {
            requireView().findViewById<TextView>(R.id.tv_house_reference_total_price).text =
                item.guideTotalPrice.getDefaultValueEmpty()
            requireView().findViewById<TextView>(R.id.tv_house_reference_unit_price).text =
                item.guidePrice.getDefaultValueEmpty()

            // 查看参考价详情
            requireView().findViewById<TextView>(R.id.tv_reference_price_detail).setOnClickListener {
                // Opens a fixed document address with ACTION_VIEW, so some installed app must
                // handle the URI. activity is force-unwrapped at tap time.
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data =
                    Uri.parse("http://zjj.sz.gov.cn/attachment/0/749/749839/8545737.pdf")
                activity!!.startActivity(intent)
            }
        }
    }


    /**
     * 显示 ”39.8万/9800元“ 样式的数据
     * */
    private fun buildPriceText(item: ExponentGardenHouseBean.HouseData): SpannableString {
        val priceSb = StringBuffer()
        // Uses the same over-10000 rule as tv_sale_price. For example, price 398000 and avgprice
        // 9800 give "39.8万/9800元".
        priceSb.append(
            if (item.price > 10000) {
                (item.price / 10000.toDouble()).toString() + "万"
            } else {
                item.price.toString() + "元"
            }
        )
        priceSb.append("/")
        priceSb.append("${item.avgprice}元")
        val priceSS = SpannableString(priceSb.toString())
        // Shrinks everything from the first "/" to the end to 11dp, because the true flag makes
        // the size dip. In "39.8万/9800元" the span starts at index 5 and covers "/9800元". The "/"
        // is always appended, so indexOf never returns -1.
        priceSS.setSpan(
            AbsoluteSizeSpan(11, true),
            priceSb.toString().indexOf("/"),
            priceSb.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return priceSS
    }


    /**
     * Can be called before or after the view is created, because the QR click reads the field only
     * when tapped.
     */
    fun setQrCodeClickListener(qrCodeClickListener: AgentQrCodeClickListener) {
        mQrCodeClickListener = qrCodeClickListener
    }
}
