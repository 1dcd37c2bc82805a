/*
 * Base activity that keeps one loading dialog in mDialog, created by showLoading and closed by
 * dismissLoading. On create it starts push only after the privacy agreement flag is stored as
 * true. It opens the login screen and reports login and phone binding from stored preferences. It
 * also adds IM fragments to their containers, reusing fragments that a container already holds.
 */
package com.belvotec.android.base

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.com.belvotec.module_base.R
import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.dialog.CommonDialog
import cn.com.belvotec.module_base.dialog.DIALOG_LOADING
import cn.com.belvotec.module_base.dialog.OnDialogClickListener
import cn.com.belvotec.module_base.dialog.getDialogConfig
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ResUtil
import com.belvotec.android.ui.login.LoginActivity
import com.netease.nim.uikit.common.fragment.TFragment
import com.umeng.message.PushAgent

open class AppBaseActivity : BaseActivity() {

    private var mDialog: Dialog? = null

    /**
     * 显示Loading弹窗
     */
    override fun showLoading(message: CharSequence) {
        // Only one loading dialog is shown at a time. While one is showing, a new call returns
        // early and its message is not displayed.
        if (mDialog?.isShowing == true) {
            return
        }
        val dialogConfig = getDialogConfig(this, DIALOG_LOADING, "", message)
        val listener: OnDialogClickListener? = null
        mDialog = CommonDialog(this, R.style.showContentDialog).apply {
            setContentView(dialogConfig.view)
            setLoading(true)
            setCanceledOnTouchOutside(dialogConfig.isCanclable)
            setCancelable(dialogConfig.isCanclable)
            dialogConfig.mNegativeBtn?.setOnClickListener {
                listener?.onNegativeClick(this, DialogInterface.BUTTON_NEGATIVE)
            }
            dialogConfig.mPositionBtn?.setOnClickListener {
                listener?.onPositiveClick(this, DialogInterface.BUTTON_POSITIVE)
            }
            show()
            setOnDismissListener { di -> di.dismiss() }
        }
    }

    /**
     * Uses the default loading text from string resources.
     */
    override fun showLoading() {
        showLoading(ResUtil.getString(com.belvotec.android.R.string.base_dialog_loading_text))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Push start is skipped until the stored privacy agreement flag is true.
        if(hasAgreedAgreement()){
            PushAgent.getInstance(this).onAppStart()
        }
    }

    override fun dismissLoading() {
        // Returns when a dialog exists but is already hidden. With no dialog yet, isShowing is
        // null, so this check fails and the safe call below does nothing. The dismissed dialog
        // stays referenced, and the next showLoading builds a new one.
        if (mDialog?.isShowing == false) {
            return
        }
        mDialog?.dismiss()
    }

    override fun jumpToLogin(isClearTop: Boolean) {
        val intent = LoginActivity.getStartIntent(this)
        // With FLAG_ACTIVITY_CLEAR_TOP, if the login activity is already in the task, the
        // activities above it are finished.
        if (isClearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
    }

    /**
     * True only for a non-empty stored token. A null or empty token counts as logged out.
     */
    val isUserLogin: Boolean
        get() = !TextUtils.isEmpty(PreferenceHelper.getInstance(this).token)

    val isUserBindPhone: Boolean
        get() = !TextUtils.isEmpty(PreferenceHelper.getInstance(this).userMobile)

    // Call forms used by the screens: isUserLogin() / isUserBindPhone() read the same values.
    @JvmName("checkUserLogin") fun isUserLogin(): Boolean = isUserLogin
    /**
     * JvmName keeps these functions from clashing on the JVM with the property getters, which
     * already compile to isUserLogin() and isUserBindPhone().
     */
    @JvmName("checkUserBindPhone") fun isUserBindPhone(): Boolean = isUserBindPhone

    /**
     * Returns either the given fragment or the one already in its container, through
     * addImFragments with a one-element list.
     */
    open fun addImFragment(fragment:TFragment):TFragment{
        val fragments = arrayListOf(fragment)
        val addFragments = addImFragments(fragments)
        return addFragments.first()
    }

    /**
     * The result keeps the input order and size. Each slot holds the fragment already found in
     * that container, or else the input fragment, which is then queued for adding. For example,
     * with container A empty and container B holding X, input [f1, f2] returns [f1, X] and commits
     * one add.
     */
    open fun addImFragments(fragments: List<TFragment>):List<TFragment>{
        val commitFragments:MutableList<TFragment> = ArrayList(fragments.size)
        val transaction = supportFragmentManager.beginTransaction()
        var isCommit = false
        for (i in fragments.indices) {
            var remoteFragment:TFragment? = fragments[i]
            val containerId: Int = remoteFragment!!.containerId
            // Looks up what the manager holds in that container right now. Adds queued earlier in
            // this same transaction are not seen yet.
            val fragment = supportFragmentManager.findFragmentById(containerId) as TFragment?
            if (fragment == null) {
                transaction.add(containerId, remoteFragment)
                isCommit = true
            } else {
                remoteFragment = fragment
            }
            commitFragments.add(i,remoteFragment)
        }
        // Commits only when something was queued. State loss is allowed, and any exception is
        // caught and dropped. The list is returned either way.
        if(isCommit){
            try {
                transaction.commitAllowingStateLoss()
            } catch (e: Exception) {
            }
        }
        return commitFragments
    }

    private fun hasAgreedAgreement():Boolean{
        return PreferenceHelper.getInstance(this).agreePrivacyAgreement
    }
}
