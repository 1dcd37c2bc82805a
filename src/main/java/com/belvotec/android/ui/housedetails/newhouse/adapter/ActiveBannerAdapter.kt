/*
 * Shows a house's activity banners as ViewPager2 pages, one image per HouseDetailActiveBean. Each
 * bind loads the banner image and, when the holder's context is an Activity, sets a tap handler.
 * For beans with needMobile == 1, the handler first requires a saved token and then a saved mobile
 * number. It then opens links that start with the app scheme through an ACTION_VIEW intent, and
 * http links in AppWebActivity. The companion's bindActiveStub builds a new adapter from the
 * current list on every bind of a house head item.
 */
package com.belvotec.android.ui.housedetails.newhouse.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.R
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailActiveBean
import com.belvotec.android.ui.login.LoginActivity
import com.belvotec.android.ui.login.LoginBindPhoneActivity

/**
 * The list is fixed at construction and there is no setter, so showing different banners means
 * creating a new adapter, as bindActiveStub does.
 */
class ActiveBannerAdapter(private val activeDatas:List<HouseDetailActiveBean>): RecyclerView.Adapter<ActiveBannerAdapter.ActiveViewHolder>() {

    override fun getItemCount(): Int {
        return activeDatas.size
    }

    override fun onBindViewHolder(holder: ActiveViewHolder, position: Int) {
        val data = activeDatas[position]
        // The same default banner drawable is passed for all three drawable arguments.
        holder.imageView.loadImage(data.bannerUrl, R.drawable.ic_house_detail_banner_default,
            R.drawable.ic_house_detail_banner_default,R.drawable.ic_house_detail_banner_default)

        // If the context is not an Activity, no click listener is set, so the banner shows but
        // tapping it does nothing.
        val activity = holder.itemView.context as? Activity
        activity?.let {
            // These values are read at bind time, so the listener acts on this position's bean
            // even after the holder is reused.
            val linkUrl = data.linkUrl
            val title = data.title
            val needMobile = data.needMobile
            holder.imageView.setOnClickListener {
                // A null or empty link makes the tap do nothing, before any login check.
                if (linkUrl.isNullOrEmpty()){
                    return@setOnClickListener
                }

                // Only a value of exactly 1 turns on the login and phone checks; null or any other
                // value goes straight to link handling.
                val isNeedMobile = needMobile == 1

                if (activity == null) return@setOnClickListener

                //判断当前登录状态
                if (isNeedMobile) {
                    // Without a token the login screen opens and the link is not followed, so the
                    // user must tap again after logging in.
                    val token = PreferenceHelper.getInstance(activity).token

                    if (token.isNullOrEmpty()){
                        activity.startActivity(LoginActivity.getStartIntent(activity))
                        return@setOnClickListener
                    }
                    val userMobile = PreferenceHelper.getInstance(activity).userMobile
                    // The user is logged in but has no saved mobile number, so a dialog offers to
                    // bind one instead of opening the link.
                    if (userMobile.isNullOrEmpty()){
                        val dialog = Dialog(activity, R.style.showContentDialog)
                        val contentView =
                            LayoutInflater.from(activity).inflate(R.layout.dialog_need_bind_layout, null)

                        val btnCancel = contentView.findViewById<TextView>(R.id.btn_dialog_cancel)
                        btnCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        val btnBind = contentView.findViewById<TextView>(R.id.btn_dialog_bind)
                        btnBind.setOnClickListener {
                            LoginBindPhoneActivity.startMySelf(activity, false)
                            dialog.dismiss()
                        }
                        dialog.setContentView(contentView)
                        val dialogWindow = dialog.window
                        val lp = dialogWindow!!.attributes
                        val d = activity.resources.displayMetrics
                        // The dialog is 80% of the screen width; for example, 1080 px gives 864
                        // px.
                        lp.width = (d.widthPixels * 0.8).toInt()
                        dialog.window!!.attributes = lp
                        dialog.show()
                        return@setOnClickListener
                    }
                }

                val urlScheme = activity.resources.getString(R.string.app_scheme)
                // Links with the app's own scheme are treated as deep links rather than web pages.
                if (linkUrl.startsWith(urlScheme)){
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("" + linkUrl)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // If no installed activity can handle the URI, the tap is ignored.
                    val resolveInfo = intent.resolveActivity(activity.packageManager)
                    if (resolveInfo != null) {
                        activity.startActivity(intent)
                    }
                }else{
                    // A null title becomes an empty share name.
                    val shareName = if (title.isNullOrEmpty()) "" else title
                    // Links that use neither the app scheme nor an "http" prefix are ignored; the
                    // "http" prefix also covers https.
                    if (!linkUrl.startsWith("http")) return@setOnClickListener
                    AppWebActivity.startMySelf(activity, linkUrl, shareName)
                }

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_banner_image, parent, false)
        return ActiveViewHolder(view)
    }



    companion object {
        /**
         * Shows a house head item's activity banner (ViewStub R.id.activeStub). A stub inflates
         * only once and then leaves the layout, so the inflated banner is kept in the item view's
         * tag and gets the current list on every bind; an empty list hides it.
         */
        fun bindActiveStub(itemView: View, active: List<HouseDetailActiveBean>?) {
            if (!active.isNullOrEmpty()) {
                val banner = itemView.getTag(R.id.activeStub) as? View
                    ?: itemView.findViewById<ViewStub>(R.id.activeStub).inflate().also { itemView.setTag(R.id.activeStub, it) }
                banner.visibility = View.VISIBLE
                banner.findViewById<ViewPager2>(R.id.active_banner).adapter = ActiveBannerAdapter(active)
            } else {
                (itemView.getTag(R.id.activeStub) as? View)?.visibility = View.GONE
            }
        }
    }

    class ActiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView

        init {
            imageView = itemView.findViewById(R.id.iv_banner)
        }
    }

}
