/*
 * Turns the form values collected for a commission into the nested SaveContractBean and posts it
 * as JSON to save the contract. getInfoList builds the person record, getContractBean the contract
 * terms, and getHouseAddress joins the address parts into one line. Each value is read through
 * getData, so a missing key gets a per-field default instead of failing. If the server reply
 * carries a non-empty msg, that text is handed to the fragment's contract preview.
 */
package com.belvotec.android.ui.house.presenter

import android.text.TextUtils
import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil
import com.belvotec.android.ui.house.bean.SaveContractBean
import com.belvotec.android.ui.house.fragment.HouseCommissionDeedFragment
import com.belvotec.android.ui.house.model.CommissionModel

class CommissionDeedPresenter(fragmentCommission: HouseCommissionDeedFragment) : BasePresenter<HouseCommissionDeedFragment>(fragmentCommission) {
    /**
     * Needs a logged-in token, which is read from preferences when the call is made.
     */
    fun submitCommissionDeed(dataMap: HashMap<String, String>){
        showLoading("加载中...")

        val saveContractBean = SaveContractBean()
        saveContractBean.homePage = getData(dataMap, "homePage", "")
        saveContractBean.infoPage = getData(dataMap, "infoPage", "")

        saveContractBean.contract = getContractBean(dataMap)

        saveContractBean.infoList = getInfoList(dataMap)

        val jsonStr = JsonUtil.parseEntity(saveContractBean)
        getViewModel(CommissionModel::class.java).submitSaveContract(PreferenceHelper.getInstance(mView.context).getToken(), jsonStr).observe(mView, object : NetObserver<BaseBean>(mView) {
            override fun onSuccess(data: BaseBean) {
                // The server signals success by putting the preview content in msg, so a null or
                // empty msg is treated as failure even though the request itself succeeded.
                if (data.msg == null || data.msg!!.isEmpty()) {
                    ToastUtil.shortToast("生成合同失败，请稍后再试")
                } else {
                    mView.showContractPreview(data.msg!!)
                }
            }
        })
    }

    /**
     * Always builds exactly one record, for the owner, with isProxy fixed to "0".
     */
    fun getInfoList(dataMap: HashMap<String, String>): MutableList<SaveContractBean.InfoListBean> {
        val infoList = mutableListOf<SaveContractBean.InfoListBean>()

        val infoBean = SaveContractBean.InfoListBean()
        infoBean.consignationNo = getData(dataMap, "consignationNo", "")
        infoBean.name = getData(dataMap, "name", "")
        infoBean.idcardNo = getData(dataMap, "idcardNo", "")
        infoBean.idcardFront = getData(dataMap, "idcardFront", "")
        infoBean.idcardBack = getData(dataMap, "idcardBack", "")
        infoBean.isProxy = "0"

        infoList.add(infoBean)
        return infoList
    }

    /**
     * Numeric and yes/no fields default to "0" and text fields to "", so the JSON never holds a
     * null for these keys.
     */
    private fun getContractBean(dataMap: HashMap<String, String>): SaveContractBean.ContractBean {
        val contractBean = SaveContractBean.ContractBean()
        contractBean.jiaAddress = getData(dataMap, "jiaAddress", "")
        contractBean.jiaPerson = getData(dataMap, "jiaPerson", "")
        contractBean.jiaMobile = getData(dataMap, "jiaMobile", "")
        contractBean.consignationNo = getData(dataMap, "consignationNo", "")
        // userAddress and mobile reuse the jiaAddress and jiaMobile entries; no separate keys are
        // read for them.
        contractBean.userAddress = getData(dataMap, "jiaAddress", "")
        contractBean.mobile = getData(dataMap, "jiaMobile", "")
        contractBean.houseAddress = getHouseAddress(dataMap)
        contractBean.houseCode = ""
        contractBean.houseArea = getData(dataMap, "houseArea", "0")
        // The default here is "sale", the lower-case form of "SALE".
        contractBean.consignationType = getData(dataMap, "consignationType", "SALE".toLowerCase())
        contractBean.isPropertyRights = getData(dataMap, "isPropertyRights", "0")
        contractBean.isLease = getData(dataMap, "isLease", "0")
        contractBean.leaseStartDate = getData(dataMap, "leaseStartDate", "")
        contractBean.leaseEndDate = getData(dataMap, "leaseEndDate", "")
        contractBean.leaseRent = getData(dataMap, "leaseRent", "0")
        contractBean.consignationStartDate = getData(dataMap, "consignationStartDate", "")
        contractBean.consignationEndDate = getData(dataMap, "consignationEndDate", "")
        contractBean.consignationMode = getData(dataMap, "consignationMode", "0")
        contractBean.isHousePropertyCopy = getData(dataMap, "isHousePropertyCopy", "0")
        contractBean.isIdcardCopy = getData(dataMap, "isIdcardCopy", "0")
        contractBean.isHouseSaleContractCopy = getData(dataMap, "isHouseSaleContractCopy", "0")
        contractBean.isInvoiceCopy = getData(dataMap, "isInvoiceCopy", "0")
        contractBean.isCertificatePaymentCopy = getData(dataMap, "isCertificatePaymentCopy", "0")
        contractBean.isUserProxy = getData(dataMap, "isUserProxy", "0")
        contractBean.otherData = getData(dataMap, "otherData", "")
        contractBean.isKey = getData(dataMap, "isKey", "")
        contractBean.price = getData(dataMap, "housePrice", "")

        return contractBean
    }

    /**
     * Joins the non-empty parts in a fixed order (garden, building, unit, floor, room), each with
     * its own suffix. For example, garden "A", building "3", an empty unit, floor "5" and room
     * "501" give "A 3座 5楼 501室". If every part is empty, the result is "".
     */
    private fun getHouseAddress(dataMap: HashMap<String, String>): String {
        val garden = getData(dataMap, "houseGraden", "")
        val building = getData(dataMap, "houseBuilding", "")
        val unit = getData(dataMap, "houseUnit", "")
        val floor = getData(dataMap, "houseFloor", "")
        val roomNumber = getData(dataMap, "houseRoomNumber", "")

        return StringBuffer().apply {
            if (!TextUtils.isEmpty(garden)) {
                append(garden)
                append(" ")
            }
            if (!TextUtils.isEmpty(building)) {
                append(building)
                append("座 ")
            }
            if (!TextUtils.isEmpty(unit)) {
                append(unit)
                append("单元 ")
            }
            if (!TextUtils.isEmpty(floor)) {
                append(floor)
                append("楼 ")
            }
            if (!TextUtils.isEmpty(roomNumber)) {
                append(roomNumber)
                append("室")
            }
        }.toString()
    }

    /**
     * The containsKey check and the elvis both fall back to defaultValue, so an absent key and a
     * null stored value give the same result.
     */
    private fun getData(dataMap: HashMap<String, String>, mapKey: String, defaultValue: String = ""): String {
        return if (!dataMap.containsKey(mapKey))
            defaultValue
        else {
            dataMap[mapKey] ?: defaultValue
        }
    }
}
