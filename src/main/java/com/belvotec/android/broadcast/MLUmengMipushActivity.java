/*
 * Notification-click activity like the other push handler, but on each received message it also
 * opens the navigation screen before logging the message body.
 */
package com.belvotec.android.broadcast;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belvotec.android.R;
import com.belvotec.android.ui.navigation.NavigationActivity;
import com.umeng.message.UmengNotifyClickActivity;

public class MLUmengMipushActivity extends UmengNotifyClickActivity {
    private static String TAG = MLUmengMipushActivity.class.getName();


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        // A new Intent is built per message, so every message launches the navigation activity
        // again.
        Intent intentNext =new Intent(this, NavigationActivity.class);
        startActivity(intentNext);
        Log.i(TAG, body);
    }
}
