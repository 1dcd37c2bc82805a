/*
 * Same check as PankeSignFlatMap, but for BaseBean using getCode(). Code 1200 becomes a
 * SignExpiredException error, and any other bean is re-emitted as a single-item stream.
 */
package cn.com.belvotec.module_base.http.sign;

import cn.com.belvotec.module_base.bean.BaseBean;
import cn.com.belvotec.module_base.http.exception.SignExpiredException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class SignFlatMap<T extends BaseBean> implements Function<T, Observable<T>> {
    @Override
    public Observable<T> apply(T model) throws Exception {
        if (1200 == model.getCode()) {//sign失效
            return Observable.error(new SignExpiredException());
        }
        return Observable.just(model);
    }
}
