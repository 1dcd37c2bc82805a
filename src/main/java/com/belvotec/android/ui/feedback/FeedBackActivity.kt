/*
 * Collects feedback text, a phone number and a phone area code on one screen and passes them to
 * FeedBackDataPresenter, which is created in onCreate before any click listener is attached. One
 * onClick handler dispatches on the tapped view: submit, area picker or back. The area picker is a
 * dialog built fresh on each tap from two parallel string arrays of names and codes. Choosing a
 * row writes the code into the area text view, and submit later reads it from there with the plus
 * sign removed.
 */
package com.belvotec.android.ui.feedback

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.util.ResUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.feedback.presenter.FeedBackDataPresenter

class FeedBackActivity  : AppBaseActivity(), View.OnClickListener {
    private val mPhoneAreaNum = arrayOf("+86", "+852", "+853", "+886")
    private var selectPhoneAreaPosition = 0

    /**
     * Assigned in onCreate before listener() runs, so onClick can always use it.
     */
    lateinit var presenter: FeedBackDataPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_feed_back)
        presenter = FeedBackDataPresenter(this)
        initCreate()
        listener()
    }

    private fun listener() {
        findViewById<Button>(R.id.act_feed_back_submit_btn).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.act_feed_back_phone_area_ll).setOnClickListener(this)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    private fun initCreate() {
        val title:TextView= findViewById(R.id.tv_title)
        title.text = resources.getString(R.string.feedback)
    }

    /**
     * Closing the screen is the only reaction to a successful submission.
     */
    fun submitFeedSuccess() {
        finish()
    }
    @DoubleClick
    override fun onClick(v: View) {
        // Each branch compares the tapped view by identity with a fresh findViewById lookup of the
        // same id.
        if (v == findViewById<Button>(R.id.act_feed_back_submit_btn)) {
            // All three values are trimmed, and the area code loses its plus sign, so "+852" is
            // sent as "852".
            presenter.submitFeed(
                findViewById<EditText>(R.id.act_feed_back_text_et).text.toString().trim(),
                findViewById<EditText>(R.id.act_feed_back_phone_et).text.toString().trim(),
                findViewById<TextView>(R.id.act_feed_back_phone_area_tv).text.toString().replace("+","").trim()
            )
        } else if (v == findViewById<LinearLayout>(R.id.act_feed_back_phone_area_ll)) {
            // Read once per dialog, with any plus sign kept, so it can be matched against the code
            // array to place the checkmark.
            val currentAreaCode = findViewById<TextView>(R.id.act_feed_back_phone_area_tv).text.toString()
            Dialog(this, R.style.showContentDialog).also {
                val dialogContent = LayoutInflater.from(this).inflate(
                    R.layout.dialog_phone_areacode_layout,
                    null
                )

                val closeBtn = dialogContent.findViewById<ImageView>(R.id.close_btn)
                // Here it is the Dialog from also, so the close icon dismisses the whole dialog.
                closeBtn.setOnClickListener { _ -> it.dismiss() }

                it.setContentView(dialogContent)

                // Names and codes are matched by index, so the codes array must be at least as
                // long as the names array or binding a row fails.
                val datas = this.resources.getStringArray(R.array.phone_areacode_names).toMutableList()
                val areaNum = this.resources.getStringArray(R.array.phone_areacode_values).toMutableList()

                dialogContent.findViewById<RecyclerView>(R.id.area_recyler).layoutManager =
                    LinearLayoutManager(this)
                val dividerItemDecoration = DividerItemDecoration(
                    this,
                    DividerItemDecoration.VERTICAL
                )
                dividerItemDecoration.setDrawable(
                    ColorDrawable(
                        ResUtil.getColor(
                            R.color.color_999999
                        )
                    )
                )
                dialogContent.findViewById<RecyclerView>(R.id.area_recyler).addItemDecoration(
                    dividerItemDecoration
                )
                dialogContent.findViewById<RecyclerView>(R.id.area_recyler).adapter =
                    object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.dialog_item_areacode_layout) {
                        override fun convert(helper: BaseViewHolder, item: String?) {
                            helper.setText(R.id.area_name_tv, item)
                            // The row's layout position picks the code from the same index as its
                            // name.
                            helper.setText(R.id.area_code_tv, areaNum[helper.layoutPosition])
                            // Marks the currently selected area code
                            helper.setVisible(R.id.area_select_iv, areaNum[helper.layoutPosition] == currentAreaCode)
                        }
                    }.apply {
                        setNewData(datas)

                        setOnItemClickListener { _, _, position ->
                            val value = areaNum[position]
                            val phoneAreaView = findViewById<TextView>(R.id.act_feed_back_phone_area_tv)
                            phoneAreaView.text = value

                            it.dismiss()
                        }
                }
            }.apply {
                // Width becomes 80 percent of the screen, e.g. 1080 pixels gives 864, and is
                // applied before show.
                this.window!!.apply {
                    val lp = this.attributes
                    lp.width = (this@FeedBackActivity.resources.displayMetrics.widthPixels * 0.8).toInt()
                    this.attributes = lp
                }
                this.show()
            }
        } else if (v == findViewById<ImageView>(R.id.iv_back)) {
            finish()
        }
    }
}
