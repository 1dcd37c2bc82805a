/*
 * Base ViewModel that builds, once per API interface class, an HttpLoader and a proxy for that
 * interface, and shares the pair across every later instance. Subclasses pass requests through
 * executeApi or executePankeApi. Those methods hand the observable to the shared loader together
 * with this instance's CompositeDisposable. When the ViewModel is cleared, that disposable is
 * disposed, which ends all subscriptions made through this instance.
 */
package cn.com.belvotec.module_base.app;

import androidx.lifecycle.ViewModel;

import cn.com.belvotec.module_base.bean.BaseBean;
import cn.com.belvotec.module_base.bean.PankeBaseBean;
import cn.com.belvotec.module_base.http.ApiServiceManager;
import cn.com.belvotec.module_base.http.HttpLoader;
import cn.com.belvotec.module_base.http.listener.PankeResultListener;
import cn.com.belvotec.module_base.http.listener.ResultListener;
import cn.com.belvotec.module_base.util.GenericsUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SuperBaseViewModel<T> extends ViewModel {

    private T mAPI;

    private HttpLoader mHttpLoader;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Static cache keyed by API class. It lives for the whole process and is shared by all
     * subclasses.
     */
    private static ConcurrentHashMap<Class, SuperBaseViewModel.LoaderApi> sLoaderApiMap = new ConcurrentHashMap<>();

    /**
     * Runs getAPIClass, getBaseUrl and getHttpLoader before the subclass's own fields are
     * initialized, so overrides of these must not rely on those fields.
     */
    public SuperBaseViewModel() {
        Class<T> aPIClass = getAPIClass();
        // When the class is already cached, the stored loader and proxy are reused and getBaseUrl
        // is not called again. Two subclasses with the same API type but different base URLs
        // therefore share whichever was created first.
        if (sLoaderApiMap.containsKey(aPIClass)) {
            LoaderApi<T> loaderApi = sLoaderApiMap.get(aPIClass);
            mHttpLoader = loaderApi.getLoader();
            mAPI = loaderApi.getApi();
        } else {
            mHttpLoader = getHttpLoader();
            mAPI = mHttpLoader.create(aPIClass);
            sLoaderApiMap.put(aPIClass, new LoaderApi<T>(mAPI, mHttpLoader));
        }
    }

    public abstract String getBaseUrl();

    public HttpLoader getHttpLoader() {
        return new HttpLoader.Builder(getBaseUrl())
                .client(ApiServiceManager.getInstance().getOkHttpClient())
                .build();
    }

    public T API() {
        return mAPI;
    }

    /**
     * Passes getClass(), the concrete subclass, so the type argument is looked up on the runtime
     * class rather than on this base class.
     */
    public Class<T> getAPIClass() {
        return GenericsUtils.getSuperClassGenricType(getClass());
    }

    /**
     * Requests that use the BaseBean response type go through this method, and requests that use
     * PankeBaseBean go through executePankeApi. Both register their subscription in
     * mCompositeDisposable.
     */
    public <O extends BaseBean> void executeApi(Observable<O> observable, ResultListener<O> resultListener) {
        mHttpLoader.executor(observable, resultListener, mCompositeDisposable);
    }

    public <O extends PankeBaseBean> void executePankeApi(Observable<O> observable, PankeResultListener<O> pankeResultLietener) {
        mHttpLoader.executor(observable, pankeResultLietener, mCompositeDisposable);
    }

    /**
     * After dispose, a CompositeDisposable disposes anything added to it right away, so executeApi
     * on a cleared instance does not deliver results.
     */
    public void unSubscribe() {
        mCompositeDisposable.dispose();
    }

    @Override
    protected void onCleared() {
        unSubscribe();
    }

    private static class LoaderApi<A> {

        private A mApi;

        private HttpLoader mLoader;

        LoaderApi(A api, HttpLoader loader) {
            mApi = api;
            mLoader = loader;
        }

        A getApi() {
            return mApi;
        }

        HttpLoader getLoader() {
            return mLoader;
        }
    }

}
