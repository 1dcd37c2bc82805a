/*
 * Builds the feed list for ShortVideoListFragment by fetching a page of videos for a type and
 * wrapping each in ShortVideoDetailBean. On the first page of the all-types feed it also inserts a
 * ShortVideoFollowBean placeholder. When a token is stored, that case starts a separate request
 * for the first page of followed videos, whose result reaches the fragment through
 * updateLoadFollowVideoList rather than inside the list. Video-list failures skip the base
 * NetObserver handlers, while follow-list failures call them.
 */
package com.belvotec.android.ui.shortvideo.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.ui.shortvideo.bean.ShortVideoDataModel
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDetailBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoFollowBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoFollowListBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoListBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoListModel
import com.belvotec.android.ui.shortvideo.fragment.ShortVideoListFragment
import com.belvotec.android.ui.shortvideo.model.ShortVideoModel

class ShortVideoListFrgPresenter(fragment: ShortVideoListFragment): BasePresenter<ShortVideoListFragment>(fragment) {

    companion object {
        const val VIDEO_LIST_PAGE_SIZE = 20
    }

    fun getShortVideoList(
        vedioTypeId: Int?,
        pageNo: Int,
    ) {
        // A null type throws NullPointerException before any request is made.
        if (vedioTypeId == null) throw NullPointerException()

        // 如果vedioTypeId小于0表示请求全部的短视频，这种请求才需要查询是否有关注视频
        val finalVideoTypeId: Int? = if (vedioTypeId < 0) null else vedioTypeId
        val preferenceHelper = PreferenceHelper.getInstance(mView.context)
        val token = preferenceHelper.token

        val model = getViewModel(ShortVideoModel::class.java)
        model.getVideoList(
            null,
            token,
            finalVideoTypeId,
            LocationSingleton.get().selectCity,
            VIDEO_LIST_PAGE_SIZE,
            pageNo,
        ).observe(mView, object : NetObserver<ShortVideoListBean>(mView) {
            override fun onSuccess(data: ShortVideoListBean) {
                val list: MutableList<ShortVideoListModel> = mutableListOf()
                // data.data may be null or empty; in either case the list stays empty, and the
                // follow placeholder below can still be added.
                if (!data.data.isNullOrEmpty()) {
                    data.data.forEach {
                        list.add(ShortVideoDetailBean(it))
                    }
                }

                // 第一页并且是推荐页，那就要去请求关注列表
                if (pageNo == ShortVideoListFragment.VIDEO_LIST_START_INDEX && finalVideoTypeId == null) {
                    // The placeholder goes after the first video when there is one. With three
                    // videos the list becomes [v0, follow, v1, v2]; with none it is just [follow].
                    val insertPosition = if (list.isNotEmpty()) 1 else 0
                    list.add(
                        insertPosition,
                        ShortVideoFollowBean(
                            mutableListOf(),
                            0,
                        ),
                    )

                    // Without a stored token, the placeholder keeps its empty list and count 0,
                    // and no follow request is sent.
                    if (!token.isNullOrEmpty()) {
                        getFollowVideoList()
                    }
                }

                mView.updateShortVideoList(
                    list,
                )
            }

            override fun onFailed(data: ShortVideoListBean) {
                mView.updateLoadVideoListFail()
            }

            override fun onError() {
                mView.updateLoadVideoListFail()
            }
        })
    }

    fun getFollowVideoList() {
        val preferenceHelper = PreferenceHelper.getInstance(mView.context)
        val token = preferenceHelper.token

        val model = getViewModel(ShortVideoModel::class.java)
        // Always requests the first page, which matches the only call to this method, from
        // getShortVideoList.
        model.getFollowVideoList(token, VIDEO_LIST_PAGE_SIZE, ShortVideoListFragment.VIDEO_LIST_START_INDEX)
            .observe(mView, object : NetObserver<ShortVideoFollowListBean>(mView) {
                override fun onSuccess(data: ShortVideoFollowListBean) {
                    mView.updateLoadFollowVideoList(
                        ShortVideoFollowBean(
                            data.data,
                            data.count,
                        ),
                    )
                }

                // On failure or error, the view still receives a bean with an empty list and count
                // 0, the same shape as the placeholder, instead of getting no update.
                override fun onFailed(data: ShortVideoFollowListBean) {
                    super.onFailed(data)
                    mView.updateLoadFollowVideoList(
                        ShortVideoFollowBean(
                            mutableListOf(),
                            0,
                        ),
                    )
                }

                override fun onError() {
                    super.onError()
                    mView.updateLoadFollowVideoList(
                        ShortVideoFollowBean(
                            mutableListOf(),
                            0,
                        ),
                    )
                }
            })
    }
}
