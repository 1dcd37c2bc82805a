/*
 * Starts QQ authorization through UMShareAPI and, on success, forwards the returned credentials to
 * LoginPresenter for third-party login verification. login() registers authListener with
 * getPlatformInfo, and the start, error and cancel callbacks only show toasts.
 */
package com.belvotec.android.wrapper.impl;

import android.app.Activity;

import cn.com.belvotec.module_base.util.ToastUtil;

import com.belvotec.android.ui.login.presenter.LoginPresenter;
import com.belvotec.android.wrapper.LoginWrapper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class QQLogin implements LoginWrapper {
    private Activity mActivity;
    private LoginPresenter mPresenter;


    public QQLogin(Activity mActivity, LoginPresenter mPresenter) {
        this.mActivity = mActivity;
        this.mPresenter = mPresenter;
    }

    @Override
    public void login() {
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.QQ, authListener);
    }

    /**
     * Assigned during field initialization, before the constructor body runs, so login() passes a
     * listener that is already set.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToastUtil.shortToast("开始绑定啦");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            ToastUtil.shortToast("已绑定成功");
            // Each key is looked up on its own and stays an empty string when absent. The
            // presenter takes accessToken first, so {openid=o, accessToken=t} becomes ("t", "o",
            // "", "qq").
            String openId = "";
            String accessToken = "";
            String unionId = "";

            if (map.containsKey("openid")) {
                openId = map.get("openid");
            }
            if (map.containsKey("accessToken")) {
                accessToken = map.get("accessToken");
            }
            if (map.containsKey("unionid")) {
                unionId = map.get("unionid");
            }

            mPresenter.onThirdLoginVerification(accessToken, openId, unionId, "qq");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.shortToast("绑定失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.shortToast("绑定取消了");
        }
    };
}
