/*
 * Lets the user edit the nickname: the field starts filled with the stored user name, and tapping
 * save hands the typed text to NickNameDataPresenter. nickNameChangeSuccess, which can be called
 * from outside, writes the field's text to the stored user name, posts UpdateNickNameEvent on the
 * default EventBus with that text and closes the screen.
 */
package com.belvotec.android.ui.nickname

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.pk.entity.UpdateNickNameEvent
import com.belvotec.android.ui.nickname.presenter.NickNameDataPresenter

import org.greenrobot.eventbus.EventBus

class NickNameChangeActivity : AppBaseActivity(), View.OnClickListener {
    lateinit var presenter: NickNameDataPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nick_name_change)
        // The presenter receives this activity and is created before listener() attaches the click
        // handlers that use it.
        presenter = NickNameDataPresenter(this)
        initView()
        listener()
    }

    @DoubleClick
    override fun onClick(v: View?) {
        // Each branch compares v with a view looked up by id, so only the back icon and the save
        // text react. Clicks on other views do nothing.
        when (v) {
            findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
            findViewById<TextView>(R.id.tv_save_right) -> {
                // The text is passed on as typed, with no trimming or empty check here.
                var et = findViewById<EditText>(R.id.act_nick_name_et)
                presenter.nickUpdate(et.text.toString())
            }
        }
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save_right).setOnClickListener(this)
    }

    private fun initView() {
        var tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = getString(R.string.change_nickname)
        var pref = PreferenceHelper.getInstance(this)
        var etName = findViewById<EditText>(R.id.act_nick_name_et)
        etName.setText(pref.userName)
        // Setting the selection to the name's length puts the cursor after the last character.
        etName.setSelection(pref.userName.length)
    }

    fun nickNameChangeSuccess() {
        ToastUtil.shortToast("修改成功")
        var pref = PreferenceHelper.getInstance(this)
        var etName = findViewById<EditText>(R.id.act_nick_name_et)
        pref.userName=etName.text.toString()
        EventBus.getDefault()
            .post(UpdateNickNameEvent(findViewById<EditText>(R.id.act_nick_name_et).text.toString()))
        finish()
    }
}
