/*
 * Runs account closure from a submit button that opens a verification dialog. The dialog's
 * callbacks send the token from preferences, plus the phone or the code, to the presenter. The
 * presenter is built with this activity. The two public success methods are where results come
 * back; both use the dialog, and getVerificationCodeSuccess reads the lateinit field, so it must
 * only run after a click has created one. On closure success, third-party authorization and local
 * user data are cleared and a logout event is posted. The activity then finishes when the success
 * dialog's countdown ends.
 */
package com.belvotec.android.ui.cancellation

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button

import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.pk.entity.logoutEvent
import com.belvotec.android.ui.cancellation.dialog.CancellationSuccessDialog
import com.belvotec.android.ui.cancellation.dialog.CancellationVerificationDialog
import com.belvotec.android.ui.cancellation.presenter.CancellationAccountPresenter
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import org.greenrobot.eventbus.EventBus

class CancellationAccountActivity : AppBaseActivity() {

    lateinit var presenter : CancellationAccountPresenter
    /**
     * Assigned only on a submit click; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: CancellationVerificationDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancellation_account)
        setTitle(R.string.close_account)
        presenter = CancellationAccountPresenter(this)
        initView()
    }

    private fun initView(){
        val mSubmitBtn = findViewById<Button>(R.id.mSubmitBtn)
        mSubmitBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Every click builds a new dialog and overwrites the field, so later success
                // callbacks reach the newest dialog.
                dialog = CancellationVerificationDialog(this@CancellationAccountActivity)
                dialog.show()
                dialog.setCallbackListener(object : CancellationVerificationDialog.CancellationVerificationListener {
                    override fun sendVerificationClickCallback(phone: String) {
                        // The token is read from preferences on each request rather than cached
                        // here.
                        presenter.getVerificationCode(PreferenceHelper.getInstance(this@CancellationAccountActivity).token, phone)
                    }

                    override fun submitBtnClickDialog(verificationCode: String) {
                        presenter.closeAccount(PreferenceHelper.getInstance(this@CancellationAccountActivity).token, verificationCode)
                    }
                })
            }
        })
    }

    fun getVerificationCodeSuccess(){

        // Starts the 60-second resend countdown and greys the send button; the timer's onFinish
        // re-enables it.
        dialog.startCountDown()
        dialog.setVerificationBtnEnabled(false)
    }

    fun closeAccountSuccess(){
        val context = this
        val helper = PreferenceHelper.getInstance(context)
        val loginType = helper.loginType
        // Only "wechat" and "qq" have their third-party authorization deleted. Any other non-empty
        // type just has its stored type cleared, and an empty type skips this block.
        if (!TextUtils.isEmpty(loginType)) {
            if (loginType == "wechat") {
                UMShareAPI.get(context).deleteOauth(this, SHARE_MEDIA.WEIXIN, null)
            } else if (loginType == "qq") {
                UMShareAPI.get(context).deleteOauth(this, SHARE_MEDIA.QQ, null)
            }
            helper.loginType = ""
        }

        // Stored user data is wiped before logoutEvent goes to the default EventBus for whichever
        // subscribers are registered.
        helper.clearUserData()
        EventBus.getDefault().post(logoutEvent())

        // This dialog starts its 3-second timer in its constructor. The listener set after show()
        // still fires because onFinish looks it up only when time runs out.
        val dialog = CancellationSuccessDialog(context)
        dialog.show()
        dialog.setCallbackListener(object : CancellationSuccessDialog.CancellationSuccessCallbackListener {
            // Since the success dialog cannot be cancelled, the activity closes only once its
            // countdown ends.
            override fun timeOverCallback() {
                finish()
            }
        })

    }
}
