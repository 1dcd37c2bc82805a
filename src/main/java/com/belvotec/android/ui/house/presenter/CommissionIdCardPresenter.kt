/*
 * Runs the ID-card check for a commission and its follow-up code check. verifyIdCard posts name
 * and ID number, then branches on the msg in the reply: "1" moves straight to the house-deed step,
 * any other text is parsed as verification data that either shows an error or opens a code dialog
 * carrying a key, and null does nothing. verifyCerificationVcode sends that key with the entered
 * code, then closes the dialog and moves to the house-deed step. dataMap is passed through
 * unchanged so the next step keeps the values already collected.
 */
package com.belvotec.android.ui.house.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil
import com.belvotec.android.ui.house.bean.SaleHouseVerificationData
import com.belvotec.android.ui.house.fragment.HouseCommissionIdCardFragment
import com.belvotec.android.ui.house.model.CommissionModel

class CommissionIdCardPresenter(fragmentCommission: HouseCommissionIdCardFragment) : BasePresenter<HouseCommissionIdCardFragment>(fragmentCommission) {
    //验证身份证信息，看有没有加锁
    fun verifyIdCard(dataMap: Map<String, String>, name: String, idcard: String) {
        showLoading("加载中")
                .getViewModel(CommissionModel::class.java)
                .verifyIdCard(PreferenceHelper.getInstance(mView.context).getToken(), name, idcard)
                .observe(mView, object : NetObserver<BaseBean>(mView) {
                    override fun onSuccess(data: BaseBean) {
                        // msg is overloaded: it is either the literal "1" or a JSON document, and
                        // anything else goes to the JSON branch.
                        when (data.msg) {
                            "1" -> {
                                //data.msg为1时直接进入房产信息填写
                                mView.showUploadHouseDeedInfo(HashMap(dataMap))
                            }
                            null -> {
                                //msg为空直接忽略
                            }
                            else -> {
                                //根据data.msg返回的json判断结果
                                val saleHouseVerificationData = JsonUtil.parseJsonToBean(data.msg, SaleHouseVerificationData::class.java)//将json字符串转换为对象
                                // If the JSON cannot be parsed into an object, no toast or dialog
                                // is shown and the user stays on this step.
                                if (saleHouseVerificationData != null) {
                                    if ("0" == saleHouseVerificationData.result) {
                                        //result为0时提示错误信息
                                        ToastUtil.shortToast(saleHouseVerificationData.msg)
                                    } else {
                                        //否则弹出验证码dialog，填写验证码
                                        mView.showCerificationDialog(dataMap, name, idcard, saleHouseVerificationData.personalIdentity3Key)
                                    }
                                }
                            }
                        }
                    }
                })
    }

    /**
     * key must be the personalIdentity3Key from the verifyIdCard reply that opened the dialog.
     */
    fun verifyCerificationVcode(dataMap: Map<String, String>, name: String, identity: String, key: String, vcode: String) {
        showLoading("加载中")
                .getViewModel(CommissionModel::class.java)
                .verifyCerificationVcode(PreferenceHelper.getInstance(mView.context).getToken(), name, identity, key, vcode)
                .observe(mView, object : NetObserver<BaseBean>(mView) {
                    override fun onSuccess(data: BaseBean) {
                        // On success the dialog closes before navigating, and the map is passed on
                        // as a new HashMap copy, as in the "1" branch.
                        mView.dismissCerificationDialog()
                        //验证成功，进入房产信息填写
                        mView.showUploadHouseDeedInfo(HashMap(dataMap))
                    }
                })
    }
}
