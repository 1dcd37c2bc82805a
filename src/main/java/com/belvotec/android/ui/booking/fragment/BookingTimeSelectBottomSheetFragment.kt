/*
 * Shows a bottom sheet where the user picks a day and a time slot, and passes both to a callback
 * when the user confirms. onCreate builds the presenter and loads the time slot strings from a
 * resource array. onViewCreated asks the presenter for week data, fills the time picker as if
 * today were selected, and wires up the listeners. getWeekDataAfter fills the day picker. Each day
 * change filters the time slots again through updatePickerTime and resets the chosen time to the
 * first slot that remains.
 */
package com.belvotec.android.ui.booking.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.com.belvotec.module_base.util.DateUtils
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseBottomSheetDialogFragment
import com.belvotec.android.ui.booking.bean.TimeSelectBean
import com.belvotec.android.ui.booking.presenter.BookingTimeSelectPresenter
import com.belvotec.android.widget.scrollpicker.DayScrollPicker
import com.belvotec.android.widget.scrollpicker.ScrollPickerView
import com.belvotec.android.widget.scrollpicker.StringScrollPicker
import java.util.Calendar

class BookingTimeSelectBottomSheetFragment : AppBaseBottomSheetDialogFragment() {

    /**
     * mPresenter
     */
    lateinit var mPresenter: BookingTimeSelectPresenter

    /**
     * mPickTimeDatas
     */
    private lateinit var mPickTimeDatas: List<String>

    /**
     * mSelectDay
     */
    private var mSelectDay = ""

    /**
     * mSelectTime
     */
    private var mSelectTime = ""

    /**
     * onCheckListener
     */
    private lateinit var onCheckListener: (day: String, time: String) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = BookingTimeSelectPresenter(this)
        // mPickTimeDatas must be set here, because updatePickerTime reads it as soon as
        // onViewCreated runs.
        val datas = activity!!.resources.getStringArray(R.array.pick_time_value)
        mPickTimeDatas = datas.toList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_booking_time_select_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The day picker stays empty, and mSelectDay stays blank, until getWeekDataAfter receives
        // a list.
        mPresenter.getWeekData()
        val calendar = Calendar.getInstance()
        val today = DateUtils.getDateFormat(calendar.timeInMillis, "yyyy-MM-dd")

        val timePicker = requireView().findViewById<StringScrollPicker>(R.id.picker_time)
        // Today's date string makes updatePickerTime hide the slots that have already passed
        // today.
        timePicker.data = updatePickerTime(today)
        timePicker.setSelectedPosition(0)
        // The first slot is stored now, so confirming without scrolling still reports a time.
        mSelectTime = timePicker.data?.get(0) as String
        listener()
    }

    /**
     * An empty string returns the full list. Otherwise the selected day is compared with the
     * current day and hour to decide which leading slots to drop.
     */
    private fun updatePickerTime(currentDay :String = ""):List<String>{

        if(currentDay.isEmpty()){
            return mPickTimeDatas
        }

        val calendar = Calendar.getInstance()
        // year and day of year combined, so days in another month or year compare correctly
        val today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)

        calendar.timeInMillis =  DateUtils.getDateLong(currentDay, "yyyy-MM-dd")
        // Encoding the year times 1000 plus the day of year keeps the order across a year
        // boundary: year 5 day 365 gives 5365, which is less than year 6 day 1, 6001.
        val selectDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)

        // A later day, or today before noon, keeps every slot.
        if (selectDay > today || (selectDay == today && hour < 12)) {
            //全天
            return mPickTimeDatas
        }else{
            // subList returns a view of this copy, so the resource-backed list is left unchanged.
            val timeArrayList = mPickTimeDatas.toMutableList()
            // Before 12 the earlier branch has already returned, so this chain only covers hours
            // 12 to 23. For example, at hour 15 with four slots, subList(2, 4) keeps the last two.
            if (12 <= hour && hour <= 13) {
                return timeArrayList.subList(1, timeArrayList.size)
            } else if (14 <= hour && hour <= 17) {
                return timeArrayList.subList(2, timeArrayList.size)
            } else {
                // From hour 18 on, only the final slot remains.
                return timeArrayList.subList(timeArrayList.size - 1, timeArrayList.size)
            }
        }
    }

    /**
     * 监听
     */
    private fun listener() {
        requireView().findViewById<DayScrollPicker>(R.id.picker_day).setOnSelectedListener(object :
            ScrollPickerView.OnSelectedListener {
            override fun onSelected(view: ScrollPickerView<*>, index: Int) {
                // The day picker's data is expected to hold TimeSelectBean items, so this cast
                // fails on anything else.
                val timeSelectBean = view.data[index] as TimeSelectBean
                mSelectDay = timeSelectBean.value

                val timePicker = requireView().findViewById<StringScrollPicker>(R.id.picker_time)
                timePicker.data = updatePickerTime(mSelectDay)
                // The new list can be shorter than the old one, so the selection goes back to
                // index 0.
                timePicker.setSelectedPosition(0)
                mSelectTime = timePicker.data?.get(0) as String
            }

        })

        requireView().findViewById<StringScrollPicker>(R.id.picker_time).setOnSelectedListener(object :
            ScrollPickerView.OnSelectedListener {
            override fun onSelected(view: ScrollPickerView<*>, index: Int) {
                mSelectTime = view.data[index] as String
            }

        })

        requireView().findViewById<TextView>(R.id.select_ok).setOnClickListener {
            // Without this check, confirming before setOnCheckListener is called would throw
            // UninitializedPropertyAccessException.
            if (::onCheckListener.isInitialized) {
                onCheckListener(mSelectDay, mSelectTime)
            }
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.select_cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * 设置数据
     */
    fun getWeekDataAfter(dataList: List<TimeSelectBean>) {
        requireView().findViewById<DayScrollPicker>(R.id.picker_day).setIsDaySelect(true)
        val dayPicker = requireView().findViewById<DayScrollPicker>(R.id.picker_day)
        dayPicker.data = dataList
        dayPicker.setSelectedPosition(0)
        // An empty dataList throws here, because index 0 is read without any check.
        mSelectDay = dataList[0].value
    }

    /**
     * 选择时间监听
     */
    fun setOnCheckListener(onCheckListener: (String, String) -> Unit) {
        this.onCheckListener = onCheckListener
    }

    override fun getPeekHeight(): Int {
        // WRAP_CONTENT lets the sheet open at the height of its content.
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    companion object {
        fun newInstance(): BookingTimeSelectBottomSheetFragment {
            // The arguments bundle is empty, and nothing in this class reads it.
            val args = Bundle()
            val fragment = BookingTimeSelectBottomSheetFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
