/*
 * Binds a list of contact cards into views inflated from item_hk_house_detail_card; each card
 * shows an icon, a name, a phone number and a QR code image. setData replaces the whole list and
 * redraws every card. Tapping a phone number dials it, and long-pressing a QR code hands that
 * drawable to ImageUtils.uploadHeadImage.
 */
package com.belvotec.android.ui.hongkong.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.ui.hongkong.bean.HongKongHouseDetailCardListBean
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.ImageUtils

class HongKongHouseDetailCardAdapter : RecyclerView.Adapter<HongKongHouseDetailCardAdapter.PagerViewHolder>() {
    /**
     * Backing list read by onBindViewHolder and getItemCount. It is public, so edits made outside
     * setData are not announced and no card refreshes until a notify call.
     */
    val mData = mutableListOf<HongKongHouseDetailCardListBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hk_house_detail_card, parent, false)
        return PagerViewHolder(view)
    }

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        val bean = mData[position]
        // icon and QRImage are drawable resource ids, since setImageResource takes an Int
        // resource.
        holder.ivIcon.setImageResource(bean.icon)
        holder.tvName.text = bean.name
        holder.tvPhone.text = bean.phone
        holder.ivQrCode.setImageResource(bean.QRImage)

        // Listeners are reassigned on every bind so a recycled holder acts on its current bean.
        // The cast throws ClassCastException unless the list sits in a FragmentActivity. Returning
        // true consumes the long press.
        holder.ivQrCode.setOnLongClickListener {
            ImageUtils.uploadHeadImage(holder.itemView.context as FragmentActivity, bean.QRImage)
            true
        }
        holder.tvPhone.setOnClickListener {
            // Spaces are stripped before dialing, so "1234 5678" is passed as "12345678".
            CommonUtils.onSystemDial(holder.itemView.context, bean.phone.replace(" ", ""))
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun setData(datas: List<HongKongHouseDetailCardListBean>) {
        mData.clear()
        mData.addAll(datas)
        // Every card is rebound after the list is swapped, whatever the size of the change.
        notifyDataSetChanged()
    }

    class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon)
        var tvName: TextView = itemView.findViewById<TextView>(R.id.tv_name)
        var tvPhone: TextView = itemView.findViewById<TextView>(R.id.tv_phone)
        var ivQrCode: ImageView = itemView.findViewById<ImageView>(R.id.iv_qr_code)
    }
}
