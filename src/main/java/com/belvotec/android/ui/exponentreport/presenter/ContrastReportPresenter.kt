/*
 * Turns a list of compared houses into per-room comparison rows for ContrastReportActivity.
 * buildListData first gathers the room names as titles, then builds direction, voice and light
 * rows for each title, where each row's entries line up with the houses by position. Titles must
 * exist before the rows, because each row is keyed by one.
 */
package com.belvotec.android.ui.exponentreport.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.annotation.ContrastDataType
import com.belvotec.android.ui.exponentreport.ContrastReportActivity
import com.belvotec.android.ui.exponentreport.bean.ContrastListData
import com.belvotec.android.ui.exponentreport.bean.ContrastReportData

class ContrastReportPresenter(activity: ContrastReportActivity) : BasePresenter<ContrastReportActivity>(activity) {

    /**
     * The rows reach the view as a mutable list, in the order the titles were first seen.
     */
    fun buildListData(data: ArrayList<ContrastReportData>) {
        val titleList = addTitles(data)
        val contrastListData = addContrastListData(data, titleList)
        mView.showData(contrastListData.toMutableList())
    }

    // Collects the distinct, non-empty room names of all compared houses
    private fun addTitles(data: ArrayList<ContrastReportData>): List<String> {
        val titleList = ArrayList<String>()
        for (contrastReportData in data) {
            for (childData in contrastReportData.child) {
                childData.roomName?.let {
                    // The linear contains check keeps first-appearance order: houses with rooms
                    // [Kitchen, Bed] and [Bed, Bath] give the titles Kitchen, Bed, Bath.
                    if (it.isNotEmpty() && !titleList.contains(it)) {
                        titleList.add(it)
                    }
                }
            }
        }
        return titleList
    }

    private fun addContrastListData(
        data: ArrayList<ContrastReportData>,
        titleList: List<String>
    ): List<ContrastListData> {
        val resultList = ArrayList<ContrastListData> ()
        for (title in titleList) {
            val contrastData = ArrayList<ContrastListData.ContrastData> ()

            val directionList = ArrayList<String> ()
            val voiceList = ArrayList<String> ()
            val lightList = ArrayList<String> ()

            // Each house adds exactly one entry to each list, so index i of every row belongs to
            // house i. With house A having Bed and house B without it, the Bed direction row is
            // [A's direction, "-"].
            data.forEach {
                // Only the first child matching the title is used, so a house that lists a room
                // twice shows just its first entry.
                val childData = it.child.firstOrNull {
                    it.roomName == title
                }
                // A house without this room gets "-" in every column
                if (childData == null) {
                    directionList.add("-")
                    voiceList.add("-")
                    lightList.add("-")
                }
                else {
                    // Each field value passes through getDefaultValueEmpty with "-" as the
                    // default.
                    directionList.add(
                        childData.direction.getDefaultValueEmpty(
                                defaultValue = "-")
                    )
                    voiceList.add(
                        childData.voice.getDefaultValueEmpty(
                            defaultValue = "-")
                    )
                    lightList.add(
                        childData.light.getDefaultValueEmpty(
                            defaultValue = "-")
                    )
                }
            }

            // The rows are labelled direction, voice and light, and only the voice row is flagged
            // isMid.
            contrastData.add(ContrastListData.ContrastData(
                "方向", directionList, isMid = false, type = ContrastDataType.DIRECTION
            ))
            contrastData.add(ContrastListData.ContrastData(
                "声音", voiceList, isMid = true, type = ContrastDataType.VOICE
            ))
            contrastData.add(ContrastListData.ContrastData(
                "光线", lightList, isMid = false, type = ContrastDataType.LIGHT
            ))

            resultList.add(ContrastListData(title, contrastData))
        }
        return resultList
    }
}
