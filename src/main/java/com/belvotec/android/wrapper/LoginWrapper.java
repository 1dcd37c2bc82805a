/*
 * Contract for starting a third-party sign-in through a single login() call.
 */
package com.belvotec.android.wrapper;

public interface LoginWrapper {
    /**
     * 登录
     */
    void login();
}
