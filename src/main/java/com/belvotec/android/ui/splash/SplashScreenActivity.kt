/*
 * Runs the launch screen: on the first run of a new app version it plays an intro video on a
 * TextureView, otherwise it waits two seconds, and either path ends in onJumpDepath. That step
 * shows the privacy dialog until the user agrees, then routes to the guide, an advertisement or
 * the navigation screen through jumpDepathActivity. The version code saved under ML_SPASH_VERSION
 * is what separates a first run from a repeat run, and it is written only after routing. The
 * MediaPlayer and its Surface are shared between the TextureView callbacks and onDestroy, which
 * release them.
 */
package com.belvotec.android.ui.splash

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.core.app.ActivityCompat

import cn.com.belvotec.module_base.app.BaseApplication
import cn.com.belvotec.module_base.dialog.CommonDialog
import cn.com.belvotec.module_base.dialog.DIALOG_CONFIRM
import cn.com.belvotec.module_base.dialog.OnDialogClickListener
import cn.com.belvotec.module_base.dialog.getDialogConfig
import cn.com.belvotec.module_base.logger.Logger
import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.AppUtils
import cn.com.belvotec.module_base.util.FileUtil
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.SPUtil
import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.util.parseInt

import com.baidu.mobstat.StatService
import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.helper.SDKHelper
import com.belvotec.android.ui.GuideActivity
import com.belvotec.android.ui.advertisement.AdvertisementActivity
import com.belvotec.android.ui.advertisement.bean.AdvertisementBean
import com.belvotec.android.ui.navigation.NavigationActivity
import com.belvotec.android.ui.splash.event.GrayPageEvent
import com.belvotec.android.ui.splash.presenter.SplashScreenPresenter

import java.io.IOException
import java.util.Random

import kotlin.system.exitProcess

import kotlinx.android.synthetic.main.activity_splash_screen.*

import org.greenrobot.eventbus.EventBus

class SplashScreenActivity : AppBaseActivity(), MediaPlayer.OnInfoListener, TextureView.SurfaceTextureListener {

    /**
     * Screen size in pixels, read once when the activity is constructed from the application's
     * window manager; updataDataSource uses the height to width ratio to pick a video.
     */
    private val width: Int
    private val height: Int
    private lateinit var mPresenter: SplashScreenPresenter

    init {
        val wm = BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        width = metrics.widthPixels
        height = metrics.heightPixels
    }

    companion object {
        const val ML_SPASH_VERSION = "ml_spash_version"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is not the root of its task and the intent has an action, it finishes
        // at once instead of running a second splash flow.
        if (!isTaskRoot) {
            val mainIntent = intent
            val action = mainIntent.action
            if (action != null) {
                finish()
                return
            }
        }
        mPresenter = SplashScreenPresenter(this)
        // Asks the presenter for the gray page setting; the result comes back through
        // getGrayPageOpenTypeSuccess.
        mPresenter.getGrayPageOpenType()
        // From API 28, layoutInDisplayCutoutMode lets the splash content draw into a display
        // cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }

        // A version code that cannot be parsed counts as 0, so it never counts as newer than the
        // stored value.
        val newVersion = AppUtils.getVersionCode().parseInt(0)
        val oldVersion = SPUtil.getInt(ML_SPASH_VERSION, 0)
        setContentView(com.belvotec.android.R.layout.activity_splash_screen)
        // Both stubs start hidden; only the video stub is shown, and only on a first run.
        playerview_stub.visibility = View.GONE
        static_viewstub.visibility = View.GONE
        // A first run is any version code above the stored one, including a fresh install where
        // the stored default is 0; the video then plays and its completion calls onJumpDepath.
        if (newVersion > oldVersion) {//覆盖安装或第一次安装
            playerview_stub.visibility = View.VISIBLE
            static_viewstub.visibility = View.GONE
            initMediaPlayer()
        } else {
            SafeMainHandler(this).postDelayed({
                onJumpDepath()
            }, 2000);
        }

        // Records a "USER_MSG" point with userAnchorType "1" on every creation that gets past the
        // task-root check.
        var map = mutableMapOf<String, String>()
        map.put("userAnchorType", "1")
        PointSingleton.get().addPointData(this, "USER_MSG", map)
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The immersive flags are set again each time the window regains focus, so the system bars
        // are hidden again after something like a dialog has taken focus.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
            val decorView = window.decorView
            decorView.systemUiVisibility = uiOptions
        }

    }

    /**
     * Created only on a first run; null on the timed path and again after destorySurface.
     */
    private var mMediaPlayer: MediaPlayer? = null
    private var mSurface: Surface? = null
    /**
     * Only prepares the player and registers for the surface; the data source and surface are
     * attached later in onSurfaceTextureAvailable, which calls prepareAsync. The prepared listener
     * starts playback and the completion listener moves on.
     */
    private fun initMediaPlayer() {
        val texttureview = findViewById<TextureView>(R.id.texture_view)
        texttureview.setSurfaceTextureListener(this)
        mMediaPlayer = MediaPlayer()
        mMediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mMediaPlayer!!.setOnPreparedListener(MediaPlayer.OnPreparedListener { mediaPlayer -> mediaPlayer.start() })
        mMediaPlayer!!.setOnCompletionListener { mediaPlayer -> onJumpDepath() }
    }

    override fun onDestroy() {
        destorySurface()
        super.onDestroy()
    }

    /**
     * 首次弹隐私政策弹框
     */
    private fun showTipDialog() {
        // mTipDialog guards against opening a second dialog while one is on screen.
        if (null != mTipDialog && mTipDialog!!.isShowing) {
            return
        }
        val message = getString(R.string.title_message_content)
        val format = SpannableString(message)
        val title_link = getString(R.string.title_content_click)
        val title_link2 = getString(R.string.title_user_content_click)
        // Both link strings must appear in the message, because each span covers its first match
        // from the returned index to index plus the link length.
        val start = message.indexOf(title_link)
        val start2 = message.indexOf(title_link2)
        val foregroundColorSpan = ForegroundColorSpan(ActivityCompat.getColor(this, R.color.colorAccent))
        val foregroundColorSpan2 = ForegroundColorSpan(ActivityCompat.getColor(this, R.color.colorAccent))
        format.setSpan(foregroundColorSpan, start, start + title_link.length, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        format.setSpan(foregroundColorSpan2, start2, start2 + title_link2.length, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        format.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppWebActivity.startMySelf(this@SplashScreenActivity, "https://api.example/zfapi/api/staticResource/privacy", "隐私政策", false)
            }

            // Keeps the link color from the ForegroundColorSpan but drops the underline a
            // ClickableSpan draws by default.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, start, start + title_link.length, android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        format.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppWebActivity.startMySelf(this@SplashScreenActivity, "https://api.example/zfapi/api/staticResource/registerAgreement", "用户协议", false)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, start2, start2 + title_link2.length, android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        val title = getString(R.string.title_tips)
        val positiveBtnText = getString(R.string.title_tips_agree)
        val negativeBtnText = getString(R.string.title_tips_refuse)
        val dialogConfig = getDialogConfig(this, DIALOG_CONFIRM, title,
                format, positiveBtnText, negativeBtnText)
        // Each button is wired below with a fixed which value, so the agree or refuse branch
        // depends on that value, not on which callback runs.
        val listener = object : OnDialogClickListener {
            override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        //点击同意按钮
                        val preferenceHelper = PreferenceHelper.getInstance(this@SplashScreenActivity)
                        // Agreeing saves the flag first, so a later launch goes straight to
                        // jumpDepathActivity in onJumpDepath; the SDKs and the statistics service
                        // are started only after this consent.
                        preferenceHelper.agreePrivacyAgreement = true
                        dialog.dismiss()
                        SDKHelper.initPushSDK(this@SplashScreenActivity)
                        MyApplication.getInstance().initOtherSDK()
                        StatService.start(this@SplashScreenActivity)
                        jumpDepathActivity();
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        //点击拒绝按钮
                        exitProcess(0)
                    }
                }
            }

            override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        //点击同意按钮
                        val preferenceHelper = PreferenceHelper.getInstance(this@SplashScreenActivity)
                        preferenceHelper.agreePrivacyAgreement = true
                        dialog.dismiss()
                        SDKHelper.initPushSDK(this@SplashScreenActivity)
                        MyApplication.getInstance().initOtherSDK()
                        StatService.start(this@SplashScreenActivity)
                        jumpDepathActivity();
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        //点击拒绝按钮
                        exitProcess(0)
                    }
                }
            }
        }
        val dialog = CommonDialog(this, cn.com.belvotec.module_base.R.style.showContentDialog)
        dialog.setContentView(dialogConfig.view)
        dialog.setLoading(false)
        // Whether the dialog can be canceled by a back press or an outside touch comes from the
        // dialog config.
        dialog.setCanceledOnTouchOutside(dialogConfig.isCanclable)
        dialog.setCancelable(dialogConfig.isCanclable)
        dialogConfig.mNegativeBtn?.setOnClickListener { listener.onNegativeClick(dialog, DialogInterface.BUTTON_NEGATIVE) }
        dialogConfig.mPositionBtn?.setOnClickListener { listener.onPositiveClick(dialog, DialogInterface.BUTTON_POSITIVE) }
        dialog.show()
        mTipDialog = dialog
        // 让协议链接可点击
        mTipDialog!!.findViewById<TextView>(R.id.base_dialog_message)?.movementMethod = LinkMovementMethod.getInstance()
    }

    //前往设置弹框
    private fun jumpPermissionSetting() {
        val title = getString(R.string.splash_permission_title)
        val message = getString(R.string.splash_permission_tips)
        val positiveBtnText = "去开启"
        val negativeBtnText = "取消"
        val dialogConfig = getDialogConfig(this, DIALOG_CONFIRM, title,
                message, positiveBtnText, negativeBtnText)
        val listener = object : OnDialogClickListener {
            override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        //点击去开启按钮
                        AppUtils.jumpToAppSetting(this@SplashScreenActivity);
                        dialog.dismiss()
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        //点击取消按钮
                        finish()
                    }
                }
            }

            override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        //点击去开启按钮
                        AppUtils.jumpToAppSetting(this@SplashScreenActivity);
                        dialog.dismiss()
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        //点击取消按钮
                        finish()
                    }
                }
            }
        }
        val dialog = CommonDialog(this, cn.com.belvotec.module_base.R.style.showContentDialog)
        dialog.setContentView(dialogConfig.view)
        dialog.setLoading(false)
        dialog.setCanceledOnTouchOutside(dialogConfig.isCanclable)
        dialog.setCancelable(dialogConfig.isCanclable)
        dialogConfig.mNegativeBtn?.setOnClickListener { listener.onNegativeClick(dialog, DialogInterface.BUTTON_NEGATIVE) }
        dialogConfig.mPositionBtn?.setOnClickListener { listener.onPositiveClick(dialog, DialogInterface.BUTTON_POSITIVE) }
        dialog.show()
    }

    /**
     * 跳转唯一个activity
     */
    private fun jumpDepathActivity() {
        // The version check runs again here because the timed path never read it; the stored value
        // is only raised after routing, so the guide is shown once per new version.
        val oldVersion = SPUtil.getInt(ML_SPASH_VERSION, 0)
        val newVersion = AppUtils.getVersionCode().parseInt()
        if (newVersion > oldVersion) {//覆盖安装或第一次安装
            jumpGuideActivity()
        } else {
            jumpAdvertisement()
        }
        // The version code is saved even if the activity has already started a new screen and
        // finished, which settles first-run status for the next launch.
        SPUtil.saveInt(ML_SPASH_VERSION, AppUtils.getVersionCode().parseInt())
    }

    //获取并跳转广告页
    private fun jumpAdvertisement() {
        val adverisementBean = AdvertisementBean.getAdverisementBean()
        if (adverisementBean == null || adverisementBean.data.isEmpty()) {
            jumpMainActivity()
        } else {
            // Picks one entry at random; for example, with three entries the index is 0, 1 or 2.
            val index = Random().nextInt(adverisementBean.data.size)
            // The image must already exist on disk as package name + "_advertisement" + id +
            // ".png" under FILE_PATH; if it does not, or the list is null or empty, the main
            // screen opens instead.
            val fileName = packageName + "_advertisement" + adverisementBean.data[index].id + ".png"
            val isExist = FileUtil.isFileExists(AdvertisementBean.FILE_PATH + fileName)
            if (isExist) {
                val advertisementIntent = Intent(this@SplashScreenActivity, AdvertisementActivity::class.java)
                advertisementIntent.putExtra("data", adverisementBean.data[index])
                startActivity(advertisementIntent)
                finish()
                // Zero animations make the switch from splash to advertisement show no transition.
                overridePendingTransition(0, 0)
            } else {
                jumpMainActivity()
            }
        }
    }

    //直接跳转首页
    private fun jumpMainActivity() {
        val intent = Intent(this@SplashScreenActivity, NavigationActivity::class.java)
        // The navigation screen is started with FLAG_ACTIVITY_NEW_TASK, and the splash then
        // finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    private fun jumpGuideActivity() {
        startActivity(Intent(this@SplashScreenActivity, GuideActivity::class.java))
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Returning false leaves any info event unhandled.
     */
    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return false
    }

    /**
     * The data source must be set before prepareAsync. Any failure is logged and the splash moves on.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // The player exists only on a first run, so on the timed path this callback does nothing.
        if (mMediaPlayer != null) {
            try {
                updataDataSource()
                // The Surface wraps the TextureView's SurfaceTexture and is kept so
                // onSurfaceTextureDestroyed can release it.
                mSurface = Surface(surface)
                mMediaPlayer!!.setSurface(mSurface)
                // prepareAsync returns at once; playback starts in the prepared listener set in
                // initMediaPlayer.
                mMediaPlayer!!.prepareAsync()
            } catch (e: Exception) {
                Logger.d(e.toString())
                onJumpDepath()
            }
        }
    }

    /**
     * 设置播放路径
     */
    @Throws(IOException::class)
    private fun updataDataSource() {
        if (null != mMediaPlayer) {
            /**
             * 仅仅适合竖屏
             */
            var afd: AssetFileDescriptor? = null
            // 按屏幕高宽比选择视频资源
            val h_w = this.height.toFloat() / this.width
            if (h_w >= 2 && h_w <= 2.15) {
                afd = resources.openRawResourceFd(R.raw.midland_splash_19_9)
            } else if (h_w > 2.15)
                afd = resources.openRawResourceFd(R.raw.midland_splash_19_5_9)
            else
                afd = resources.openRawResourceFd(R.raw.midland_splash_16_9)
            try {
                mMediaPlayer!!.setDataSource(afd!!.fileDescriptor, afd!!.startOffset, afd!!.length)
            } finally {
                afd?.close()
            }
        }
    }

    /**
     * 解除surface
     */
    private fun destorySurface() {
        if (null != mMediaPlayer) {
            // The player is stopped and released, then set to null, so later callbacks such as
            // onSurfaceTextureAvailable skip it.
            mMediaPlayer!!.stop()
            mMediaPlayer!!.release()
            mMediaPlayer = null
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // The player is detached from the Surface before the Surface is released.
        mMediaPlayer?.setSurface(null)
        mSurface?.release()
        mSurface = null
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    /**
     * Shared exit point for the timer, video completion and video errors; it waits 50 ms, then
     * shows the privacy dialog until the flag is saved, or starts statistics and routes.
     */
    private fun onJumpDepath() {
        SafeMainHandler(this).postDelayed({
            val preferenceHelper = PreferenceHelper.getInstance(this@SplashScreenActivity)
            if (!preferenceHelper.agreePrivacyAgreement) {//未同意隐私政策
                showTipDialog()
            } else {
                StatService.start(this@SplashScreenActivity)
                jumpDepathActivity();
            }
        }, 50)
    }

    private var mTipDialog: Dialog? = null

    /**
     * Public callback for the gray page lookup: it stores the flag and posts a GrayPageEvent on
     * the default EventBus so subscribers can react.
     */
    fun getGrayPageOpenTypeSuccess(isGrayPage: Boolean) {
        val preferenceHelper = PreferenceHelper.getInstance(this)
        preferenceHelper.setGrayPage(isGrayPage)
        EventBus.getDefault().post(GrayPageEvent(isGrayPage))
    }
}
