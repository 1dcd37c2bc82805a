/*
 * Backs CollectionListActivity with two actions: building the tab titles and type keys from the
 * collection counts per type, and cancelling a collection. A cancel goes through
 * CollectionListDataModel with a loading state. On success it asks the activity to refresh its
 * list and then shows a toast.
 */
package com.belvotec.android.ui.collection.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil
import com.belvotec.android.ui.collection.CollectionListActivity
import com.belvotec.android.ui.collection.model.CollectionListDataModel
import com.belvotec.android.ui.navigation.bean.HomeFollowTypeBean
import com.belvotec.android.ui.navigation.model.HomeModel

class CollectionListPresenter(activity: CollectionListActivity) : BasePresenter<CollectionListActivity>(activity) {

    fun getCollectionType(){
        val model = getViewModel(HomeModel::class.java)
        model.getCollectionType().observe(mView,object :NetObserver<HomeFollowTypeBean>(){
            override fun onSuccess(data: HomeFollowTypeBean) {

                // titleList and typeList are filled in step, so index i of one matches index i of
                // the other. Only types with a count above zero get a tab, and they keep a fixed
                // order. For example, with sale_apartment 3, rent_apartment 0, garden 2 and the
                // rest 0, the titles are 二手房 and 小区 and the types are sale_apartment and garden.
                val titleList = ArrayList<String>()
                val typeList = ArrayList<String>()

                if (data.data.sale_apartment > 0) {
                    titleList.add("二手房")
                    typeList.add("sale_apartment")
                }
                if (data.data.rent_apartment > 0) {
                    titleList.add("租房")
                    typeList.add("rent_apartment")
                }

                if (data.data.new_house > 0) {
                    titleList.add("新房")
                    typeList.add("new_house")
                }
                if (data.data.garden > 0) {
                    titleList.add("小区")
                    typeList.add("garden")
                }
                if (data.data.shop > 0) {
                    titleList.add("商铺")
                    typeList.add("shop")
                }
                if (data.data.building > 0) {
                    titleList.add("写字楼")
                    typeList.add("building")
                }
                // initView is called even when every count is zero, and it then receives two empty
                // lists.
                mView.initView(titleList,typeList)
            }
        })
    }


    /**
     * 取消关注
     * @param houseId 房源id
     * @param houseType 传 二手房还是租房
     */
    fun onCancelCollectHouse(houseId:String,houseType: String) {
        // houseId is sent to the model as its ids argument, which becomes the ids form field.
        val token = PreferenceHelper.getInstance(mView).token
        val model = showLoading().getViewModel(CollectionListDataModel::class.java)
        model.onCancelCollectHouse(token, houseId, houseType)
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                   mView.refreshCollectionList()
                    ToastUtil.shortToast("取消关注成功")
                }

                override fun onError() {
                    // The base onError runs before the failure toast is shown.
                    super.onError()
                    ToastUtil.shortToast("取消关注失败")
                }
            })
    }
}
