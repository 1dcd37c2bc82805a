package com.belvotec.android.base.web.callback

/**
 * describe: JavaScript桥接Callback
 */
interface WebJavaScriptCallback {

    /**
     * Called on the main thread from the page observer, with the route string exactly as the page
     * supplied it.
     */
    fun startAppRoute(url:String)



    /**
     * 添加JavaScript桥接
     */
    fun addWebJavaScriptCallback()

    /**
     * 设置分享内容
     * @param shareContent 分享内容
     * @param title 标题
     * @param path 分享路径
     * @param url 原生路由地址
     * @param sharePlatform 分享平台
     * @param shareImage 分享图片
     */
    fun setShareContent(shareContent: String, title: String, path: String ="",
                        url: String = "", sharePlatform: Int = 1, shareImage : String = ""
    )

    /**
     * 隐藏分享按钮
     */
    fun hideShareBtn()
}
