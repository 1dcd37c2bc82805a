/*
 * Collects a phone number and a verification code for account closure and hands each to a
 * listener. The send button reports the trimmed phone. In the activity's flow, the caller then
 * starts the countdown and disables the button; the countdown shows the remaining seconds on it
 * and re-enables it after 60 seconds. Submit reports the trimmed code, stops the timer, resets the
 * button and dismisses the dialog, and a cancel also stops the timer. Only the single-context
 * constructor finds the views, so the other constructors leave them null and most methods would
 * throw.
 */
package com.belvotec.android.ui.cancellation.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belvotec.android.R

class CancellationVerificationDialog : Dialog, View.OnClickListener {

    interface CancellationVerificationListener{
        fun sendVerificationClickCallback(phone: String)
        fun submitBtnClickDialog(verificationCode : String)
    }

    private var callbackListener : CancellationVerificationListener ?= null
    private var sendVerificationBtn : TextView ?= null
    private var submitBtn : TextView ?= null
    private var phoneEt : EditText ?= null
    private var verificationEt : EditText ?= null
    private var timer : CountDownTimer?= null

    /**
     * Trimmed, so surrounding spaces never reach the listener; an empty field gives an empty
     * string, which is passed on unchecked.
     */
    private val phoneStr : String
        get() = phoneEt!!.text.toString().trim()

    private val verificationCodeStr : String
        get() = verificationEt!!.text.toString().trim()

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener) : super(context, cancelable, cancelListener)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    /**
     * This is the only constructor that inflates the layout and binds the buttons.
     */
    constructor(context: Context) : super(context, R.style.showContentDialog){
        initView()
    }

    fun setCallbackListener(callbackListener : CancellationVerificationListener){
        this.callbackListener = callbackListener
    }

    fun startCountDown(){
        timer = object : CountDownTimer(CLOSE_SECOND * 1000L, 1000L){
            override fun onFinish() {
                setVerificationBtnEnabled(true)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Rounds up a partial second: with 59400 ms left, 59400 / 1000 = 59, plus 1 gives
                // "60s".
                sendVerificationBtn!!.text = (millisUntilFinished / 1000 + 1).toString() + "s"
            }

        }.start()
    }

    fun stopCountDown(){
        if(timer != null){
            timer!!.cancel()
        }
    }

    /**
     * Enabling restores the active color and the default label, replacing the countdown text.
     * Disabling only changes the color and keeps whatever text is shown.
     */
    fun setVerificationBtnEnabled(isEnabled : Boolean){
        if(isEnabled){
            sendVerificationBtn!!.setTextColor(ContextCompat.getColor(context, R.color.color_CCAF7C))
            sendVerificationBtn!!.setText(R.string.get_verification)
        }else {
            sendVerificationBtn!!.setTextColor(ContextCompat.getColor(context, R.color.color_CACACA))
        }
        sendVerificationBtn!!.isEnabled = isEnabled
    }

    private fun initView(){
        initLayoutParams()
        initButton()
    }

    private fun initButton(){
        sendVerificationBtn = findViewById(R.id.dialog_send_verification_btn)
        submitBtn = findViewById(R.id.dialog_submit)
        phoneEt = findViewById(R.id.dialog_phone_et)
        verificationEt = findViewById(R.id.dialog_verification_et)
        sendVerificationBtn!!.setOnClickListener(this)
        submitBtn!!.setOnClickListener(this)
    }

    private fun initLayoutParams(){
        setContentView(R.layout.dialog_cancellation_verification)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window!!.attributes = layoutParams
        // A cancel stops the timer, so it no longer updates the button of a closed dialog.
        setOnCancelListener(object : DialogInterface.OnCancelListener{
            override fun onCancel(dialog: DialogInterface?) {
                stopCountDown()
            }
        })
    }

    override fun onClick(view: View) {
        val id = view.id
        // The phone is not checked here; any checking is left to the listener.
        if( id == R.id.dialog_send_verification_btn){//获取验证码
            if(callbackListener != null){
                callbackListener!!.sendVerificationClickCallback(phoneStr)
            }
        }else if(id == R.id.dialog_submit){//提交
            if(callbackListener != null){
                callbackListener!!.submitBtnClickDialog(verificationCodeStr)
            }
            // These steps run even with no listener set, so the same instance reopens with no
            // running timer and an enabled send button.
            stopCountDown()
            setVerificationBtnEnabled(true)
            dismiss()
        }
    }

    companion object{
        /**
         * Seconds before the send button can be pressed again.
         */
        const val CLOSE_SECOND = 60
    }

}
