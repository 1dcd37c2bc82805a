/*
 * Shows the voice step for one room: the room bean from the launching intent goes to a
 * VoicePresenter, which then holds the current room data and pushes status and voice text back
 * through setVoiceText. On each resume the presenter's permission step runs after a short delay,
 * and each pause stops recording. Both buttons open LightActivity with the presenter's current
 * bean. EventBus events replace that bean and reveal the history button, or close the screen once
 * a report is saved.
 */
package com.belvotec.android.ui.orientation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.com.belvotec.module_base.util.SafeMainHandler

import com.belvotec.android.R
import com.belvotec.android.ui.orientation.bean.RoomDataBean
import com.belvotec.android.ui.orientation.event.RoomDataChangeEvent
import com.belvotec.android.ui.orientation.event.SaveReportEvent
import com.belvotec.android.ui.orientation.presenter.VoicePresenter

import kotlinx.android.synthetic.main.activity_voice.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoiceActivity : BaseMeasureActivity(), View.OnClickListener {

    override fun iniLayout(): Int = R.layout.activity_voice

    override fun isNeedEventBus(): Boolean = true

    private lateinit var mPresenter: VoicePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = VoicePresenter(this)
        intent?.also {
            // The !! throws if the intent lacks EXTRA_ROOM_BEAN, so launch this screen through
            // startMySelf, which always puts it.
            with(it.getParcelableExtra<RoomDataBean>(EXTRA_ROOM_BEAN)!!
            ) { mPresenter.setRoomDataBean(this) }
        }
        listener()
    }

    private fun listener() {
        btn_record_data.setOnClickListener(this)
        btn_measuring_light.setOnClickListener(this)
    }

    /**
     * Only the alpha (0.3) and the tag change here; the view's enabled flag is left as it is.
     */
    fun setRecordDataEnabled() {
        btn_record_data.alpha = 0.3f
        btn_record_data.tag = true
    }

    fun setVoiceText(voiceStatus: String, voiceStr: String) {
        tv_voice_status.text = voiceStatus
        tv_voice.text = voiceStr
    }

    override fun onResume() {
        super.onResume()
        // Runs 500 ms after every resume, not only the first; the delay is tied to this activity
        // through SafeMainHandler.
        SafeMainHandler(this).postDelayed({
            mPresenter.getAudioPermission()
        }, 500)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the delayed call in onResume, so leaving the screen stops recording.
        mPresenter.stopRecord()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomDataChange(data: RoomDataChangeEvent) {
        mPresenter.setRoomDataBean(data.roomData)
        // The GONE check means only the first change event shows the history button and sets its
        // click listener; later events just update the presenter's bean.
        if (btn_history.visibility == View.GONE) {
            btn_history.visibility = View.VISIBLE
            setHistoryClickListener()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveReport(data: SaveReportEvent) {
        finish()
    }

    override fun onClick(view: View?) {
        when (view) {
            btn_record_data -> {
                // Only this button stores the current tv_voice text before leaving; the
                // measuring-light button passes the bean as it is.
                mPresenter.setVoiceData(tv_voice.text.toString())
                startActivity(
                    LightActivity.startMySelf(this, mPresenter.getRoomDataBean())
                )
            }
            btn_measuring_light -> {
                startActivity(
                    LightActivity.startMySelf(this, mPresenter.getRoomDataBean())
                )
            }
        }
    }

    companion object {
        const val EXTRA_ROOM_BEAN = "extra_room_bean"

        /**
         * Only builds the Intent; the caller must still pass it to startActivity.
         */
        fun startMySelf(activity: Activity, roomData: RoomDataBean) =
            Intent(activity, VoiceActivity::class.java)
                .apply {
                    putExtra(EXTRA_ROOM_BEAN, roomData)
                }
    }
}
