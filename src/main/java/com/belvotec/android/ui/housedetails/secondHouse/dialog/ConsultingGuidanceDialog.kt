/*
 * Shows an agent's avatar, name with license number and star score from a HouseDetailAgentBean,
 * with call and close buttons. Construction sets the content view and window size before binding
 * any views, so each lookup finds the inflated layout. A call tap first notifies the optional
 * listener set by setClickCallBack. It then dials mobile, else realPhone, else a hotline chosen by
 * the selected city.
 */
package com.belvotec.android.ui.housedetails.secondHouse.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import cn.com.belvotec.module_base.image.loadAgentCircle
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.housedetails.secondHouse.callback.ConsultingGuidanceDialogClickListener
import com.belvotec.android.utils.CommonUtils

/**
 * 二手房拨打电话，顾问信息弹窗
 */
class ConsultingGuidanceDialog(context: Context, val agentData: HouseDetailAgentBean) :
    Dialog(context, R.style.showContentDialog) {

    /**
     * Set only through setClickCallBack; the click handler checks isInitialized, so the dialog
     * works without a listener.
     */
    private lateinit var mClickCallback: ConsultingGuidanceDialogClickListener

    init {
        initView()
    }

    private fun initView() {
        // Must run before initValue, because findViewById finds no views until setContentView has
        // inflated the layout.
        initLayoutParams()
        initValue()
    }

    private fun initValue() {
        findViewById<ImageView>(R.id.iv_agent_icon)
            .loadAgentCircle(
                agentData.avatarUrl, 50f,
                R.drawable.ic_default_guidance_agent,
                R.drawable.ic_default_guidance_agent,
                R.drawable.ic_default_guidance_agent
            )

        findViewById<TextView>(R.id.tv_agent_name_no).text = getDefaultValueEmpty(agentData.name) + " " +
                getDefaultValueEmpty(agentData.licenseNo)

        agentData.score?.let {
            // The score is converted to Int before it becomes the rating, so the bar gets a whole
            // number; a null score leaves the bar untouched.
            val ratingScore = it.toInt()
            findViewById<RatingBar>(R.id.rb_score).rating = ratingScore.toFloat()
        }

        findViewById<ImageView>(R.id.btn_call).setOnClickListener {

            // The listener runs first, and dialing follows whether or not one is set.
            if (this::mClickCallback.isInitialized) {
                mClickCallback.clickCall()
            }

            // A non-empty mobile wins; with mobile null or empty, realPhone is dialed if it has a
            // value.
            val openCall = if (agentData.mobile.isNullOrEmpty()) {
                agentData.realPhone
            } else {
                agentData.mobile
            }
            if (openCall.isNullOrEmpty()) {
                // With both numbers empty, a selected city equal to "北京" picks bj_phone_number,
                // and any other value, null included, picks sz_phone_number.
                val phone: String = if (LocationSingleton.get().selectCity == "北京") {
                    context.getString(R.string.bj_phone_number)
                } else {
                    context.getString(R.string.sz_phone_number)
                }
                CommonUtils.onSystemDial(context, phone)
            } else {
                CommonUtils.onSystemDial(context, openCall)
            }
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    private fun initLayoutParams() {
        setContentView(R.layout.dialog_consulting_guidance)
        window!!.apply {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            attributes = params
        }
    }

    fun setClickCallBack(onClickCallBack: ConsultingGuidanceDialogClickListener) {
        mClickCallback = onClickCallBack
    }

}
