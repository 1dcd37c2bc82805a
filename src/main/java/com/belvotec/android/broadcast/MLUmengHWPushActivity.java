/*
 * Activity opened when a pushed notification is clicked through the push library's click activity;
 * it shows a fixed layout and logs the message body extra.
 */
package com.belvotec.android.broadcast;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belvotec.android.R;
import com.umeng.message.UmengNotifyClickActivity;

public class MLUmengHWPushActivity extends UmengNotifyClickActivity {
    private static String TAG = MLUmengHWPushActivity.class.getName();


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // The body extra may be absent, in which case null is passed to the log call.
        String body = intent.getStringExtra("body");
        Log.i(TAG, body);
    }
}
