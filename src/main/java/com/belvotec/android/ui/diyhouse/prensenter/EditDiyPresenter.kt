/*
 * Prepares and submits a custom house-request form: it validates the submit parameters, decides
 * which form sections to show for a sale or rental listing, copies a stored request into a
 * key-value map, and rebuilds the chosen region from that map. The page passes its current map to
 * saveOrUpdateConfig. That method sends it through DiyHouseModel and calls the view's
 * submitSuccess when the request succeeds. The other methods are pure helpers that return new
 * lists, maps or results and keep no state of their own.
 */
package com.belvotec.android.ui.diyhouse.prensenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.app.BaseViewInterface
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.diyhouse.EditDiyActivity
import com.belvotec.android.ui.diyhouse.bean.DiyHouseBean
import com.belvotec.android.ui.diyhouse.model.DiyHouseModel
import com.belvotec.android.ui.selection.result.SelectionResult

class EditDiyPresenter(view: EditDiyActivity) :
    BasePresenter<EditDiyActivity>(view) {

    fun saveOrUpdateConfig(params: MutableMap<String, String>) {
        // A businessType of "3" skips both checks below. A missing businessType is not "3", so it
        // still goes through them, and houseNum is checked first. For example, a map with neither
        // key shows only the first-home prompt and returns before the request is sent.
        if (params["businessType"] != "3") {
            if (params["houseNum"].isNullOrEmpty()) {
                ToastUtil.shortToast("请选择是否是首套房")
                return
            }
            if (params["businessType"].isNullOrEmpty()) {
                ToastUtil.shortToast("请选择房源类型")
                return
            }
        }
        // Shows the loading state before the request starts. The result is observed against the
        // view's lifecycle, so the callback runs only while the page is active. Only the success
        // path is handled here.
        showLoading().getViewModel(DiyHouseModel::class.java).saveOrUpdate(params)
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    mView.submitSuccess()
                }
            })
    }

    /**
     * @Description:  根据租房、买房获取该显示的字段
     * @houseListingType 房屋的上架类型
     * @isEdit 是否是编辑模式
     */
    fun getTypeData(houseListingType: String, isEdit: Boolean): List<String> {
        // Returns section keys in the order they are displayed. Any type other than "SALE" or
        // "RENT" gives an empty list, so no sections are shown.
        return when (houseListingType) {
            // 出售
            "SALE" -> {
                getBuyType(isEdit)
            }
            // 出租
            "RENT" -> {
                getRentType()
            }
            else -> emptyList()
        }
    }

    /**
     * @Description: 租房的布局
     */
    private fun getRentType(): MutableList<String> {
        // A rental listing always gets these three sections, whatever the edit mode.
        val list = mutableListOf<String>()
        list.add("edit_budget_type")
        list.add("edit_region_type")
        list.add("edit_preference_type")
        return list
    }

    /**
     * @Description: 买房的布局
     * @isEdit 是否是编辑模式  编辑模式隐藏房屋上市类型字段
     */
    private fun getBuyType(isEdit: Boolean): MutableList<String> {
        val list = mutableListOf<String>()
        list.add("edit_budget_type")
        list.add("edit_first_type")
        // In edit mode the listing-type section is left out. That gives 7 sale sections instead of
        // 8.
        if (!isEdit) {
            list.add("edit_house_type")
        }
        list.add("edit_region_type")
        list.add("edit_apartment_type")
        list.add("edit_area_type")
        list.add("edit_objective_type")
        list.add("edit_remarks_type")
        return list
    }

    /**
     * @Description: 如果为空 则不放入
     */
    fun initDataMap(mSelectDiyBean: DiyHouseBean.DiyBean): Map<String, String> {
        // The keys match the field names. Because null or empty fields are skipped, a key exists
        // only when the stored value has content, and the isNullOrEmpty checks in
        // saveOrUpdateConfig depend on that.
        val map = mutableMapOf<String, String>()
        if (!mSelectDiyBean.customizeId.isNullOrEmpty()) {
            map["customizeId"] = mSelectDiyBean.customizeId
        }
        if (!mSelectDiyBean.priceRange.isNullOrEmpty()) {
            map["priceRange"] = mSelectDiyBean.priceRange
        }
        if (!mSelectDiyBean.houseNum.isNullOrEmpty()) {
            map["houseNum"] = mSelectDiyBean.houseNum
        }
        if (!mSelectDiyBean.businessType.isNullOrEmpty()) {
            map["businessType"] = mSelectDiyBean.businessType
        }
        if (!mSelectDiyBean.preAreaName.isNullOrEmpty()) {
            map["preAreaName"] = mSelectDiyBean.preAreaName
        }
        if (!mSelectDiyBean.areaName.isNullOrEmpty()) {
            map["areaName"] = mSelectDiyBean.areaName
        }
        if (!mSelectDiyBean.preAreaId.isNullOrEmpty()) {
            map["preAreaId"] = mSelectDiyBean.preAreaId
        }
        if (!mSelectDiyBean.areaId.isNullOrEmpty()) {
            map["areaId"] = mSelectDiyBean.areaId
        }
        if (!mSelectDiyBean.bedrooms.isNullOrEmpty()) {
            map["bedrooms"] = mSelectDiyBean.bedrooms
        }
        if (!mSelectDiyBean.rentBedrooms.isNullOrEmpty()) {
            map["rentBedrooms"] = mSelectDiyBean.rentBedrooms
        }
        if (!mSelectDiyBean.buildArea.isNullOrEmpty()) {
            map["buildArea"] = mSelectDiyBean.buildArea
        }
        if (!mSelectDiyBean.tag.isNullOrEmpty()) {
            map["tag"] = mSelectDiyBean.tag
        }
        if (!mSelectDiyBean.remarks.isNullOrEmpty()) {
            map["remarks"] = mSelectDiyBean.remarks
        }
        if (!mSelectDiyBean.isSubscribe.isNullOrEmpty()) {
            map["isSubscribe"] = mSelectDiyBean.isSubscribe!!
        }
        return map
    }

    /**
     * @Description: 使用dataMap中的预选区域、区域来构建一个SelectionResult
     */
    fun buildSelectionResult(dataMap: HashMap<String, String>): SelectionResult? {
        val preAreaName = dataMap["preAreaName"]
        val areaName = dataMap["areaName"]
        val preAreaId = dataMap["preAreaId"]
        val areaId = dataMap["areaId"]
        // Without a preAreaName there is no region to restore, so null is returned even when
        // areaName or the ids are present.
        if (preAreaName.isNullOrEmpty()) {
            return null
        }
        val areaMap: MutableMap<String, String> = mutableMapOf()
        if (!preAreaName.isNullOrEmpty()) {
            areaMap["preAreaName"] = preAreaName
        }
        if (!areaName.isNullOrEmpty()) {
            areaMap["areaName"] = areaName
        }
        var builder = StringBuilder()
        if (!preAreaName.isNullOrEmpty() || !areaName.isNullOrEmpty()) {
            // The display label prefers the finer area. For example, preAreaName "A" with areaName
            // "B" gives the label "B", and "A" alone gives "A".
            builder = if (!areaName.isNullOrEmpty()) {
                StringBuilder(areaName)
            } else {
                StringBuilder(preAreaName)
            }
        }
        // preAreaId is asserted non-null here, while areaId may stay null.
        val regionResultData = SelectionResult.RegionResultData(preAreaId!!, areaId)
        return SelectionResult(areaMap, builder.toString(), regionResult = regionResultData)
    }

}
