/*
 * Runs the change-password screen, where the user asks for a verification code and then submits it
 * with a new password. Tapping the send button asks the presenter for a code, and the presenter's
 * callback sendCodeSuccess starts a 60-second countdown. The handler drives that countdown by
 * posting itself one message per second, and the send button is ignored while isSend is true.
 * Typing in the code field toggles isCheck. Submit forwards the trimmed inputs to the presenter
 * only while isCheck is true, and updatePasswordSuccess closes the screen.
 */
package com.belvotec.android.ui.password

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.password.presenter.ChangePasswordPresenter
import com.belvotec.android.utils.MLViewUtils

import kotlinx.android.synthetic.main.activity_change_password.*

/**
 * 类描述：修改密码
 */
class ChangePasswordActivity : AppBaseActivity(), View.OnClickListener {

    // Used as the message's what value to mark a countdown tick; the handler ignores messages with
    // any other value.
    companion object {
        //计数倒计时开始
        const val COUNT_DOWN_START = 10
    }

    private var isCheck = false//验证码不为空
    private var isSend = false//等待发送验证码
    // Seconds left in the countdown. It is set to countDownTime when a code is sent and
    // decremented once per tick.
    private var count = 0
    private val countDownTime: Int = 60//发送验证码等待时间
    lateinit var presenter: ChangePasswordPresenter

    // Each tick re-posts the next one a second later, so only one tick is pending at a time. For
    // example, count starts at 60, the first tick shows "59s", and the 60th tick reaches 0 and
    // restores the button.
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Checking isFinishing stops the tick chain once the activity is closing, so finished
            // views are not updated.
            if (msg.what == COUNT_DOWN_START && !isFinishing) {
                --count
                if (count == 0) {
                    isSend = false
                    act_change_password_send_btn.text = resources.getString(R.string.get_verification)
                    act_change_password_send_btn.setTextColor(ContextCompat.getColor(this@ChangePasswordActivity, R.color.color_BFA475))
                    act_change_password_send_btn.background = ContextCompat.getDrawable(this@ChangePasswordActivity, R.drawable.bg_round_8_dabb84)
                } else {
                    act_change_password_send_btn.text = "${count}s"
                    sendEmptyMessageDelayed(COUNT_DOWN_START, 1000)
                }
            }
        }
    }

    @DoubleClick
    override fun onClick(v: View?) {
        when (v) {
            iv_back -> {
                finish()
            }
            act_change_password_submit_btn -> {
                // Only the code field being non-empty is checked here; both password fields are
                // passed as typed, after trimming.
                if (isCheck) {
                    val code = act_change_password_code_et.text.toString().trim()
                    val password = act_change_password_new_password_et.text.toString().trim()
                    val againPassword = act_change_password_again_password_et.text.toString().trim()
                    presenter.updatePassword(code, password, againPassword)
                }
            }
            act_change_password_send_btn -> {
                // Blocks a resend while the countdown runs; isSend becomes true only in
                // sendCodeSuccess and false when count reaches 0.
                if (!isSend) {
                    presenter.sendCode()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        // initCreate runs before listener so that presenter is assigned before any click can reach
        // onClick.
        initCreate()
        listener()
    }

    private fun listener() {
        iv_back.setOnClickListener(this)
        act_change_password_submit_btn.setOnClickListener(this)
        act_change_password_send_btn.setOnClickListener(this)
        act_change_password_code_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
                // Keeps isCheck and the submit button's text color in step with whether the code
                // field has any text.
                if (s.isNotEmpty()) {
                    isCheck = true
                    act_change_password_submit_btn.setTextColor(ContextCompat.getColor(this@ChangePasswordActivity, R.color.color_FFFFFF))
                } else {
                    isCheck = false
                    act_change_password_submit_btn.setTextColor(ContextCompat.getColor(this@ChangePasswordActivity, R.color.color_E8D9BD))
                }
            }

        })
    }

    private fun initCreate() {
        presenter = ChangePasswordPresenter(this)
        tv_title.text = resources.getString(R.string.change_password)
        // Shows the mobile number stored in preferences, which is the number the code is sent to.
        MLViewUtils.setText(act_change_password_phone_tv, PreferenceHelper.getInstance(this).userMobile)
    }

    /**发送验证码成功*/
    fun sendCodeSuccess() {
        isSend = true
        count = countDownTime
        act_change_password_send_btn.text = "${count}s"
        act_change_password_send_btn.setTextColor(ContextCompat.getColor(this, R.color.color_dddddd))
        act_change_password_send_btn.background = ContextCompat.getDrawable(this, R.drawable.bg_round_8_dddddd)
        // Starts the countdown one second after the button already shows the full countdownTime.
        handler.sendEmptyMessageDelayed(COUNT_DOWN_START, 1000)
    }

    /**修改用户密码成功*/
    fun updatePasswordSuccess() {
        // Closes the screen once the presenter reports the password change succeeded.
        finish()
    }

}
