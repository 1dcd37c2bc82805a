/*
 * Shows the subscribing account, as a masked mobile or else the user name, together with a
 * subscribe button. Construction inflates and sizes the window, then fills the text, then attaches
 * the click listener; both later steps need the inflated layout. Subscribe taps go to the listener
 * and leave the dialog open.
 */
package com.belvotec.android.ui.housedetails.secondHouse.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.R
import com.belvotec.android.ui.housedetails.secondHouse.callback.PriceReductionReminderClickListener

/**
 * 我要降价提醒弹窗
 */

class PriceReductionReminderDialog(context: Context) : Dialog(context, R.style.showContentDialog) {

    private lateinit var mClickCallback: PriceReductionReminderClickListener

    init {
        initView()
    }

    private fun initView() {
        initLayoutParams()
        initValue()
        listener()
    }

    private fun listener() {
        findViewById<TextView>(R.id.btn_subscribe).setOnClickListener {
            // A tap with no listener set does nothing. With one set, the dialog stays open, so
            // each repeated tap calls clickSubscribe again.
            if (this::mClickCallback.isInitialized) {
                mClickCallback.clickSubscribe()
            }
        }
    }

    private fun initValue() {
        val userMobile = PreferenceHelper.getInstance(context).userMobile
        // A null or empty mobile falls back to the stored user name.
        if (userMobile.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_name).text =
                "订阅账号：" + PreferenceHelper.getInstance(context).userName

        } else {
            // Mask the middle four digits of the mobile number
            val hideMobile = userMobile.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
            // For 13812345678 the text becomes 138****5678; a number with fewer than 11 digits
            // matches nothing and is shown unmasked.
            findViewById<TextView>(R.id.tv_name).text = "订阅账号：$hideMobile"
        }
    }

    private fun initLayoutParams() {
        setContentView(R.layout.dialog_price_reduction_reminder)
        window!!.apply {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            attributes = params
        }
    }

    fun setClickCallBack(onClickCallBack: PriceReductionReminderClickListener) {
        mClickCallback = onClickCallBack
    }
}
