/*
 * Reacts to a subway line being picked on one wheel by refilling the station wheel wvStation with
 * that line's station names. It then attaches a second listener to that wheel. Both this method
 * and the nested listener write the chosen station's mapx and mapy onto the activity, and
 * SubwayConfirmClickListener reads them later.
 */
package com.belvotec.android.ui.map.activity

import com.belvotec.android.ui.map.bean.CitySubwayWithExtraBean
import com.belvotec.android.widget.datepicker.adapter.ArrayWheelAdapter
import com.belvotec.android.widget.datepicker.listener.OnItemSelectedListener
import com.belvotec.android.widget.datepicker.view.WheelView

class StationSelectedListener(
    private val wvStation: WheelView,
    private val activity: MapFindHouseActivity,
    private val lineDetailList: List<CitySubwayWithExtraBean.LineBean>
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        val lineBean = lineDetailList[index]
        val stationTextList: MutableList<String> = mutableListOf()
        lineBean.items.forEach { stationBean ->
            stationTextList.add(stationBean.stationName)
        }
        wvStation.adapter = ArrayWheelAdapter(stationTextList)
        // Each line selection installs a fresh listener that captures this index, so a station
        // position always resolves against the line currently chosen.
        wvStation.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(position: Int) {
                val selectedItem = lineDetailList[index]
                val selectedStationItem = selectedItem.items[position]
                activity.mSelectedStationMapx = selectedStationItem.mapx
                activity.mSelectedStationMapy = selectedStationItem.mapy

            }
        })
        // Seeds the coordinates with the line's first station, so confirming without scrolling the
        // station wheel still has a position; every line is expected to have at least one station.
        activity.mSelectedStationMapx = lineBean.items[0].mapx
        activity.mSelectedStationMapy = lineBean.items[0].mapy
    }


}
