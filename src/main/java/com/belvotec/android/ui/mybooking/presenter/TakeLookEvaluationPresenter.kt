/*
 * Presenter for a viewing-evaluation screen. It builds selectable agent and house label lists from
 * string-array resources, loads room data through MyBookingDataModel, and hands both back to the
 * activity; it also submits the finished evaluation. Each request calls showLoading() first and
 * reads the token from PreferenceHelper. It then observes the model's result with mView as
 * lifecycle owner, and results reach the view in NetObserver.onSuccess.
 */
package com.belvotec.android.ui.mybooking.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.R
import com.belvotec.android.ui.mybooking.TakeLookEvaluationActivity
import com.belvotec.android.ui.mybooking.bean.BookingRoomDataBean
import com.belvotec.android.ui.mybooking.bean.TakeLookLabelBean
import com.belvotec.android.ui.mybooking.bean.TakeLookSubmitBean
import com.belvotec.android.ui.mybooking.model.MyBookingDataModel

import java.util.ArrayList

class TakeLookEvaluationPresenter(activity: TakeLookEvaluationActivity)
    :BasePresenter<TakeLookEvaluationActivity>(activity){
    fun getHouseBaseMapById(nid: String, solrCore: String) {
        val agentLabelName:Array<out String>
        agentLabelName= mView.resources.getStringArray(R.array.agent_label_name)
        val labelNames:Array<out String>
        labelNames= mView.resources.getStringArray(R.array.house_label_name)
        val takeLookLabelModels=ArrayList<TakeLookLabelBean>()
        // Each resource string fills both of the first two TakeLookLabelBean arguments and starts
        // unselected (false), so a three-entry array yields three unselected beans in resource
        // order.
        for (index in agentLabelName.indices){
            takeLookLabelModels.add(TakeLookLabelBean(agentLabelName[index],agentLabelName[index],false))
        }
        val houseLabelModels=ArrayList<TakeLookLabelBean>()
        for (index in labelNames.indices){
            houseLabelModels.add(TakeLookLabelBean(labelNames[index],labelNames[index],false))
        }
        // Both label lists are built before the request and captured by the observer, so onSuccess
        // can send them to updateLabel along with data.data in one call.
        showLoading().getViewModel(MyBookingDataModel::class.java)
                .getHouseBaseMapById(nid, solrCore, PreferenceHelper.getInstance(mView).getToken()).observe(mView, object : NetObserver<BookingRoomDataBean> (mView){
                    override fun onSuccess(data: BookingRoomDataBean) {
                        mView.updateLabel(takeLookLabelModels,houseLabelModels,data.data)
                    }
                })
    }

    fun onSubmitEvaluate(postModel: TakeLookSubmitBean){
        // Passes the fields of postModel unchanged, followed by the stored token; the view hears
        // only of success, through submitSuccess.
        showLoading().getViewModel(MyBookingDataModel::class.java)
                .onSubmitEvaluate(postModel.reservationNo, postModel.serviceEvaluate, postModel.professionalSkill,
                        postModel.userCommentAgent, postModel.userCommentAgentLabels,
                        postModel.userCommentHouseLabels, postModel.userCommentHouse, postModel.houseScore, PreferenceHelper.getInstance(getMView()).getToken()).observe(mView, object : NetObserver<BaseBean> (mView){
                    override fun onSuccess(data: BaseBean) {
                      mView.submitSuccess()
                    }
                })
    }
}
