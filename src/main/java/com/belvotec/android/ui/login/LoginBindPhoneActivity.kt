/*
 * Binds a phone number either to a WeChat login or to the current account, using the phone,
 * verification code and area code the user enters. startMySelf puts the isFromLogin flag and, in
 * one overload, a WechatLoginBindBean into the Intent. onCreate reads them in initData, then wires
 * the click handlers and creates the presenter, passing it this activity. The send-code and submit
 * clicks read the form fields and hand them to LoginBindPhonePresenter. The public countdown and
 * success methods let outside code drive the resend button and finish the flow.
 */
package com.belvotec.android.ui.login

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.TextWatcherBridge
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.pk.entity.LoginEvent
import com.belvotec.android.pk.entity.ReplaceMobileEvent
import com.belvotec.android.ui.login.bean.WechatLoginBindBean
import com.belvotec.android.ui.login.callback.OnLoginCallback
import com.belvotec.android.ui.login.dialog.PhoneAreaCloseListener
import com.belvotec.android.ui.login.dialog.PhoneAreaCodeAdapter
import com.belvotec.android.ui.login.presenter.LoginBindPhonePresenter

import org.greenrobot.eventbus.EventBus

/**
 * Implements OnLoginCallback so that onLoginSuccess can close the WeChat-login branch, while
 * onBindSuccess closes the plain account-bind branch.
 */
class LoginBindPhoneActivity : AppBaseActivity(),OnLoginCallback{

    /**
     * The two keys are shared by startMySelf, which writes the extras, and initData, which reads
     * them back.
     */
    companion object {
        private const val IS_FROM_LOGIN: String = "isFromLogin"
        private const val WECHAT_LOGIN_BIND: String = "wechatLoginBind"
        /**
         * No bean is put here, so mWechatLoginBindBean stays null. If isFromLogin is true,
         * onBindPhone will then pass null to wechatLoginBind.
         */
        fun startMySelf(context:Context,isFromLogin:Boolean = false ){
            val startIntent = Intent(context, LoginBindPhoneActivity::class.java)
            startIntent.putExtra(IS_FROM_LOGIN,isFromLogin)
            context.startActivity(startIntent)
        }
        /**
         * The defaulted isFromLogin comes before the required bean, so callers that want the
         * default must pass the bean as a named argument.
         */
        fun startMySelf(context:Context,isFromLogin:Boolean = false,wechatLoginBindBean: WechatLoginBindBean ){
            val startIntent = Intent(context, LoginBindPhoneActivity::class.java)
            startIntent.putExtra(IS_FROM_LOGIN,isFromLogin)
            startIntent.putExtra(WECHAT_LOGIN_BIND,wechatLoginBindBean)
            context.startActivity(startIntent)
        }

    }


    private var isFromLogin : Boolean = false
    private var mWechatLoginBindBean: WechatLoginBindBean?=null

    /**
     * Assigned at the end of onCreate, after listener(). The handlers read it only when a click
     * happens, by which time it is set.
     */
    lateinit var mBindPhonePresenter : LoginBindPhonePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_bind_phone)
        val tBackIv = findViewById<ImageView>(R.id.iv_back)
        val backIvLayoutParams = tBackIv.layoutParams as? ConstraintLayout.LayoutParams
        val statusHeight = UIUtil.getStatusBarHeight()
        backIvLayoutParams?.let {
           it.apply {
               // Puts the back icon 10dp, converted to pixels, below the status bar, because the
               // status bar is transparent and the layout draws under it.
               topMargin = statusHeight+ UIUtil.dip2px(10F)
           }
        }
        findViewById<ImageView>(R.id.iv_back).layoutParams = backIvLayoutParams
        // initData runs before listener so the flags are in place before any click can read them.
        initData()
        listener()
        mBindPhonePresenter = LoginBindPhonePresenter(this)
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_unbind).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.submit_btn).setOnClickListener {
            onBindPhone()
        }
        findViewById<LinearLayout>(R.id.layout_phone_area).setOnClickListener {
            val preAreaCode = findViewById<TextView>(R.id.phone_area_tv).text.toString()
            // Each tap on the area field builds a fresh dialog, list and adapter; nothing is
            // reused between openings.
            var areaCodeDiag = Dialog(this,R.style.showContentDialog)
            var areaCodeLayout = LayoutInflater.from(this).inflate(R.layout.dialog_phone_areacode_layout,null)
            areaCodeLayout.findViewById<ImageView>(R.id.close_btn).setOnClickListener(PhoneAreaCloseListener(areaCodeDiag))
            areaCodeDiag.setContentView(areaCodeLayout)
            // The names and values arrays are paired by index. The list shows names, and the click
            // handler maps the same position into values, so both arrays must match in length and
            // order.
            var areaCodeNames = resources.getStringArray(R.array.phone_areacode_names).toMutableList()
            var areaCodeValues = resources.getStringArray(R.array.phone_areacode_values).toMutableList()
            areaCodeLayout.findViewById<RecyclerView>(R.id.area_recyler).layoutManager = LinearLayoutManager(this)
            var deviderLine = DividerItemDecoration(this,LinearLayoutManager.VERTICAL)
            deviderLine.setDrawable(ColorDrawable(ResUtil.getColor(R.color.color_999999)))
            areaCodeLayout.findViewById<RecyclerView>(R.id.area_recyler).addItemDecoration(deviderLine)
            var recylerAdapter = PhoneAreaCodeAdapter(areaCodeValues,preAreaCode,R.layout.dialog_item_areacode_layout)
            recylerAdapter.setNewData(areaCodeNames)
            recylerAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any?, BaseViewHolder>,
                    view: View,
                    position: Int
                ) {
                    val areaCode = areaCodeValues[position]
                    findViewById<TextView>(R.id.phone_area_tv).text = areaCode
                    areaCodeDiag.dismiss()
                }
            }

            )
            areaCodeLayout.findViewById<RecyclerView>(R.id.area_recyler).adapter = recylerAdapter
            // Sets the dialog width to 80% of the screen width; on a 1080px-wide screen that is
            // 864px.
            val lp = areaCodeDiag.window!!.attributes
            lp.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
            areaCodeDiag.window!!.attributes = lp
            areaCodeDiag.show()

        }
        findViewById<TextView>(R.id.send_code_btn).setOnClickListener {
            sendVerifyCode()
        }
        // Only changes the submit button's text colour at 6 characters; the button stays
        // clickable, and onBindPhone checks only that the code is non-empty.
        val verifyCodeWatcher = TextWatcherBridge()
        verifyCodeWatcher.onTextChanged { text, _, _, _ ->
            if(text!!.length < 6){
                findViewById<Button>(R.id.submit_btn).setTextColor(ResUtil.getColor(R.color.color_E8D9BD))
            }else{
                findViewById<Button>(R.id.submit_btn).setTextColor(ResUtil.getColor(R.color.color_FFFFFF))

            }
        }
        findViewById<EditText>(R.id.verifycode_et).addTextChangedListener(verifyCodeWatcher)
    }

    private fun initData() {
        // Each field is overwritten only when its extra is present, so a missing extra keeps the
        // field's default.
        intent?.let {
            if(it.hasExtra(IS_FROM_LOGIN)){
                isFromLogin = it.getBooleanExtra(IS_FROM_LOGIN,false)
            }
            if(it.hasExtra(WECHAT_LOGIN_BIND)){
                mWechatLoginBindBean = it.getParcelableExtra(WECHAT_LOGIN_BIND)
            }
        }
    }

    private fun sendVerifyCode() {
        val tNumber = findViewById<EditText>(R.id.phone_et).text.toString()
        if(tNumber.isEmpty()){
            ToastUtil.shortToast("请输入手机号码")
            return
        }
        // Drops the first character of the displayed area code, so "+86" becomes "86". The
        // TextView must therefore hold at least one character.
        val areaCode = findViewById<TextView>(R.id.phone_area_tv).text.toString().substring(1)
        mBindPhonePresenter.sendBindPhoneVerifyCode(tNumber,areaCode)
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return true
    }

    /**
     * Passing false disables the button and keeps whatever text updateCountDownView last set.
     * Passing true re-enables it and restores the default label and colour.
     */
    fun updateCountDown(isComplete : Boolean){
        findViewById<TextView>(R.id.send_code_btn).isEnabled = isComplete
        if(isComplete){
            findViewById<TextView>(R.id.send_code_btn).text = getString(R.string.get_verification)
            findViewById<TextView>(R.id.send_code_btn).setTextColor(ResUtil.getColor(R.color.color_BFA475))
        }
    }

    /**
     * Shows the remaining seconds in grey; for example, 42 becomes "42 s".
     */
    fun updateCountDownView(time:Int){
        findViewById<TextView>(R.id.send_code_btn)?.let {
            it.text = "$time s"
            it.setTextColor(ResUtil.getColor(R.color.color_dddddd))
        }
    }

    private fun onBindPhone() {
        // The number is trimmed, and the same trimmed text is read again in onBindSuccess for
        // masking.
        val tNumber = findViewById<EditText>(R.id.phone_et).text.toString().trim()
        if(tNumber.isEmpty()){
            ToastUtil.shortToast("请输入手机号码")
            return
        }

        val verifiCode = findViewById<EditText>(R.id.verifycode_et).text.toString()
        if(verifiCode.isEmpty()){
           ToastUtil.shortToast("请输入验证码")
            return
        }
        val areaCode = findViewById<TextView>(R.id.phone_area_tv).text.toString().substring(1)

        // The WeChat path fills the bean taken from the Intent and sends the whole bean. The
        // account path sends the three values separately.
        if(isFromLogin){
            // Mutates the bean in place. If it is null, apply is skipped and null still reaches
            // wechatLoginBind.
            mWechatLoginBindBean?.apply {
                mobile = tNumber
                verifycode = verifiCode
                nationCode = areaCode
            }
            mBindPhonePresenter.wechatLoginBind(mWechatLoginBindBean)

        }else{
            mBindPhonePresenter.submitBindPhone(tNumber,verifiCode,areaCode)
        }
    }

    /**
     * Stores and broadcasts the masked number, not the raw one, then replaces this screen with the
     * success screen.
     */
    fun onBindSuccess(){
        val replacePhone = replacePhone(findViewById<EditText>(R.id.phone_et).text.toString().trim())
        PreferenceHelper.getInstance(this).setUserMobile(replacePhone)
        EventBus.getDefault().post(ReplaceMobileEvent(2,replacePhone))
        startActivity(Intent(this, LoginBindPhoneSuccessActivity::class.java))
        finish()
    }

    // Masks the characters at index 3..6 of the phone number with '*'
    private fun replacePhone(phone:String):String{
        // For example, "13812345678" becomes "138****5678". A number shorter than seven characters
        // is masked only up to its end, so "12345" becomes "123**".
        val replaceB = StringBuffer()
        phone.forEachIndexed { index, c ->
            if(3 > index || 6< index){
                replaceB.append(c)
            }else{
                replaceB.append("*")
            }
        }
        return replaceB.toString()
    }

    /**
     * Unlike onBindSuccess, this path saves no mobile number; it only posts LoginEvent before
     * opening the success screen.
     */
    override fun onLoginSuccess() {
        EventBus.getDefault().post(LoginEvent())
        startActivity(Intent(this,LoginBindPhoneSuccessActivity::class.java))
        finish()
    }
}
