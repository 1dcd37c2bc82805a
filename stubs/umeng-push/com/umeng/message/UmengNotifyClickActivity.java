// Plain stand-in for the Umeng push SDK's UmengNotifyClickActivity: the activity a vendor push channel
// opens on a notification click. Here it hands its intent to onMessage when the intent carries a
// "body" extra (the message JSON), as the vendor channels do.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("body")) onMessage(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra("body")) onMessage(intent);
    }

    public void onMessage(Intent intent) {
    }
}
