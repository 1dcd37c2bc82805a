package com.belvotec.android.entity

/**
 * 网页通过 js 的 setShare 传来的分享内容（json）
 *
 * @param title 分享标题
 * @param shareContent 分享描述
 * @param path 小程序页面路径
 * @param url 分享链接
 * @param platform 分享方式（网页或小程序）
 * @param image 分享图片地址
 */
class WebShareEntity(
    val title: String = "",
    val shareContent: String = "",
    val path: String = "",
    val url: String = "",
    val platform: Int = 0,
    val image: String = ""
)
