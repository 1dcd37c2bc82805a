/*
 * Turns a view into a banner link. Each click records the banner id and checks login and phone
 * binding when required. It then opens app-scheme links through an implicit intent, or http links
 * in the in-app web page, with before and afterNext wrapping the navigation.
 */
package com.belvotec.android.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.R
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.login.LoginActivity
import com.belvotec.android.ui.login.dialog.showNeedBindPhoneDialog

// 点击banner并且走流程（是否需要绑定手机号，后跳转链接，进行回调保存点击事件操作）
// 是否需要绑定手机号
fun View.openLinkUrl(
    activity: Activity?,
    linkUrl: String?,
    title: String?,
    needMobile: Int? = 0,
    bannerId : Int  = 0 ,
    before: () -> Unit,
    afterNext: () -> Unit,
    savePoint:(Int)->Unit
) {
    val pageTitle: String? = if (title.isNullOrEmpty()) {
        ""
    } else {
        title
    }

    // savePoint runs first, so a click is recorded even when the link is empty or the activity is
    // null.
    setOnClickListener {
        // 保存点击事件
        savePoint(bannerId)
        // 判空链接地址
        if (linkUrl.isNullOrEmpty()) return@setOnClickListener
        if (activity == null) return@setOnClickListener
        // 是否需要判断登录
        // 是否需要绑定手机号
        if (needMobile == 1) {
            // Only needMobile exactly 1 enables these checks; 0, null or any other value skips
            // them. A missing token sends the user to login, and a missing mobile shows the bind
            // dialog.
            if (PreferenceHelper.getInstance(activity).token.isNullOrEmpty()) {
                //如果未登录
                activity.startActivity(LoginActivity.getStartIntent(activity))
                return@setOnClickListener
            }
            if (PreferenceHelper.getInstance(activity).userMobile.isNullOrEmpty()) {
                //如果已经登录但未绑定手机号,显示弹窗提示
                activity.showNeedBindPhoneDialog()
                return@setOnClickListener
            }
        }
        // 应用的scheme
        val scheme = activity.resources.getString(R.string.app_scheme)
        // 如果scheme协议的链接->根据路由走不同的页面
        if (linkUrl.startsWith(scheme)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(linkUrl)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // If no activity resolves the scheme URI, nothing happens and neither callback runs.
            if (intent.resolveActivity(activity.packageManager) != null) {
                before()
                activity.startActivity(intent)
                afterNext()
            }
        } else {
            // before runs ahead of the http test, so a non-http link gets before without
            // afterNext.
            before()
            // 如果是http开头跳转到webview
            // 如果不是http,https开头的网址,不走跳转链接流程
            if (!linkUrl.startsWith("http")) {
                return@setOnClickListener
            }
            // 否则H5链接，跳转到本地web页面
            AppWebActivity.startMySelf(activity, linkUrl, pageTitle ?: "")
            afterNext()
        }
    }
}
