/*
 * Lets the user report a chat message. It shows the sender's nickname and message from the
 * launching intent, collects a reason, and passes the four strings to ImReportPresenter, which
 * calls reportSuccess to close the screen. The layout must be set before parseIntent writes
 * tv_value, and the presenter must exist before the submit button can be clicked.
 */
package com.belvotec.android.ui.imreport

import android.os.Bundle

import cn.com.belvotec.module_base.util.TextWatcherBridge
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.imreport.presenter.ImReportPresenter

import kotlinx.android.synthetic.main.activity_im_report.*

class ImReportActivity : AppBaseActivity() {
    companion object {
        const val EXTRA_ID = "extra_id"
        const val EXTRA_VALUE = "extra_value"
        const val EXTRA_NICK_NAME = "extra_nick_name"
    }

    private lateinit var mPresenter: ImReportPresenter
    private var imid = ""
    private var nickName = ""
    private var value = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_report)
        setTitle("举报")
        mPresenter = ImReportPresenter(this)
        parseIntent()

        listener()
    }

    private fun listener() {
        val bridge = TextWatcherBridge()
        // The button's tag records whether the field holds any text. It stays null until the first
        // edit, so a click before any typing does nothing at all.
        bridge.onTextChanged { text, _, _, _ ->
            if (text.isNullOrEmpty()) {
                btn_submit.setBackgroundResource(R.drawable.bg_round_44_e5e5e5_fill)
                btn_submit.tag = false
            } else {
                btn_submit.setBackgroundResource(R.drawable.bg_round_44_d9ba84_fill)
                btn_submit.tag = true
            }
        }
        et_reason.addTextChangedListener(bridge)
        btn_submit.setOnClickListener {
            // A tag of false still reaches the empty check below and shows the toast. Text made
            // only of spaces sets the tag to true, but it trims to empty and is stopped there too.
            val flag = btn_submit.tag as? Boolean
            if (flag != null) {
                val reason = et_reason.text.toString().trim()
                if (reason.isEmpty()) {
                    ToastUtil.shortToast("请输入举报原因")
                    return@setOnClickListener
                }
                if (flag) {
                    // Argument order maps imid, nickName and value onto the presenter's agentImid,
                    // agentName and text.
                    mPresenter.onReportSessionContent(imid, nickName, value, et_reason.text.toString().trim())
                }
            }
        }
    }

    private fun parseIntent() {
        intent?.run {
            // A missing extra becomes the literal string "null", since toString on a null String?
            // returns "null" (the extras are read as String? for that).
            imid = (getStringExtra(EXTRA_ID) as String?).toString()
            nickName = (getStringExtra(EXTRA_NICK_NAME) as String?).toString()
            value = (getStringExtra(EXTRA_VALUE) as String?).toString()
            // With nickName "Ann" and value "hi", the label reads "Ann：hi", joined by a full-width
            // colon.
            tv_value.text = "$nickName：$value"
        }
    }

    // Called by ImReportPresenter once the request succeeds.
    fun reportSuccess() {
        finish()
    }
}
