/*
 * Fills the about screen's title and a fixed version label. It also makes tv_icp_url open a fixed
 * web page inside Live800ChattingActivity. The page is passed as the url extra, and the
 * h5_nav_hidden extra is set to true.
 */
package com.belvotec.android.ui.about

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.customer.Live800ChattingActivity
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity:AppBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        tv_title.text = getString(R.string.about)
        // The version text is a literal string, not read from the installed package, so it must be
        // edited by hand.
        tv_verision.text = "版本:3.9.7"
        tv_icp_url.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@AboutActivity, Live800ChattingActivity::class.java)
                intent.putExtra("url", "https://beian.miit.gov.cn")
                intent.putExtra("h5_nav_hidden", true)
                this@AboutActivity.startActivity(intent)
            }
        })
    }
}
