/*
 * Lets the user pick or clear a region and keeps the posted values in step with the label.
 * bindData sets the prompt by listing type, hands the host context a callback that shows a
 * selection and posts its four name and id values, then restores any saved name from dataMap. Taps
 * on the label reach the picker only when the context implements EditDiyRegionClickListener.
 */
package com.belvotec.android.ui.diyhouse.holder

import android.view.View
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.diyhouse.callback.EditDiyRegionClickListener
import com.belvotec.android.ui.diyhouse.callback.EditDiyRegionSelectCallBack

class HouseEditDiyRegionHolder: BaseEditItemViewHolder() {

    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        super.initView(helper, item)
        helper.setOnItemChildClickListener { _, v, _ ->
            when(v.id){
                // Undoes a selection: puts back the prompt in the light colour, hides the clear
                // icon and posts every key empty so the stored region is wiped too.
                R.id.iv_search_clear -> {
                    helper.setText(R.id.tv_location_name,"\u8bf7\u9009\u62e9\u533a\u57df")
                    helper.setTextColorRes(R.id.tv_location_name,R.color.color_cccccc)
                    helper.setVisibility(R.id.iv_search_clear, View.GONE)
                    postValue(
                        mapOf(
                            PRE_AREA_NAME_KEY to "",
                            AREA_NAME_KEY to "",
                            PRE_AREA_ID_KEY to "",
                            AREA_ID_KEY to ""
                        )
                    )
                }
                R.id.tv_location_name -> {
                    // The host context itself acts as the listener; any other context leaves the
                    // tap unhandled.
                    when(val listener = helper.itemView.context){
                        is EditDiyRegionClickListener -> {
                            listener.clickRegion()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        // Only the exact listing type "SALE" gets the first prompt; every other value gets the
        // second.
        if (adapter.houseListingType == "SALE")
            helper.setText(R.id.tv_message_hint,"\u60a8\u60f3\u5c45\u4f4f\u7684\u533a\u57df\u662f\uff1f")
        else
            helper.setText(R.id.tv_message_hint,"\u60a8\u60f3\u5728\u54ea\u4e2a\u533a\u57df\u79df\u623f\uff1f")
        when(val listener = helper.itemView.context){
            is EditDiyRegionClickListener -> {
                // The callback is registered again on every bind and captures this bind's helper.
                listener.selectCallBack(object : EditDiyRegionSelectCallBack{
                    override fun clickShow(
                        preAreaName: String?,
                        areaName: String?,
                        preAreaId: String?,
                        areaId: String?
                    ) {
                        // The label prefers areaName and falls back to preAreaName; nulls are
                        // posted as empty strings, e.g. preAreaName "X" with areaName null shows
                        // "X" and posts areaName as "".
                        setText(helper, if (areaName.isNullOrEmpty()) preAreaName else areaName)
                        postValue(
                            mapOf(
                                PRE_AREA_NAME_KEY to if (preAreaName.isNullOrEmpty()) "" else preAreaName,
                                AREA_NAME_KEY to if (areaName.isNullOrEmpty()) "" else areaName,
                                PRE_AREA_ID_KEY to if (preAreaId.isNullOrEmpty()) "" else preAreaId,
                                AREA_ID_KEY to if (areaId.isNullOrEmpty()) "" else areaId
                            )
                        )
                    }
                })
            }
            else -> {

            }
        }
        val preAreaName = dataMap.get(PRE_AREA_NAME_KEY)
        val areaName = dataMap.get(AREA_NAME_KEY)
        // With nothing saved the label keeps its layout text; both paths end with the same click
        // registration.
        if (preAreaName.isNullOrEmpty() && areaName.isNullOrEmpty()){
            helper.addOnClickListener(R.id.tv_location_name)
            helper.addOnClickListener(R.id.iv_search_clear)
            return
        }
        if (!areaName.isNullOrEmpty())
            setText(helper,areaName)
        else
            setText(helper,preAreaName)
        helper.addOnClickListener(R.id.tv_location_name)
        helper.addOnClickListener(R.id.iv_search_clear)
    }
    /**
     * Marks the filled-in state: dark text colour and a visible clear icon.
     */
    private fun setText(helper: AsyncRvAdapterKt.ItemHelper,text:String?){
        helper.setText(R.id.tv_location_name,text)
        helper.setTextColorRes(R.id.tv_location_name, R.color.color_333333)
        helper.setVisibility(R.id.iv_search_clear, View.VISIBLE)
    }
    companion object{
        const val PRE_AREA_NAME_KEY = "preAreaName"
        const val AREA_NAME_KEY = "areaName"
        const val PRE_AREA_ID_KEY = "preAreaId"
        const val AREA_ID_KEY = "areaId"
    }
}
