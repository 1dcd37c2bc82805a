/*
 * Shows the mobile number stored for the current user and leads into the phone replacement flow.
 * onCreate inflates the layout and then calls inCreate, which sets the title, fills the number
 * from PreferenceHelper and registers this activity as click listener for the back and bind
 * buttons. onClick tells the two buttons apart by comparing the clicked view's identity with each
 * looked-up view.
 */
package com.belvotec.android.ui.bindphone

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.utils.MLViewUtils

class BindPhoneActivity : AppBaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone)
        inCreate()
    }

    private fun inCreate() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = resources.getString(R.string.bind_phone)

        val mobileTv = findViewById<TextView>(R.id.act_bind_phone_mobile_tv)
        val mPreferenceHelper = PreferenceHelper.getInstance(this)
          MLViewUtils.setText(mobileTv,mPreferenceHelper.userMobile)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.act_bind_phone_btn).setOnClickListener(this)
    }

    @DoubleClick
    override fun onClick(v: View?) {
        if (v === findViewById<ImageView>(R.id.iv_back)) {
            finish()
        } else if (v === findViewById<Button>(R.id.act_bind_phone_btn)) {
            // This activity finishes after starting ReplacePhoneActivity, so leaving the
            // replacement flow does not return to this screen.
            startActivity(Intent(this, ReplacePhoneActivity::class.java))
            finish()
        }
    }

}
