/*
 * Sends the per-room values of a consignation through CommissionModel, along with the saved login
 * token. Once the request succeeds, it tells the fragment that the consignation is complete.
 */
package com.belvotec.android.ui.house.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import com.belvotec.android.ui.house.fragment.UploadHouseCommissionImageFragment
import com.belvotec.android.ui.house.model.CommissionModel

class UploadHouseImgeTypePresenter(view: UploadHouseCommissionImageFragment) : BasePresenter<UploadHouseCommissionImageFragment>(view) {

    fun onUploadHouseDetailImage(dataMap: HashMap<String, String>) {
        val token = PreferenceHelper.getInstance(mView.context).token
        // Arguments are positional: the consignation number, then an empty string, then the seven
        // room fields from bedroom to roomType, then another empty string. Keys missing from
        // dataMap are sent as empty strings.
        showLoading("加载中...").getViewModel(CommissionModel::class.java).uploadHouseDetailImage(
                token,
                getData(dataMap, "consignationNo"),
                "",
                getData(dataMap, "bedroom"),
                getData(dataMap, "livingRoom"),
                getData(dataMap, "diningRoom"),
                getData(dataMap, "kitchen"),
                getData(dataMap, "bathroom"),
                getData(dataMap, "balcony"),
                getData(dataMap, "roomType"),
                ""
        ).observe(mView, object : NetObserver<BaseBean>(mView) {
            override fun onSuccess(data: BaseBean) {
                mView.showCommissionComplete()
            }
        })

    }

    /**
     * Falls back to defaultValue only when the map holds no value for the key, so a present empty
     * string is passed through unchanged.
     */
    private fun getData(dataMap: HashMap<String, String>, mapKey: String, defaultValue: String = ""): String
            = if (dataMap[mapKey] == null) defaultValue else dataMap[mapKey]!!


}
