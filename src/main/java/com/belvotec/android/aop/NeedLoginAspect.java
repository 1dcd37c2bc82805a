/*
 * Gates methods annotated with NeedLogin. Around-advice asks the intercepted object, an
 * AppBaseActivity or AppBaseFragment, whether a user is logged in. If so it runs the method;
 * otherwise it opens LoginActivity from the owning activity without running the method. Any other
 * kind of object counts as not logged in, so its annotated methods never run and no login screen
 * opens.
 */
package com.belvotec.android.aop;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.belvotec.android.aop.annotation.NeedLogin;
import com.belvotec.android.base.AppBaseActivity;
import com.belvotec.android.base.AppBaseFragment;
import com.belvotec.android.ui.login.LoginActivity;
import com.belvotec.android.utils.Logger;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * @describe 切面类
 */
@Aspect
public class NeedLoginAspect {

    private final static String TAG = "NeedLoginAspect";

    @Pointcut("execution(@com.belvotec.android.aop.annotation.NeedLogin * *(..))")
    public void methodNeedLogin() {

    }

    @Around("methodNeedLogin()")
    public void aroundNeedLogin(ProceedingJoinPoint joinPoint) throws Throwable {
        // 获取方法
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();
        // 获取方法上面的动态注解
        if (!method.isAnnotationPresent(NeedLogin.class)) {
            return;
        }
        //首先获取当前对象
        Object object = joinPoint.getThis();
        boolean isLogin = false;
        FragmentActivity currentActivity = null;

        if (object instanceof AppBaseActivity) {
            AppBaseActivity baseActivity = (AppBaseActivity) object;
            currentActivity = baseActivity;
            isLogin = baseActivity.isUserLogin();
        } else if (object instanceof AppBaseFragment) {
            AppBaseFragment baseFragment = (AppBaseFragment) object;
            // getActivity() can return null for a detached fragment; the null check below then
            // skips navigation.
            currentActivity = baseFragment.getActivity();
            isLogin = baseFragment.isUserLogin();
        }
        if(!isLogin){
            Logger.d(TAG,"页面或接口需要登录");
            // The login screen starts only from an activity that exists and is not finishing, so a
            // closing screen launches nothing and the call is silently dropped.
            if(currentActivity != null && !currentActivity.isFinishing()){
                Intent intent = new Intent(currentActivity, LoginActivity.class);
                //这是被清除栈的情况
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                currentActivity.startActivity(intent);
            }
        }else{
            joinPoint.proceed();
        }
    }
}
