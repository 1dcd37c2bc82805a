/*
 * Shows a loading GIF while a presenter fetches exponent data, then moves on based on the result.
 * startMySelf packs the launch options into the Intent, and onCreate unpacks them with
 * parseIntent. onCreate then hands midType, reportId and mParams to ExpontLoadPresenter. The two
 * public load methods report the result. Success plays an optional success GIF and forwards to
 * ExponentActivity. Failure plays a fail GIF once and closes the page.
 */
package com.belvotec.android.ui.exponent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.exponent.bean.ExponentLoadBean
import com.belvotec.android.ui.exponent.presenter.ExpontLoadPresenter
import java.util.HashMap
import pl.droidsonroids.gif.AnimationListener
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class ExponentLoadActivity : AppBaseActivity() {

    private var mRequestStartTimeMillis: Long = 0

    private var mHouseType: Int = HouseMultipleItem.TYPE_SECOND_HOUSE
    /**
     * When false, the success GIF is skipped. The flag is also passed on to ExponentActivity.
     */
    private var mShowAnim: Boolean = true; //展示loading显示

    private var reportId: String = ""
    private var cityName: String? = null
    /**
     * Filled only from the Intent's params map plus cityName. ExponentActivity receives a HashMap
     * copy of it.
     */
    private val mParams: MutableMap<String, String> = mutableMapOf()
    private var midType: String = ""

    companion object {
        private const val EXTRA_HOUSE_TYPE = "extra_house_type"
        private const val EXTRA_REPORT_ID = "extra_reportId"
        private const val EXTRA_PARAMS = "extra_params"
        private const val EXTRA_MID_TYPE = "extra_mid_type"
        private const val EXTRA_CITY_NAME = "extra_city_name"
        private const val EXTRA_EXPONENT_SHOW_ANIM = "extra_exponent_show_anim"


        /**
         * 启动指数加载页，空字符串参数不写入 Intent
         */
        fun startMySelf(
            activity: Activity,
            houseType: Int,
            reportId: String = "",
            params: HashMap<String, String>? = null,
            midType: String = "",
            cityName: String = "",
            showAnim: Boolean = true,
        ) {
            // Empty strings and null params are left out, so parseIntent keeps the field defaults
            // for them. The house type and the show-anim flag are always written.
            val intent = Intent(activity, ExponentLoadActivity::class.java)
            intent.putExtra(EXTRA_HOUSE_TYPE, houseType)
            if (reportId.isNotEmpty()) {
                intent.putExtra(EXTRA_REPORT_ID, reportId)
            }
            if (params != null) {
                intent.putExtra(EXTRA_PARAMS, params)
            }
            if (midType.isNotEmpty()) {
                intent.putExtra(EXTRA_MID_TYPE, midType)
            }
            if (cityName.isNotEmpty()) {
                intent.putExtra(EXTRA_CITY_NAME, cityName)
            }
            intent.putExtra(EXTRA_EXPONENT_SHOW_ANIM, showAnim)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exponent_load)
        // Must run before the presenter call so midType, reportId and mParams hold the Intent
        // values instead of their defaults.
        parseIntent()

        mRequestStartTimeMillis = System.currentTimeMillis()
        ExpontLoadPresenter(this).loadMidlandExponent(midType, reportId, mParams)
    }

    private fun parseIntent() {
        intent.apply {
            if (hasExtra(EXTRA_HOUSE_TYPE)) mHouseType =
                getIntExtra(EXTRA_HOUSE_TYPE, HouseMultipleItem.TYPE_SECOND_HOUSE)
            if (hasExtra(EXTRA_REPORT_ID)) reportId = getStringExtra(EXTRA_REPORT_ID).toString()
            if (hasExtra(EXTRA_MID_TYPE)) midType = getStringExtra(EXTRA_MID_TYPE).toString()
            // Read before the params block, because that block copies cityName into mParams.
            if (hasExtra(EXTRA_CITY_NAME)) cityName = getStringExtra(EXTRA_CITY_NAME)
            if (hasExtra(EXTRA_PARAMS)) {
                val params: HashMap<String, String> =
                    getSerializableExtra(EXTRA_PARAMS) as HashMap<String, String>
                // For example, params {"a":"1"} with cityName "X" gives {"a":"1","cityName":"X"}.
                // An existing "cityName" key is overwritten. An empty map leaves mParams empty,
                // and cityName is not added.
                if (params.isNotEmpty()) {
                    mParams.putAll(params)
                    //组装时处理
                    if (!cityName.isNullOrEmpty()) mParams["cityName"] = cityName!!
                }
            }
            mShowAnim = getBooleanExtra(EXTRA_EXPONENT_SHOW_ANIM, true)
        }
    }

    /**
     * 加载失败，播放一次失败动画后关闭页面
     */
    fun loadExponentDataFail() {
        findViewById<GifImageView>(R.id.iv_asou_loading).setImageResource(R.drawable.asou_exponent_loading_fail)
        // The cast is nullable. If the drawable is not a GifDrawable, nothing plays and finish is
        // never called.
        val gif = findViewById<GifImageView>(R.id.iv_asou_loading).drawable as? GifDrawable
        gif?.let {
            // With a single loop, onAnimationCompleted fires after one pass, and finish closes the
            // page.
            it.loopCount = 1
            it.addAnimationListener(object : AnimationListener {
                override fun onAnimationCompleted(loopNumber: Int) {
                    finish()
                }
            })
            it.start()
        }
    }

    /**
     * 加载成功，播放成功动画后进入数据展示
     */
    fun loadExponentDataSuccess(bean: ExponentLoadBean) {
        // The success GIF runs first, and forwarding happens only when its listener reports
        // completion.
        if (mShowAnim) {
            findViewById<GifImageView>(R.id.iv_asou_loading).setImageResource(R.drawable.asou_exponent_loading_success)
            // As in the fail path, a drawable that is not a GifDrawable means
            // startExponentActivity is never reached.
            val gif = findViewById<GifImageView>(R.id.iv_asou_loading).drawable as? GifDrawable
            gif?.let {
                it.addAnimationListener(object : AnimationListener {
                    override fun onAnimationCompleted(loopNumber: Int) {
                        startExponentActivity(bean)
                    }
                })
                it.start()
            }
        } else {
            startExponentActivity(bean)
        }
    }

    private fun startExponentActivity(bean: ExponentLoadBean) {
        ExponentActivity.startMySelf(
            this,
            mHouseType,
            midType,
            bean,
            HashMap(mParams),
            mShowAnim
        )
        // Called right after starting ExponentActivity so the fade animations apply to this
        // switch. finish then removes the loading page from the back stack.
        overridePendingTransition(R.anim.exponent_fade_in, R.anim.exponent_fade_out)
        finish()
    }

}
