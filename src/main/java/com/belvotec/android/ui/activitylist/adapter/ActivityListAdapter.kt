/*
 * Binds each activity-list item to its row and decides what a tap on the row's button opens. When
 * needMobile is 1, a tap first needs a stored token, or the login screen opens. It then needs a
 * stored mobile number, or a dialog offers phone binding. Links that start with the app's scheme
 * string go out as an ACTION_VIEW intent. Other links open in AppWebActivity, but only if they
 * start with "http".
 */
package com.belvotec.android.ui.activitylist.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.belvotec.module_base.image.loadRounded
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.activitylist.bean.ActivityListBean
import com.belvotec.android.ui.login.LoginActivity
import com.belvotec.android.ui.login.LoginBindPhoneActivity

class ActivityListAdapter : AsyncRvAdapterKt<ActivityListBean.DataBean>() {
    override fun bindData(helper: ItemHelper, data: ActivityListBean.DataBean) {
        // Loads the publicity image with 24 and the same default drawable passed three times.
        helper.findViewById<ImageView>(R.id.item_activity_list_img)
            .loadRounded(data.publicityUrl, 24, R.drawable.ic_detail_pic_default, R.drawable.ic_detail_pic_default, R.drawable.ic_detail_pic_default)
        // The hot badge shows only when isHeat is exactly 1. Any other value, such as 0 or 2,
        // hides it and frees its space.
        helper.setVisibility(R.id.item_activity_list_hot, if (data.isHeat == 1) View.VISIBLE else View.GONE)
        helper.setText(R.id.item_activity_list_title, data.title.getDefaultValueEmpty())
        val button = helper.findViewById<View>(R.id.item_activity_list_btn)
        val activity = helper.itemView.context as Activity
        // The listener closes over these locals, so a tap acts on the item that was bound when the
        // listener was set.
        val h5 = data.h5
        val title = data.title
        val needMobile: Int? = data.needMobile
        button.setOnClickListener {
            // An empty link makes the tap do nothing, even before any login check.
            if (h5.isEmpty()) {
                return@setOnClickListener
            }
            if (activity == null) {
                return@setOnClickListener
            }
            // The token is checked before the mobile number, so without a token the bind dialog is
            // never reached.
            if (needMobile == 1) {
                if (PreferenceHelper.getInstance(activity).token.isNullOrEmpty()) {
                    activity.startActivity(LoginActivity.getStartIntent(activity))
                    return@setOnClickListener
                } else if (PreferenceHelper.getInstance(activity).userMobile.isNullOrEmpty()) {
                    with(Dialog(activity, R.style.showContentDialog)) {
                        val contentView =
                            LayoutInflater.from(activity).inflate(R.layout.dialog_need_bind_layout, null)
                        contentView.findViewById<TextView>(R.id.btn_dialog_cancel).setOnClickListener {
                            this.dismiss()
                        }
                        contentView.findViewById<TextView>(R.id.btn_dialog_bind).setOnClickListener {
                            LoginBindPhoneActivity.startMySelf(activity, false)
                            this.dismiss()
                        }
                        this.setContentView(contentView)
                        val window = this.window!!
                        val params = window.attributes
                        // Sets the dialog to 80% of the screen width: on a 1080-pixel screen it is
                        // 864 pixels wide.
                        params.width = (activity.resources.displayMetrics.widthPixels * 0.8).toInt()
                        this.window!!.attributes = params
                        this.show()
                    }
                    return@setOnClickListener
                }
            }

            // Any link that does not start with the app's scheme string is treated as a web
            // address.
            if (!h5.startsWith(activity.resources.getString(R.string.app_scheme))) {
                val text = if (title.isEmpty()) "" else title
                // Links here must start with "http", which also matches "https". Anything else is
                // ignored.
                if (!h5.startsWith("http")) {
                    return@setOnClickListener
                }
                AppWebActivity.startMySelf(activity, h5, text)
            } else {
                val schemeIntent = Intent(Intent.ACTION_VIEW)
                schemeIntent.data = Uri.parse("$h5")
                schemeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The intent is started only if some activity resolves it, so an unhandled scheme
                // link does nothing.
                if (schemeIntent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(schemeIntent)
                }
            }
        }
    }

    /**
     * Every position uses the same row layout.
     */
    override fun getItemLayout(position: Int): Int {
        return R.layout.item_activity_list
    }
}
