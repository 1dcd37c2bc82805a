/*
 * Uploads stored point history. It reads the history string from PointSingleton and stops when
 * there is none. Otherwise it passes that string and the current time to SubmitPointModel and
 * observes the returned data through mView. A successful reply is ignored.
 */
package com.belvotec.android.service.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.PointSingleton

import com.belvotec.android.service.SubmitPointService
import com.belvotec.android.service.model.SubmitPointModel

class SubmitPointPresenter(service: SubmitPointService): BasePresenter<SubmitPointService>(service) {

    fun submitAppPoint(){
        val times = System.currentTimeMillis()
        val point = PointSingleton.get().getHistorySPStr()
        // Null or empty history skips the request, so no empty pointData is ever posted.
        if(point.isNullOrEmpty()){
            return
        }
        val viewModel = getViewModel(SubmitPointModel::class.java)
        val data = viewModel.submitAppPoint(point, times)
        data.observe(mView, object : NetObserver<BaseBean>() {
            override fun onSuccess(bean: BaseBean) {
            }
        })
    }
}
