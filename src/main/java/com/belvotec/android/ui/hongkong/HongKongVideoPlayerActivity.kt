/*
 * Plays one video from a URL passed in through an intent extra. startMySelf packs the URL, and
 * onCreate reads it back before initView binds it to the VideoView. Playback starts only once the
 * player reports it is prepared, and the loading text is hidden at that point.
 */
package com.belvotec.android.ui.hongkong

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity

class HongKongVideoPlayerActivity: AppBaseActivity() {
    companion object {
        private const val EXTRA_URL = "extra_url"
        fun startMySelf(context: Context, url:String) {
            val intent = Intent(context, HongKongVideoPlayerActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }
    }

    /**
     * Filled by parseIntent, which onCreate calls before initView so that the VideoView receives
     * the passed URL.
     */
    private var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hong_kong_video_player)
        parseIntent()
        initView()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    private fun parseIntent() {
        intent?.apply {
            // Calling toString() on a missing extra gives the text "null" rather than throwing.
            url = getStringExtra(EXTRA_URL).toString()
        }
    }

    private fun initView() {
        findViewById<VideoView>(R.id.videoView).setMediaController(MediaController(this))
        findViewById<VideoView>(R.id.videoView).setVideoURI(Uri.parse(url))
        findViewById<VideoView>(R.id.videoView).requestFocus()
        // Starting in the prepared callback means start runs only after the source has loaded; the
        // MediaController attached above supplies pause and seek controls.
        findViewById<VideoView>(R.id.videoView).setOnPreparedListener { mediaPlayer ->
            findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
            findViewById<VideoView>(R.id.videoView).start()//播放
        }
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

}
