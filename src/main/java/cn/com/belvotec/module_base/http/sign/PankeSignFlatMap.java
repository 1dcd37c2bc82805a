/*
 * Used as a flatMap step: a PankeBaseBean whose error code is 1200 becomes a SignExpiredException
 * error, so a retryWhen can refresh the sign. Any other bean passes through as a single-item
 * stream.
 */
package cn.com.belvotec.module_base.http.sign;

import cn.com.belvotec.module_base.bean.PankeBaseBean;
import cn.com.belvotec.module_base.http.exception.SignExpiredException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class PankeSignFlatMap<T extends PankeBaseBean> implements Function<T, Observable<T>> {
    @Override
    public Observable<T> apply(T model) throws Exception {
        if (1200 == model.getErrCode()) {//sign失效
            return Observable.error(new SignExpiredException());
        }
        return Observable.just(model);
    }
}
