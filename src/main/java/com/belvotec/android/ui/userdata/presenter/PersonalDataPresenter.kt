/*
 * Presenter for the personal-data screen. Each request method shows a loading message, gets
 * PersonalDataModel through the chained getViewModel call, and passes it the token stored in
 * PreferenceHelper. It then observes the returned LiveData with a NetObserver tied to the activity
 * and calls back into the activity on success. Binding a third-party account takes two steps:
 * onThirdBindClick hands off to BindWrapper.bind, and onThirdBindPost sends the openId, unionId
 * and type.
 */
package com.belvotec.android.ui.userdata.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.userdata.PersonalDataActivity
import com.belvotec.android.ui.userdata.bean.PersonalDataBean
import com.belvotec.android.ui.userdata.model.PersonalDataModel
import com.belvotec.android.wrapper.BindWrapper

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PersonalDataPresenter(activity: PersonalDataActivity) : BasePresenter<PersonalDataActivity>(activity) {

    /**
     * 更新一个头像
     */
    fun headImgUpdate(imgPath: String) {
        val file = File(imgPath)
        val plain = MediaType.parse("text/plain")
        val token = PreferenceHelper.getInstance(mView).token
        // The token goes out as a text/plain RequestBody because the multipart endpoint takes
        // every part, including plain text, as a body.
        val requestBody: RequestBody = RequestBody.create(plain, token)
        val requestFile: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The form field is named "file", and the filename is the last path segment; for example,
        // a path ending in /photos/a.jpg uploads as a.jpg.
        val multipartBody: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestFile);
        // mView serves as the lifecycle owner, so the observer stops receiving results once the
        // activity is destroyed.
        showLoading("上传中").getViewModel(PersonalDataModel::class.java).headImgUpdate(file = multipartBody, token = requestBody).observe(mView, object : NetObserver<PersonalDataBean>(mView) {
            override fun onSuccess(data: PersonalDataBean) {
                val unAuthHeadImg = data.user.unAuthHeadImg
                // A null or empty unAuthHeadImg is treated as a finished update; any other value
                // sends the user object to the branch that handles an avatar still awaiting
                // review.
                if (unAuthHeadImg == null || unAuthHeadImg.isEmpty()) {
                    mView.updateHeadSuccess(data.user)
                } else {
                    mView.updateHeadShowUnAuthHead(data.user)
                }
            }
        })

    }


    /**
     * 解绑第三方
     */
    fun unBindThird(type: Int) {
        // The token is read from preferences at the moment of the call, not cached by the
        // presenter.
        showLoading("解绑中").getViewModel(PersonalDataModel::class.java).unBindThird(token =  PreferenceHelper.getInstance(mView).token, type = type).observe(mView, object : NetObserver<BaseBean>(mView) {
            override fun onSuccess(data: BaseBean) {
                ToastUtil.shortToast("解绑成功")
                // The numeric type given by the caller is passed back unchanged so the view knows
                // which account was unbound.
                mView.unBindThirdSuccess(type)
            }
        })
    }

    /**
     * 绑定第三方
     */
    fun onThirdBindClick(bindWrapper: BindWrapper) {
        bindWrapper.bind()
    }
    /**
     * 绑定第三方
     */
    fun onThirdBindPost(openId:String,unionId:String,type:String) {
        // type has to be exactly "qq" or "wechat" to match one of the model's two endpoint
        // branches.
        showLoading("绑定中").getViewModel(PersonalDataModel::class.java).onThirdBindPost(token= PreferenceHelper.getInstance(mView).token,openId=openId,unionId=unionId,type=type).observe(mView, object : NetObserver<BaseBean>(mView) {
            override fun onSuccess(data: BaseBean) {
                ToastUtil.shortToast("绑定成功")
                // openId and the type string go back to the view together, so it can show which
                // account was bound.
                mView.bindSuccess(openId,type)
            }
        })
    }
}
