/*
 * Light-sensor measuring screen for one room. It shows the light status and value, and lets the
 * user save the reading, go back to MeasureMainActivity, or save and request a report.
 * LightPresenter owns the sensor and the room data. The activity registers the sensor only while
 * resumed and displays whatever setLight is given. After a report is saved, showSaveSuccess posts
 * SaveReportEvent and offers to open the report list.
 */
package com.belvotec.android.ui.orientation

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.com.belvotec.module_base.dialog.CommonDialog
import cn.com.belvotec.module_base.dialog.DIALOG_CONFIRM
import cn.com.belvotec.module_base.dialog.OnDialogClickListener
import cn.com.belvotec.module_base.dialog.getDialogConfig
import cn.com.belvotec.module_base.util.PreferenceHelper
import com.belvotec.android.R
import com.belvotec.android.ui.exponentreport.ExponentReportListActivity
import com.belvotec.android.ui.login.LoginActivity
import com.belvotec.android.ui.orientation.bean.RoomDataBean
import com.belvotec.android.ui.orientation.event.SaveReportEvent
import com.belvotec.android.ui.orientation.presenter.LightPresenter
import kotlinx.android.synthetic.main.activity_light.*
import org.greenrobot.eventbus.EventBus

/**
 * <pre>
 *     desc   : 光传感器
 * </pre>
 */
class LightActivity : BaseMeasureActivity(), View.OnClickListener {

    companion object {
        const val EXTRA_ROOM_BEAN = "extra_room_bean"

        /**
         * Builds the Intent but does not start it. The RoomDataBean goes in as a Parcelable extra,
         * which onCreate requires.
         */
        fun startMySelf(activity: Activity, roomData: RoomDataBean): Intent {
            return Intent(activity, LightActivity::class.java).apply {
                putExtra(EXTRA_ROOM_BEAN, roomData)
            }
        }
    }

    private lateinit var mPresenter: LightPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first, because it sets the layout and the base presenter that
        // the views and the history button below rely on.
        super.onCreate(savedInstanceState)

        mPresenter = LightPresenter(this)

        intent?.apply {
            // The !! throws if the extra is missing, so this screen can only be opened with an
            // Intent built by startMySelf.
            mPresenter.setRoomDataBean(getParcelableExtra<RoomDataBean>(EXTRA_ROOM_BEAN)!!)
        }

        // The sensor is initialised here, before onResume calls registerSensor on it.
        mPresenter.initLightSensor()
        mPresenter.startShowLight()
        listener()
    }

    private fun listener() {
        btn_record_data.setOnClickListener(this)
        btn_replace_room.setOnClickListener(this)
        btn_generate_report.setOnClickListener(this)
    }

    fun setLight(lightStatus: String, light: String) {
        tv_light_status.text = lightStatus
        tv_light.text = light
    }

    fun showSaveSuccess() {
        EventBus.getDefault().post(SaveReportEvent())

        // The positive button opens the report list and the negative button only closes this
        // screen. Both paths finish the activity.
        val dialogConfig = getDialogConfig(this, DIALOG_CONFIRM, "请在个人中心查看报告", "", "前往", "取消")
        val listener = object : OnDialogClickListener {
            override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialog.dismiss()
                        finish()
                    }
                    DialogInterface.BUTTON_POSITIVE -> {
                        dialog.dismiss()
                        //体验报告界面
                        startActivity(
                            ExponentReportListActivity.startMySelf(
                                this@LightActivity,
                                true
                            )
                        )
                        finish()
                    }
                }
            }

            override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialog.dismiss()
                        finish()
                    }
                    DialogInterface.BUTTON_POSITIVE -> {
                        //体验报告界面
                        startActivity(
                            ExponentReportListActivity.startMySelf(
                                this@LightActivity,
                                true
                            )
                        )
                        finish()
                    }
                }
            }

        }
        val dialog = CommonDialog(this, cn.com.belvotec.module_base.R.style.showContentDialog)
        dialog.setContentView(dialogConfig.view)
        dialog.setLoading(false)
        dialog.setCanceledOnTouchOutside(dialogConfig.isCanclable)
        dialog.setCancelable(dialogConfig.isCanclable)
        // Each button calls its listener method with a fixed which value. Only the NEGATIVE branch
        // of onNegativeClick and the POSITIVE branch of onPositiveClick are reached.
        dialogConfig.mNegativeBtn?.setOnClickListener {
            listener.onNegativeClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        }
        dialogConfig.mPositionBtn?.setOnClickListener {
            listener.onPositiveClick(dialog, DialogInterface.BUTTON_POSITIVE)
        }
        dialog.show()
    }


    /**
     * Registering in onResume and unregistering in onPause keeps the sensor listening only while
     * the screen is in front.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getLightSensor().registerSensor()
    }

    override fun onPause() {
        super.onPause()
        mPresenter.getLightSensor().unRegisterSensor()
    }

    override fun onClick(view: View?) {
        when (view) {
            btn_record_data -> {
                saveData()

                startActivity(Intent(this, MeasureMainActivity::class.java))
            }
            // Changing room leaves without saving the current reading.
            btn_replace_room -> {
                startActivity(Intent(this, MeasureMainActivity::class.java))
            }
            btn_generate_report -> {
                // The reading is saved before the login check, so saveData runs even when the user
                // is sent to log in and no report is requested.
                saveData()

                //判断是否登录
                val token = PreferenceHelper.getInstance(this).token
                // A null or empty token counts as not logged in, so the report is requested only
                // when a token exists.
                if (token.isNullOrEmpty()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }

                mPresenter.commitGenerateReport()

            }
        }
    }

    private fun saveData() {
        // The stored value is the text shown in tv_light, not a raw sensor number.
        mPresenter.setLightData(tv_light.text.toString())

        // onCreate hid the history button when no history existed. The first save reveals it and
        // attaches its click listener once.
        if (btn_history.visibility == View.GONE) {
            btn_history.visibility = View.VISIBLE
            setHistoryClickListener()
        }
    }

    override fun iniLayout(): Int {
        return R.layout.activity_light
    }
}
