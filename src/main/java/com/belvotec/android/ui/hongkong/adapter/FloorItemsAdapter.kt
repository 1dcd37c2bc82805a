/*
 * Shows the units of one floor as horizontal cells, each giving its name, area and price. The isHk
 * flag picks between the HK area and price fields shown with "$" and the other pair shown with
 * "¥". A cell is colored by whether its price field is empty, and it is hidden entirely when
 * price, name and net area are all empty.
 */
package com.belvotec.android.ui.hongkong.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.util.ResUtil
import com.belvotec.android.R
import com.belvotec.android.ui.hongkong.bean.FloorInfoBean

class FloorItemsAdapter (val mContext:Context):
    RecyclerView.Adapter<FloorItemsAdapter.PagerViewHolder>() {

    private val floorInfoBeans = mutableListOf<FloorInfoBean.BuildingDataVosDTO.BuildingDatasDTO>()

    private var isHk = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hk_floor_info, parent, false)
        return PagerViewHolder(view)
    }

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        // Only this field decides the colors and visibility below; the shown price text comes from
        // realPriceHk or realPrice instead.
        val price = floorInfoBeans[position].price
        holder.mTvFloorCode.text = floorInfoBeans[position].flatName
        if (isHk) {
            holder.mTvFloorArea.text = floorInfoBeans[position].floorAreaHk
            holder.mTvFloorPrice.text = "$" + floorInfoBeans[position].realPriceHk
        } else {
            holder.mTvFloorArea.text = floorInfoBeans[position].floorArea
            holder.mTvFloorPrice.text = "¥" + floorInfoBeans[position].realPrice
        }
        if (price.isNullOrEmpty()){
            holder.mLlFloor.setBackgroundColor(ResUtil.getColor(R.color.color_F6F6F6))
            holder.mTvFloorPrice.setTextColor(ResUtil.getColor(R.color.color_333333))
        } else {
            holder.mLlFloor.setBackgroundColor(ResUtil.getColor(R.color.color_FAF3E5))
            holder.mTvFloorPrice.setTextColor(ResUtil.getColor(R.color.color_D8BA84))
        }
        // INVISIBLE rather than GONE keeps the empty cell's space, so later cells stay in the same
        // places as in the other scroll-synced rows.
        if (price.isNullOrEmpty() && floorInfoBeans[position].flatName.isNullOrEmpty()  && floorInfoBeans[position].netArea.isNullOrEmpty()) {
            holder.mLlFloor.visibility = View.INVISIBLE
        } else{
            holder.mLlFloor.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return floorInfoBeans.size
    }

    fun setData(datas : List<FloorInfoBean.BuildingDataVosDTO.BuildingDatasDTO>) {
        floorInfoBeans.clear()
        floorInfoBeans.addAll(datas)
        notifyDataSetChanged()
    }

    fun setIsHk(hk: Boolean) {
        // No notify happens here, so the value takes effect on the next bind; FloorAdapter calls
        // this before setData.
        isHk = hk
    }

    class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTvFloorCode: TextView
        var mTvFloorArea: TextView
        var mTvFloorPrice: TextView
        var mLlFloor: LinearLayout
        init {
            mTvFloorCode = itemView.findViewById(R.id.tv_floor_code)
            mTvFloorArea = itemView.findViewById(R.id.tv_floor_area)
            mTvFloorPrice = itemView.findViewById(R.id.tv_floor_price)
            mLlFloor = itemView.findViewById(R.id.ll_floor)
        }
    }
}
