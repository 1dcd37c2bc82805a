/*
 * Loads the home menu for the "more menu" screen and caches each successful list as JSON in shared
 * preferences under "menuDatas". Every callback ends in setHomeMenuData, which falls back to that
 * cache when it is given no items. It then sorts and filters the list and hands the result to the
 * activity through updateData.
 */
package com.belvotec.android.ui.navigation.presenter

import com.google.gson.reflect.TypeToken

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.SPUtil

import com.belvotec.android.ui.navigation.HomeMenuMoreActivity
import com.belvotec.android.ui.navigation.bean.MenuBean
import com.belvotec.android.ui.navigation.model.HomeModel

/** 首页更多菜单的模块请求 */
class HomeMenuMorePresenter(activity: HomeMenuMoreActivity) : BasePresenter<HomeMenuMoreActivity>(activity) {
    /**
     * Callers that pass no city get the default name, and platform is always sent as 1.
     */
    fun getHomeMenu(cityName:String="深圳"){
        getViewModel(HomeModel::class.java).getHomeMenu(cityName, 1).observe(mView, object :
            NetObserver<MenuBean>() {
            override fun onSuccess(data: MenuBean) {
                val menuList = data.data
                // This overwrites the cache on every success, even with an empty list, so a later
                // fallback reads the newest answer.
                SPUtil.saveString("menuDatas", JsonUtil.parseEntity(menuList))
                setHomeMenuData(menuList)
            }

            override fun onFailed(data: MenuBean) {
                // The failure body's list is still preferred; the cache is used only if it is null
                // or empty.
                setHomeMenuData(data.data)
            }

            override fun onError() {
                // Passing null forces the cached copy, if any, to be shown.
                setHomeMenuData(null)
            }
        })
    }

    private fun setHomeMenuData(menuDatas: List<MenuBean.MenuData>?) {
        var menuDatasTemp = menuDatas
        if (menuDatasTemp.isNullOrEmpty()) {
            val s = SPUtil.getString("menuDatas", "")
            if (!s.isNullOrEmpty()) {
                menuDatasTemp = JsonUtil.parseJsonToList<List<MenuBean.MenuData>>(s, object : TypeToken<List<MenuBean.MenuData>>() {}.type)
            }
        }
        // For example, sorts 3, 1, 2 with openMore 1, 0, 1 end up as just the sort-2 and sort-3
        // items, in that order.
        val list = mutableListOf<MenuBean.MenuData>()  //按sort排序，只保留openMore为1的菜单
        if (menuDatasTemp != null && menuDatasTemp.isNotEmpty()){
            list.addAll(menuDatasTemp.sortedBy {
                it.sort
            }.filter {
                it.openMore == 1
            })
        }
        // This is called even with an empty list when neither the response nor the cache has
        // items.
        mView.updateData(list)
    }

}
