/*
 * Shows the user's avatar, name and current label text, lists labels in a three-column sectioned
 * grid, and lets the user keep one selected label per type before saving. onCreate builds the
 * views and adapter, then creates the presenter and asks it for the label list; updateLabelList
 * puts a list into the adapter. Tapping a check mark selects that item, clears other items of the
 * same type and refreshes the preview text. Save sends the selected ids to the presenter, and
 * commitSuccess stores the selected label names, posts them on EventBus and closes.
 */
package com.belvotec.android.ui.exclusivelabel

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.adapter.PersonalLabelAdapter
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.entity.PersonalLabelSection
import com.belvotec.android.pk.entity.UpdateExclusiveLabelEvent
import com.belvotec.android.ui.exclusivelabel.presenter.ExclusiveLabelPresenter
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.MLViewUtils

import kotlinx.android.synthetic.main.activity_my_exclusive_label.*

import org.greenrobot.eventbus.EventBus

/**
 * @Description 专属标签
 */

class ExclusiveLabelActivity : AppBaseActivity(), View.OnClickListener {
    companion object {
        const val SPAN_COUNT = 3
    }

    private var personalLabelAdapter: PersonalLabelAdapter? = null
    lateinit var presenter: ExclusiveLabelPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_exclusive_label)
        // initCreate must run first: initListener attaches to personalLabelAdapter through a safe
        // call, so without initAdapter having run the item listener would be silently skipped.
        initCreate()
        initData()
    }

    @DoubleClick
    override fun onClick(v: View?) {
        when(v) {
            iv_back -> finish()
            // presenter is lateinit and assigned in initData, so it is set once onCreate has
            // finished.
            tv_save -> presenter.onCommitLabel(this, getIds())
        }
    }

    private fun initData() {
        presenter = ExclusiveLabelPresenter(this)
        presenter.onGetLabelList()
    }

    private fun initCreate() {
        initAvatarAndStatus()
        initAdapter()
        initListener()
    }

    private fun initListener() {
        iv_back.setOnClickListener(this)
        tv_save.setOnClickListener(this)
        personalLabelAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.iv_check -> {
                    val model = adapter.data as List<PersonalLabelSection>
                    val currentType = model[position].t.type
                    // Selection is exclusive within a type: with types A, A, B and item 0
                    // selected, tapping item 1 selects it, clears item 0 and leaves item 2
                    // unchanged.
                    for (i in model.indices) {
                        if (i == position) {
                            model[i].t.isSelected = true
                        } else if (i != position && model[i].t != null && model[i].t.type == currentType) {
                            model[i].t.isSelected = false
                        }
                    }
                    adapter.setNewData(model)
                    // The preview text is rebuilt from every selected item, passing the
                    // comma-joined names and 4 to CommonUtils.CutOutLabelString.
                    stv_label.text = CommonUtils.CutOutLabelString(getLabels(), 4)
                }
            }
        }
    }

    private fun initAdapter() {
        personalLabelAdapter = PersonalLabelAdapter(R.layout.item_personal_label, R.layout.section_label_head, null)
        rv_label.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        rv_label.adapter = personalLabelAdapter
    }

    private fun initAvatarAndStatus() {
        with(PreferenceHelper.getInstance(this)) { 
            MLViewUtils.setCircleColorImg(this@ExclusiveLabelActivity, iv_user_icon, userHeadImage, Color.parseColor("#DABB84"), 4)
            MLViewUtils.setText(tv_user_name, userName)
            stv_label.text = userLable
        }
    }

    /**
     * Joins the ids of selected items with commas and drops the trailing comma, so ids 3 and 7
     * give "3,7" and no selection gives an empty string; throws if the adapter was never created.
     */
    fun getIds(): String {
        val ids = StringBuffer()
        val data = personalLabelAdapter?.data
        with(data) {
            data ?: throw NullPointerException()
            for (i in data.indices) {
                if (data[i].t != null && data[i].t.isSelected) {//是选中状态
                    ids.append("${data[i].t.id},")
                }
            }
            var string = ids.toString()
            return if (ids.isNotEmpty()) string.substring(0, ids.length-1) else ""
        }
    }

    /**
     * Builds the same comma-joined string as getIds but from label names; the result is used for
     * the preview, the saved preference and the event.
     */
    private fun getLabels(): String {
        val labels = StringBuffer()
        val data = personalLabelAdapter?.data
        with(data) {
            data ?: throw NullPointerException()
            for (i in data.indices) {
                if (data[i].t != null && data[i].t.isSelected) {//是选中状态
                    labels.append("${data[i].t.label},")
                }
            }
            var string = labels.toString()
            return if (labels.isNotEmpty()) string.substring(0, labels.length-1) else ""
        }
    }

    fun updateLabelList(data: MutableList<PersonalLabelSection>) {
        personalLabelAdapter?.setNewData(data)
    }

    fun commitSuccess() {
        ToastUtil.shortToast("提交成功")
        with(PreferenceHelper.getInstance(this)) {
            // The selection does not change between here and the post below, so the stored value
            // and the event carry the same string.
            userLable = getLabels()
        }
        EventBus.getDefault().post(UpdateExclusiveLabelEvent(getLabels()))
        finish()
    }
}
