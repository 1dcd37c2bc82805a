/*
 * Declares, for Retrofit, the three form-encoded POST requests behind the collection screens, each
 * returning an RxJava Observable of the parsed bean. Their paths come from CollectionListDataUrls.
 */
package com.belvotec.android.ui.collection.net

import cn.com.belvotec.module_base.bean.BaseBean
import com.belvotec.android.ui.collection.bean.CollectionGardenListBean
import com.belvotec.android.ui.collection.bean.CollectionListBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CollectionListDataApis {

    /**
     * 取消收藏二手房/租房
     */
    @POST(CollectionListDataUrls.CANCEL_COLLECT_HOUSE_URL)
    @FormUrlEncoded
    fun onCancelCollectHouse(
        @Field("token") token: String,
        @Field("ids") houseId: String,
        @Field("houseType") houseType: String): Observable<BaseBean>
    
    /**
     * Paging uses a single page number, and no page size is sent, unlike the garden list.
     */
    @POST(CollectionListDataUrls.COLLECTION_LIST_URL)
    @FormUrlEncoded
    fun getCollectionList(
        @Field("token") token: String,
        @Field("houseType") houseType: String,
        @Field("page") page: Int): Observable<CollectionListBean>

    /**
     * This request uses pageNo and pageSize instead of page, so the caller must supply the size.
     */
    @POST(CollectionListDataUrls.COLLECTION_GARDEN_LIST_URL)
    @FormUrlEncoded
    fun getCollectionGardenList(
        @Field("token") token: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
    ): Observable<CollectionGardenListBean>
    
    
}
