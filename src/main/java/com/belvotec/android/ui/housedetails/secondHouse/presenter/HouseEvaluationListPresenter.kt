/*
 * Loads one page of house comments for HouseEvaluationListActivity. It asks
 * SecondHandHouseDetailsModel for the request and observes the result against the activity.
 * Success goes to updateList, and both server failure and transport error go to updateDataFail.
 */
package com.belvotec.android.ui.housedetails.secondHouse.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import com.belvotec.android.ui.housedetails.secondHouse.HouseEvaluationListActivity
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseEvaluationBean
import com.belvotec.android.ui.housedetails.secondHouse.model.SecondHandHouseDetailsModel

class HouseEvaluationListPresenter(view: HouseEvaluationListActivity):BasePresenter<HouseEvaluationListActivity>(view) {


    /**
     * Paging is left to the caller, which picks pageNo and pageSize for each call and handles
     * appending or replacing in updateList.
     */
    fun onGetComment(nid:String,listingType:String,cityName:String,pageNo:Int,pageSize: Int){
        // Observing with getMView() as owner ties delivery to the activity's lifecycle.
        getViewModel(SecondHandHouseDetailsModel::class.java)
                .onGetComment(nid,listingType,cityName,pageNo,pageSize)
                .observe(getMView(),object :NetObserver<SecondHouseEvaluationBean>(getMView()){
                    override fun onSuccess(data: SecondHouseEvaluationBean) {
                        getMView().updateList(data)
                    }

                    // A parsed response the observer treats as failed is handled the same as an
                    // error, so the view cannot tell the two apart.
                    override fun onFailed(data: SecondHouseEvaluationBean) {
                        getMView().updateDataFail()
                    }

                    override fun onError() {
                        getMView().updateDataFail()
                    }

                })
    }
}
