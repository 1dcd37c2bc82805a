/*
 * Fills a community-info list item with text fields and folds the storeys text to a fixed number
 * of lines, with an icon that toggles it. Each bind resets the fold state and the icon, then adds
 * a one-time pre-draw listener. That listener reads the measured line count and either hides the
 * icon or clips the text. A click listener on the icon then switches maxLines between the
 * collapsed limit and a large value, flipping the shared isExpanded flag each time.
 */
package com.belvotec.android.ui.hongkong.holder

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseBaseInfoBean

class HongKongSecondHouseBaseInfoHolder :
    AsyncRvAdapterKt.ItemHolder<HongKongSecondHouseBaseInfoBean>() {
    companion object {
        /**
         * Serves both as the threshold and as the collapsed maxLines: a 7-line text is clipped to
         * 5 with the icon shown, while a 5-line text keeps the icon hidden.
         */
        const val maxCollapsedLines = 5  // 初始折叠状态显示的行数
    }

    /**
     * Held on the holder and reset to collapsed in bindData, so each bind starts folded.
     */
    private var isExpanded = false // 标记是否全文展开

    override fun bindData(
        baseViewHolder: AsyncRvAdapterKt.ItemHelper,
        item: HongKongSecondHouseBaseInfoBean
    ) {
        val data = item.data.communityVO

        baseViewHolder.setText(R.id.tv_building_age, data.firstOpDate)
            .setText(R.id.tv_room_number, data.totalFlats)
            .setText(R.id.tv_age_limit, data.termOfYear)
            .setText(R.id.tv_area_interval, data.area)
            .setText(R.id.tv_property_number, data.housePropertyNum)
            .setText(R.id.tv_property_school_network, data.schoolNet)
            .setText(R.id.tv_property_facilities, data.facilityGroup)
            .setText(R.id.tv_property_floors, data.noOfStoreys)
            .setText(R.id.tv_parking_space, data.carpark)
            .setText(R.id.tv_community_overview, data.merits)

        val tvPropertyFloors = baseViewHolder.findViewById<TextView>(R.id.tv_property_floors)
        val ivPropertyFloors = baseViewHolder.findViewById<ImageView>(R.id.iv_property_floors)
        isExpanded = false
        // The "expanded" drawable marks the folded state, so it matches isExpanded being false.
        ivPropertyFloors.setImageResource(R.drawable.ic_hk_community_property_expanded)

        // 在设置文字后，立即注册一个绘制前监听器
        tvPropertyFloors.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            // Line count is only known after layout, so the decision waits until just before the
            // first draw. Cancelling that frame lets the next pass draw with the new maxLines and
            // icon visibility.
            override fun onPreDraw(): Boolean {
                // 此时 TextView 的 lineCount 已经是准确值了
                if (tvPropertyFloors.lineCount <= maxCollapsedLines) {
                    // 如果总行数不足最大显示行数，则隐藏收起按钮
                    baseViewHolder.setVisibility(R.id.iv_property_floors, View.GONE)
                } else {
                    // 总行数超过，则设置折叠状态
                    tvPropertyFloors.maxLines = maxCollapsedLines
                    baseViewHolder.setVisibility(R.id.iv_property_floors, View.VISIBLE)
                }

                // ★ 关键一步：移除自身，确保这个监听器只执行一次 ★
                tvPropertyFloors.viewTreeObserver.removeOnPreDrawListener(this)

                // 返回 false 表示取消本次绘制
                return false
            }
        })

        ivPropertyFloors.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                // Reads the holder field rather than a captured copy, so the state set by the last
                // click or bind always decides the direction.
                if (isExpanded) {
                    // 当前是展开状态，执行收起操作
                    tvPropertyFloors.maxLines = maxCollapsedLines
                    ivPropertyFloors.setImageResource(R.drawable.ic_hk_community_property_expanded) // 切换图标为“展开”
                } else {
                    // 当前是折叠状态，执行展开操作
                    tvPropertyFloors.maxLines = 999
                    ivPropertyFloors.setImageResource(R.drawable.ic_hk_community_property_collapsed) // 切换图标为“收起”
                }
                isExpanded = !isExpanded // 切换状态
            }
        })
    }
}
