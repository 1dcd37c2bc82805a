/*
 * Collects a verification code for a phone login and hands it to LoginVerifyCodePresenter, which
 * onCreate creates and which handles sending codes, the resend countdown and the login request.
 * Callers launch it through startMySelf, and onCreate copies those extras into fields before any
 * presenter call uses them. The countdown starts as soon as the screen opens. On login success the
 * activity posts two EventBus events, sets RESULT_OK and finishes.
 */
package com.belvotec.android.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import cn.com.belvotec.module_base.util.PreferenceHelper
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.entity.eventpost.QuickLoginSuccessPost
import com.belvotec.android.pk.entity.LoginEvent
import com.belvotec.android.ui.login.callback.OnLoginCallback
import com.belvotec.android.ui.login.presenter.LoginVerifyCodePresenter
import com.tuo.customview.VerificationCodeView
import org.greenrobot.eventbus.EventBus

class LoginVerifyCodeActivity : AppBaseActivity(), OnLoginCallback {

    companion object {
        /**
         * Stores the three strings under the same keys onCreate reads back and starts the activity
         * for a result, so the caller gets onLoginSuccess's RESULT_OK in onActivityResult under
         * requestCode.
         */
        fun startMySelf(
            activity: Activity,
            phone: String,
            inviteCode: String,
            areaCode: String,
            requestCode: Int
        ) {
            val intent = Intent(activity, LoginVerifyCodeActivity::class.java)
            intent.putExtra("phone", phone)
            intent.putExtra("inviteCode", inviteCode)
            intent.putExtra("areaCode", areaCode)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Assigned in onCreate; calling startCountDown or updating from the presenter before then
     * throws, because the lateinit property is still unset.
     */
    private lateinit var mLoginVerifyCodePresenter: LoginVerifyCodePresenter

    private var phone: String = ""
    private var inviteCode: String = ""
    private var areaCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_verifycode)
        title = ""
        intent?.let {
            // Each field stays empty when its extra is absent.
            phone = if (it.hasExtra("phone")) "${it.getStringExtra("phone")}" else ""
            inviteCode = if (it.hasExtra("inviteCode")) "${it.getStringExtra("inviteCode")}" else ""
            areaCode = if (it.hasExtra("areaCode")) "${it.getStringExtra("areaCode")}" else ""
        }

        mLoginVerifyCodePresenter = LoginVerifyCodePresenter(this)
        mLoginVerifyCodePresenter.startCountDown()

        // Appends to the label text from the layout, e.g. areaCode "86" and phone "123" turn the
        // label into its text plus "+86  123".
        findViewById<TextView>(R.id.tv_verifycode_phone).text =
            findViewById<TextView>(R.id.tv_verifycode_phone).text.toString() + "+" + areaCode + "  " + phone

        findViewById<VerificationCodeView>(R.id.et_verfifycode).setInputCompleteListener(object :
            VerificationCodeView.InputCompleteListener {
            override fun deleteContent() {}
            override fun inputComplete() {
                val code =
                    findViewById<VerificationCodeView>(R.id.et_verfifycode).inputContent
                // Submits only when the typed code fills every box (etNumber), so a partial code
                // never reaches the presenter along with the stored device token.
                if (code.length == findViewById<VerificationCodeView>(R.id.et_verfifycode).etNumber
                ) {
                    mLoginVerifyCodePresenter.onVerifyCodePhoneLogin(
                        phone,
                        code,
                        inviteCode,
                        PreferenceHelper.getInstance(this@LoginVerifyCodeActivity)
                            .deviceToken)
                }
            }
        })

        // Resending reuses the phone, area code and invite code captured in onCreate.
        findViewById<Button>(R.id.getVerifycodeBtn).setOnClickListener {
            mLoginVerifyCodePresenter.sendVerifyCode(phone, areaCode, inviteCode)
        }
    }

    fun startCountDown() {
        mLoginVerifyCodePresenter.startCountDown()
    }

    override fun onLoginSuccess() {
        EventBus.getDefault().post(LoginEvent())
        EventBus.getDefault().post(QuickLoginSuccessPost(true))
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    fun updateCountDown(isComplete: Boolean) {
        // When true, shows the resend button and hides and clears the countdown text; when false,
        // hides the button and shows the countdown in its place.
        if (isComplete) {
            findViewById<Button>(R.id.getVerifycodeBtn).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_countDown).visibility = View.GONE
            findViewById<TextView>(R.id.tv_countDown).text = ""
        } else {
            findViewById<Button>(R.id.getVerifycodeBtn).visibility = View.GONE
            findViewById<TextView>(R.id.tv_countDown).visibility = View.VISIBLE
        }
    }

    fun updateCountDownView(count: Int) {
        // Fills the string resource's placeholder with count as text, e.g. 30 becomes "30".
        findViewById<TextView>(R.id.tv_countDown).text =
            resources.getString(R.string.reacquire_verification_code_after_seconds, count.toString())
    }
}
