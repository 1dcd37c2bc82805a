/*
 * Sends a house listing as a custom one-to-one chat message through the NIM SDK. The listing is
 * serialized to JSON with Gson and used both as the message content and as the data on a
 * HouseDiyAttachment. Push text and payload are attached before sending, but only if a custom push
 * provider is registered with the UI kit. On success the chat screen opens and an analytics point
 * may be recorded; a failure or an exception shows the same toast.
 */
package com.belvotec.android.utils

import android.content.Context
import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil
import com.google.gson.Gson
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.nim.session.extension.HouseDiyAttachment
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

object IMMessageUtils {

    /**
     * A null or empty account ID, including the default "", returns before anything is built, so
     * the caller gets no toast and no chat screen.
     */
    fun sendDiyMessage(context: Context, neteaseImId: String? = "", houseInfo: HouseInfo?, isNeedAddPoint: Boolean) {
        if (neteaseImId.isNullOrEmpty()) {
            return
        }

        val gson = Gson()

        val attachment = HouseDiyAttachment()
        // A null houseInfo is not rejected here; Gson serializes it as the JSON text "null".
        val data = gson.toJson(houseInfo)
        attachment.setData(data)
        val message = MessageBuilder.createCustomMessage(neteaseImId, SessionTypeEnum.P2P, data, attachment)
        // Push fields must be set before sendMessage is called, because the message is handed to
        // the SDK as it stands at that point.
        appendPushConfig(message)
        NIMClient.getService(MsgService::class.java).sendMessage(message, false).setCallback(object :
            RequestCallback<Void?> {
            override fun onSuccess(param: Void?) {
                // The chat screen opens only after the send succeeds, so on failure the user stays
                // on the current screen and sees the toast instead.
                NimUIKit.startP2PSession(context, neteaseImId)
                if (isNeedAddPoint) {
                    val hashMap = mutableMapOf<String, String>()
                    hashMap["imSendUserID"] = PreferenceHelper.getInstance(context).userID
                    // The session ID is the same account ID the message was built with, so the
                    // point records the receiver.
                    hashMap["imReceiveUserID"] = message.sessionId
                    hashMap["imMsgType"] = "5"
                    PointSingleton.get().addPointData(context, "IM_SENDMSG", hashMap)
                }
            }

            override fun onFailed(code: Int) {
                ToastUtil.shortToast("该经纪人账号暂无法聊天，请电话联系")
            }

            override fun onException(exception: Throwable) {
                ToastUtil.shortToast("该经纪人账号暂无法聊天，请电话联系")
            }

        })
    }


    private fun appendPushConfig(imMessage: IMMessage) {
        val pushConfig = NimUIKitImpl.getCustomPushContentProvider()
        if (pushConfig != null) {
            val payload = pushConfig.getPushPayload(imMessage)
            // The push text is overwritten only when a provider exists; otherwise the message
            // keeps the SDK's default push settings.
            imMessage.pushContent = "房源消息"
            imMessage.pushPayload = payload
        }
    }

}
