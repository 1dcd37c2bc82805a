/*
 * Click handler for a present dialog entry that picks where a tap leads. When needMobile is 1, it
 * checks the stored token and then the stored mobile number. From those checks it sends the user
 * to login, to a bind-phone dialog, or to the web page. Any other needMobile value opens the web
 * page directly. The present dialog is dismissed only on the web page paths.
 */
package com.belvotec.android.ui.housedetails.secondHouse

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.R
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.login.LoginActivity
import com.belvotec.android.ui.navigation.bean.HomePresentBean

class PresentDialogClickListener(
    private val dialog: Dialog,
    private val data: HomePresentBean.HomePresentData,
    private val activity: SecondHandHouseDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (data.needMobile == 1) {
            //需要登录
            val helper = PreferenceHelper.getInstance(activity)
            // A null or empty token starts the login screen and leaves the present dialog open.
            if (helper.token.isNullOrEmpty()) {
                //没有token
                activity.startActivity(LoginActivity.getStartIntent(activity))
            } else {
                //有token
                val helper1 = PreferenceHelper.getInstance(activity)
                // The preferences are read again for the mobile number; a null or empty number
                // means the user must bind a phone first.
                if (helper1.userMobile.isNullOrEmpty()) {
                    //没有绑定手机号
                    val needBindDialog = Dialog(activity, R.style.showContentDialog)
                    val context = activity
                    val view = LayoutInflater.from(context).inflate(R.layout.dialog_need_bind_layout, null)
                    // Cancel only dismisses the bind dialog, while bind opens phone binding and
                    // then dismisses it; the present dialog behind it stays open in both cases.
                    view.findViewById<TextView>(R.id.btn_dialog_cancel).setOnClickListener(PresentDialogDismissListener1(needBindDialog))
                    view.findViewById<TextView>(R.id.btn_dialog_bind).setOnClickListener(PresentDialogBindListener2(activity, needBindDialog))
                    needBindDialog.setContentView(view)
                    val window = needBindDialog.getWindow()!!
                    val params = window.attributes
                    // The width is 80% of the screen, truncated; for example, a 1080-pixel-wide
                    // display gives 864 pixels.
                    params.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
                    needBindDialog.getWindow()!!.setAttributes(params)
                    needBindDialog.show()
                } else {
                    //绑定了手机号
                    AppWebActivity.startMySelf(activity, data.url, data.content)
                    dialog.dismiss()
                }

            }
        } else {
            //不需要登录
            AppWebActivity.startMySelf(activity, data.url, data.content)
            dialog.dismiss()
        }
    }
}
