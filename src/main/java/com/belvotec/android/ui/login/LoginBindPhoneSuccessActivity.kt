/*
 * Shows a static screen from its layout with a fixed title; tapping the btn_sure view only calls
 * finish, returning to whatever screen launched it.
 */
package com.belvotec.android.ui.login

import android.os.Bundle
import android.widget.TextView
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity

class LoginBindPhoneSuccessActivity : AppBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_bind_phone_success)
        setTitle("绑定安全手机")

        findViewById<TextView>(R.id.btn_sure).setOnClickListener {
            finish()
        }
    }
}
