/*
 * Runs WeChat authorization via UMShareAPI and passes the account's openid and unionid to
 * PersonalDataPresenter to bind them, tagged "wechat". bind() only launches getPlatformInfo with
 * authListener, and the result arrives later in one of its callbacks. The start, error and cancel
 * callbacks show toasts built from the platform name the SDK reports.
 */
package com.belvotec.android.wrapper.impl;

import android.app.Activity;

import cn.com.belvotec.module_base.util.ToastUtil;

import com.belvotec.android.ui.userdata.presenter.PersonalDataPresenter;
import com.belvotec.android.utils.Logger;
import com.belvotec.android.wrapper.BindWrapper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WechatBind implements BindWrapper {
    private Activity mActivity;
    private PersonalDataPresenter mPresenter;

    public WechatBind(Activity mActivity, PersonalDataPresenter mPresenter) {
        this.mActivity = mActivity;
        this.mPresenter = mPresenter;
    }

    @Override
    public void bind() {
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * Created during field initialization, ahead of the constructor body, so it is already set
     * when bind() runs.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToastUtil.shortToast(share_media.getName() + "正在登录");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            ToastUtil.shortToast(share_media.getName() + "登录成功");

            String openId = "";
            String unionId = "";
            // The loop scans every returned key. openid comes from the matching entry, while
            // unionid is read from the map again on each pass, so its value does not depend on
            // entry order. An empty map skips the loop and posts ("", "", "wechat").
            for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
                // only the key is logged; values may hold tokens
                Logger.d("Key = " + stringStringEntry.getKey());
                if (stringStringEntry.getKey().equals("openid")) {
                    openId = stringStringEntry.getValue();
                }
                if (map.containsKey("unionid")) {
                    unionId = map.get("unionid");
                }
            }
            mPresenter.onThirdBindPost(openId, unionId, "wechat");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.shortToast(share_media.getName() + "登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.shortToast(share_media.getName() + "登录已取消");
        }
    };
}
