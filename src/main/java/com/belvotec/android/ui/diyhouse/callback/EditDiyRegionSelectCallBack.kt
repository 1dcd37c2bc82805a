/*
 * Passes a selected preArea and area, each as a nullable name and id, back to the caller.
 */
package com.belvotec.android.ui.diyhouse.callback

interface EditDiyRegionSelectCallBack {

    fun clickShow(preAreaName: String?, areaName: String?, preAreaId: String?, areaId: String?)
}
