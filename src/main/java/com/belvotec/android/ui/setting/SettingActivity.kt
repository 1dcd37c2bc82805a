/*
 * Shows a settings screen with the stored user's head image, name, label and image-cache size, and
 * routes taps to navigation, cache clearing, account cancellation or logout through a presenter.
 * Logout finishes in logoutSuccess, which revokes any saved WeChat or QQ authorization, wipes
 * stored user data, logs out of NimUtils and posts a logoutEvent. That event comes back to
 * onLogoutPost, which closes this screen. Other EventBus events update the label, name and head
 * image in place, and each runs on the main thread.
 */
package com.belvotec.android.ui.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.com.belvotec.module_base.image.loadCircle
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.pk.entity.UpdateExclusiveLabelEvent
import com.belvotec.android.pk.entity.UpdateHeadEvent
import com.belvotec.android.pk.entity.UpdateNickNameEvent
import com.belvotec.android.pk.entity.logoutEvent
import com.belvotec.android.ui.cancellation.CancellationAccountActivity
import com.belvotec.android.ui.setting.presenter.SettingDataPresenter
import com.belvotec.android.ui.userdata.PersonalDataActivity
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.GlideCatchUtil
import com.belvotec.android.utils.MLViewUtils
import com.belvotec.android.utils.NimUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.activity_setting.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：设置
 */
class SettingActivity : AppBaseActivity(), View.OnClickListener {
    /**
     * Set in onCreate before any click listener is attached, so a logout tap never sees it
     * uninitialized.
     */
    lateinit var presenter: SettingDataPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        presenter = SettingDataPresenter(this)
        initCreate()
        listener()
    }

    private fun listener() {
        iv_back.setOnClickListener(this)
        act_setting_top_layout.setOnClickListener(this)
        act_setting_logout_btn.setOnClickListener(this)
        act_setting_clear_rl.setOnClickListener(this)
        act_setting_close_rl.setOnClickListener(this)
    }

    private fun initCreate() {
        tv_title.text = resources.getString(R.string.setting)
        initData()
    }

    private fun initData() {
        val instance = PreferenceHelper.getInstance(this)
        iv_user_icon.loadCircle(instance.userHeadImage, R.drawable.ic_midland_default_head, R.drawable.ic_midland_default_head, R.drawable.ic_midland_default_head)
        MLViewUtils.setText(tv_user_name, instance.userName)
        // The stored label is cut with a limit of 4 before display, while onUpdateLabelPost later
        // shows event labels uncut.
        stv_label.text = CommonUtils.CutOutLabelString(instance.userLable, 4)
        // Reads the current size once; it is not refreshed unless the cache is cleared here.
        act_setting_clear_size.text = GlideCatchUtil.getInstance().cacheSize
    }

    @DoubleClick
    override fun onClick(v: View) {
        if (v === iv_back) {
            finish()
        } else if (v === act_setting_top_layout) {
            startActivity(Intent(this, PersonalDataActivity::class.java))
        } else if (v === act_setting_logout_btn) {
            presenter.logout()
        } else if (v === act_setting_clear_rl) {
            // Clears disk first, then memory, and the size label is set to "0KB" directly rather
            // than being measured again.
            GlideCatchUtil.getInstance().clearCacheDiskSelf()
            GlideCatchUtil.getInstance().clearCacheMemory()
            act_setting_clear_size.text="0KB"
            ToastUtil.shortToast("清理成功")
        } else if (v === act_setting_close_rl) {
            startActivity(Intent(this, CancellationAccountActivity::class.java))
        }
    }

    fun logoutSuccess() {
        val instance = PreferenceHelper.getInstance(this)
        val loginType = instance.loginType
        // An empty or null login type skips this whole block. For "wechat", the WEIXIN
        // authorization is deleted. Any other value, such as "phone", revokes nothing but is still
        // cleared.
        if (!TextUtils.isEmpty(loginType)) {
            when (loginType) {
                "wechat" -> UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null)
                "qq" -> UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, null)
            }
            instance.loginType = ""
        }
        // The login type is cleared before clearUserData.
        instance.clearUserData()
        NimUtils.logout()
        // Posted last, so the whole cleanup has already run when subscribers, this activity
        // included, react and finish.
        EventBus.getDefault().post(logoutEvent())
    }

    /**
     * Overloads with the head-image handler below; EventBus picks the handler by the event's
     * parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateLabelPost(data: UpdateExclusiveLabelEvent) {
        stv_label.text = data.labels
        stv_label.invalidate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateNamePost(data: UpdateNickNameEvent) {
        tv_user_name.text = data.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateLabelPost(data: UpdateHeadEvent) {
        // The icon is redrawn only when unAuthHeadImg is null or empty; otherwise the current
        // image stays.
        if (data.unAuthHeadImg == null || data.unAuthHeadImg.isEmpty()){
        MLViewUtils.setCircleColorImgWithPlaceHolder(this, iv_user_icon,
                data.headImgPath,
                Color.parseColor("#DABB84"), 4, R.drawable.ic_midland_default_head,R.drawable.ic_midland_default_head)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutPost(data: logoutEvent) {
        finish()
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

}
