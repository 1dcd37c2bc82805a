package cn.com.belvotec.module_base.bean

import java.io.Serializable

/**
 * panke接口返回数据的基类：状态在 errCode / errMsg 中
 *
 * PanKeNetObserver treats errCode 0 as success, PankeSignFlatMap turns 1200 into a sign refresh,
 * and the Hong Kong models compare errCode with 200.
 */
open class PankeBaseBean : Serializable {
    var errCode: Int = 0
    var errMsg: String? = null

    override fun toString(): String {
        return "${javaClass.simpleName}(errCode=$errCode, errMsg=$errMsg)"
    }
}
