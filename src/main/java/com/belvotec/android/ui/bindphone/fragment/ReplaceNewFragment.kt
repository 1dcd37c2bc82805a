/*
 * Screen for binding a new phone number: the user picks an area code from a dialog, requests a
 * verification code, then submits the number with the code. Clicks go to ReplaceNewFrgPresenter,
 * and its outcomes come back through sendCodeSuccess and checkNewSuccess. Two flags gate the
 * buttons: isSend blocks resending while the 60-second countdown runs, and isCheck allows binding
 * only when a code has been typed. The Handler drives the countdown by posting itself one message
 * per second. On success, a masked copy of the number is saved to preferences and posted on
 * EventBus.
 */
package com.belvotec.android.ui.bindphone.fragment

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ResUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.pk.entity.ReplaceMobileEvent
import com.belvotec.android.ui.bindphone.presenter.ReplaceNewFrgPresenter

import org.greenrobot.eventbus.EventBus

/**
 * 绑定新手机号码
 */
class ReplaceNewFragment : AppBaseFragment(), View.OnClickListener {

    /**
     * True from a successful send until the countdown reaches zero or the view is destroyed; while
     * true, taps on the send button do nothing.
     */
    private var isSend: Boolean = false
    /**
     * Set only by the code field's TextWatcher, so it is true exactly when that field is
     * non-empty.
     */
    private var isCheck: Boolean = false
    /**
     * Assigned in onViewCreated before listener() attaches the click listeners, so onClick always
     * finds it set.
     */
    lateinit var mPresenter: ReplaceNewFrgPresenter
    private var selectPhoneAreaPosition: Int = 0
    /**
     * Used as the Message.what identifier for countdown ticks, not as a time value.
     */
    private val countDownStart = 10
    /**
     * Countdown length in seconds, because each tick is posted 1000 ms after the previous one.
     */
    private val countDownTime = 60
    private var count: Int = 0

    private val mPhoneAreaNum = arrayOf(
        "+86",
        "+852",
        "+853",
        "+886"
    )

    @DoubleClick
    override fun onClick(v: View?) {
        // Buttons are matched by looking each view up again and comparing identity. The area code
        // is sent without its plus sign, so "+852" becomes "852".
        if (v == requireView().findViewById<Button>(R.id.frg_replace_new_send_btn)) {
            if (!isSend) {
                mPresenter.sendCode(
                    requireView().findViewById<EditText>(R.id.frg_replace_new_phone_et).text.toString().trim(),
                    requireView().findViewById<TextView>(R.id.frg_replace_new_phone_area_tv).text.toString().replace("+","").trim()
                )
            }
        }else if (v == requireView().findViewById<Button>(R.id.frg_replace_new_bind_btn)) {
            // Only the number and the code are sent here; the chosen area code is not passed.
            if (isCheck) {
                mPresenter.checkNewMobile(
                    requireView().findViewById<EditText>(R.id.frg_replace_new_phone_et).text.toString().trim(),
                    requireView().findViewById<EditText>(R.id.frg_replace_new_code_et).text.toString().trim()
                )
            }
        } else if (v == requireView().findViewById<LinearLayout>(R.id.frg_replace_new_phone_area_ll)) {
            // A new dialog and adapter are built on every tap, so the list always reflects the
            // current selection.
            activity?.let {
                // Read once when the dialog opens and used only to highlight the matching row.
                val selectedValue = requireView().findViewById<TextView>(R.id.frg_replace_new_phone_area_tv).text.toString()
                val dialog = Dialog(it, R.style.showContentDialog)
                val inflate = LayoutInflater.from(it).inflate(R.layout.dialog_phone_areacode_layout, null)
                inflate.findViewById<ImageView>(R.id.close_btn).setOnClickListener { dialog.dismiss() }
                dialog.setContentView(inflate)
                val areaCodeNames = it.resources.getStringArray(R.array.phone_areacode_names).toMutableList()
                // Names and values are paired by index, so both arrays must have the same length
                // and order. A shorter values array makes convert or the click handler throw
                // IndexOutOfBoundsException.
                val areaCodeValues = it.resources.getStringArray(R.array.phone_areacode_values).toMutableList()
                val recycler = inflate.findViewById<RecyclerView>(R.id.area_recyler)
                recycler.layoutManager = LinearLayoutManager(it)
                val divider = DividerItemDecoration(it, DividerItemDecoration.VERTICAL)
                divider.setDrawable(ColorDrawable(ResUtil.getColor(R.color.color_999999)))
                inflate.findViewById<RecyclerView>(R.id.area_recyler).addItemDecoration(divider)
                inflate.findViewById<RecyclerView>(R.id.area_recyler).adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
                    R.layout.dialog_item_areacode_layout
                ) {
                    override fun convert(helper: BaseViewHolder, item: String?) {
                        // 名称与区号一一对应,当前选中的区号高亮
                        val areaCode = areaCodeValues[helper.adapterPosition]
                        helper.setText(R.id.area_name_tv, item)
                        helper.setText(R.id.area_code_tv, areaCode)
                        // A row is highlighted only when its value string exactly equals the text
                        // currently shown, plus sign included.
                        helper.itemView.isSelected = areaCode == selectedValue
                    }
                }.apply {
                    setNewData(areaCodeNames)
                    setOnItemClickListener { _, _, position ->
                        val selectionAreaCode = areaCodeValues[position]
                        // The next send request reads this TextView, so the choice takes effect
                        // without any other stored state.
                        requireView().findViewById<TextView>(R.id.frg_replace_new_phone_area_tv).text = selectionAreaCode
                        dialog.dismiss()
                    }
                }
                val window = dialog.window!!
                val layoutParams = window.attributes
                // For example, on a screen 1080 px wide the dialog becomes 864 px wide.
                layoutParams.width = (it.resources.displayMetrics.widthPixels * 0.8).toInt()
                dialog.window!!.attributes = layoutParams
                dialog.show()
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. Each
     * tick decrements count and reposts itself. Starting from 60, the button shows "60s", then
     * "59s" one second later, and so on, until the tick that reaches zero restores it.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg?.what == countDownStart) {
                // Once the activity is finishing or gone, or the view is destroyed, the tick is
                // dropped and not rescheduled, which ends the countdown.
                if (activity?.isFinishing != false || view == null) {
                    return
                }
                count--
                if (count == 0) {//计时完成
                    isSend = false
                    requireView().findViewById<Button>(R.id.frg_replace_new_send_btn).text = resources.getString(R.string.get_verification)
                    requireView().findViewById<Button>(R.id.frg_replace_new_send_btn).setTextColor(ContextCompat.getColor(activity!!, R.color.color_BFA475))
                    requireView().findViewById<Button>(R.id.frg_replace_new_send_btn).background = ContextCompat.getDrawable(activity!!, R.drawable.bg_round_8_dabb84)
                } else {
                    requireView().findViewById<Button>(R.id.frg_replace_new_send_btn).text = count.toString() + "s"
                    sendEmptyMessageDelayed(countDownStart,1000)
                }
            }
        }
    }

    /**
     * Dropping pending ticks stops the chain so no tick touches a destroyed view. Resetting isSend
     * lets a recreated view send again, though count keeps its old value until the next successful
     * send.
     */
    override fun onDestroyView() {
        handler.removeMessages(countDownStart)
        isSend = false
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_replace_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter = ReplaceNewFrgPresenter(this)
        listener()
    }

    private fun listener() {
        requireView().findViewById<Button>(R.id.frg_replace_new_send_btn).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.frg_replace_new_bind_btn).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.frg_replace_new_phone_area_ll).setOnClickListener(this)

        requireView().findViewById<EditText>(R.id.frg_replace_new_code_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Switches isCheck and the bind button's text color on every edit, covering both
            // typing and clearing the field.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    isCheck = true
                    requireView().findViewById<Button>(R.id.frg_replace_new_bind_btn).setTextColor(ContextCompat.getColor(activity!!, R.color.color_FFFFFF))
                } else {
                    isCheck = false
                    requireView().findViewById<Button>(R.id.frg_replace_new_bind_btn).setTextColor(ContextCompat.getColor(activity!!, R.color.color_E8D9BD))
                }
            }
        })
    }

    /**
     * Shows "60s" at once and posts the first tick one second later; from then on the Handler
     * reschedules itself.
     */
    fun sendCodeSuccess() {
        isSend = true
        count = countDownTime
        requireView().findViewById<Button>(R.id.frg_replace_new_send_btn).text = count.toString() + "s"
        requireView().findViewById<Button>(R.id.frg_replace_new_send_btn).setTextColor(ContextCompat.getColor(activity!!, R.color.color_dddddd))
        requireView().findViewById<Button>(R.id.frg_replace_new_send_btn).background = ContextCompat.getDrawable(activity!!, R.drawable.bg_round_8_dddddd)
        handler.sendEmptyMessageDelayed(countDownStart,1000)
    }

    fun checkNewSuccess() {
        // Stops the countdown but leaves isSend and the button in their countdown state.
        handler.removeMessages(countDownStart)
        val phone = replacePhone(requireView().findViewById<EditText>(R.id.frg_replace_new_phone_et).text.toString().trim())
        // The stored number and the event both carry the masked form, not the raw input.
        PreferenceHelper.getInstance(activity).setUserMobile(phone)
        //更新手机号成功,发送通知
        EventBus.getDefault().post(ReplaceMobileEvent(2, phone))
    }

    /**
     * Replaces the characters at indexes 3 to 6 with asterisks. "13812345678" becomes
     * "138****5678", a shorter input like "12345" becomes "123**", and a null argument throws at
     * the !! operator.
     */
    private fun replacePhone(mobilePhone: String?): String {
        val sb = StringBuffer()
        val chars = mobilePhone!!.toCharArray()
        for (i in chars.indices) {
            if (3 <= i && i <= 6) {
                sb.append("*")
            } else {
                sb.append(chars[i])
            }
        }
        return sb.toString()
    }
}
