/*
 * Shows a read-only preview of one second-hand listing taken from a GradenHouseData that
 * newInstance stores in the fragment arguments. onCreate reads that object into a lateinit field,
 * and onViewCreated fills every view from it. onViewCreated first copies certificate and
 * compliance fields from the first entry of the agent list onto the house object, and later
 * visibility checks depend on that copy. It then wires click handlers that open the listing detail
 * page, report a QR code tap to a listener set through setQrCodeClickListener, dial a phone
 * number, send an IM house card, and open the license image or certificate page.
 */
package com.belvotec.android.ui.exponent.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import cn.com.belvotec.module_base.image.loadAgentCircle
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.ui.exponent.bean.ExponentGardenHouseBean.AgentData
import com.belvotec.android.ui.exponent.bean.ExponentGardenHouseBean.GradenHouseData
import com.belvotec.android.ui.exponent.callback.AgentQrCodeClickListener
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.IMMessageUtils
import com.belvotec.android.utils.cutOutLabelString
import com.belvotec.android.view.fragment.BigImageDialogFragment
import com.belvotec.android.widget.SeparateTextView

import java.util.ArrayList

/**
 * @description 政策预览页面
 */
class ExponentHousePolicyPreviewFragment : AppBaseFragment() {
    /**
     * Set only in onCreate when the arguments hold the "gradenHouseData" key; without it, the
     * first read in onViewCreated throws UninitializedPropertyAccessException, and a value of
     * another type turns the safe cast into null so the !! throws.
     */
    private lateinit var gradenHouseData: GradenHouseData
    /**
     * Read only when the QR area is clicked, so it may be set before or after the view is created;
     * while it is null the click does nothing.
     */
    private var mQrCodeClickListener: AgentQrCodeClickListener?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            if (containsKey("gradenHouseData")) {
                gradenHouseData = (getParcelable<Parcelable>("gradenHouseData") as? GradenHouseData)!!
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.item_second_hand_house_policy_preview, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val houseData = gradenHouseData.house
        val agent = gradenHouseData.agent
        // Only the first entry of agent is copied, and the shared house object is changed in
        // place; the certificate icon, certificate layout and compliance label further down read
        // these copied fields rather than the agent list.
        if (!agent.isNullOrEmpty()) {
            houseData.apply {
                sfzxurl=agent[0].sfzxurl
                agentName=agent[0].pfname
                agentLis=agent[0].licenseNo
                complianceRecordStatus=agent[0].complianceRecordStatus
            }
        }
        val ivHouseImg = view.findViewById<ImageView>(R.id.iv_house_img)
        ivHouseImg.loadImage(houseData.imgPath)

        val tvHouseName=view.findViewById<TextView>(R.id.tv_house_name)
        // The advertised title wins when it is non-empty; otherwise the garden name is used, with
        // "--" passed as the default for either choice.
        tvHouseName.text = houseData.run {
            if (advTitle.isNullOrEmpty()) {
                gardenname.getDefaultValueEmpty(defaultValue = "--")
            } else {
                advTitle.getDefaultValueEmpty(defaultValue = "--")
            }
        }
        //房型
        val roomType = StringBuffer().apply {
            // Joins whichever counts are present, so bedroom "3", livingroom "2" and an empty
            // bathroom give "3室2厅"; when all three are empty the built string is empty and "--" is
            // used as the default.
            if (!houseData.bedroom.isNullOrEmpty()) {
                append(houseData.bedroom + "室")
            }
            if (!houseData.livingroom.isNullOrEmpty()) {
                append(houseData.livingroom + "厅")
            }
            if (!houseData.bathroom.isNullOrEmpty()) {
                append(houseData.bathroom + "卫")
            }
        }.run { toString().getDefaultValueEmpty(defaultValue = "--") }

        val stvLabel = view.findViewById<SeparateTextView>(R.id.stv_label)
        stvLabel.text = houseData.description.cutOutLabelString(5)
        //点击跳转二手房详情页
        view.findViewById<View>(R.id.ll_parent).setOnClickListener {
            // Both activity and listingType are asserted non-null when the click runs, not when
            // the listener is set.
            SecondHandHouseDetailActivity.startMySelf(activity!!, "secondHouses",houseData.nid,houseData.listingType!!)
        }
        // Taken from indentAgent, a separate list from agent above; the click lambdas capture this
        // var, and it is assigned before any of them can run.
        var agentData: AgentData?=null
        gradenHouseData.indentAgent?.apply {
            if (this.isNotEmpty()) {
                agentData=gradenHouseData.indentAgent?.get(0)
            }
        }
        //点击二维码
        view.findViewById<View>(R.id.constraintLayout3).setOnClickListener {
            // Both arguments may be null when indentAgent is empty or the fields are missing; the
            // listener receives them as they are.
            mQrCodeClickListener?.qrCodeClick(agentData?.realPhone,agentData?.pfname)
        }
        //拨打电话
        view.findViewById<View>(R.id.imageView8).setOnClickListener {
            // With no agent the tap is ignored, so the city fallback below is reached only when an
            // agent exists but neither of its phone fields is filled.
            if (agentData==null) return@setOnClickListener
            // pfphone is preferred; realPhone is used only when pfphone is null or empty.
            val phoneNumber = if (agentData?.pfphone.isNullOrEmpty()) {
                agentData?.realPhone
            } else {
                agentData?.pfphone
            }
            if (phoneNumber.isNullOrEmpty()){
                // A selected city of "北京" picks bj_phone_number; every other city, including null,
                // picks sz_phone_number.
                val phoneCall=if (LocationSingleton.get().selectCity == "北京") activity!!.getString(R.string.bj_phone_number) else activity!!.getString(R.string.sz_phone_number)
                CommonUtils.onSystemDial(activity!!, phoneCall)
            }else {
                CommonUtils.onSystemDial(activity!!, phoneNumber)
            }
        }

        //房源卡片发送给经纪人
        view.findViewById<View>(R.id.tv_send_house_card_text).setOnClickListener {
            // The login check comes first, so a logged-out user is sent to login even when there
            // is no agent to message.
            if (!isUserLogin()){
                jumpToLogin()
                return@setOnClickListener
            }
            if (agentData==null||houseData==null){
                return@setOnClickListener
            }
            val houseInfo = HouseInfo()
            houseInfo.userAction = "1"
            val actionParamBean = HouseInfo.ActionParamBean()
            actionParamBean.houseTitle = houseData.advTitle
            actionParamBean.houseAddr = houseData.address
            actionParamBean.housePic = houseData.imgPath
            actionParamBean.houseArea = houseData.preAreaName
            actionParamBean.houseGeography = houseData.areaName
            actionParamBean.houseUrl = houseData.houseLinkUrl
            actionParamBean.priceShowType = houseData.priceShowType
            // Summary text for the card, e.g. bedroom "3", livingroom "2", bathroom "1" followed
            // by two spaces and the area as formatted by retainTwoDecimalsClear; the area is
            // appended whenever buildAreaDecimal is zero or more, so 0 still appears.
            val value = StringBuilder()
            if (!TextUtils.isEmpty(houseData.bedroom)) {
                value.append(houseData.bedroom + resources.getString(R.string.bedroom))
            }
            if (!TextUtils.isEmpty(houseData.livingroom)) {
                value.append(houseData.livingroom + resources.getString(R.string.livingroom))
            }
            if (!TextUtils.isEmpty(houseData.bathroom)) {
                value.append(houseData.bathroom + resources.getString(R.string.bathroom))
            }
            if (houseData.buildAreaDecimal >= 0) {
                value.append("  ")
                value.append(CommonUtils.retainTwoDecimalsClear(houseData.buildAreaDecimal))
            }
            // SALE fills the average price, the total price and, when present, the reference
            // price; RENT fills only the rent followed by "元"; any other listing type leaves every
            // price field unset.
            if (houseData.listingType == "SALE") {
                actionParamBean.houseAvgPrice = CommonUtils.retainZeroDecimals(houseData.avgprice) + "元/m²"
                actionParamBean.housePrice = CommonUtils.modifyTotalPrice(activity, houseData.price)
                if (!houseData.guideTotalPrice.isNullOrEmpty()) {
                    actionParamBean.houseReferencePrice = houseData.guideTotalPrice
                }
            } else if (houseData.listingType == "RENT") {
                //二手房租房没有均价
                actionParamBean.housePrice = houseData.rent.toString() + "元"
            }
            actionParamBean.houseValue = value.toString()
            houseInfo.actionParam = actionParamBean
            // The card goes to the agent's neteaseImId; agentData was checked non-null above, and
            // context is asserted non-null at click time.
            IMMessageUtils.sendDiyMessage(
                context!!,
                agentData!!.neteaseImId,
                houseInfo,
                true
            )
        }

        //agent info
        val clAgent = view.findViewById<View>(R.id.cl_agent)
        // The agent block is shown only when indentAgent had a first entry.
        if (agentData==null){
            clAgent.visibility=View.GONE
        }else{
            clAgent.visibility=View.VISIBLE
            val tvAgentName = view.findViewById<TextView>(R.id.tv_agent_name)
            tvAgentName.text=agentData!!.pfname.getDefaultValueEmpty(defaultValue = "--")
            val tvAgentBranch = view.findViewById<TextView>(R.id.tv_agent_branch)
            tvAgentBranch.text=agentData!!.orgfname.getDefaultValueEmpty(defaultValue = "--")
            val ivAgentAvatar = view.findViewById<ImageView>(R.id.iv_agent_avatar)
            ivAgentAvatar.loadAgentCircle(agentData!!.pfphoto, 36F, R.drawable.ic_midland_default_head, R.drawable.ic_midland_default_head, R.drawable.ic_midland_default_head)
        }
        //经纪人证信息
        requireView().findViewById<ImageView>(R.id.iv_sfzxurl).visibility = if (houseData.sfzxurl.isNullOrEmpty()) View.GONE else View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layout_sfzxurl).visibility = if (houseData.agentName.isNullOrEmpty()) View.GONE else View.VISIBLE
        //隐藏降价提醒
        requireView().findViewById<FrameLayout>(R.id.fl_price_reduction_reminder).visibility=View.GONE
        //房源机构发布
        val recordAgencyCompanyText = when (houseData.complianceRecordStatus) {
            1 -> "房源发布机构（已合规备案）"
            2 -> "房源发布机构（未合规备案）"
            3 -> "房源发布机构"
            else -> ""
        }
        requireView().findViewById<TextView>(R.id.tv_record_agency_company).text=recordAgencyCompanyText
        requireView().findViewById<LinearLayout>(R.id.layout_record_agency_company).visibility=
            if (recordAgencyCompanyText.isEmpty()) View.GONE else View.VISIBLE
        //二手房价格参考
        val price = when (houseData.priceShowType) {
            "1" -> CommonUtils.modifyTotalPrice(
                context,
                houseData.price
            ).getDefaultValueEmpty(defaultValue = "暂无数据")
            "2" -> houseData.guideTotalPrice
            else -> "暂无数据"
        }
        // priceShowType "1" shows the formatted total price, "2" shows guideTotalPrice as it is,
        // and any other value shows "暂无数据".
        requireView().findViewById<TextView>(R.id.tv_sale_price_reference_normal).text=price
        //房型参考
        requireView().findViewById<TextView>(R.id.tv_room_type_reference_normal).text = roomType
        //建筑面积参考
        requireView().findViewById<TextView>(R.id.tv_area_size_reference_normal).text=getString(R.string.m2,CommonUtils.retainTwoDecimalsClear(houseData.buildAreaDecimal))
        //点击查看房源发布机构
        requireView().findViewById<LinearLayout>(R.id.layout_record_agency_company).setOnClickListener {
            // A tap does nothing when no license image URL exists; otherwise a one-item list opens
            // at index 0 in the dialog, shown through the hosting FragmentActivity's manager,
            // which the cast requires the context to be.
            if (houseData.businessLiciense.isNullOrEmpty()) return@setOnClickListener
            val bigImageDialogFragment = BigImageDialogFragment()
            val data = ArrayList<String>()
            data.add(houseData.businessLiciense)
            bigImageDialogFragment.setData(0, data)
            bigImageDialogFragment.show(
                (context as FragmentActivity).supportFragmentManager,
                "BigImage"
            )
        }
        //点击查看经纪人证
        requireView().findViewById<LinearLayout>(R.id.layout_sfzxurl).setOnClickListener {
            // Opens the certificate URL in the app's web activity, titled "经纪人证", after checking
            // it is non-empty.
            if(houseData.sfzxurl.isNullOrEmpty()) return@setOnClickListener
            AppWebActivity.startMySelf(context as Activity, houseData.sfzxurl!!, "经纪人证")
        }
        //拨打政策电话
        requireView().findViewById<TextView>(R.id.tv_policy_phone).setOnClickListener {
            // The number dialed is a fixed literal, the same for every listing and city.
            CommonUtils.onSystemDial(context, "075500000000")
        }
        //实勘图
        val clInspection = requireView().findViewById<ConstraintLayout>(R.id.cl_inspection)
        // The inspection-photo section is hidden unconditionally and nothing in this fragment
        // shows it again.
        clInspection.visibility = View.GONE

        //首期款
        view.findViewById<TextView>(R.id.tv_down_payment_normal).text=CommonUtils.modifyTotalPrice(context, houseData.firstPay).getDefaultValueEmpty(defaultValue = "--")
        //月供
        view.findViewById<TextView>(R.id.tv_monthly_pay_normal).text=houseData.monthSupply.toString()+"元"
        //结构
        view.findViewById<TextView>(R.id.tv_structure).text=houseData.gradation.getDefaultValueEmpty(defaultValue = "--")
        //房源装修
        view.findViewById<TextView>(R.id.tv_house_decoration_normal).text=houseData.decoration.getDefaultValueEmpty(defaultValue = "--")
        //房龄
        view.findViewById<TextView>(R.id.tv_house_age_normal).text=if (houseData.buildtime.isNullOrEmpty()){
            "--"
        }else{
            // A non-empty build time gets "年" appended, e.g. "2005" becomes "2005年".
            houseData.buildtime+"年"
        }
        //房屋类型
        view.findViewById<TextView>(R.id.tv_house_type).text=houseData.buildTypeName.getDefaultValueEmpty(defaultValue = "--")
        //楼层/总楼层
        view.findViewById<TextView>(R.id.tv_floor_normal).text=houseData.floorType.getDefaultValueEmpty(defaultValue = "--")+"/"+"共"+houseData.totalfloor+"层"
        //楼盘信息
        view.findViewById<TextView>(R.id.tv_house_garden_name).text=houseData.gardenname.getDefaultValueEmpty(defaultValue = "--")
        //区域
        val tvRegion = view.findViewById<TextView>(R.id.tv_region)
        // When both names exist they are joined with "-", e.g. "A-B", and the text is set inside
        // the block; the return there exits onViewCreated because apply is inline, skipping the
        // run below. Otherwise the present name alone is used, or "--" when neither exists.
        tvRegion.text=StringBuilder().apply {
            if (!houseData.preAreaName.isNullOrEmpty()&&!houseData.areaName.isNullOrEmpty()){
                append(houseData.preAreaName)
                append("-")
                append(houseData.areaName)
                tvRegion.text=toString().getDefaultValueEmpty(defaultValue = "--")
                return
            }
            if (!houseData.preAreaName.isNullOrEmpty()){
                append(houseData.preAreaName)
            }
            if (!houseData.areaName.isNullOrEmpty()){
                append(houseData.areaName)
            }
        }.run {
            toString().getDefaultValueEmpty(defaultValue = "--")
        }
    }

    /**
     * The listener is kept as a field and read only at click time.
     */
    fun setQrCodeClickListener(qrCodeClickListener: AgentQrCodeClickListener){
        this.mQrCodeClickListener=qrCodeClickListener
    }

    companion object {
        /**
         * The argument key must match the one onCreate reads, or the data field is never set.
         */
        fun newInstance(gradenHouseData: GradenHouseData): ExponentHousePolicyPreviewFragment {
            return ExponentHousePolicyPreviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("gradenHouseData", gradenHouseData)
                }
            }
        }
    }
}
