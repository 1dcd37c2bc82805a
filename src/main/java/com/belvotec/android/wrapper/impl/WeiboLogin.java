/*
 * LoginWrapper implementation whose constructor and login() both have empty bodies.
 */
package com.belvotec.android.wrapper.impl;

import com.belvotec.android.wrapper.LoginWrapper;

public class WeiboLogin implements LoginWrapper {

    public WeiboLogin() {

    }

    @Override
    public void login() {
    }
}
