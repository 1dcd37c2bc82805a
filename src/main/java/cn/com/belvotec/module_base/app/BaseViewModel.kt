/*
 * Base ViewModel that reads its API interface type from the subclass's generic argument and gets a
 * matching HttpLoader and API proxy. The pair is cached in a process-wide map keyed by that class,
 * so the first ViewModel built for an API decides the loader and base URL that later ones reuse.
 * Requests go through execute, which hands the CompositeDisposable to the loader, and onCleared
 * clears that container.
 */
package cn.com.belvotec.module_base.app

import androidx.lifecycle.ViewModel

import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.ApiServiceManager
import cn.com.belvotec.module_base.http.HttpLoader
import cn.com.belvotec.module_base.http.listener.ResultListener

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

abstract class BaseViewModel<API> : ViewModel(){

    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    private val mHttpLoader: HttpLoader
    private var mAPI : API? = null
    inner class LoaderApi constructor(val api : API , val loader : HttpLoader)
    init {
        /**
         * getHttpLoader and getBaseUrl run here, inside the base constructor and before any
         * subclass property is initialised, so overrides must not read subclass state.
         */
        val clazz = getSuperClassGenericType(this.javaClass)// 获取声明的Api名称
        if(mLoaderApiMap.containsKey(clazz)){
            val loaderApi = mLoaderApiMap[clazz] as BaseViewModel<API>.LoaderApi
            mHttpLoader = loaderApi.loader
            mAPI = loaderApi.api
        }else{
            mHttpLoader = getHttpLoader()
            mAPI = mHttpLoader.create(clazz)
            mLoaderApiMap[clazz] = LoaderApi(mAPI!!,mHttpLoader)
        }


    }

    open fun getHttpLoader(): HttpLoader {
        val builder = HttpLoader.Builder(getBaseUrl())
        return builder.client(ApiServiceManager.getInstance().getOkHttpClient()).build()
    }

    open fun <T: BaseBean> execute(observable: Observable<T>, resultListener: ResultListener<T>) {
        mHttpLoader.executor(observable,resultListener,mCompositeDisposable)
    }

    abstract fun getBaseUrl(): String
    fun getAPI():API {
        return mAPI!!
    }

    companion object {
        /**
         * Entries are only ever added here, never removed; keys are API interface classes and
         * values are LoaderApi pairs.
         */
        val mLoaderApiMap : ConcurrentHashMap<Class<*>, Any> = ConcurrentHashMap<Class<*>,Any>()
    }

    override fun onCleared() {
        super.onCleared()
        unSubscribe()
    }

    private fun unSubscribe(){
        mCompositeDisposable.clear()
    }

    private fun getSuperClassGenericType(clazz: Class<*>): Class<API> {
        return getSuperClassGenericType(clazz,0)
    }

    private fun getSuperClassGenericType (clazz: Class<*>,index: Int): Class<API> {

        var clazzTmp = clazz

        // Walks up the hierarchy until a parameterised superclass appears, e.g. class B : A() with
        // A : BaseViewModel<UserApi>() skips B and reads A's BaseViewModel<UserApi>, giving
        // UserApi for index 0.
        var genType: Type = clazzTmp.genericSuperclass

        // 如果泛型类型不是泛型参数化类型
        while (genType !is ParameterizedType) {
            clazzTmp = clazzTmp.superclass ?: throw TypeCastException("null cannot be cast to non-null type java.lang.Class<*>")
            genType = clazzTmp.genericSuperclass
        }

        val params = (genType as ParameterizedType)
            .actualTypeArguments// 获取实现参数化类型中的实际类型参数数组

        if (index >= params.size || index < 0) {
            throw IllegalArgumentException()
        }

        // Rejects type arguments that are not plain classes, such as a type variable or a
        // parameterised type like List<X>.
        if (params[index]  !is Class<*>) {
            throw IllegalArgumentException()
        }

        return params[index] as? Class<API> ?: throw TypeCastException("null cannot be cast to non-null type java.lang.Class<API>")
    }
}
