/*
 * Wraps RxJava timers and intervals whose ticks reach an IRxNext callback on the Android main
 * thread. timer, interval and flowableInterval store their subscription in one static handle that
 * cancel disposes; starting another replaces that handle, so cancel reaches only the latest one.
 * Every other method returns its Disposable and leaves disposal to the caller. countDowntimer
 * turns ticks into remaining milliseconds. A null callback is allowed everywhere and simply skips
 * delivery.
 */
package com.belvotec.android.utils;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {
    private static Disposable disposable;

//    单次定时器，延迟一定的时间间隔来执行操作，取消的时候要判断状态
    public static void timer(long milliseconds, final IRxNext next) {
        // The cancel() after firing disposes the shared handle only if it still holds this timer.
        final Disposable[] self = new Disposable[1];
        disposable = self[0] = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                    }
                    // If another timer or interval started in the meantime, the handle now points
                    // to that one and is left running.
                    if (disposable == self[0]) {
                        cancel();
                    }
                });
    }

    public static Disposable timerWhitReturn(long milliseconds, final IRxNext next) {
        return Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                    }
                });
    }

    /**
     * milliseconds毫秒后每隔milliseconds毫秒发射一个数字(0,1,2,.....n)
     */
    public static void interval(long milliseconds, final IRxNext next) {
        // The first tick, numbered 0, arrives after one full period, and the count rises by one on
        // each following period.
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                    }
                });
    }

    /**
     * The initial delay is 0, so tick 0 is delivered at once and later ticks follow every
     * milliseconds.
     */
    public static Disposable intervalTask(long milliseconds, final IRxNext next) {
        return Observable.interval(0, milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                    }
                });
    }

    /**
     * Uses the same pipeline as intervalTask: tick 0 arrives at once, then one tick every
     * milliseconds.
     */
    public static Disposable intervalTaskNoDelay(long milliseconds, final IRxNext next) {
        return Observable.interval(0, milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                    }
                });
    }

    public static void flowableInterval(long milliseconds, final IRxNext next) {
        // onBackpressureDrop discards ticks produced while the main-thread subscriber has not
        // requested more, instead of queueing them.
        disposable = Flowable.interval(milliseconds,TimeUnit.MILLISECONDS)
//                流速控制
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                    }
                });
    }

    public static Disposable whitReturninterval(long period,final IRxNext next) {
        // The period is in minutes, and the first tick arrives after one full period.
        return Observable.interval(period,TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread())
                .subscribe(number->{
                    if(next != null){
                        next.doNext(number);
                    }
                });
    }

    public static Disposable whitReturnintervalMill(long period,final IRxNext next) {
        // The period is in milliseconds, and the first tick arrives after one full period.
        return Observable.interval(period,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(number->{
                    if(next != null){
                        next.doNext(number);
                    }
                });
    }
    /**
     * 倒计时
     *
     * @param millisecondCount 总时间
     * @param millisecondStep  步长
     */
    public static Disposable countDowntimer(long millisecondCount, long millisecondStep, final IRxNext next) {
        final int[] index = {0};

        return Observable.interval(0, millisecondStep, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(millisecondCount/millisecondStep + 1)
                .map(aLong -> millisecondCount - (millisecondStep * index[0]))
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                        index[0]++;
                    }
                });

    }
    /**
     * 倒计时
     *
     * @param millisecondCount 总时间
     * @param millisecondStep  步长
     */
    public static Disposable countDowntimer(long millisecondCount, long millisecondStep, AppCompatActivity activity,final IRxNext next) {
        final int[] index = {0};

        return  Observable.interval(0, millisecondStep, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(millisecondCount/millisecondStep + 1)
                .map(aLong -> millisecondCount - (millisecondStep * index[0]))
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                        index[0]++;
                    }
                });

    }

    /**
     * Does nothing when no handle is stored or it is already disposed, and the field is not set to
     * null afterwards.
     */
    public static void cancel() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Receives a tick number, or the remaining milliseconds for the countdowns.
     */
    public interface IRxNext {
        void doNext(long number);
    }
}
