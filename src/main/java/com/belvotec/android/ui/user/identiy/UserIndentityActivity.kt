/*
 * Collects a name and an ID number, checks that neither field is empty, and passes them to
 * UserIndentityPresenter, which is built in onCreate with this activity. showVerifyResultDialog is
 * public and takes a VerifyIdentityCode result. It picks an image, title, message and button label
 * for that code, then builds a non-cancelable CommonDialog whose buttons only dismiss it.
 */
package com.belvotec.android.ui.user.identiy

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import cn.com.belvotec.module_base.dialog.CommonDialog
import cn.com.belvotec.module_base.dialog.DialogConfig
import cn.com.belvotec.module_base.dialog.OnDialogClickListener
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.annotation.VerifyIdentityCode
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.user.identiy.presenter.UserIndentityPresenter

class UserIndentityActivity : AppBaseActivity() {
    /**
     * Assigned in onCreate before the submit listener is attached, so the safe call in
     * submitVerifyIdentity reaches a real presenter on every click.
     */
    private var mUserIndentityPresenter : UserIndentityPresenter ?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "身份校验"
        setContentView(R.layout.activity_user_identity)
        mUserIndentityPresenter = UserIndentityPresenter(this)

        findViewById<Button>(R.id.submit_btn).setOnClickListener{ _ : View ->
            submitVerifyIdentity()
        }
    }
    /**
     * Checks the name first and then the ID number. The first empty field shows a toast and
     * returns without calling the presenter. Only an empty string stops it, so text made of spaces
     * is still submitted.
     */
    private fun submitVerifyIdentity() {
        val userName = findViewById<EditText>(R.id.tv_username).text.toString()
        if(userName.isEmpty()) {
            ToastUtil.shortToast("请输入姓名")
            return
        }
        val idcard = findViewById<EditText>(R.id.tv_idcard).text.toString()
        if(idcard.isEmpty()) {
            ToastUtil.shortToast("请输入身份证号码")
            return
        }
        mUserIndentityPresenter?.submitVerifyIdentity(userName,idcard)
    }
    /**
     * Any code other than the three handled ones leaves the image at -1 and the title and message
     * empty, so the dialog shows the layout's default image and no title.
     */
    fun showVerifyResultDialog(@VerifyIdentityCode verifyResultCode : Int){
        // -1 marks the case where no branch chose an image, so the layout's own image is kept.
        var verifyStatusImg: Int = -1
        var message: String = ""
        var title: String = ""
        // This label is kept for every code except VERIFY_IDENTITY_FAIL, which replaces it.
        var negativeBtn = "知道了"
        when(verifyResultCode){
            VerifyIdentityCode.VERIFY_IDENTITY_SUCCESS ->{
                verifyStatusImg = R.drawable.ic_kpi_idcheck_img_success
                title = getString(R.string.verify_identity_success_title)
                message = getString(R.string.verify_identity_success_content)
            }
            VerifyIdentityCode.VERIFY_IDENTITY_FAIL ->{
                verifyStatusImg = R.drawable.ic_kpi_idcheck_img_fail
                title = getString(R.string.verify_identity_fail_title)
                message = getString(R.string.verify_identity_fail_content)
                negativeBtn = "再试试"
            }
            // This branch sets no title, so the title view is hidden further down.
            VerifyIdentityCode.VERIFY_IDENTIY_MIDLAND_OPEN ->{
                verifyStatusImg = R.drawable.ic_kpi_idcheck_img_no
                message =  getString(R.string.verify_identity_midland_open)
            }
        }

        // The non-cancelable flag is read back from dialogConfig for both
        // setCanceledOnTouchOutside and setCancelable.
        val builder = DialogConfig.Builder(this, R.layout.dialog_identity_tip_layout)
                .setIsCanclable(false)

        // The image is set on the builder's view before build() because that view becomes the
        // dialog's content.
        val mIvImg = builder.view.findViewById<ImageView>(R.id.img_verify_status)
        if(verifyStatusImg != -1){
            mIvImg.setImageResource(verifyStatusImg)
        }

        // An empty title hides the title view instead of showing a blank header.
        if(title.isNullOrEmpty()){
            builder.view.findViewById<View>(R.id.base_dialog_title).visibility = View.GONE
        }else{
            builder.setTitle(title)
        }
        builder.setNegativeBtn(negativeBtn)
        builder.setMessage(message)

        val dialogConfig = builder.build()


        // Both buttons do the same thing and only close the dialog.
        val dialogClick = object : OnDialogClickListener {

            override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }

            override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }
        }
        // The dialog uses the view from dialogConfig as its content. The button listeners below
        // pass commonDialog as the DialogInterface, so dismiss() closes this dialog.
        val commonDialog = CommonDialog(this, cn.com.belvotec.module_base.R.style.showContentDialog)
        commonDialog.setContentView(dialogConfig.view)
        commonDialog.setLoading(false)
        commonDialog.setCanceledOnTouchOutside(dialogConfig.isCanclable)
        commonDialog.setCancelable(dialogConfig.isCanclable)

        dialogConfig?.mNegativeBtn?.setOnClickListener {
            dialogClick.onNegativeClick(commonDialog, DialogInterface.BUTTON_NEGATIVE)
        }
        dialogConfig?.mPositionBtn?.setOnClickListener {
            dialogClick.onPositiveClick(commonDialog, DialogInterface.BUTTON_POSITIVE)
        }
        commonDialog.show()

    }
}
