/*
 * Adds nothing to WXCallbackActivity, so all of its behavior is inherited from that library class.
 */
package com.belvotec.android.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
