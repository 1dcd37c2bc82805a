/*
 * Runs search requests for SearchActivity. Each request method gets a SearchModel from the base
 * presenter and calls its matching query. It observes the result with the activity as lifecycle
 * owner and passes a successful bean back to a view method. A separate helper maps a combined
 * shop/office type string to a SearchTypeBean built from a category and RENT or SALE.
 */
package com.belvotec.android.ui.search.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver

import com.belvotec.android.ui.search.SearchActivity
import com.belvotec.android.ui.search.bean.SearchDataBean
import com.belvotec.android.ui.search.bean.SearchShopOfficeBean
import com.belvotec.android.ui.search.model.SearchModel
import com.belvotec.android.widget.search.bean.SearchTypeBean

class SearchPresenter(activity: SearchActivity) : BasePresenter<SearchActivity>(activity) {

    /**
     * 搜索
     *
     * @param keyword 搜索词
     * @param type 搜索类型
     */
    fun getSearchData(keyword: String, type: String, cityName: String,listingType: String,propertyType: String) {
        getViewModel(SearchModel::class.java)
            .getSearchData(keyword, type, cityName,listingType,propertyType)
            .observe(mView, object : NetObserver<SearchDataBean>(mView) {
                override fun onSuccess(data: SearchDataBean) {
                    mView.getSearchDataList(data)
                }
            })
    }

    /**
     * shop office 搜索
     *
     * @param keyword 搜索词
     */
    fun getShopOfficeSearchData(keyword: String,cityName: String) {
        getViewModel(SearchModel::class.java)
            .getShopOfficeSearchData(keyword,cityName)
            .observe(mView, object : NetObserver<SearchShopOfficeBean>(mView) {
                override fun onSuccess(data: SearchShopOfficeBean) {
                    mView.getShopOfficeSearchDataList(data)
                }
            })
    }

    fun getShopOfficeSearchTypeBean(shopOfficeType:String): SearchTypeBean {
        return when(shopOfficeType){
            "rentShop"->{SearchTypeBean("shops","RENT")}
            "saleOffice"->{SearchTypeBean("offices","SALE")}
            "rentOffice"->{SearchTypeBean("offices","RENT")}
            "saleShop"->{SearchTypeBean("shops","SALE")}
            else->{
                // Any unrecognised string, including an empty one, gets the same pair as saleShop.
                SearchTypeBean("shops","SALE")
            }
        }
    }
}
