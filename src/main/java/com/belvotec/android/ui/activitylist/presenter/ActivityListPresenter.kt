/*
 * Loads the activity list for the selected city and hands it to the activity. getActivityList
 * shows loading and requests the data through ActivityListModel with client type APP. It then
 * observes the returned LiveData with the activity as lifecycle owner, so the callbacks follow the
 * activity's lifecycle.
 */
package com.belvotec.android.ui.activitylist.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import com.belvotec.android.ui.activitylist.ActivityListActivity
import com.belvotec.android.ui.activitylist.bean.ActivityListBean
import com.belvotec.android.ui.activitylist.model.ActivityListModel

class ActivityListPresenter(activity: ActivityListActivity) :
    BasePresenter<ActivityListActivity>(activity) {

    fun getActivityList() {
        showLoading().getViewModel(ActivityListModel::class.java).getActivityList(
            LocationSingleton.get().getSelectCity(), "APP"
        ).observe(mView, object : NetObserver<ActivityListBean>(mView) {
            override fun onSuccess(data: ActivityListBean) {
                // The response's data list is copied into a mutable list before it reaches the
                // view.
                mView.getDataSuccess(data.data.toMutableList())
            }

            override fun onError() {
                // The base observer's error handling runs first, and only then is the view told
                // that the load failed.
                super.onError()
                mView.updateDataFail()

            }
        })
    }
}
