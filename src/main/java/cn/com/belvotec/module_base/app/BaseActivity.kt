/*
 * A base screen that replaces the support action bar with an inflated custom view whose back
 * button and title it wires up, and that tints the status bar. It can register itself on the
 * default EventBus and reports resume and pause to MobclickAgent. A touch that ends outside the
 * focused EditText hides the soft keyboard. Subclasses change this through the open hooks, which
 * onCreate reads in order: layout id, then onPreActionBarViewDisplay, then the status bar
 * settings, then isNeedEventBus. The flag or override must therefore be in place before this
 * onCreate reaches its last step.
 */
package cn.com.belvotec.module_base.app

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import cn.com.belvotec.module_base.R
import cn.com.belvotec.module_base.util.IMEUtil
import cn.com.belvotec.module_base.util.StatusBarUtils
import cn.com.belvotec.module_base.view.StatusPager

import com.umeng.analytics.MobclickAgent

import java.util.concurrent.ConcurrentHashMap

import org.greenrobot.eventbus.EventBus

/**
 * description  Activity基类
 */
abstract class BaseActivity : AppCompatActivity(), BaseViewInterface {
    /**
     * Read only through isNeedEventBus, so setting it after onCreate has run causes no
     * registration, but onDestroy still unregisters.
     */
    private var mNeedEventBus: Boolean = false
    private var mTitleView: TextView? = null
    /**
     * Kept apart from mTitleView so getPageTitle works even when there is no action bar and no
     * title view.
     */
    private var mTitle: CharSequence = ""

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped entirely when the theme gives no support action bar, which leaves mTitleView
        // null.
        getSupportActionBar()?.apply {
            val view = LayoutInflater.from(this@BaseActivity).inflate(getActionBarLayoutResId(), null)

            // The layout may omit either id; a missing back view is skipped by the safe call.
            val backView = view.findViewById<View>(R.id.base_actionbar_back)
            mTitleView = view.findViewById(R.id.base_actionbar_title)
            backView?.apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        onBackPressed()
                    }
                })
            }

            onPreActionBarViewDisplay(view)
            setCustomView(view, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            setDefaultDisplayHomeAsUpEnabled(false)
            setDisplayShowCustomEnabled(true)
            setDisplayShowHomeEnabled(false)
            setDisplayShowTitleEnabled(false)
            elevation = 3f
            (view.getParent() as? Toolbar)?.apply {
                setContentInsetsAbsolute(0, 0)
            }
        }
        // Both calls are skipped together when a subclass returns false, leaving the status bar
        // untouched.
        if (updateStatusBar()) {
            StatusBarUtils.setStatusBarColor(this, getStatusBarColor())
            StatusBarUtils.setStatusBarIconColor(this, isStatusBarIconDrak())
        }
        if (isNeedEventBus()) EventBus.getDefault().register(this)
    }

    open fun getStatusBarColor() = R.color.colorPrimary

    open fun getActionBarLayoutResId() = R.layout.title_action_bar
    
    /**
     * Only ACTION_UP is checked, and the event is always passed on to super. For an EditText at
     * window position (20, 100) sized 200 by 50, the box is left 20, right 220, top 100, bottom
     * 150. A touch at (250, 120) falls outside, so the keyboard is hidden. The bounds are strict,
     * so a touch exactly on an edge also counts as outside.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            val v: View? = currentFocus
            //判断触摸点的位置
            if (v is EditText) {
                val l = intArrayOf(0, 0)
                v.getLocationInWindow(l)
                val left = l[0]
                val top = l[1]
                val bottom: Int = top + v.getHeight()
                val right: Int = left + v.getWidth()
                if (!(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)) {
                    //点击编辑框之外的区域，隐藏软键盘
                    IMEUtil.hideSoftInput(v)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The title is stored even if the title view is absent.
     */
    override fun setTitle(title: CharSequence) {
        mTitle = title
        mTitleView?.apply {
            setText(title)
        }
    }

    override fun setTitle(titleId: Int) {
        mTitle = getText(titleId)
        mTitleView?.apply {
            setText(mTitle)
        }
    }

    open fun isStatusBarIconDrak() = true

    open fun onPreActionBarViewDisplay(actionBarView: View) {}

    open fun updateStatusBar(): Boolean = true

    fun getPageTitle(): String = mTitle.toString()

    open fun isNeedEventBus(): Boolean {
        return mNeedEventBus
    }

    open fun setNeedEventBus(needEventBus: Boolean) {
        mNeedEventBus = needEventBus
    }

    /**
     * Clearing the flag stops onDestroy from unregistering a second time. It also removes every
     * sticky event on the default bus, not only this screen's.
     */
    fun unRegisterEventBus() {
        if (isNeedEventBus()) {
            EventBus.getDefault().removeAllStickyEvents()
            EventBus.getDefault().unregister(this)
        }
        setNeedEventBus(false)
    }

    override fun onDestroy() {
        if (isNeedEventBus()) {
            EventBus.getDefault().removeAllStickyEvents()
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }
    
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    fun getMStatusPagerMap(): ConcurrentHashMap<View, StatusPager> {
        return mStatusPagerMap
    }

    /**
     * Renames the property getter so it does not clash on the JVM with the explicit
     * getMStatusPagerMap above.
     */
    @get:JvmName("statusPagerMap")
    val mStatusPagerMap: ConcurrentHashMap<View, StatusPager> = ConcurrentHashMap<View, StatusPager>()
}
