/*
 * Shows a non-cancellable, full-width success dialog that closes itself after a fixed countdown.
 * Only the single-context constructor inflates the layout and starts the timer, which begins as
 * soon as the object is built. When time runs out, the optional listener is notified first and the
 * dialog is dismissed after. The other two constructors skip all of this setup.
 */
package com.belvotec.android.ui.cancellation.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.CountDownTimer
import android.view.Gravity
import android.view.WindowManager

import com.belvotec.android.R

class CancellationSuccessDialog : Dialog{

    interface CancellationSuccessCallbackListener{
        fun timeOverCallback()
    }

    private var callbackListener : CancellationSuccessCallbackListener ?= null
    private var timer : CountDownTimer ?= null

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener) : super(context, cancelable, cancelListener)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    /**
     * Only this constructor runs initView, so only it gets the layout and the auto-close timer.
     */
    constructor(context: Context) : super(context, R.style.transparentDialog){
        initView()
    }

    fun setCallbackListener(callbackListener: CancellationSuccessCallbackListener){
        this.callbackListener = callbackListener
    }

    fun startCountDown(){
        // Total time is CLOSE_SECOND * 1000L = 3 * 1000 = 3000 ms, with 1000 ms ticks that do
        // nothing.
        timer = object : CountDownTimer( CLOSE_SECOND * 1000L, 1000L){
            override fun onFinish() {
                // The listener is checked at finish time, so one set after construction still gets
                // the callback.
                if(callbackListener != null){
                    callbackListener!!.timeOverCallback()
                }
                dismiss()
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }.start()
    }

    /**
     * Cancelling prevents onFinish, so neither the callback nor dismiss() happens.
     */
    fun stopCountDown(){
        if(timer != null){
            timer!!.cancel()
        }
    }

    private fun initView(){
        initLayoutParams()
        startCountDown()
    }

    private fun initLayoutParams(){
        setContentView(R.layout.dialog_cancellation_success)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window!!.attributes = layoutParams
        // Back presses cannot cancel it, so the timer is its only built-in way to close.
        setCancelable(false)
    }

    companion object{
        const val CLOSE_SECOND = 3
    }

}
