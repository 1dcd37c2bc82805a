/*
 * Handles a tap on the advertisement image. Every tap first records a click statistic through the
 * owner's presenter. If there is a link and an activity and needMobile is 1, it requires a saved
 * token and a saved mobile number; when either is missing it shows the login screen or a bind
 * dialog instead. A link outside the app scheme opens in AppWebActivity when it starts with http,
 * and an app-scheme link opens through an ACTION_VIEW intent. When the link is opened, the
 * navigation screen is also launched and the ad activity is finished.
 */
package com.belvotec.android.ui.advertisement

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.com.belvotec.module_base.util.PreferenceHelper
import com.belvotec.android.R
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.login.LoginActivity

class AdvertisementActivityOpenLinkUrlClickListener(
    private val bannerId: Int,
    private val linkUrl: String?,
    private val activity: Activity?,
    private val needMobile: Int?,
    private val title: String?,
    private val owner: AdvertisementActivity,
    activity2: AdvertisementActivity, activity3: AdvertisementActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.mPresenter.visitStatistic(owner.advertisementBean.id.toString(), AdvertisementActivity.operateClickType)
        // The statistic above is sent even when the tap then does nothing, because the link is
        // empty or the activity is null.
        if ((linkUrl == null || linkUrl.isEmpty()) || activity == null) return
        // Only a value of exactly 1 triggers the token and mobile checks; null or any other value
        // skips them.
        if (needMobile != null && needMobile == 1){
            val token = PreferenceHelper.getInstance(activity).getToken()
            if (token.isNullOrEmpty()){
                activity.startActivity(LoginActivity.getStartIntent(activity))
                return
            }else{
                val phoneNumber = PreferenceHelper.getInstance(activity).getUserMobile()
                if (phoneNumber.isNullOrEmpty()){
                    // The dialog's cancel button only dismisses it. Its bind button opens phone
                    // binding and then dismisses it.
                    val builder = Dialog(activity, R.style.showContentDialog)
                    val bindDialog: View = LayoutInflater.from(activity).inflate(R.layout.dialog_need_bind_layout, null)
                    val cancel = bindDialog.findViewById(R.id.btn_dialog_cancel) as TextView
                    cancel.setOnClickListener( AdvertisementActivityOpenLinkUrlDismissListener(builder))
                    val bind = bindDialog.findViewById(R.id.btn_dialog_bind) as TextView
                    bind.setOnClickListener(AdvertisementActivityOpenLinkUrlBindListener(activity, builder))
                    builder.setContentView(bindDialog)
                    val params = builder.window!!.attributes
                    // For example, a screen 1080 pixels wide gives a dialog 864 pixels wide.
                    params.width = (activity.resources.displayMetrics.widthPixels * 0.80).toInt()
                    builder.window!!.attributes = params
                    builder.show()

                    return
                }

            }
        }


                // A link that starts with this app_scheme string skips the web branch and goes to
                // the ACTION_VIEW intent below.
                val url =  activity.resources.getString(com.belvotec.android.R.string.app_scheme)
                if (!linkUrl.startsWith(url)) {
                    val pageTitle = if (title.isNullOrEmpty()) "" else title
                    // The navigation screen is started before the http check. So a link that is
                    // neither the app scheme nor http still launches it, while the ad screen stays
                    // open.
                    owner.jumpMainActivity()
                    if (linkUrl.startsWith("http")){
                        AppWebActivity.startMySelf(activity,linkUrl,pageTitle)
                    }else {
                        return
                    }
                    owner.finish()
                    return
                }
                // FLAG_ACTIVITY_NEW_TASK is set on the intent that opens the app-scheme link.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("" + linkUrl))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // A null result means no installed activity handles the link. In that case nothing
                // is started and the ad screen stays.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    owner.jumpMainActivity()
                    activity.startActivity(intent)
                    owner.finish()
                }
            }

}
