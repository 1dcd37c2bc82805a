/*
 * Drives a community (garden) detail screen by asking CommunityListModel, obtained through
 * getViewModel, for network results and observing each one with the activity as owner. Successful
 * payloads go back to the activity through its insertData, updateCollectIcon, getCollectionStatus
 * and addNearByCommunityData callbacks. The follow, unfollow and status calls first go through
 * showLoading and read the stored token from PreferenceHelper at call time, while the listing and
 * nearby loads do neither. No state is kept between calls, and gardenId is passed back to the view
 * so it can match each reply.
 */
package com.belvotec.android.ui.community.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil
import com.belvotec.android.ui.community.CommunityHouseListActivity
import com.belvotec.android.ui.community.bean.CollectionStatusBean
import com.belvotec.android.ui.community.bean.CommunintyHousingEstateBean
import com.belvotec.android.ui.community.bean.CommunityListBean
import com.belvotec.android.ui.community.model.CommunityListModel

class CommunityHouseListPresenter constructor(view: CommunityHouseListActivity) :
    BasePresenter<CommunityHouseListActivity>(view) {

    /**
     * Loads the garden's listings for the given listingType, with extra query values passed
     * through unchanged in params; a failed response and a transport error both switch the view to
     * its error state.
     */
    fun getCommnuListData(gardenId: String,listingType:String, params: Map<String, String>) {
        getViewModel(CommunityListModel::class.java)
            .getCommnuListData(gardenId,listingType, params)
            .observe(mView,
                object : NetObserver<CommunityListBean>(mView) {
                    override fun onSuccess(data: CommunityListBean) {
                        mView.insertData(data)
                    }

                    override fun onFailed(data: CommunityListBean) {
                        mView.showErrorView()
                    }

                    override fun onError() {
                        mView.showErrorView()
                    }
                }
            )
    }
    /**
     * Follows the garden with "garden" as the target type, and on success marks the icon as
     * followed for this gardenId. Only onError shows a failure toast, so a failed response falls
     * to NetObserver's default onFailed.
     */
    fun onCollectHouse(gardenId: String) {
        var viewModel = showLoading()
            .getViewModel(CommunityListModel::class.java)
        val token = PreferenceHelper.getInstance(mView).token
        viewModel?.onCollect(token, gardenId,"garden")?.observe(mView,
            object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    ToastUtil.shortToast("关注成功")
                    mView.updateCollectIcon(true, gardenId)
                }

                override fun onError() {
                    // The base observer's error handling runs before the failure toast is shown.
                    super.onError()
                    ToastUtil.shortToast("关注失败")

                }
            })

    }

    /**
     * Mirrors onCollectHouse through onCancelCollect, and on success sets the icon back to not
     * followed.
     */
    fun onCancelCollectHouse(gardenId: String) {
        var viewModel = showLoading()
            .getViewModel(CommunityListModel::class.java)
        val token = PreferenceHelper.getInstance(mView).token
        viewModel?.onCancelCollect(token, gardenId, "garden")?.observe(mView,
            object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    ToastUtil.shortToast("取消关注成功")
                    mView.updateCollectIcon(false, gardenId)
                }

                override fun onError() {
                    super.onError()
                    ToastUtil.shortToast("取消关注失败")
                }
            })
    }

    /**
     * The argument order here is gardenId then token, the reverse of onCollect. Only the inner
     * data.data status value reaches the view, and failures and errors use NetObserver's default
     * handling.
     */
    fun getCollectionStatus(gardenId: String) {
        var viewModel = showLoading()
            .getViewModel(CommunityListModel::class.java)
        val token = PreferenceHelper.getInstance(mView).token
        viewModel?.getCollectionStatus(gardenId, token)?.observe(mView,
            object : NetObserver<CollectionStatusBean>(mView) {
                override fun onSuccess(data: CollectionStatusBean) {
                    mView.getCollectionStatus(data.data)
                }

            })
    }

    fun getNearByCommunityData(gardenId: String) {
        // This NetObserver is built without the activity argument, unlike the other calls here.
        // Only success is handled, and it hands the nearby communities to addNearByCommunityData.
        getViewModel(CommunityListModel::class.java).getNearByCommunityData(gardenId).observe(mView,
            object : NetObserver<CommunintyHousingEstateBean>() {
                override fun onSuccess(data: CommunintyHousingEstateBean) {
                    mView.addNearByCommunityData(data)
                }
            })
    }
}
