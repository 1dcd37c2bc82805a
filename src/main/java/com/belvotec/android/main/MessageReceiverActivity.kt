package com.belvotec.android.main

import android.os.Bundle

import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.utils.Logger
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Base of the screens that show an unread-message dot (home, lists, house details, web pages).
 *
 * While the screen exists it listens for incoming IM messages: each batch is handed to
 * [savePointMessage] (tracking) and turns the dot on through [showReadDot]. On every resume the dot
 * follows the total unread count (off when the user is not logged in). A subclass that must not
 * listen calls setNeedRegisterMessage(false) before super.onCreate.
 */
open class MessageReceiverActivity : AppBaseActivity() {

    private var isNeedRegisterMessage = true
    private var isRegistered = false

    /**
     * Kept in a field: the IM service unregisters an observer by the same instance.
     */
    private val mIncomingMessageObserver = Observer<List<IMMessage>> { imMessages ->
        if (!imMessages.isNullOrEmpty() && !isFinishing) {
            savePointMessage(imMessages)
            showReadDot(true)
        }
    }

    /**
     * Must be called before onCreate to have any effect.
     */
    fun setNeedRegisterMessage(isNeedRegisterMessage: Boolean) {
        this.isNeedRegisterMessage = isNeedRegisterMessage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isNeedRegisterMessage) {
            registerMessageObserver(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isNeedRegisterMessage) {
            showReadDot(getUnreadCount() > 0)
        }
    }

    override fun onDestroy() {
        if (isRegistered) {
            registerMessageObserver(false)
        }
        super.onDestroy()
    }

    private fun registerMessageObserver(register: Boolean) {
        try {
            NIMClient.getService(MsgServiceObserve::class.java)
                .observeReceiveMessage(mIncomingMessageObserver, register)
            isRegistered = register
        } catch (e: Exception) {
            // The IM SDK may be unavailable (not initialised in this process); the dot then stays off.
            Logger.d("MessageReceiver", e.toString())
        }
    }

    /**
     * Total unread IM messages; 0 when nobody is logged in or the IM service is unavailable.
     */
    private fun getUnreadCount(): Int {
        if (!isUserLogin) {
            return 0
        }
        return try {
            NIMClient.getService(MsgService::class.java).totalUnreadCount
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 是否显示消息未读红点
     */
    open fun showReadDot(isShow: Boolean) {
    }

    /**
     * 收到消息后的埋点
     */
    open fun savePointMessage(imMessages: List<IMMessage>) {
    }
}
