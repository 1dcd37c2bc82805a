package com.belvotec.android.ui.estateknowledge.net

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.estateknowledge.bean.KnowledgeListBean
import com.belvotec.android.ui.estateknowledge.bean.RealEstateKnowledgeDetailsBean
import com.belvotec.android.ui.estateknowledge.bean.RealEstateKnowledgeTypeBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 *房产知识接口
 */
interface RealEstateKnowledgeDataApis {

    /**
     * 获取房产知识分类
     */

    @POST(RealEstateKnowledgeDataUrls.GET_KNOWLEDGE_TYPE_URL)
    fun getKnowledgeType(): Observable<RealEstateKnowledgeTypeBean>

    /**
     * 房产知识列表
     */


    @FormUrlEncoded
    @POST(RealEstateKnowledgeDataUrls.KNOWLEDEGE_LIST_URL)
    fun knowledgeList(@Field("type") type: String?,
                      @Field("subType") subType: String?,
                      @Field("start") start: Int,
                      @Field("size") size: Int): Observable<KnowledgeListBean>

    /**
     * 房产知识搜索
     */


    @FormUrlEncoded
    @POST(RealEstateKnowledgeDataUrls.KNOWLEDEGE_LIST_URL)
    fun getSearchKnowledegeList(@Field("start") start: Int,
                                @Field("size") size: Int,
                                @Field("keyWord") keyWord: String?): Observable<KnowledgeListBean>

    /**
     * 房产知识详情
     */


    @FormUrlEncoded
    @POST(RealEstateKnowledgeDataUrls.KNOWLEDEGE_DETAIL_URL)
    fun knowledgeDetail(@Field("id") id: String?,
                        @Field("token") token: String?): Observable<RealEstateKnowledgeDetailsBean>

    /**
     * 房产知识点赞
     */


    @FormUrlEncoded
    @POST(RealEstateKnowledgeDataUrls.SPOT_PRAISE_URL)
    fun spotPraise(@Field("token") token: String?,
                   @Field("id") id: String?, @Field("type") type :Int): Observable<BaseBean>


}
