package com.belvotec.android.utils

import android.os.Build

import cn.com.belvotec.module_base.util.SPUtil

import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService

/**
 * NetEase IM account helpers: what to do after an IM login and on logout, and the phone brand
 * checks used to pick the vendor push channel.
 */
object NimUtils {

    /** 已登录的 IM 账号，退出时清除 */
    private const val SP_NIM_ACCOUNT = "nim_account"
    private const val SP_NIM_TOKEN = "nim_token"

    /**
     * Called once the IM login has succeeded and the app login data is saved: makes the account
     * the UIKit's current account and keeps account and token for the next start.
     */
    @JvmStatic
    fun loginAfter(account: String, token: String) {
        NimUIKit.setAccount(account)
        SPUtil.saveString(SP_NIM_ACCOUNT, account)
        SPUtil.saveString(SP_NIM_TOKEN, token)
    }

    /**
     * Logs the IM account out and forgets it. Safe to call when no IM account is logged in.
     */
    @JvmStatic
    fun logout() {
        try {
            NIMClient.getService(AuthService::class.java).logout()
            NimUIKit.logout()
        } catch (e: Exception) {
            Logger.d(e.toString())
        }
        SPUtil.saveString(SP_NIM_ACCOUNT, "")
        SPUtil.saveString(SP_NIM_TOKEN, "")
    }

    /** 小米手机（含红米） */
    @JvmStatic
    fun isBrandXiaoMi(): Boolean {
        val brand = Build.BRAND ?: ""
        val manufacturer = Build.MANUFACTURER ?: ""
        return brand.equals("xiaomi", true) || brand.equals("redmi", true) ||
                manufacturer.equals("xiaomi", true)
    }

    /** 华为手机（含荣耀） */
    @JvmStatic
    fun isBrandHuawei(): Boolean {
        val brand = Build.BRAND ?: ""
        val manufacturer = Build.MANUFACTURER ?: ""
        return brand.equals("huawei", true) || brand.equals("honor", true) ||
                manufacturer.equals("huawei", true)
    }
}
