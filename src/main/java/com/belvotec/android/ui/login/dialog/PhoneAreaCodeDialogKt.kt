/*
 * Shows two modal dialogs, each sized to 80% of the screen width. The area-code picker fills a
 * RecyclerView from two parallel string-array resources, colours the row whose code equals
 * preAreaCode, and on a tap passes that row's code to onCallback and closes. The bind-phone prompt
 * either closes or starts LoginBindPhoneActivity and then closes. Both dialogs inflate their
 * layout, wire their buttons, set the content view, widen the window and only then call show.
 */
@file:JvmName("PhoneAreaCodeDialogKt")

package com.belvotec.android.ui.login.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.login.LoginBindPhoneActivity

/**
 * 选择手机区号弹框
 */
fun Activity.showPhoneAreaCodeDialog(preAreaCode: String = "+86", onCallback: (String) -> Unit) {
    val dialog = Dialog(this, R.style.showContentDialog)
    val view = LayoutInflater.from(this).inflate(R.layout.dialog_phone_areacode_layout, null)
    view.findViewById<ImageView>(R.id.close_btn).setOnClickListener { dialog.dismiss() }
    dialog.setContentView(view)
    // The names and values arrays are read as parallel lists: row i shows names[i] and stands for
    // values[i], so both arrays must keep the same order and length.
    val areaCodeNames = resources.getStringArray(R.array.phone_areacode_names).toMutableList()
    val areaCodeValues = resources.getStringArray(R.array.phone_areacode_values).toMutableList()
    view.findViewById<RecyclerView>(R.id.area_recyler).layoutManager =
        LinearLayoutManager(this)
    val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
    itemDecoration.setDrawable(ColorDrawable(ResUtil.getColor(R.color.color_999999)))
    view.findViewById<RecyclerView>(R.id.area_recyler).addItemDecoration(itemDecoration)
    // Highlights the row whose code matches the currently selected one
    val areaCodeAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.dialog_item_areacode_layout) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.area_name_tv, item)
            // The bound row's layout position is used as the index into the values list, which
            // keeps each displayed name paired with its code.
            val areaCodeValue = areaCodeValues[helper.layoutPosition]
            helper.setText(R.id.areacode_tv, areaCodeValue)
            // The match is exact string equality, so the default "+86" is highlighted only if the
            // values array holds exactly "+86".
            if (preAreaCode == areaCodeValue) {
                helper.setTextColor(R.id.area_name_tv, ResUtil.getColor(R.color.color_DABB84))
                helper.setTextColor(R.id.areacode_tv, ResUtil.getColor(R.color.color_d1ad6d))
            } else {
                helper.setTextColor(R.id.area_name_tv, ResUtil.getColor(R.color.color_a1a0a0))
                helper.setTextColor(R.id.areacode_tv, ResUtil.getColor(R.color.color_999999))
            }
        }
    }
    areaCodeAdapter.setNewData(areaCodeNames)
    areaCodeAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
            // The callback receives the code string, not the display name, and the dialog closes
            // right after it returns.
            onCallback(areaCodeValues[position])
            dialog.dismiss()
        }

    })
    view.findViewById<RecyclerView>(R.id.area_recyler).adapter = areaCodeAdapter

    // The window attributes are changed and then assigned back so the new width applies; for
    // example, a 1080px-wide screen gives 864px.
    val attributes = dialog.window!!.attributes
    attributes.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
    dialog.window!!.attributes = attributes
    dialog.show()
}

/**
 * 我的账户需要绑定手机号的弹框
 */
fun Activity.showNeedBindPhoneDialog(context: Context = this) {
    val dialog = Dialog(this, R.style.showContentDialog)
    val view = LayoutInflater.from(this).inflate(R.layout.dialog_need_bind_layout, null)
    view.findViewById<TextView>(R.id.btn_dialog_cancel).setOnClickListener { dialog.dismiss() }
    view.findViewById<TextView>(R.id.btn_dialog_bind).setOnClickListener {
        // The context defaults to the receiver Activity, so callers pass another one only to start
        // the screen from elsewhere.
        LoginBindPhoneActivity.startMySelf(context,false)
        dialog.dismiss()
    }
    dialog.setContentView(view)
    // This uses the same 80%-width sizing as the area-code dialog and runs after setContentView,
    // before show.
    val attributes = dialog.window!!.attributes
    attributes.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
    dialog.window!!.attributes = attributes
    dialog.show()
}
