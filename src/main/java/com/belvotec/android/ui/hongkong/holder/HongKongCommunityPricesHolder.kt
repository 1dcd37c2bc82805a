/*
 * Draws a community's per-square-foot price trend as a line chart and its monthly deal counts as a
 * bar chart, with property events marked on the line. bindData copies the item's trend rows and
 * events into lists the holder owns, sets tap listeners on both charts, then calls initData to
 * turn the rows into chart entries. Each entry's x value is its row position, so the tap listeners
 * use the tapped x as an index back into the trend rows. Picking another period asks the hosting
 * detail activity to fetch new chart data.
 */
package com.belvotec.android.ui.hongkong.holder

import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.HongKongCommunityDetailActivity
import com.belvotec.android.ui.hongkong.HongKongFloorActivity
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityPropertyPricesBean
import com.belvotec.android.ui.hongkong.bean.HouseEvenBean
import com.belvotec.android.ui.hongkong.bean.PropertyPricesTrendBean
import com.belvotec.android.utils.BarChartUtils
import com.belvotec.android.utils.LineChartUtils
import com.belvotec.android.widget.ChartMarkView
import com.netease.nim.uikit.NimCache
import com.noober.background.view.BLTextView

/**
 *    desc   : 小区物业呎价
 */


class HongKongCommunityPricesHolder :
        AsyncRvAdapterKt.ItemHolder<HongKongCommunityPropertyPricesBean>() {

    /**
     * The fields below persist across binds and are cleared at the start of each rebuild.
     */
    private val mLineList = ArrayList<Entry>()
    private val mEventList = ArrayList<Entry>()
    private val mBarList = ArrayList<BarEntry>()
    private val mDateList = ArrayList<String>()
    private val mPropertyPricesTrendModels = ArrayList<PropertyPricesTrendBean>()
    private val mHouseEventModels = ArrayList<HouseEvenBean>()
    /**
     * Maps a trend row position to the description of an event in that month; the line marker
     * reads it.
     */
    private val mEvent = HashMap<Int, String>()


    override fun bindData(
            baseViewHolder: AsyncRvAdapterKt.ItemHelper,
            item: HongKongCommunityPropertyPricesBean
    ) {
        // The listeners below read these lists when a tap happens, not the item, so they show
        // whatever the latest bind copied in.
        mPropertyPricesTrendModels.clear()
        mPropertyPricesTrendModels.addAll(item.data)
        mHouseEventModels.clear()
        mHouseEventModels.addAll(item.houseEvents)
        baseViewHolder.findViewById<BLTextView>(R.id.tv_chart_record).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val context = baseViewHolder.itemView.context
                HongKongFloorActivity.startMySelf(context,item.estateId)
            }

        })

        val lc = baseViewHolder.findViewById<LineChart>(R.id.lc_hk)
        val bc = baseViewHolder.findViewById<BarChart>(R.id.bc_hk)
        LineChartUtils.initChart(lc, true, true, false)
        BarChartUtils.initChart(bc, true, true, false)
        lc.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Entries were built with x equal to their row position, so an x of 2.0 selects
                // mPropertyPricesTrendModels[2].
                val index = e.x.toInt()
                if (mPropertyPricesTrendModels.isEmpty()) return
                var des=""
                // The marker text is set only when the tapped month has an event description;
                // otherwise des stays an empty string.
                if(mEvent.isNotEmpty() && !TextUtils.isEmpty(mEvent[index])){
                 des= mEvent[index]!!
                }
                // The third argument is 1 here and 2 for the bar chart, so the marker knows which
                // chart it belongs to.
                val markView = ChartMarkView(NimCache.getContext(), mPropertyPricesTrendModels[index],1,des)
                markView.setChartView(lc)
                lc.marker = markView
            }

            override fun onNothingSelected() {
            }
        })
        bc.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                if (mPropertyPricesTrendModels.isEmpty()) return
                val index = e.x.toInt()
                val markView = ChartMarkView(NimCache.getContext(), mPropertyPricesTrendModels[index],2,"")
                markView.setChartView(bc)
                bc.marker = markView
            }

            override fun onNothingSelected() {
            }

        })
        // Must run after the lists are refilled above, because it builds entries from
        // mPropertyPricesTrendModels and mHouseEventModels.
        initData(lc, bc)

        baseViewHolder.findViewById<RadioGroup>(R.id.rg_house_price).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Maps the selected period to a request code: half year "0", one year "1", two
                // years "2", and any other id also "0".
                val check = when (checkedId) {
                    R.id.rb_half_year -> "0"
                    R.id.rb_one_year -> "1"
                    R.id.rb_two_year -> "2"
                    else -> "0"
                }
                val context = baseViewHolder.itemView.context
                // The fetch happens only when the holder sits directly in
                // HongKongCommunityDetailActivity; under any other context the choice does
                // nothing.
                if (context is HongKongCommunityDetailActivity) {
                    context.fetchChartData(check)

                }
            }
        })

    }



    /**
     * Rebuilds all entry lists from scratch. With no trend rows it returns after clearing, so the
     * charts are not given new data or axis settings.
     */
    private fun initData(lc: LineChart, bc: BarChart) {
        mLineList.clear()
        mBarList.clear()
        mDateList.clear()
        mEventList.clear()
        mEvent.clear()
        if (mPropertyPricesTrendModels.isEmpty()) return
        val size = mPropertyPricesTrendModels.size
        for (position in 0 until size) {
            val date = mPropertyPricesTrendModels[position].monthlyDate
            mDateList.add(date)
            val priceStr = mPropertyPricesTrendModels[position].avgNetFtPrice
            val countStr = mPropertyPricesTrendModels[position].totalTxCount
            // avgNetFtPrice and totalTxCount must parse as floats; otherwise toFloat throws
            // NumberFormatException.
            mLineList.add(Entry(position.toFloat(), priceStr.toFloat()))
            mBarList.add(BarEntry(position.toFloat(), countStr.toFloat()))
        }
        val sz = mPropertyPricesTrendModels.size

        // Matches each row to events by monthlyYear. For example, with three rows and one event
        // whose month matches row 1, a single event point (1, eventPrice of row 1) is added. If
        // several events share a month, each adds a point, and the last description is the one
        // kept.
        for (position in 0 until sz) {
            val date = mPropertyPricesTrendModels[position].monthlyYear
            val eventList=mHouseEventModels
            if(eventList !=null){
               val eventCount= eventList.size
                for (i in 0 until eventCount){
                    val eventDate =  eventList[i].monthlyYear
                    if(eventDate == date){
                        val priceStr = mPropertyPricesTrendModels[position].eventPrice
                        mEventList.add(Entry(position.toFloat(), priceStr.toFloat()))
                        mEvent[position] = eventList[i].description
                    }
                }
            }
        }
        // Both charts get the row count, the count as a float and the last index, so the line and
        // bar x axes line up.
        LineChartUtils.setXAxis(lc, sz, sz.toFloat(), sz - 1)
        LineChartUtils.notifyDataSetChanged(lc, mLineList, mDateList,mEventList)
        BarChartUtils.setXAxis(bc, sz, sz.toFloat(), sz - 1)
        BarChartUtils.notifyDataSetChanged(bc, mBarList, mDateList)
    }


}
