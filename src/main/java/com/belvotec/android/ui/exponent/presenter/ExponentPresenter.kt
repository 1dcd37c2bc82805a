/*
 * Keeps the result that ExponentActivity was opened with, turns it into the list of items the
 * activity shows, and saves the search as a report. The constructor reads the intent right away.
 * It fills the result, house type, selected exponents and request parameters that
 * getExponentResultData and saveMidlandExponent both rely on. The same mRequestParams map is sent
 * when saving and handed to the house item.
 */
package com.belvotec.android.ui.exponent.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.exponent.ExponentActivity
import com.belvotec.android.ui.exponent.bean.ExponentLoadBean
import com.belvotec.android.ui.exponent.entity.ExponentItemEntity
import com.belvotec.android.ui.exponent.model.ExponentModel

class ExponentPresenter(view: ExponentActivity) : BasePresenter<ExponentActivity>(view) {
    /**
     * 加载结果，列表中的房源也取自这里的数据
     */
    private lateinit var exponentResult: ExponentLoadBean
    /**
     * This is compared with HouseMultipleItem.TYPE_RENT_HOUSE to choose RENT or SALE, and it stays
     * 0 when the extra is absent.
     */
    private var mHouseType: Int = 0
    private lateinit var selectedExponent: String
    private val mRequestParams: MutableMap<String, String> = mutableMapOf()
    private var isFromExponentReportList = true

    init {
        // This runs during construction, so the activity's intent must already hold the extras. If
        // intent is null, the lateinit fields stay unset and later reads throw.
        parseIntent()
    }

    private fun parseIntent() {
        mView.intent?.let {
            mHouseType = it.getIntExtra("extra_house_type", 0)
            // toString on a missing extra gives the text "null", which then flows into the params
            // and into the split in getExponentResultData.
            selectedExponent =
                it.getStringExtra("extra_selected_exponent").toString()
            // Because of the !!, a missing exponent_response throws here, inside the constructor.
            exponentResult =
                it.getParcelableExtra<ExponentLoadBean>("exponent_response")!!
            isFromExponentReportList =
                it.getBooleanExtra("is_from_exponent_reportList", true)
            (it.getSerializableExtra("extra_params") as? HashMap<String, String>)?.takeIf { params -> params.isNotEmpty() }?.let { params ->
                mRequestParams.putAll(params)
                // Report fields are added only when a non-empty params map came in; otherwise
                // mRequestParams stays empty and a save sends just the token.
                mRequestParams["reportType"] = if (mHouseType == HouseMultipleItem.TYPE_RENT_HOUSE) "RENT" else "SALE"
                // The same comma-separated exponent list is sent under both midlandIndex and
                // midType.
                mRequestParams["midlandIndex"] = selectedExponent
                mRequestParams["midType"] = selectedExponent
                exponentResult.key?.let { key -> mRequestParams["key"] = key }
            }
        }
    }

    /**
     * 保存报告
     */
    fun saveMidlandExponent() {
        val token = PreferenceHelper.getInstance(mView).token
        showLoading().getViewModel(ExponentModel::class.java).saveExponentReport(
            token,
            mRequestParams
        ).observe(mView, object : NetObserver<BaseBean>(mView) {
            override fun onSuccess(data: BaseBean) {
                ToastUtil.shortToast("保存成功，可在个人中心的房源报告中查看")
                mView.onSaveReportSuccess()
            }

            override fun onError() {
                super.onError()
                ToastUtil.shortToast("保存失败")
            }
        })
    }

    /**
     * Builds the items in a fixed order: one header, one house item, one content item per selected
     * exponent, then one footer. For example, selectedExponent "eduNum,trafficNum" gives five
     * items, with content items at list positions 2 and 3 and index 0 and 1.
     */
    fun getExponentResultData(): MutableList<ExponentItemEntity> {
        val data = mutableListOf<ExponentItemEntity>()
        ExponentItemEntity.ExponentHeaderItem(ExponentItemEntity.EXPONENT_TYPE_HEADER).apply {
            this.timeMillis = exponentResult.costTimeMillis
            // A null gardenList counts as zero houses, and the same count is repeated on each
            // content item.
            this.houseSize = exponentResult.data.houseList.gardenList?.size ?: 0
            this.isExponentReportList = isFromExponentReportList

            data.add(this)
        }
        ExponentItemEntity.ExponentHouseItem(ExponentItemEntity.EXPONENT_TYPE_HOUSE).apply {
            this.houseType = mHouseType
            this.gardenDatas = exponentResult.data.houseList.gardenList?.toMutableList()
            // The map itself is shared, not copied, so later changes to mRequestParams show in
            // this item.
            this.params = mRequestParams
            this.selectedExponent = this@ExponentPresenter.selectedExponent
            data.add(this)
        }

        val allMidlandNum = exponentResult.data.midlandNum
        // An empty selectedExponent still splits into one empty name, which gives one content item
        // with null data.
        val exponents = selectedExponent.split(",")
        exponents.forEachIndexed { index, exponent ->
            ExponentItemEntity.ExponentContentItem(ExponentItemEntity.EXPONENT_TYPE_CONTENT).apply {
                // A name not listed here gives null data rather than failing.
                this.exponentItemDatas = when (exponent) {
                    "eduNum" -> allMidlandNum.eduNum?.toMutableList()
                    "comfortNum" -> allMidlandNum.comfortNum?.toMutableList()
                    "trafficNum" -> allMidlandNum.trafficNum?.toMutableList()
                    "hospitalNum" -> allMidlandNum.hospitalNum?.toMutableList()
                    "happyNum" -> allMidlandNum.happyNum?.toMutableList()
                    "increaseNum" -> allMidlandNum.increaseNum?.toMutableList()
                    "noiseNum" -> allMidlandNum.noiseNum?.toMutableList()
                    "propertyNum" -> allMidlandNum.propertyNum?.toMutableList()
                    "bussnessNum" -> allMidlandNum.bussnessNum?.toMutableList()
                    "atmosphereNum" -> allMidlandNum.atmosphereNum?.toMutableList()
                    else -> null
                }

                this.contentType = exponent
                this.houseSize = exponentResult.data.houseList.gardenList?.size ?: 0
                this.houseType = mHouseType
                // index is the zero-based position among the selected exponents, not the position
                // in the whole list.
                mContentPostion = index
                data.add(this)
            }
        }

        ExponentItemEntity.ExponentFooterItem(ExponentItemEntity.EXPONENT_TYPE_FOOTER).apply {
            this.houseType = mHouseType
            this.echart = exponentResult.data.midlandNum.echart
            this.transaction = exponentResult.data.midlandNum.transaction

            data.add(this)
        }
        return data
    }

}
