/*
 * Runs WeChat authorization via UMShareAPI for sign-in and hands the returned credentials to
 * LoginPresenter for verification. login() passes authListener to getPlatformInfo. onStart does
 * nothing, errors and cancellation show a toast, and onComplete calls onThirdLoginVerification
 * with the platform tag "wechat".
 */
package com.belvotec.android.wrapper.impl;

import android.app.Activity;

import cn.com.belvotec.module_base.util.ToastUtil;

import com.belvotec.android.ui.login.presenter.LoginPresenter;
import com.belvotec.android.utils.Logger;
import com.belvotec.android.wrapper.LoginWrapper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WechatLogin implements LoginWrapper {
    private Activity mActivity;
    private LoginPresenter mPresenter;

    public WechatLogin(Activity mActivity, LoginPresenter mPresenter) {
        this.mActivity = mActivity;
        this.mPresenter = mPresenter;
    }

    @Override
    public void login() {
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * Assigned during field initialization, before the constructor body runs, so it is set by the
     * time login() runs.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            // All three values start empty and stay so for any key the SDK does not return, and
            // the presenter is still called.
            String openId = "";
            String accessToken = "";
            String unionId = "";
            // Keys must match exactly, including case. For example, {openid=o, accessToken=t,
            // unionid=u} yields onThirdLoginVerification("t", "o", "u", "wechat"), with the token
            // passed first.
            for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
                // only the key is logged; values may hold tokens
                Logger.d("Key = " + stringStringEntry.getKey());
                if (stringStringEntry.getKey().equals("openid")) {
                    openId = stringStringEntry.getValue();
                }

                if (stringStringEntry.getKey().equals("accessToken")) {
                    accessToken = stringStringEntry.getValue();
                }

                if (map.containsKey("unionid")) {
                    unionId = map.get("unionid");
                }
            }
            mPresenter.onThirdLoginVerification(accessToken, openId, unionId, "wechat");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.shortToast("登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.shortToast("取消登录");
        }
    };
}
