/*
 * Verifies the user's current phone number as the first step of replacing it. The stored number is
 * shown, and taps on the send button ask the presenter for a code. While a code is pending, a
 * Handler-driven 60-second countdown runs on that button. The check button turns active once the
 * code field has text, and then passes the trimmed code to the presenter. The public methods
 * sendCodeSuccess and checkOldSuccess start the countdown and finish the step, and they share
 * isSend and count with the handler.
 */
package com.belvotec.android.ui.bindphone.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.pk.entity.ReplaceMobileEvent
import com.belvotec.android.ui.bindphone.presenter.ReplaceOldFrgPresenter
import com.belvotec.android.utils.MLViewUtils

import org.greenrobot.eventbus.EventBus

/**
 * 替换旧手机
 */
class ReplaceOldFragment: AppBaseFragment(), View.OnClickListener {

    /**
     * 发送验证码状态
     * */
    private var isSend = false

    /**
     * 判断是否能验证手机号码
     * */
    private var isCheck = false

    /**
     * This is the Message.what code that marks countdown ticks, not a duration; countDownTime is
     * the number of one-second ticks.
     */
    private val countDownStart = 10
    private val countDownTime = 60 //倒计时60s

    /**
     * Seconds left on the send button; sendCodeSuccess sets it to countDownTime and each tick
     * subtracts one.
     */
    private var count = 0

    /**
     * Each tick decrements count and re-posts itself one second later until count hits zero: 60s
     * is shown first, then 59s down to 1s, and at zero the label and colors are restored and
     * isSend is cleared so another code can be requested.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                //60s倒计时
                countDownStart -> {
                    activity?.let {
                        // A tick that arrives while the activity is finishing is dropped without
                        // re-posting, which ends the chain.
                        if (!it.isFinishing) {
                            count -= 1
                            if (count == 0) {
                                isSend = false
                                view!!.findViewById<Button>(R.id.frg_replace_old_send_btn).text = resources.getString(R.string.get_verification)
                                view!!.findViewById<Button>(R.id.frg_replace_old_send_btn).setTextColor(ContextCompat.getColor(it, R.color.color_BFA475))
                                view!!.findViewById<Button>(R.id.frg_replace_old_send_btn).background = ContextCompat.getDrawable(it, R.drawable.bg_round_8_dabb84)
                            } else {
                                view!!.findViewById<Button>(R.id.frg_replace_old_send_btn).text = "${count}s"
                                sendEmptyMessageDelayed(countDownStart, 1000)
                            }
                        }
                    }
                }
            }
        }
    }


    lateinit var presenter: ReplaceOldFrgPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_replace_old, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter has to exist before listener() wires up the clicks that call it.
        presenter = ReplaceOldFrgPresenter(this)
        initData()
        listener()
    }

    private fun listener() {
        view!!.findViewById<Button>(R.id.frg_replace_old_send_btn).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.frg_replace_old_check_btn).setOnClickListener(this)
        //监听验证码输入框
        view!!.findViewById<EditText>(R.id.frg_replace_old_et).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // isCheck only tracks whether the field is non-empty, so whitespace alone enables
                // checking, although onClick trims the text before sending it.
                if (s.isNotEmpty()) {
                    isCheck = true
                    view!!.findViewById<Button>(R.id.frg_replace_old_check_btn).setTextColor(ContextCompat.getColor(activity!!, R.color.color_FFFFFF))
                } else {
                    isCheck = false
                    view!!.findViewById<Button>(R.id.frg_replace_old_check_btn).setTextColor(ContextCompat.getColor(activity!!, R.color.color_E8D9BD))
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
    }

    /**
     * Fills the header with the mobile number held in preferences.
     */
    private fun initData() {
        //初始化ui
        MLViewUtils.setText(
                view!!.findViewById<TextView>(R.id.frg_replace_mobile_tv),
                PreferenceHelper.getInstance(activity).userMobile
        )
    }

    @DoubleClick
    override fun onClick(v: View?) {
        when(v) {
            //发送验证码
            view!!.findViewById<Button>(R.id.frg_replace_old_send_btn) -> {
                // isSend stays true for the whole countdown, so repeat taps do not request another
                // code.
                if (!isSend)
                    presenter.sendCode()
            }
            //验证手机号码
            view!!.findViewById<Button>(R.id.frg_replace_old_check_btn) -> {
                if (isCheck) {
                    val code = view!!.findViewById<EditText>(R.id.frg_replace_old_et).text.toString()
                    // The code is trimmed, so " 1234 " is checked as "1234".
                    presenter.checkOldMobile(code.trim())
                }
            }
        }
    }

    fun sendCodeSuccess() {
        // isSend is set here rather than on the tap, so a send that never succeeds leaves the
        // button usable.
        isSend = true

        count = countDownTime
        view!!.findViewById<Button>(R.id.frg_replace_old_send_btn).text = "${count}s"
        view!!.findViewById<Button>(R.id.frg_replace_old_send_btn).setTextColor(ContextCompat.getColor(activity!!, R.color.color_dddddd))
        view!!.findViewById<Button>(R.id.frg_replace_old_send_btn).background = ContextCompat.getDrawable(activity!!, R.drawable.bg_round_8_dddddd)

        // The first tick lands after one second and shows 59s.
        handler.sendEmptyMessageDelayed(countDownStart, 1000)
    }

    fun checkOldSuccess() {
        // Pending ticks are removed first so the countdown stops touching the button. Then
        // ReplaceMobileEvent(1, "") is posted on the default EventBus.
        handler.removeMessages(countDownStart)
        EventBus.getDefault().post(ReplaceMobileEvent(1, ""))
    }

}
