/*
 * Backs a garden list screen. getGardenList loads gardens through CommunityListModel, while follow
 * and unfollow go through CommunityModel. Both follow calls read the token from PreferenceHelper
 * each time and report success as updateCollectIcon(gardenId, state), an argument order opposite
 * to the house-list presenter. No loading indicator or toast is shown here. Every view call uses
 * mView?. safe calls.
 */
package com.belvotec.android.ui.community.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import com.belvotec.android.ui.community.CommunityListActivity
import com.belvotec.android.ui.community.bean.GardenListBean
import com.belvotec.android.ui.community.model.CommunityListModel
import com.belvotec.android.ui.community.model.CommunityModel

class CommunityListPresenter constructor(activity: CommunityListActivity) :
    BasePresenter<CommunityListActivity>(activity) {

    /**
     * Whatever filter keys the caller puts in params go to the model unchanged. Only the inner
     * data.data list reaches the activity, and both a failed response and a transport error route
     * to updateLoadCommunityListFail.
     */
    fun getGardenList(params: Map<String, String>) {
        getViewModel(CommunityListModel::class.java)
            .getGardenList(params)
            .observe(mView,
                object : NetObserver<GardenListBean>(mView) {
                    override fun onSuccess(data: GardenListBean) {
                        mView?.updateCommunityList(data.data)
                    }

                    override fun onFailed(data: GardenListBean) {
                        mView?.updateLoadCommunityListFail()
                    }

                    override fun onError() {
                        mView?.updateLoadCommunityListFail()
                    }

                }
            )
    }

    /**
     * On success the icon for this gardenId is marked as followed.
     */
    fun onCollectHouse(gardenId: String) {
        var viewModel = getViewModel(CommunityModel::class.java)
        val token = PreferenceHelper.getInstance(mView).token
        viewModel?.onCollect(token, gardenId,"garden")?.observe(mView,
            object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    mView?.updateCollectIcon(gardenId, true)
                }

                // onFailed and onError only call super, so failures get just NetObserver's base
                // behaviour and the icon stays as it was.
                override fun onFailed(data: BaseBean) {
                    super.onFailed(data)
                }

                override fun onError() {
                    super.onError()
                }
            })

    }

    /**
     * Same flow as onCollectHouse through onCancelCollect, and success passes false so the row's
     * icon returns to not followed.
     */
    fun onCancelCollectHouse(gardenId: String) {
        var viewModel = getViewModel(CommunityModel::class.java)
        val token = PreferenceHelper.getInstance(mView).token
        viewModel?.onCancelCollect(token, gardenId, "garden")?.observe(mView,
            object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    mView?.updateCollectIcon(gardenId, false)
                }

                override fun onFailed(data: BaseBean) {
                    super.onFailed(data)
                }

                override fun onError() {
                    super.onError()
                }
            })
    }
}
