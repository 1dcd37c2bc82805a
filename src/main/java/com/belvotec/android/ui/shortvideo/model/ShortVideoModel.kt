/*
 * Sends the short-video requests through the ShortVideoApis interface and hands each response back
 * to callers as LiveData. Each method passes its arguments unchanged to the matching API call and
 * runs it with executeApi. Its listener posts the result, which may be null, into a LiveData
 * field, and the method returns that field. The fields live as long as the view model, so repeated
 * calls return the same instance, and a newly attached observer first receives the value posted
 * last. Follow and unfollow share one field.
 */
package com.belvotec.android.ui.shortvideo.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseVideoListBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoFollowListBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoListBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoShareBean
import com.belvotec.android.ui.shortvideo.bean.VideoStatusListBean
import com.belvotec.android.ui.shortvideo.net.ShortVideoApis

class ShortVideoModel: SuperBaseViewModel<ShortVideoApis>() {

    /**
     * Holds the last status list. postValue lets the listener run off the main thread, and if two
     * results are posted before the main thread delivers them, observers see only the later one.
     */
    val mStatusList = MutableLiveData<VideoStatusListBean>()
    fun getStatusList(cityName: String): MutableLiveData<VideoStatusListBean> {
        executeApi(API().getStatusList(cityName), object : ResultListener<VideoStatusListBean>() {
            override fun onResult(result: VideoStatusListBean?) {
                mStatusList.postValue(result)
            }
        })
        return mStatusList
    }

    val mVideoList = MutableLiveData<ShortVideoListBean>()
    fun getVideoList(
        topVedioId: Int?,
        token: String,
        vedioTypeId: Int?,
        cityName: String,
        pageSize: Int,
        pageNo: Int,
    ): MutableLiveData<ShortVideoListBean> {
        // Nullable topVedioId and vedioTypeId are passed through as null, and the interface then
        // leaves those fields out of the request; the list presenter uses this to ask for all
        // types.
        executeApi(API().getVideoList(topVedioId, token, vedioTypeId, cityName, pageSize, pageNo), object : ResultListener<ShortVideoListBean>() {
            override fun onResult(result: ShortVideoListBean?) {
                mVideoList.postValue(result)
            }
        })
        return mVideoList
    }

    val mFollowVideoList = MutableLiveData<ShortVideoFollowListBean>()
    fun getFollowVideoList (
        token: String,
        pageSize: Int,
        pageNo: Int,
    ): MutableLiveData<ShortVideoFollowListBean> {
        executeApi(API().getFollowVideoList(token, pageSize, pageNo), object : ResultListener<ShortVideoFollowListBean>() {
            override fun onResult(result: ShortVideoFollowListBean?) {
                mFollowVideoList.postValue(result)
            }
        })
        return mFollowVideoList
    }

    val mNewHouseVideoList = MutableLiveData<NewHouseVideoListBean>()
    fun getNewHouseVideoList (
        cityName: String?,
        houseId: String?,
        token: String?,
        pageNo: Int,
        pageSize: Int
    ) : MutableLiveData<NewHouseVideoListBean> {
        // This method takes pageNo before pageSize, the reverse of getVideoList and
        // getFollowVideoList, and forwards them in that order to match the interface's parameters.
        executeApi(API().getNewHouseVideoList(cityName, houseId, token, pageNo, pageSize), object : ResultListener<NewHouseVideoListBean>() {
            override fun onResult(result: NewHouseVideoListBean?) {
                mNewHouseVideoList.postValue(result)
            }
        })
        return mNewHouseVideoList
    }

    /**
     * Both followVideo and cancelFollowVideo post here, so an observer attached through either
     * call is also notified of the other call's result.
     */
    val mFollowStatusChange = MutableLiveData<BaseBean>()
    fun followVideo(
        token: String,
        cityName: String,
        vedioId: Int,
        homeType: Int,
    ): MutableLiveData<BaseBean> {
        executeApi(API().attentionVideo(token, cityName, vedioId, homeType),
                object : ResultListener<BaseBean>() {
                    override fun onResult(result: BaseBean?) {
                        mFollowStatusChange.postValue(result)
                    }
                })
        return mFollowStatusChange
    }

    fun cancelFollowVideo(
        token: String,
        cityName: String,
        vedioId: Int,
        homeType: Int,
    ): MutableLiveData<BaseBean> {
        executeApi(API().cancelAttentionVideo(token, cityName, vedioId, homeType),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mFollowStatusChange.postValue(result)
                }
            })
        return mFollowStatusChange
    }

    val mGetShare = MutableLiveData<ShortVideoShareBean>()
    fun shareVideo(
        vedioId: String,
        token: String,
        cityName: String,
        homeType: Int
    ): MutableLiveData<ShortVideoShareBean> {
        executeApi(API().shareVideo(vedioId, token, cityName, homeType), object : ResultListener<ShortVideoShareBean>() {
            override fun onResult(result: ShortVideoShareBean?) {
                mGetShare.postValue(result)
            }
        })

        return mGetShare
    }

    /**
     * This is the base for the relative paths in ShortVideoUrls. It ends in a slash and those
     * paths do not start with one, so Retrofit appends them after the last segment instead of
     * replacing it.
     */
    override fun getBaseUrl(): String {
        return "https://mobile.example/zfapi/api/"
    }
}
