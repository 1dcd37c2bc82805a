/*
 * Throttles repeated calls to methods annotated with DoubleClick. Around-advice runs the method
 * only if more than the annotation's value, in milliseconds, has passed since the previous
 * attempt. One timestamp field records the last attempt, and suppressed calls update it too. Under
 * AspectJ's default singleton aspect, all annotated methods share that timestamp.
 */
package com.belvotec.android.aop;

import com.belvotec.android.aop.annotation.DoubleClick;
import com.belvotec.android.utils.Logger;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class DoubleClickAspect {
    private final static String TAG = "DoubleClickAspect";
    private long mLastClickTime = 0;

    @Pointcut("execution(@com.belvotec.android.aop.annotation.DoubleClick * *(..))")
    public void onDoubleClick() {

    }

    @Around("onDoubleClick()")
    public void arroudJointPoint(ProceedingJoinPoint point) throws Throwable {
        Logger.d(TAG,"arroudJointPoint");
        long now = System.currentTimeMillis();
        long lastClickTime = mLastClickTime;
        MethodSignature methodSignature = (MethodSignature) point.getSignature();
        Method method = methodSignature.getMethod();

        if (!method.isAnnotationPresent(DoubleClick.class)) {
            point.proceed();
        } else {
            DoubleClick annotation = method.getAnnotation(DoubleClick.class);
            Logger.d(TAG,"doubleClick"+annotation.value());
            // Example with value 500, last attempt at 1000 and now at 1300: the gap of 300 is at
            // most 500, so the call is dropped and the last time becomes 1300. A steady run of
            // taps closer than 500 ms apart therefore keeps being dropped.
            if (now - lastClickTime <= annotation.value()) {
                mLastClickTime = now;
                Logger.d(TAG,"点击的太快了");
            } else {
                mLastClickTime = now;
                point.proceed();
            }
        }
    }
}
