package cn.com.belvotec.module_base.bean

import java.io.Serializable

/**
 * 接口返回数据的基类：所有接口bean都带有 code 和 msg
 *
 * code 0 is a normal answer (NetObserver.RESULT_SUCCESS_CODE); 100/101/102 ask for login and 1200
 * means the sign has expired (SignFlatMap). msg is the server's message for a failed answer, and
 * for a few upload/contract calls it carries the payload itself.
 */
open class BaseBean : Serializable {
    var code: Int = 0
    var msg: String? = null

    override fun toString(): String {
        return "${javaClass.simpleName}(code=$code, msg=$msg)"
    }
}
