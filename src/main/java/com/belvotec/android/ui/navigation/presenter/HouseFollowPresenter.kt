/*
 * Fetches the follow page's count for each listing category and turns them into tab labels plus
 * type keys for HouseFollowFragment. It also cancels a followed house and then asks the fragment
 * to reload its list. Both calls get a view model through getViewModel and observe its LiveData
 * against mView's lifecycle. The two lists built in getCollectionType are index-aligned: the label
 * at position i names the category whose key sits at position i of typeList.
 */
package com.belvotec.android.ui.navigation.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.collection.model.CollectionListDataModel
import com.belvotec.android.ui.navigation.bean.HomeFollowTypeBean
import com.belvotec.android.ui.navigation.fragment.HouseFollowFragment
import com.belvotec.android.ui.navigation.model.HomeModel

class HouseFollowPresenter(fragment: HouseFollowFragment) : BasePresenter<HouseFollowFragment>(fragment) {

    /**
     * 获取首页关注模块 最上面的分类
     */
    fun getCollectionType() {
        val model = getViewModel(HomeModel::class.java)
        model.getCollectionType().observe(mView, object : NetObserver<HomeFollowTypeBean>() {
            override fun onSuccess(data: HomeFollowTypeBean) {
                // Only categories with a positive count get a tab, and always in this fixed order.
                // For example, sale_apartment=3, rent_apartment=0 and garden=2 give labels [二手房,
                // 小区] and keys [sale_apartment, garden]. If every count is zero or below, both
                // lists stay empty and initView still receives them.
                val tabList: MutableList<String> = ArrayList()
                val typeList: MutableList<String> = ArrayList()
                if (data.data.sale_apartment > 0) {
                    tabList.add("二手房")
                    typeList.add("sale_apartment")
                }
                if (data.data.rent_apartment > 0) {
                    tabList.add("租房")
                    typeList.add("rent_apartment")
                }
                if (data.data.new_house > 0) {
                    tabList.add("新房")
                    typeList.add("new_house")
                }
                if (data.data.garden > 0) {
                    tabList.add("小区")
                    typeList.add("garden")
                }
                if (data.data.shop > 0) {
                    tabList.add("商铺")
                    typeList.add("shop")
                }
                if (data.data.building > 0) {
                    tabList.add("写字楼")
                    typeList.add("building")
                }
                mView.initView(tabList, typeList)
            }
        })
    }

    /**
     * 取消房源收藏
     * @param houseId   房源id
     * @param houseType 房源类型
     */
    fun onCancelCollectHouse(houseId: String, houseType: String) {
        val sp = PreferenceHelper.getInstance(mView.context)
        val token = sp.token
        val collectModel = showLoading().getViewModel(CollectionListDataModel::class.java)
        collectModel.onCancelCollectHouse(token, houseId, houseType)
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    // The list is reloaded only after the server confirms, so a failed cancel
                    // leaves the item on screen. onError keeps the base handling through super
                    // before showing the failure toast.
                    mView.refreshCollectionList()
                    ToastUtil.shortToast("取消关注成功")
                }

                override fun onError() {
                    super.onError()
                    ToastUtil.shortToast("取消关注失败")
                }
            })
    }
}
