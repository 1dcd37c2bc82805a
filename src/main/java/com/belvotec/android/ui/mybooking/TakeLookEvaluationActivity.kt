/*
 * Shows a form for rating a house-viewing appointment, scoring both the agent and the house, or
 * shows an existing evaluation read-only when one arrives in the intent as EXTRA_DATA. On creation
 * the activity reads its intent extras, builds two label grids, fills any existing evaluation into
 * the views and asks TakeLookEvaluationPresenter for house data by id and solrCore. The presenter
 * hands labels and house details back through updateLabel, and answers a successful submit through
 * submitSuccess. Whether mData is null decides the mode throughout: it enables label clicks, makes
 * the rating bars indicators only, disables text entry and hides the submit button.
 */
package com.belvotec.android.ui.mybooking

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import cn.com.belvotec.module_base.image.loadAgentCircle
import cn.com.belvotec.module_base.image.loadCircle
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.mybooking.adapter.TakeLookEvaluationLabelAdapter
import com.belvotec.android.ui.mybooking.bean.BookingRoomDataBean
import com.belvotec.android.ui.mybooking.bean.MyBookingListDataBean
import com.belvotec.android.ui.mybooking.bean.TakeLookLabelBean
import com.belvotec.android.ui.mybooking.bean.TakeLookSubmitBean
import com.belvotec.android.ui.mybooking.presenter.TakeLookEvaluationPresenter
import com.belvotec.android.utils.cutOutLabelString
import com.netease.nim.uikit.api.NimUIKit

import kotlinx.android.synthetic.main.activity_take_look_evaluation.*

class TakeLookEvaluationActivity : AppBaseActivity(), View.OnClickListener {

    // Number of columns in both label grids.
    private val spanCount = 4

    // id and solrCore come from the intent and are required by the house data request.
    private var id: String? = null
    private var solrCore: String? = null
    // Used as the first field of the submitted evaluation.
    private var reservationNo: String? = null
    private var mAdapter: TakeLookEvaluationLabelAdapter? = null
    private var mHouseLabelAdapter: TakeLookEvaluationLabelAdapter? = null

    lateinit var presenter: TakeLookEvaluationPresenter

    // Set by updateLabel; stays null until then, so message and call clicks do nothing before
    // house data arrives.
    private var model: BookingRoomDataBean.DataBean? = null
    // An existing evaluation; when non-null, the screen is read-only.
    private var mData: MyBookingListDataBean.DataBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_take_look_evaluation)
        initCreate()
    }

    // The steps must run in this order: the extras decide how initRecycler and initData behave,
    // and the presenter must exist before it is asked for data.
    private fun initCreate() {
        tv_title.text = resources.getString(R.string.take_look_evaluation)
        intent?.run {
            id = getStringExtra(EXTRA_ID)
            solrCore = getStringExtra(EXTRA_SOLR_CORE)
            reservationNo = getStringExtra(EXTRA_RESERVATION_NO)
            mData = getParcelableExtra(EXTRA_DATA)
        }
        initRecycler()
        presenter = TakeLookEvaluationPresenter(this)
        initData()
        listener()
        // Throws if either extra was missing from the intent.
        presenter.getHouseBaseMapById(id!!, solrCore!!)
        // The message button is shown only when the application's pankeVersion equals "v2".
        iv_message.visibility = if (MyApplication.getInstance().pankeVersion == "v2") {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun initRecycler() {
        mAdapter = TakeLookEvaluationLabelAdapter()
        bottom_take_look_evaluation_recycler.layoutManager = GridLayoutManager(this, spanCount)
        bottom_take_look_evaluation_recycler.adapter = mAdapter
        // Labels are only selectable when there is no existing evaluation to show
        mData ?: mAdapter!!.setOnItemClickListener { _, _, position -> mAdapter?.run { selectItem(position) } }

        mHouseLabelAdapter = TakeLookEvaluationLabelAdapter()
        bottom_house_take_look_evaluation_recycler.layoutManager = GridLayoutManager(this, spanCount)
        bottom_house_take_look_evaluation_recycler.adapter = mHouseLabelAdapter
        // As with the first grid, the Elvis operator registers the click listener only when mData
        // is null, so labels of an existing evaluation cannot be toggled.
        mData ?: mHouseLabelAdapter!!.setOnItemClickListener { _, _, position ->
            mHouseLabelAdapter!!.selectItem(position)
        }
    }

    // Read-only mode: each rating is copied only when present, and an empty hint is set when a
    // comment is blank, so the placeholder does not read as a prompt.
    private fun initData() {
        mData?.run {
            bottom_take_look_evaluation_service_rb.setIsIndicator(true)
            bottom_take_look_evaluation_skill_rb.setIsIndicator(true)
            bottom_house_take_look_evaluation_service_rb.setIsIndicator(true)
            if (serviceEvaluate != null) {
                bottom_take_look_evaluation_service_rb.rating = serviceEvaluate.toFloat()
            }
            if (professionalSkill != null) {
                bottom_take_look_evaluation_skill_rb.rating = professionalSkill.toFloat()
            }
            if (houseScore != null) {
                bottom_house_take_look_evaluation_service_rb.rating = houseScore.toFloat()
            }
            bottom_take_look_evaluation_et.isEnabled = false
            if (!TextUtils.isEmpty(userCommentAgent)) {
                bottom_take_look_evaluation_et.setText(userCommentAgent)
            } else {
                bottom_take_look_evaluation_et.hint = ""
            }
            bottom_house_take_look_evaluation_et.isEnabled = false
            if (!TextUtils.isEmpty(userCommentHouse)) {
                bottom_house_take_look_evaluation_et.setText(userCommentHouse)
            } else {
                bottom_house_take_look_evaluation_et.hint = ""
            }
            // Hiding the submit row stops anyone from resubmitting an evaluation that already
            // exists.
            bottom_take_look_evaluation_btn_ll.visibility = View.GONE
        }
    }

    // Each rating bar rewrites its own caption whenever its value changes, including the values
    // set in initData.
    private fun listener() {
        iv_back.setOnClickListener(this)
        iv_message.setOnClickListener(this)
        iv_call.setOnClickListener(this)
        bottom_take_look_evaluation_btn.setOnClickListener(this)

        bottom_take_look_evaluation_service_rb.setOnRatingBarChangeListener { _, rating, _ ->
            setRatingText(bottom_take_look_evaluation_service_text, rating)
        }
        bottom_take_look_evaluation_skill_rb.setOnRatingBarChangeListener { _, rating, _ ->
            setRatingText(bottom_take_look_evaluation_skill_text, rating)
        }
        bottom_house_take_look_evaluation_service_rb.setOnRatingBarChangeListener { _, rating, _ ->
            setRatingText(bottom_house_take_look_evaluation_service_text, rating)
        }
    }

    // Maps whole ratings 1 to 5 to fixed captions; any other value, such as 0 or 2.5, clears the
    // text.
    private fun setRatingText(textView: TextView, v: Float) {
        textView.text = when (v) {
            1F -> "非常差"
            2F -> "比较差"
            3F -> "一般般"
            4F -> "比较好"
            5F -> "非常好"
            else -> ""
        }
    }

    // Before a label list is handed to its adapter, every label whose type appears in the saved
    // comma-separated string is marked as selected. For example, "A,C" against types A, B and C
    // selects A and C. The rest of the method fills the house and agent card from dataModel and
    // keeps it for messaging and calling.
    fun updateLabel(takeLookLabelList: MutableList<TakeLookLabelBean>, houseTakeLookLabelList: MutableList<TakeLookLabelBean>, dataModel: BookingRoomDataBean.DataBean) {
        this.model = dataModel
        mData?.run {
            userCommentAgentLabels?.split(",")?.let {
                // split always returns at least one element, so this check never skips, and an
                // empty saved string yields "" and matches only a blank type.
                if (!it.isNullOrEmpty()) {
                    for (i in it.indices) {
                        for (j in takeLookLabelList.indices) {
                            if (it[i] == takeLookLabelList[j].type) {
                                takeLookLabelList[j].isSelect = true
                            }
                        }
                    }
                }
            }
        }
        mAdapter?.run { this.data = takeLookLabelList }

        mData?.run {
            userCommentHouseLabels?.split(",")?.let {
                if (!it.isNullOrEmpty()) {
                    for (i in it.indices) {
                        for (j in houseTakeLookLabelList.indices) {
                            if (it[i] == houseTakeLookLabelList[j].type) {
                                houseTakeLookLabelList[j].isSelect = true
                            }
                        }
                    }
                }
            }
        }
        mHouseLabelAdapter?.run { this.data = houseTakeLookLabelList }

        iv_house_img.loadCircle(dataModel.firstPicpath)
        tv_house_title.text = dataModel.promoteOne
        // New houses show only the region; others add houseValue after a full-width space.
        if (dataModel.houseType == "new_house") {
            tv_house_location_and_size.text = dataModel.regionName
        } else {
            tv_house_location_and_size.text = "${dataModel.regionName}　${dataModel.houseValue}"
        }
        stv_label.text = cutOutLabelString(dataModel.lightSpot, 3)
        stv_label.setIsSingleColor(true)
        tv_house_total_price.text = dataModel.totalPrice
        tv_house_unit_price.text = dataModel.realPrice
        iv_avatar.loadAgentCircle(dataModel.agentHeadimg,
            36F,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head)
        tv_name.text = dataModel.agentName
        tv_identity.text = dataModel.orgfname
        // Replaces the default rating shown for the agent.
        rb_score.rating = dataModel.agentLevel.toFloat()
    }

    fun submitSuccess() {
        ToastUtil.shortToast("评价成功")
        finish()
    }

    // Submitting sends the current form state to the presenter, which calls submitSuccess on
    // success.
    @DoubleClick
    override fun onClick(v: View?) {
        when (v) {
            iv_back -> finish()
            iv_message -> sendMessage()
            iv_call -> callPhone()
            bottom_take_look_evaluation_btn -> {
                presenter.onSubmitEvaluate(createSubmitModel())
            }
        }
    }

    // Opens a chat only once house data has loaded and the agent has a non-empty chat account id.
    private fun sendMessage() {
        if (model != null && !TextUtils.isEmpty(model!!.neteaseAccId)) {
            NimUIKit.startP2PSession(this, model!!.neteaseAccId)
        }
    }

    private fun callPhone() {
        model?.run {
            if (agentPhone != null) {
                // ACTION_DIAL opens the dialer with the number filled in, without placing the
                // call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${model?.agentPhone}"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    // toInt truncates each rating, so 3.5 stars is sent as 3; it throws if reservationNo was not
    // supplied.
    private fun createSubmitModel() = TakeLookSubmitBean(
        reservationNo!!,
        bottom_take_look_evaluation_service_rb.rating.toInt(),
        bottom_take_look_evaluation_skill_rb.rating.toInt(),
        bottom_take_look_evaluation_et.text.toString().trim(),
        getLabels(),
        getHouseLabels(),
        bottom_house_take_look_evaluation_et.text.toString().trim(),
        bottom_house_take_look_evaluation_service_rb.rating.toInt()
    )

    // Joins the types of the selected labels in list order, so selected A and C give "A,C"; with
    // nothing selected the result is an empty string.
    private fun getLabels() = mAdapter!!.data.filter { it.isSelect }.map(TakeLookLabelBean::type)
        .joinToString(",")

    private fun getHouseLabels() = mHouseLabelAdapter!!.data.filter { it.isSelect }.map(TakeLookLabelBean::type)
        .joinToString(",")

    // Intent extra keys that callers must use to start this activity.
    companion object {
        const val EXTRA_ID = "extra_id"
        const val EXTRA_SOLR_CORE = "extra_solr_core"
        const val EXTRA_RESERVATION_NO = "extra_reservation_no"
        const val EXTRA_DATA = "extra_data"
    }
}
