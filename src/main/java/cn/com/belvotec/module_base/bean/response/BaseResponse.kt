package cn.com.belvotec.module_base.bean.response

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * 接口返回的响应基类
 *
 * The shared status fields (code, msg) come from BaseBean, so a response class can go through
 * HttpLoader/NetObserver like any other bean; subclasses add their own data field.
 */
open class BaseResponse : BaseBean()
