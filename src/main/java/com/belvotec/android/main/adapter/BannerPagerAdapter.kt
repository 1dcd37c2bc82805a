/*
 * Binds one banner per ViewPager2 page and routes a tap to a link. setBannerDatas replaces the
 * whole list. onBindViewHolder draws either a bundled drawable or a remote image and attaches a
 * click listener that holds that position's bean. On a tap, openLink checks the login gate in
 * order (token, then bound phone) before choosing between an app-scheme intent and the in-app web
 * page. findActivity recovers the Activity from the view's context because starting pages and
 * showing the dialog both need one.
 */
package com.belvotec.android.main.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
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
import com.belvotec.android.widget.banner.BannerBean

/**
 * 轮播图（ViewPager2）适配器：本地图片或网络图片，点击打开链接
 *
 * A tap first reports the banner id through savePoint, then opens the link: http(s) links in the
 * in-app web page, app-scheme links as a VIEW intent (when something handles it). Links of a
 * banner with needMobile 1 need a logged-in user with a bound phone: without a token the login
 * page opens, without a phone a bind prompt shows.
 */
class BannerPagerAdapter(private val savePoint: (Int) -> Unit) :
    RecyclerView.Adapter<BannerPagerAdapter.BannerViewHolder>() {

    /**
     * Owned by the adapter: callers' lists are copied in, so later changes to them do not reach
     * the pager.
     */
    private val mBannerDatas = mutableListOf<BannerBean>()

    fun setBannerDatas(datas: List<BannerBean>?) {
        // Clears first, so passing null empties the pager instead of keeping the old banners.
        mBannerDatas.clear()
        if (datas != null) mBannerDatas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mBannerDatas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_banner_image, parent, false)
        // Each page of a ViewPager2 must fill the pager.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val bean = mBannerDatas[position]
        // -1 marks "no local drawable"; any other value is used as a resource id and the image URL
        // is ignored.
        if (bean.getLocalRes() != -1) {
            holder.imageView.setImageResource(bean.getLocalRes())
        } else {
            holder.imageView.loadImage(
                bean.getImageUrl(),
                R.drawable.default_house_banner,
                R.drawable.default_house_banner,
                R.drawable.default_house_banner
            )
        }
        // The listener is replaced on every bind, so a recycled holder always reports the bean now
        // at its position.
        holder.imageView.setOnClickListener { v ->
            savePoint(bean.getId())
            openLink(v.context, bean)
        }
    }

    private fun openLink(context: Context, bean: BannerBean) {
        val linkUrl = bean.getUrl()
        // A banner with a null or empty URL still reports the tap through savePoint, but opens
        // nothing.
        if (linkUrl.isNullOrEmpty()) return
        val activity = findActivity(context) ?: return
        if (bean.getNeedMobile() == 1) {
            val preference = PreferenceHelper.getInstance(activity)
            // The token is checked before the phone, so a logged-out user always gets the login
            // page, never the bind prompt.
            if (preference.token.isNullOrEmpty()) {
                activity.startActivity(LoginActivity.getStartIntent(activity))
                return
            }
            if (preference.userMobile.isNullOrEmpty()) {
                showNeedBindDialog(activity)
                return
            }
        }
        if (linkUrl.startsWith(activity.getString(R.string.app_scheme))) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl))
            // Without a handler startActivity would throw ActivityNotFoundException, so an
            // unhandled app link does nothing.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            }
        } else if (linkUrl.startsWith("http")) {
            AppWebActivity.startMySelf(activity, linkUrl, bean.getTitle() ?: "")
        }
    }

    private fun showNeedBindDialog(activity: Activity) {
        val dialog = Dialog(activity, R.style.showContentDialog)
        // Inflated without a parent, so the root's layout size is dropped; the width is set on the
        // window below.
        val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_need_bind_layout, null)
        view.findViewById<TextView>(R.id.btn_dialog_cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.btn_dialog_bind).setOnClickListener {
            LoginBindPhoneActivity.startMySelf(activity, false)
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.window?.let { window ->
            val params = window.attributes
            // 80% of the screen width, e.g. 1080 px gives 864 px.
            params.width = (activity.resources.displayMetrics.widthPixels * 0.8).toInt()
            window.attributes = params
        }
        dialog.show()
    }

    /**
     * Walks the chain of baseContext wrappers until it meets an Activity. An application context
     * ends at a non-wrapper base and yields null, and openLink then returns without opening
     * anything.
     */
    private fun findActivity(context: Context): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_banner)
    }
}
