/*
 * Uploads an image for a commission page and hands the result back to whichever fragment owns this
 * presenter. uploadConsignation chains loading, the UploadImageModel upload under the
 * "consignation" key and a NetObserver bound to mView, so the response follows that fragment's
 * lifecycle.
 */
package com.belvotec.android.ui.house.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.house.fragment.HouseCommissionDeedFragment
import com.belvotec.android.ui.house.fragment.HouseCommissionIdCardFragment
import com.belvotec.android.ui.house.fragment.UploadHouseCommissionImageFragment
import com.belvotec.android.ui.house.model.UploadImageModel

class UploadImagePresenter(view: AppBaseFragment) : BasePresenter<AppBaseFragment>(view) {

    fun uploadConsignation(type: String, imagePath: String) {
        showLoading("上传中...").getViewModel(UploadImageModel::class.java).upload(imagePath, "consignation").observe(
            mView,
            object : NetObserver<BaseBean>(mView) {
                // On success the fragment's concrete type picks the callback, and it gets the same
                // type and path plus the response msg; for any other view type the result is
                // dropped.
                override fun onSuccess(data: BaseBean) {
                    if (mView is HouseCommissionIdCardFragment) {
                        mView.uploadIdCardSuccess(type, imagePath, data.msg!!)
                    } else if (mView is HouseCommissionDeedFragment) {
                        mView.uploadDeedPageSuccess(type, imagePath, data.msg!!)
                    } else if (mView is UploadHouseCommissionImageFragment) {
                        mView.uploadHouseImageSuccess(type, imagePath, data.msg!!)
                    }
                }
            })
    }

}
