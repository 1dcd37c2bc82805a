/*
 * Shows a web page in an AppWebFragment inside this activity, with a back button that closes it.
 * startMySelf stores the URL under the key web_url, and onCreate hands the whole extras bundle to
 * the fragment. addWebJavaScriptCallback registers one JavaScript object from
 * MidJavaScriptObjectWrap on that fragment. The other WebJavaScriptCallback methods do nothing on
 * this screen.
 */
package com.belvotec.android.ui.hongkong

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.base.web.AppWebFragment
import com.belvotec.android.base.web.callback.WebJavaScriptCallback
import com.belvotec.android.base.web.wrap.MidJavaScriptObjectWrap

class HongKongAgentChatActivity : AppBaseActivity(), WebJavaScriptCallback {

    companion object {
        private const val WEB_FRAGMENT_TAG = "web_fragment_tag"

        fun startMySelf(activity: Activity, url: String) {
            activity.startActivity(getIntent(activity, url))
        }

        private fun getIntent(activity: Activity, url: String?): Intent {
            val intent = Intent(activity, HongKongAgentChatActivity::class.java)
            val bundle = Bundle()
            bundle.putString("web_url", url)
            intent.putExtras(bundle)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hk_agent_chat)
        val intent = intent
        // Without extras there is no URL to load, so the activity closes before adding any
        // fragment.
        val bundle = intent.extras ?: run {
            finish()
            return
        }

        // Looking the fragment up by tag first keeps a recreated activity from stacking a second
        // web fragment on top of the one the FragmentManager restored.
        val fragment = supportFragmentManager.findFragmentByTag(WEB_FRAGMENT_TAG)
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment != null && !fragment.isRemoving && !fragment.isDetached) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.frame_content, AppWebFragment.newInstance(bundle), WEB_FRAGMENT_TAG)
            transaction.commit()
        }
        listener()
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun addWebJavaScriptCallback() {
        // Each guard returns quietly: a finishing activity, a missing or detached fragment, or a
        // null object from the wrapper means nothing is registered.
        if (isFinishing) return
        val fragment = supportFragmentManager.findFragmentByTag(WEB_FRAGMENT_TAG)
        (fragment as? AppWebFragment)?.run {
            if (isDetached || isRemoving) return
            MidJavaScriptObjectWrap(this@HongKongAgentChatActivity)
                .getJavaScriptObject("mid_calculator")?.let {
                    addJavaScriptInteface(it, it.javaScriptName)
                }
        }
    }

    override fun hideShareBtn() {
    }

    override fun setShareContent(
        shareContent: String,
        title: String,
        path: String,
        url: String,
        sharePlatform: Int,
        shareImage: String
    ) {
    }

    override fun startAppRoute(url: String) {
    }

}
