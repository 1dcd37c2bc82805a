/*
 * A booking form for viewing a property either by live video or on site, selected by the type
 * argument. The chosen mode decides which agreement and time-picker views are shown and the button
 * label, and the fields start out with today's earliest remaining slot. setNameAndPeople fills the
 * house name and the agent list, and preselects the first agent. The agent popup, the time bottom
 * sheet and the agreement link then change or read the shared agent, day and time fields until the
 * reservation button hands them to the presenter. successAppointment opens the details screen and
 * closes the host activity.
 */
package com.belvotec.android.ui.booking.fragment

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.DateUtils
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.booking.AppointmentDetailsActivity
import com.belvotec.android.ui.booking.adapter.LiveBroadcastLookRoomAdapter
import com.belvotec.android.ui.booking.bean.BookingRoomBean
import com.belvotec.android.ui.booking.presenter.LiveBroadcastLookRoomPresenter
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.MLViewUtils
import com.belvotec.android.widget.ColorDivItemDecoration

import java.net.URLEncoder
import java.util.Calendar

class LiveBroadcastLookRoomFragment : AppBaseFragment(), View.OnClickListener {

    companion object {

        const val TYPE = "type"
        const val PROPERTYTYPE = "propertyType"

        const val LIVE_TYPE = 0
        const val SPOT_TYPE = 1
        /**
         * Stores the mode in the arguments bundle, so onViewCreated can read it back after the
         * fragment is recreated; any value other than LIVE_TYPE gets the non-live layout.
         */
        fun newInstance(type: Int): LiveBroadcastLookRoomFragment {

            val fragment = LiveBroadcastLookRoomFragment()

            val args = Bundle().apply {
                putInt(TYPE, type)
            }
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Created in onViewCreated with this fragment, so it is only usable after the view exists.
     */
    lateinit var mPresenter: LiveBroadcastLookRoomPresenter

    private var mType = 0

    /**
     * Stays null until setNameAndPeople gets a non-empty list; onClick checks its size before the
     * popup dereferences it.
     */
    private var mAgentList: java.util.ArrayList<HouseDetailAgentBean>? = null
    private var checkAdapter: LiveBroadcastLookRoomAdapter? = null

    private var model: BookingRoomBean.DataBean? = null

    /**
     * Starts as the first agent in the list and is replaced by a popup pick; a null or empty value
     * blocks the reservation.
     */
    private var selectAgentId: String? = null

    private var selectAgentName: String? = null

    private var selectAgentPhone: String? = null

    /**
     * Both must be non-empty for the reservation click to send the tracking event, and they are
     * only set when agents exist.
     */
    private var mHouseType = ""
    private var mListingType = ""

    /**
     * Assigned in initCreate during onViewCreated, before listener() wires the clicks that read
     * them.
     */
    lateinit var lookDayStr: String
    lateinit var lookTime: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_live_broadcast_look_room, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments mType stays 0, which is LIVE_TYPE.
        arguments?.let {
            mType = it.getInt(TYPE)
        }
        // SPOT_TYPE changes the button label to the spot wording.
        if (mType == SPOT_TYPE) {
            view.findViewById<Button>(R.id.frg_live_book_reservation_btn)
                .setText(getResources().getString(R.string.reservation_spot_broadcasting))
        }
        // Every edit of the message box passes through the emoji filter below.
        view.findViewById<EditText>(R.id.frg_live_book_message_et)
            .setFilters(arrayOf(EmojiExcludeFilter()))
        mPresenter = LiveBroadcastLookRoomPresenter(this)
        initCreate()
        listener()
    }

    private fun listener() {
        requireView().findViewById<TextView>(R.id.frg_live_broadcast_look_room_people_tv).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.frg_live_book_reservation_btn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.frg_live_book_agreement_tv).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.frg_live_broadcast_look_room_time_select).setOnClickListener(this)
    }

    private fun initCreate() {
        // Live mode shows the agreement and time picker; otherwise the agreement views become
        // INVISIBLE, so they keep their space, and the time row becomes GONE.
        if (mType == LIVE_TYPE) {
            requireView().findViewById<TextView>(R.id.frg_live_book_agreement_title_tv)
                .visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.frg_live_book_agreement_tv).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.frg_live_broadcast_look_room_time_select)
                .visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.frg_live_book_seeing_line).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.frg_live_book_agreement_title_tv)
                .visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.frg_live_book_agreement_tv).visibility =
                View.INVISIBLE
            requireView().findViewById<View>(R.id.frg_live_book_seeing_line).visibility =
                View.INVISIBLE
            requireView().findViewById<RelativeLayout>(R.id.frg_live_broadcast_look_room_time_select)
                .visibility = View.GONE
        }

        // Default to today's first still-available time slot
        val now = Calendar.getInstance()
        val todayStr = DateUtils.getDateFormat(now.timeInMillis, "yyyy-MM-dd")
        // The list is trimmed for today, so index 0 is the earliest slot still open, for example
        // the third entry at 15:00.
        val times = updatePickerTime(todayStr)
        requireView().findViewById<TextView>(R.id.frg_live_broadcast_look_room_time_tv).text = "${DateUtils.getNowTimeFormatStr("yyyy年MM月dd日")} ${times.get(0)}"

        // lookDayStr uses the dash format because the presenter and the agreement URL use it,
        // while the label uses the display format.
        lookDayStr = DateUtils.getNowTimeFormatStr("yyyy-MM-dd")
        lookTime = times.get(0)
    }

    // Drops the time slots that have already passed when the given day is today
    private fun updatePickerTime(currentDay: String = ""): List<String> {

        // Slot labels come from a string-array resource; an empty day skips trimming and returns
        // them all.
        val pickerTimes = requireContext().resources.getStringArray(R.array.pick_time_value).toList()

        if (currentDay.isEmpty()) {
            return pickerTimes
        }

        val calendar = Calendar.getInstance()

        // Only the day of month and the current hour are compared.
        val nowDay = calendar.get(Calendar.DAY_OF_MONTH)
        val nowHour = calendar.get(Calendar.HOUR_OF_DAY)

        calendar.timeInMillis = DateUtils.getDateLong(currentDay, "yyyy-MM-dd")
        val selectDay = calendar.get(Calendar.DAY_OF_MONTH)

        // A later day, or today before noon, keeps every slot.
        if (selectDay > nowDay || selectDay == nowDay && nowHour < 12) {
            return pickerTimes
        } else {
            val times = pickerTimes.toMutableList()
            // The cut depends only on the current hour: at 12 or 13 the first slot is dropped,
            // from 14 to 17 the first two are dropped, and any other hour keeps only the last
            // slot, for example at 19:00.
            return when (nowHour) {
                in 12..13 -> {
                    // subList returns a view of the mutable copy, not of the resource array.
                    times.subList(1, times.size)
                }

                in 14..17 -> {
                    times.subList(2, times.size)
                }

                else -> {
                    times.subList(times.size - 1, times.size)
                }
            }
        }
    }

    /**
     * The name is shown even when there are no agents; in that case nothing else is stored, so
     * selectAgentId stays null and the reservation click stops at its toast.
     */
    fun setNameAndPeople(
        houseType: String,
        listingType: String,
        name: String,
        dataModel: BookingRoomBean.DataBean,
        agentList: java.util.ArrayList<HouseDetailAgentBean>?
    ) {
        MLViewUtils.setText(
            requireView().findViewById(R.id.frg_live_broadcast_look_room_name_tv),
            name
        )

        if (agentList.isNullOrEmpty()) {
            return
        }
        mHouseType = houseType
        mListingType = listingType
        model = dataModel
        mAgentList = agentList
        // The first agent is the default choice, and its isCheck flag makes the popup show it as
        // selected.
        selectAgentId = agentList[0]?.id
        selectAgentName = agentList[0]?.name
        selectAgentPhone = agentList[0]?.mobile
        if (agentList.size > 0) {
            agentList[0]?.isCheck = true
        }

    }

    private fun showCheckPeopleWindow() {

        // A fresh view and RecyclerView are inflated each time, but the adapter is kept and
        // refilled, so checked flags set by selectItem carry over between openings.
        val popView = LayoutInflater.from(context)
            .inflate(R.layout.layout_popupwindow_check_people, null)
        val mRecyclerView = popView.findViewById<RecyclerView>(R.id.pop_check_people)

        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.addItemDecoration(
            ColorDivItemDecoration.Builder().divHeight(1)
                .firstDivHeight(0).build()
        )

        if (checkAdapter == null) {
            checkAdapter = LiveBroadcastLookRoomAdapter()
        }

        checkAdapter?.setData(mAgentList!!)
        mRecyclerView.adapter = checkAdapter

        val mPopupWindow = PopupWindow(
            popView,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A transparent background with outside touch and focus lets a tap outside or the back key
        // dismiss the popup.
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent))
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.animationStyle = R.style.dialog_booking_animation
        mPopupWindow.isFocusable = true
        mPopupWindow.showAtLocation(
            requireView().findViewById<ConstraintLayout>(R.id.view_container),
            Gravity.BOTTOM,
            0,
            0
        )
        // Dim the activity while the popup is shown
        val attrs = requireActivity().window.attributes
        attrs.alpha = 0.6f
        requireActivity().window.attributes = attrs
        mPopupWindow.setOnDismissListener {
            attrs.alpha = 1.0f
            requireActivity().window.attributes = attrs
        }

        // Only a tap on iv_check counts as a choice: it marks the row, copies id, name and phone
        // into the fields, updates the label and closes the popup.
        checkAdapter?.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.iv_check -> {
                    val bean =
                        (adapter.data as java.util.ArrayList<HouseDetailAgentBean>).get(i)
                    checkAdapter?.selectItem(i)
                    selectAgentId = bean.id
                    selectAgentName = bean.name
                    selectAgentPhone = bean.mobile
                    MLViewUtils.setText(
                        requireView().findViewById<TextView>(R.id.frg_live_broadcast_look_room_people_tv),
                        bean.name
                    )
                    mPopupWindow.dismiss()

                }
            }

        }


    }

    @DoubleClick
    override fun onClick(v: View?) {
        // Each branch compares the clicked view with a fresh lookup by id, so identity with the
        // inflated view decides the branch.
        when (v) {
            requireView().findViewById<TextView>(R.id.frg_live_broadcast_look_room_people_tv) -> {
                if ((mAgentList?.size ?: 0) > 0) {
                    showCheckPeopleWindow()
                } else {
                    ToastUtil.shortToast("该房源没有经纪人")
                }
            }

            requireView().findViewById<Button>(R.id.frg_live_book_reservation_btn) -> {
                // The tracking event goes out only in live mode and only after setNameAndPeople
                // stored a house and listing type, which guarantees model is set.
                if (mType == LIVE_TYPE) {
                    if (mHouseType.isNotEmpty() && mListingType.isNotEmpty()) {
                        val map = mutableMapOf<String, String>()
                        map["houseType"] = mHouseType
                        map["listingType"] = mListingType
                        map["houseId"] = model!!.nid.toString()
                        PointSingleton.get().addPointData(requireActivity(), "CLICK_BOOK_HOUSE", map)
                    }
                }
                // This check runs before model!! is used, so a form without agents gets the toast
                // and no request.
                if (selectAgentId.isNullOrEmpty()) {
                    ToastUtil.shortToast("没有经纪人，无法预约！")
                    return
                }
                val leaveMessage =
                    requireView().findViewById<EditText>(R.id.frg_live_book_message_et).text.toString()
                        .trim()
                // Live mode sends "live_video" and the other mode "field_visit", together with the
                // chosen agent, the trimmed message and the current day and time fields.
                mPresenter.saveAppointment(
                    model!!,
                    selectAgentId,
                    leaveMessage,
                    if (mType == LIVE_TYPE) "live_video" else "field_visit",
                    lookDayStr,
                    lookTime, mListingType
                )
            }

            requireView().findViewById<TextView>(R.id.frg_live_book_agreement_tv) -> {
                // The house name is built from spreadName plus the address, URL-encoded as UTF-8
                // so spaces and non-ASCII text survive as a query parameter, and the day is
                // appended unencoded.
                val url = "https://h5.property-app.example/zfapi/api/staticResource/lookHouseConfirm" +
                        "?houseName=${URLEncoder.encode(model?.spreadName.orEmpty() + CommonUtils.modifyEmptyString(model?.detailAddress), "UTF-8")}" +
                        "&time=$lookDayStr"
                AppWebActivity.startMySelf(requireActivity(), url, "直播看房确认书")
            }

            requireView().findViewById<RelativeLayout>(R.id.frg_live_broadcast_look_room_time_select) -> {
                // A new bottom sheet is built on each click, and its callback writes back into the
                // shared day and time fields.
                val timeFrg = BookingTimeSelectBottomSheetFragment.newInstance()
                timeFrg.setOnCheckListener { day, time ->
                    if (day.isEmpty()) return@setOnCheckListener
                    lookDayStr = day
                    lookTime = time
                    // The label is reformatted from the dash pattern to the display pattern, while
                    // lookDayStr keeps the dash form.
                    requireView().findViewById<TextView>(R.id.frg_live_broadcast_look_room_time_tv).text = "${DateUtils.getDateFormatChange(day,"yyyy-MM-dd","yyyy年MM月dd日")} ${time}"
                }

                timeFrg.show(
                    childFragmentManager,
                    BookingTimeSelectBottomSheetFragment::class.java.name
                )
            }
        }
    }

    fun successAppointment(model: BookingRoomBean.DataBean, appointmentId: String) {
        // The time slot is copied into the model before it is sent as the extra, so the details
        // screen shows the booked slot.
        model.reserveTime = lookTime
        startActivity(Intent(requireActivity(), AppointmentDetailsActivity::class.java).apply {
            putExtra("extra_data", model)
            putExtra("extra_id", appointmentId)
            putExtra("extra_type", mType)
            putExtra("extra_agent_name", selectAgentName)
            putExtra("extra_agent_phone", selectAgentPhone)
        })
        // Finishing the host activity removes the form, so back navigation from the details screen
        // does not return to it.
        requireActivity().finish()
    }

    // Rejects input containing surrogate characters or other symbols (emoji)
    private class EmojiExcludeFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Each UTF-16 char is checked separately, so any half of a surrogate pair, as used by
            // most emoji, matches SURROGATE.
            for (i in start until end) {
                val type = Character.getType(source[i])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    // Returning an empty string drops the whole inserted chunk, so pasted text
                    // with one emoji is rejected entirely.
                    return ""
                }
            }
            // A null result tells the EditText to keep the input unchanged.
            return null
        }
    }
}
