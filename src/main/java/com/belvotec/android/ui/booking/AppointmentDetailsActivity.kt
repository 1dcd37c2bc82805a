/*
 * Shows a read-only summary of a booked viewing and closes on either button. onCreate inflates the
 * layout, initData fills the text views from the launching Intent's extras and the stored user
 * mobile number, and listener wires the two buttons to onClick. If the app's notifications are
 * turned off, initData also opens a dialog that can send the user to this app's system settings
 * page.
 */
package com.belvotec.android.ui.booking

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.app.NotificationManagerCompat

import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.getDefaultValue

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.booking.bean.BookingRoomBean
import com.belvotec.android.utils.MLViewUtils

import kotlinx.android.synthetic.main.activity_appointment_details.*

class AppointmentDetailsActivity : AppBaseActivity(), View.OnClickListener {

    // Intent extra keys that initData reads. EXTRA_DATA must hold a BookingRoomBean.DataBean,
    // EXTRA_TYPE an Int, and the rest Strings.
    companion object {
        const val EXTRA_DATA = "extra_data"
        const val EXTRA_ID = "extra_id"
        const val EXTRA_TYPE = "extra_type"
        const val EXTRA_AGENT_NAME = "extra_agent_name"
        const val EXTRA_AGENT_PHONE = "extra_agent_phone"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appointment_details)
        // setContentView must run first, because initCreate reads the synthetic view properties of
        // that layout.
        initCreate()
    }

    private fun initCreate() {
        initData()
        listener()
    }


    private fun listener() {
        act_appointment_details_btn.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    private fun initData() {
        val intent = intent
        if (intent != null) {
            // The data extra is required: if it is missing, !! throws a NullPointerException and
            // the activity crashes during onCreate.
            val bean = intent.getParcelableExtra<BookingRoomBean.DataBean>(EXTRA_DATA)!!
            val id = intent.getStringExtra(EXTRA_ID)
            val agentName = intent.getStringExtra(EXTRA_AGENT_NAME)
            val agentPhone = intent.getStringExtra(EXTRA_AGENT_PHONE)

            // A missing type defaults to 0, which picks the live-broadcast wording; any other
            // value picks the field-inspection wording.
            val type = intent.getIntExtra(EXTRA_TYPE, 0)
            if (type == 0) {
                MLViewUtils.setText(tv_tip, resources.getString(R.string.appointment_details_tips,resources.getString(R.string.live_broadcast_look_room)))
            } else {
                MLViewUtils.setText(tv_tip, resources.getString(R.string.appointment_details_tips,resources.getString(R.string.field_inspection_look_room)))
            }

            act_appointment_details_id_tv.text = id
            act_appointment_details_address_tv.text = bean.spreadName
            // The user line is the user label string followed directly by the mobile number stored
            // in PreferenceHelper, with no separator.
            act_appointment_details_name_tv.text = resources.getString(R.string.user)+PreferenceHelper.getInstance(this).userMobile
            act_appointment_details_people_tv.text = agentName
            act_appointment_details_people_contact_tv.text = agentPhone.getDefaultValue()
            act_appointment_details_seeing_time_tv.text = bean.reserveTime
            val notification = NotificationManagerCompat.from(this)
            // This check runs on every creation of the activity, so the dialog appears each time
            // notifications are off.
            if (!notification.areNotificationsEnabled()) {
                AlertDialog.Builder(this).setTitle("请开启通知权限")
                    .setMessage("第一时间得知视频开播通知，不错失经纪人信息及活动信息")
                    .setPositiveButton("去设置", DialogInterface.OnClickListener { _, _ ->
                        val intent = Intent()
                        // This is the literal value of
                        // Settings.ACTION_APPLICATION_DETAILS_SETTINGS; together with the package:
                        // Uri built from this app's package name, it opens this app's details
                        // page.
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        intent.data = Uri.fromParts("package", this@AppointmentDetailsActivity.packageName, null)
                        startActivity(intent)
                    })
                    .setNegativeButton(android.R.string.cancel, null).show()
            }
        }
    }

    @DoubleClick
    override fun onClick(v: View?) {
        // The when matches the clicked view by equality against the two synthetic views, and both
        // branches just close the screen.
        when (v) {
            act_appointment_details_btn -> {
                finish()
            }
            iv_back -> {
                finish()
            }
        }
    }

    // Hook overridden from AppBaseActivity; the status bar colour is the transparent colour
    // resource.
    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    // Returning false asks the base activity not to use dark status-bar icons.
    override fun isStatusBarIconDrak(): Boolean {
        return false
    }
}
