/*
 * Feeds a cycling banner pager with image URLs and falls back to one default banner image when the
 * list is null or empty. getRealItemCount and onBindRealViewHolder handle that case together: the
 * count reports one page, and binding fills it with the local default drawable. Each banner bound
 * from real data gets a click handler. Depending on its fields, the handler may ask the user to
 * log in and bind a phone number first, then open the link in the in-app web page or through a
 * VIEW intent.
 */
package com.belvotec.android.ui.houselist.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.R
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.login.LoginActivity
import com.belvotec.android.ui.login.LoginBindPhoneActivity
import com.belvotec.widget_module.cycleviewpager2.adapter.CyclePagerAdapter

/**
 * <p>Title:HouseListBannerPagerAdapter</p>
 */
class HouseListBannerPagerAdapter(val context:Context, private val mBeanList:List<String>?) :
    CyclePagerAdapter<HouseListBannerPagerAdapter.PagerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_banner_image, parent, false)
        return PagerViewHolder(view)
    }

    override fun onBindRealViewHolder(holder: PagerViewHolder, position: Int) {
        // This is the single page that getRealItemCount reports for a null or empty list. It shows
        // the default drawable and returns before any click listener is attached.
        if (mBeanList.isNullOrEmpty()){
            holder.imageView.setImageResource(R.drawable.default_house_banner)
            return
        }
        // The same default drawable is passed for all three fallback slots of loadImage.
        holder.imageView.loadImage(
            mBeanList[position],
            R.drawable.default_house_banner,
            R.drawable.default_house_banner,
            R.drawable.default_house_banner
        )
        val activity: Activity? = context as Activity
        holder.imageView.setOnClickListener {
            val needMobile: Int? = 0
            val bannerId = 0
            val linkUrl = ""
            val title = ""

            // A click does nothing when there is no link URL or no activity to start screens from.
            if (TextUtils.isEmpty(linkUrl)) return@setOnClickListener
            if (activity == null) return@setOnClickListener
            // When the banner needs a mobile number, a user without a token is sent to login. A
            // logged-in user with no stored mobile number sees the bind-phone dialog instead.
            // Either case ends the click without opening the link.
            if (needMobile != null && needMobile == 1) {
                if (TextUtils.isEmpty(PreferenceHelper.getInstance(activity).token)) {
                    activity.startActivity(LoginActivity.getStartIntent(activity))
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(PreferenceHelper.getInstance(activity).userMobile)) {
                    val dialog = Dialog(activity, R.style.showContentDialog)
                    val view: View = LayoutInflater.from(activity)
                        .inflate(R.layout.dialog_need_bind_layout, null)
                    view.findViewById<TextView>(R.id.btn_dialog_cancel)
                        .setOnClickListener { dialog.dismiss() }
                    view.findViewById<TextView>(R.id.btn_dialog_bind)
                        .setOnClickListener {
                            LoginBindPhoneActivity.startMySelf(activity, false)
                            dialog.dismiss()
                        }
                    dialog.setContentView(view)
                    val layoutParams = dialog.window!!.attributes //获取对话框当前的参数值
                    // The dialog width is set to 80% of the screen width and written back to the
                    // window, so a 1080 px wide screen gives an 864 px dialog.
                    layoutParams.width =
                        (activity.resources.displayMetrics.widthPixels * 0.8).toInt()
                    dialog.window!!.attributes = layoutParams
                    dialog.show()
                    return@setOnClickListener
                }
            }
            // Links outside the app's own scheme open in the in-app web page only if they start
            // with "http", which also matches https. Links with any other scheme are ignored.
            if (!linkUrl.startsWith(activity.resources.getString(R.string.app_scheme))) {
                var fTitle = if (title.isNullOrEmpty()) "" else title
                val isHttpSchema = linkUrl.startsWith("http")
                if (isHttpSchema) {
                    AppWebActivity.startMySelf(activity, linkUrl, fTitle)
                }
            } else {
                // App-scheme links are sent as a VIEW intent in a new task. The intent is started
                // only if some activity resolves it, so an unhandled link is dropped instead of
                // throwing.
                val pickAction = Intent("android.intent.action.VIEW")
                pickAction.data = Uri.parse("$linkUrl")
                pickAction.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                if (pickAction.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(pickAction)
                }
            }
        }
    }

    /**
     * The count is never zero: a null or empty list still yields one page, which shows the default
     * banner.
     */
    override fun getRealItemCount(): Int {
        return if (mBeanList.isNullOrEmpty()){
            1
        }else{
            mBeanList.size
        }
    }

    /**
     * Holds the banner ImageView, which is looked up once when the holder is created.
     */
    class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView

        init {
            imageView = itemView.findViewById(R.id.iv_banner)
        }
    }
}
