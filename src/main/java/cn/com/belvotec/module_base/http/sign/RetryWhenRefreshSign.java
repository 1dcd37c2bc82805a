/*
 * retryWhen handler that refreshes the sign when upstream fails with SignExpiredException. It
 * fetches a new public key and time offset through SignDataApis, then lets the source resubscribe
 * once that fetch emits. The attempt counter belongs to the instance and nothing shown resets it,
 * so one instance allows three refreshes in total. A fourth expiry, or a null Retrofit, produces
 * SignFailException instead. Any other error is re-emitted unchanged and ends the retrying. A
 * successful fetch stores the key and the server-minus-local time difference on
 * BaseApplication.instance.
 */
package cn.com.belvotec.module_base.http.sign;

import android.text.TextUtils;

import cn.com.belvotec.module_base.app.BaseApplication;
import cn.com.belvotec.module_base.http.exception.SignExpiredException;
import cn.com.belvotec.module_base.http.exception.SignFailException;
import cn.com.belvotec.module_base.http.sign.bean.SignBean;
import cn.com.belvotec.module_base.http.sign.net.SignDataApis;
import cn.com.belvotec.module_base.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Retrofit;

public class RetryWhenRefreshSign implements Function<Observable<Throwable>, ObservableSource<?>> {
    /**
     * 需要刷新的次数
     */
    private static final int RETRY_REFRESH_TOKEN_COUNT = 3;
    /**
     * 已经刷新的次数
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    /**
     * 重新获取key的接口
     */
    private Retrofit mRetrofit;

    public RetryWhenRefreshSign(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    /**
     * 收到异常时，重试
     */
    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                if (throwable instanceof SignExpiredException) {
                    // 只有当sign过期的时候才进行Sign刷新尝试
                    int count = mAtomicInteger.get() + 1;
                    if (count <= RETRY_REFRESH_TOKEN_COUNT && mRetrofit != null) {
                        mAtomicInteger.set(count);
                        Logger.d("ML=", "sign失效，第" + count + "次重新获取");
                        // Each item emitted by the returned observable makes retryWhen resubscribe
                        // the failed source. An error from it ends the stream with that error.
                        return getRefreshSign();
                    } else {
                        return Observable.error(new SignFailException("sign失效，重试次数过多，需重新请求数据！"));
                    }
                }
                return Observable.error(throwable);
            }
        });
    }

    /**
     * 重新设置公钥
     */
    private ObservableSource<?> getRefreshSign() {
        // Taken before the request is sent, so the stored difference is relative to local time at
        // send. For example, timeStamp 1,000,500 and nowTime 1,000,000 store 500.
        Long nowTime = System.currentTimeMillis();
        return mRetrofit.create(SignDataApis.class).onGetSign()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnNext(new Consumer<SignBean>() {
                    @Override
                    public void accept(SignBean responseBean) throws Exception {
                        // State is updated only for code 0 with a non-empty key and a positive
                        // timestamp. doOnNext does not filter, so other responses still emit and
                        // still trigger a retry with the old key.
                        if (responseBean != null && responseBean.getCode() == 0) {
                            if (!TextUtils.isEmpty(responseBean.getData().getKey()) && responseBean.getData().getTimeStamp() > 0) {
                                //存入公钥
                                BaseApplication.instance.setPublicKey(responseBean.getData().getKey());
                                //存入时间差
                                BaseApplication.instance.setTimeDisparity(responseBean.getData().getTimeStamp() - nowTime);
                            }
                        }
                    }
                });
    }
}
