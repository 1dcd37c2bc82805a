/*
 * Base fragment that reports app start to the push agent only once the stored privacy agreement is
 * accepted, and opens the login screen when asked. It keeps one loading dialog in mDialog:
 * showLoading builds and saves it, and dismissLoading hides that saved dialog. It also answers
 * login and phone-binding checks from stored preferences. showLoading needs the fragment attached
 * to an activity, because it forces a non-null context.
 */
package com.belvotec.android.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import cn.com.belvotec.module_base.R
import cn.com.belvotec.module_base.app.BaseFragment
import cn.com.belvotec.module_base.dialog.CommonDialog
import cn.com.belvotec.module_base.dialog.DIALOG_LOADING
import cn.com.belvotec.module_base.dialog.OnDialogClickListener
import cn.com.belvotec.module_base.dialog.getDialogConfig
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ResUtil
import com.belvotec.android.ui.login.LoginActivity
import com.umeng.message.PushAgent

/**
 * app 基础Fragment对象
 */
open class AppBaseFragment : BaseFragment() {

    /**
     * Last loading dialog shown. showLoading writes it and dismissLoading reads it, so the two
     * calls always act on the same dialog.
     */
    private var mDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Push start reporting is gated on the stored agreement flag read by hasAgreedAgreement.
        if(hasAgreedAgreement()){
            PushAgent.getInstance(activity).onAppStart()
        }
    }

    override fun jumpToLogin(isClearTop: Boolean) {
        val activity = activity
        // activity is null while the fragment is detached; in that case no navigation happens.
        if (activity != null) {
            activity.startActivity(LoginActivity.getStartIntent(activity, isClearTop))
        }
    }

    /**
     * 显示loading
     */
    override fun showLoading(message: CharSequence) {
        // If the saved dialog is still visible, return so only one loading dialog shows at a time;
        // a dialog that was already dismissed gets replaced by a new one below.
        if (mDialog != null) {
            if (mDialog!!.isShowing) {  //如果已经在显示直接返回
                return
            }
        }

        val dialog: CommonDialog
        var onDialogClickListener: OnDialogClickListener? = null //是否要监听
        // The !! throws when the fragment is detached, so loading may only be shown while
        // attached.
        val context: Context = activity!!
        // Loading type with an empty title and the given message; the config supplies the view,
        // the cancelable flag and any buttons.
        val dialogConfig = getDialogConfig(context, DIALOG_LOADING, "", message)
        dialog = CommonDialog(context, R.style.showContentDialog)
        dialog.setContentView(dialogConfig.view)
        dialog.setLoading(true)
        //设置窗口外点击是否可取消
        dialog.setCanceledOnTouchOutside(dialogConfig.isCanclable)
        //设置窗口是否可退出
        dialog.setCancelable(dialogConfig.isCanclable)
        val clickListener: OnDialogClickListener? = onDialogClickListener
        dialogConfig.mNegativeBtn?.setOnClickListener {
            clickListener?.onNegativeClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        }
        dialogConfig.mPositionBtn?.setOnClickListener {
            clickListener?.onPositiveClick(dialog, DialogInterface.BUTTON_POSITIVE)
        }
        dialog.show()
        dialog.setOnDismissListener {
            it.dismiss()
        }

        // 保存对象
        mDialog = dialog
    }

    override fun showLoading() {
        // Falls back to the default loading text from string resources.
        showLoading(ResUtil.getString(com.belvotec.android.R.string.base_dialog_loading_text))
    }

    override fun dismissLoading() {
        // Dismiss only when a dialog exists and is showing; a null or already hidden dialog makes
        // this a no-op.
        if (mDialog != null) {
            if (!mDialog!!.isShowing) {    //如果已经不在展示
                return
            }
        }
        if (mDialog != null) {
            mDialog!!.dismiss()
        }
    }

    /**
     * 用户是否登陆
     *
     * @return 仅判断token不为空
     */
    fun isUserLogin(): Boolean {
        val preferenceHelper = PreferenceHelper.getInstance(activity)
        // Login is judged only by a non-empty stored token; a null or empty token counts as logged
        // out.
        return !TextUtils.isEmpty(preferenceHelper.token)
    }

    /**
     * 用户是否绑定手机号吗
     */
    fun isUserBindPhone(): Boolean {
        val preferenceHelper = PreferenceHelper.getInstance(activity)
        // A null or empty stored mobile number counts as not bound.
        return !TextUtils.isEmpty(preferenceHelper.userMobile)
    }

    private fun hasAgreedAgreement():Boolean{
        val preferenceHelper = PreferenceHelper.getInstance(activity)
        // Same stored flag that gates push start reporting in onCreate.
        return preferenceHelper.agreePrivacyAgreement
    }
}
