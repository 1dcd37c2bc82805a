/*
 * Fetches one Hong Kong news article by code and shows it in HongKongNewsDetailActivity's web
 * view. The article body is wrapped in a small HTML page with a fixed font size and an onload
 * script that resizes images before it is passed to the view with the title.
 */
package com.belvotec.android.ui.hongkong.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver

import com.belvotec.android.ui.hongkong.HongKongNewsDetailActivity
import com.belvotec.android.ui.hongkong.bean.HongKongNewsDetailBean
import com.belvotec.android.ui.hongkong.model.HongKongDataModel

class HongKongNewsDetailPresenter(activity: HongKongNewsDetailActivity) : BasePresenter<HongKongNewsDetailActivity>(activity) {

    fun getHongKongNewsDetail(code: String) {
        getViewModel(HongKongDataModel::class.java)
            .getHongKongNewsDetail(code)
            .observe(getMView(),
                object : NetObserver<HongKongNewsDetailBean>(getMView()) {
                    override fun onSuccess(data: HongKongNewsDetailBean) {
                        // A response with null data is dropped silently: the view gets no update
                        // and no failure callback.
                        if (data.data == null) return
                        getMView().updateWebView(
                            data.data.title,
                            addImageCenterJs(data.data)
                        )
                    }
                })
    }

    /**
     * The body is inserted into the page as raw HTML after the script. Once loaded, the script
     * sets every img to full width with automatic height, and the escaped \$ keeps Kotlin from
     * reading $img as a template.
     */
    private fun addImageCenterJs(data: HongKongNewsDetailBean.DataBean): String{
       return    "<html><head><style type=\"text/css\">body {font-size:13px;}</style></head><body><script type='text/javascript'>window.onload = function(){" +
                "var \$img = document.getElementsByTagName('img');" +
                "for(var p in  \$img){" +
                "\$img[p].style.width = '100%';" +
                "\$img[p].style.height ='auto'" +
                "}" +
                "}" +
                "</script>" + data.content + "</body></html>"

    }
}
