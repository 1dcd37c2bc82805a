/*
 * Plain value holder that pairs an agent source code and query text with pageOffset and pageRows
 * paging values.
 */
package com.belvotec.android.ui.hongkong.bean

data class HouseAgentInfoBody(
    val agentSource: Int,
    val pageOffset: Int,
    val pageRows: Int,
    val queryParameter: String
)
