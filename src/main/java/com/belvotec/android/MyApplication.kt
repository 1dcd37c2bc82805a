package com.belvotec.android

import cn.com.belvotec.module_base.app.BaseApplication
import cn.com.belvotec.module_base.logger.Logger
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.SPUtil

import com.baidu.location.LocationClient
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.belvotec.android.helper.SDKHelper
import com.belvotec.android.nim.location.NimLocationProvider
import com.belvotec.android.nim.session.extension.CustomAttachParser
import com.belvotec.android.nim.session.extension.HouseDiyAttachment
import com.belvotec.android.nim.session.extension.HouseShareAttachment
import com.belvotec.android.nim.session.extension.LocationAttchment
import com.belvotec.android.nim.session.viewholder.HouseShareViewHolder
import com.belvotec.android.nim.session.viewholder.MsgViewHolderDiy
import com.belvotec.android.nim.viewholder.LocationViewholder
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 应用入口 Application
 *
 * On start: module_base set-up (BaseApplication), Umeng pre-init and the IM configuration, none of
 * which collect data. The SDKs that do (push, IM, map and location) start only after the user has
 * agreed to the privacy policy: here on later starts, and from the splash screen's consent dialog
 * on the first (SDKHelper.initPushSDK + initOtherSDK).
 */
class MyApplication : BaseApplication() {

    companion object {
        private var sInstance: MyApplication? = null

        @JvmStatic
        fun getInstance(): MyApplication = sInstance!!

        val instance: MyApplication
            @JvmName("requireMyApplication")
            get() = getInstance()

        /** IM 账号与令牌，由 NimUtils.loginAfter 保存，用于下次启动时自动登录 */
        private const val SP_NIM_ACCOUNT = "nim_account"
        private const val SP_NIM_TOKEN = "nim_token"

        init {
            // 列表布局里没有写头尾的 SmartRefreshLayout 用默认的下拉头与上拉尾，否则加载更多无法开始和结束
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        }
    }

    private var isOtherSDKInit = false

    init {
        sInstance = this
    }

    /**
     * 当前城市的盘客版本（"v1"/"v2"），与 BaseApplication 的 pankeVersion 为同一个值；
     * 设为 null 或 "" 时恢复为 v2
     */
    var pankeVersion: String?
        @JvmName("currentPankeVersion")
        get() = getPankeVersion()
        @JvmName("changePankeVersion")
        set(value) = setPankeVersion(value)

    override fun onCreate() {
        super.onCreate()
        safeInit("umeng preInit") { SDKHelper.preInit(this) }
        safeInit("im config") { NIMClient.config(this, savedLoginInfo(), SDKOptions()) }
        if (PreferenceHelper.getInstance(this).agreePrivacyAgreement) {
            safeInit("push") { SDKHelper.initPushSDK(this) }
            initOtherSDK()
        }
    }

    /**
     * 同意隐私政策后初始化其余三方 SDK（IM、地图、定位），重复调用只执行一次
     */
    fun initOtherSDK() {
        if (isOtherSDKInit) return
        isOtherSDKInit = true
        safeInit("im") {
            NIMClient.initSDK()
            // 聊天界面：自定义消息（房源卡片、分享房源、位置）的解析与显示，发送位置的选点页
            NimUIKit.init(this)
            NimUIKit.setLocationProvider(NimLocationProvider())
            NIMClient.getService(MsgService::class.java).registerCustomAttachmentParser(CustomAttachParser())
            NimUIKit.registerMsgItemViewHolder(HouseDiyAttachment::class.java, MsgViewHolderDiy::class.java)
            NimUIKit.registerMsgItemViewHolder(HouseShareAttachment::class.java, HouseShareViewHolder::class.java)
            NimUIKit.registerMsgItemViewHolder(LocationAttchment::class.java, LocationViewholder::class.java)
        }
        safeInit("map") {
            SDKInitializer.setAgreePrivacy(this, true)
            SDKInitializer.initialize(this)
            SDKInitializer.setCoordType(CoordType.BD09LL)
        }
        safeInit("location") { LocationClient.setAgreePrivacy(true) }
    }

    /**
     * 上次登录的 IM 账号；没有时为 null（不自动登录）
     */
    private fun savedLoginInfo(): LoginInfo? {
        val account = SPUtil.getString(SP_NIM_ACCOUNT, "")
        val token = SPUtil.getString(SP_NIM_TOKEN, "")
        if (account.isNullOrEmpty() || token.isNullOrEmpty()) return null
        return LoginInfo(account, token)
    }

    /**
     * A failing third-party SDK must not stop the app from starting; the failure is logged.
     */
    private inline fun safeInit(name: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            Logger.d("MyApplication", "init $name failed: $e")
        }
    }
}
