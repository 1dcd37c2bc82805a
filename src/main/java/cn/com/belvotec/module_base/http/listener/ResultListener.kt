/*
 * Works like PankeResultListener, but for BaseBean subclasses. onNext forwards the bean to
 * onResult. onError converts the Throwable through ApiException, parses a JSON object holding only
 * code and msg into the subclass's concrete bean type, passes it to onResult and then calls
 * onComplete. Reflection on javaClass.genericSuperclass supplies that type, so T must be fixed by
 * the direct subclass; otherwise onResult receives null.
 */
package cn.com.belvotec.module_base.http.listener

import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.exception.ApiException
import cn.com.belvotec.module_base.logger.Logger
import cn.com.belvotec.module_base.util.JsonUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.lang.reflect.Array
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/**
 * 接口请求回调的接口，用于泛型得到对应的具体的数据bean
 */
abstract class ResultListener<T : BaseBean> : Observer<T> {


    /**
     * Example: an exception mapped to code 1001 with display message "timeout" yields JSON with
     * code 1001 and msg "timeout". It reaches onResult as a bean whose non-zero code NetObserver
     * would route to onFailed.
     */
    override fun onError(e: Throwable) {
        val apiException = ApiException.getApiException(e)
        Logger.d(apiException.toString())
        onResult(getChildBean(apiException.code, apiException.displayMessage))
        onComplete()
    }

    override fun onNext(t: T) {
        onResult(t)
    }

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }


    /**
     * 网络请求返回结果的回调
     */
    abstract fun onResult(result: T?)

    /**
     * Maps a reflected type to a Class for JSON parsing. A Class is returned as is, a
     * parameterized type gives its raw class (for example List for List<String>), a type variable
     * gives Object, and a wildcard uses its first upper bound.
     */
    private fun getRawType(type: Type?): Class<*> {
        when (type) {
            is Class<*> -> {
                return type
            }
            is ParameterizedType -> {
                // 如果 参数类型 是 parameterizedType 的话，那么 可以肯定它是 class 对象
                return type.rawType as Class<*>
            }
            is GenericArrayType -> {
                return Array.newInstance(getRawType(type), 0).javaClass
            }
            is TypeVariable<*> -> {
                //  T, K  之类的泛型，我是无法确定其类型的，所以此时返回 Object
                return Any::class.java
            }
            is WildcardType -> {
                return getRawType(type.upperBounds[0])
            }
            else -> {
                val className = type?.javaClass?.name ?: "null"
                throw IllegalArgumentException(
                    "Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type $className"
                )
            }
        }
    }

    private fun getChildBean(code: Int, message: String?): T? {
        return try {
            val parameterizedType = javaClass.genericSuperclass as ParameterizedType
            val type = parameterizedType.actualTypeArguments[0]
            val rawType = getRawType(type)
            JsonUtil.parseJsonToBean(formatJsonData(code, message), rawType) as T
        } catch (e: Throwable) {
            Logger.d("getChildBean", e.message)
            null
        }
    }

    /**
     * These keys match the code and msg fields that NetObserver reads.
     */
    open fun formatJsonData(code: Int, message: String?): String {
        return JsonUtil.parseMapToJson(
            mapOf(
                "code" to code,
                "msg" to message
            )
        )
    }
}
