/*
 * Runs the first login screen. onCreate builds LoginPresenter and wires the clicks. The get-code
 * button validates the number, area code and agreement and hands them to the presenter, which
 * calls back startVerifyCodeActivity once the SMS is sent. A RESULT_OK from the verify screen, a
 * third-party success, or a LoginEvent or QuickLoginSuccessPost from elsewhere each end in finish.
 * Activity results are also forwarded to UMShareAPI for the WeChat and QQ flows, and onDestroy
 * releases it.
 */
package com.belvotec.android.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.config.AppConfig
import com.belvotec.android.entity.eventpost.QuickLoginSuccessPost
import com.belvotec.android.pk.entity.LoginEvent
import com.belvotec.android.ui.login.callback.OnLoginCallback
import com.belvotec.android.ui.login.dialog.showPhoneAreaCodeDialog
import com.belvotec.android.ui.login.presenter.LoginPresenter
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.wrapper.impl.QQLogin
import com.belvotec.android.wrapper.impl.WechatLogin
import com.umeng.socialize.UMShareAPI

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录第一步：输入手机号
 *
 * The user enters the phone number (with area code, default +86) and an optional invite code and
 * asks for an SMS code; on success LoginPresenter opens LoginVerifyCodeActivity, which logs in and
 * returns RESULT_OK, and this screen closes. WeChat and QQ log in through the Umeng platform info
 * and AbstractLoginPresenter.onThirdLoginVerification. The user agreement and privacy policy must be
 * accepted first.
 */
class LoginActivity : AppBaseActivity(), View.OnClickListener, OnLoginCallback {

    companion object {
        /**
         * Tags the verify-code screen so onActivityResult can tell its result apart from the ones
         * forwarded to UMShareAPI.
         */
        private const val REQUEST_CODE_VERIFY_CODE = 0x1b1

        /**
         * @param isClearTop reuse a login screen already in the task (FLAG_ACTIVITY_CLEAR_TOP)
         */
        @JvmStatic
        @JvmOverloads
        fun getStartIntent(context: Context?, isClearTop: Boolean = false): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            if (isClearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // A non-Activity context, such as an Application context, must add
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }

    /**
     * Set in onCreate before initView, so every click handler can use it.
     */
    private lateinit var mPresenter: LoginPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        mPresenter = LoginPresenter(this)
        initView()
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return true
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_phone_area).setOnClickListener(this)
        findViewById<Button>(R.id.btn_get_code).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_login_wechat).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_login_qq).setOnClickListener(this)
        initAgreement()
    }

    /**
     * "我已阅读并同意《用户协议》和《隐私政策》" with both titles opening the page in the app.
     */
    private fun initAgreement() {
        val userProtocol = "《用户协议》"
        val privacyPolicy = "《隐私政策》"
        val builder = SpannableStringBuilder("我已阅读并同意")
        // Spans are added in reading order: the prefix is 7 characters, so the first link covers 7
        // to 13 and, after "和", the second covers 14 to 20.
        appendLink(builder, userProtocol, AppConfig.USER_PROTOCOL, "用户协议")
        builder.append("和")
        appendLink(builder, privacyPolicy, AppConfig.PRIVACY_POLICY, "隐私政策")
        val agreementTv = findViewById<TextView>(R.id.tv_agreement)
        agreementTv.text = builder
        // LinkMovementMethod is what makes the ClickableSpans react to taps; the transparent
        // highlight removes the tap highlight behind a link.
        agreementTv.movementMethod = LinkMovementMethod.getInstance()
        agreementTv.highlightColor = ContextCompat.getColor(this, android.R.color.transparent)
    }

    private fun appendLink(builder: SpannableStringBuilder, text: String, url: String, title: String) {
        // start is taken before appending so the span covers exactly the appended text;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as "和", outside it.
        val start = builder.length
        builder.append(text)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppWebActivity.startMySelf(this@LoginActivity, url, title, false)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@LoginActivity, R.color.color_BFA475)
                // Links are drawn in color_BFA475 without the default underline.
                ds.isUnderlineText = false
            }
        }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @DoubleClick
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.layout_phone_area -> {
                val areaTv = findViewById<TextView>(R.id.phone_area_tv)
                // The dialog gets the current area text, and the chosen code is written back into
                // phone_area_tv, which sendVerifyCode reads.
                showPhoneAreaCodeDialog(areaTv.text.toString()) { areaCode ->
                    areaTv.text = areaCode
                }
            }
            R.id.btn_get_code -> sendVerifyCode()
            R.id.iv_login_wechat -> {
                // Third-party login is blocked until the agreement box is checked, the same as the
                // SMS path.
                if (checkAgreement()) {
                    mPresenter.onThirdLoginClick(WechatLogin(this, mPresenter))
                }
            }
            R.id.iv_login_qq -> {
                if (checkAgreement()) {
                    mPresenter.onThirdLoginClick(QQLogin(this, mPresenter))
                }
            }
        }
    }

    private fun checkAgreement(): Boolean {
        if (!findViewById<CheckBox>(R.id.cb_agreement).isChecked) {
            ToastUtil.shortToast("请先阅读并同意用户协议和隐私政策")
            return false
        }
        return true
    }

    /**
     * Mainland numbers (+86) must have 11 digits; other areas are checked for 8 to 11 characters.
     * The area code goes to the server without its "+".
     */
    private fun sendVerifyCode() {
        // Empty input is caught before any format check so the user sees the specific prompt.
        val mobile = findViewById<EditText>(R.id.phone_et).text.toString().trim()
        if (mobile.isEmpty()) {
            ToastUtil.shortToast("请输入手机号码")
            return
        }
        val areaText = findViewById<TextView>(R.id.phone_area_tv).text.toString()
        // Example: "+86" becomes "86"; an empty area text counts as mainland.
        val areaCode = if (areaText.startsWith("+")) areaText.substring(1) else areaText
        val isMainland = areaCode.isEmpty() || areaCode == "86"
        // Every number, mainland or not, must also pass CommonUtils.isPhoneNumberCorrect; for
        // "+86" a 10-digit number is refused by the length test alone.
        if ((isMainland && mobile.length != 11) || !CommonUtils.isPhoneNumberCorrect(mobile)) {
            ToastUtil.shortToast("请输入正确的手机号码")
            return
        }
        // The agreement is checked after the number, so number errors are reported first.
        if (!checkAgreement()) {
            return
        }
        val inviteCode = findViewById<EditText>(R.id.invite_code_et).text.toString().trim()
        // An empty area code is sent as "86"; the invite code is sent trimmed and may be empty.
        mPresenter.sendVerifyCode(mobile, if (areaCode.isEmpty()) "86" else areaCode, inviteCode)
    }

    /**
     * Called by LoginPresenter once the SMS code has been sent.
     */
    fun startVerifyCodeActivity(mobile: String, areaCode: String, inviteCode: String) {
        // LoginVerifyCodeActivity.startMySelf takes the invite code before the area code, the
        // reverse of this method's parameters.
        LoginVerifyCodeActivity.startMySelf(this, mobile, inviteCode, areaCode, REQUEST_CODE_VERIFY_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to UMShareAPI so the WeChat and QQ flows can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        // Only a successful verify-code result closes this screen; a cancelled one leaves the user
        // here to retry.
        if (requestCode == REQUEST_CODE_VERIFY_CODE && resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * Third-party login finished without needing a phone binding.
     */
    override fun onLoginSuccess() {
        // Both events also reach this activity's own subscribers, whose isFinishing checks keep
        // them from finishing it a second time.
        EventBus.getDefault().post(LoginEvent())
        EventBus.getDefault().post(QuickLoginSuccessPost(true))
        finish()
    }

    /**
     * A login completed on another screen (verify code, bind phone) also closes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginPost(data: LoginEvent) {
        if (!isFinishing) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuickLoginSuccessPost(data: QuickLoginSuccessPost) {
        // Only posts with finishLoginActivity set to true close the screen.
        if (data.finishLoginActivity && !isFinishing) {
            finish()
        }
    }

    override fun onDestroy() {
        // Releases the UMShareAPI instance used by the third-party flows, before the base
        // teardown.
        UMShareAPI.get(this).release()
        super.onDestroy()
    }
}
