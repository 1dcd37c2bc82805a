package com.belvotec.android.ui.bindphone.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment

/**
 * 更换手机号第三步：更换完成
 *
 * Added hidden by ReplacePhoneActivity and shown once the new number is bound. It shows the new
 * number as stored by ReplaceNewFragment (already masked, e.g. 138****5678); the button closes
 * the screen.
 */
class ReplaceOverFragment : AppBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_replace_over, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.frg_replace_over_btn).setOnClickListener {
            activity?.finish()
        }
        updatePhone()
    }

    /**
     * The fragment exists from the first step on, so the number is read again each time it is
     * shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            updatePhone()
        }
    }

    private fun updatePhone() {
        val phone = PreferenceHelper.getInstance(activity).userMobile
        requireView().findViewById<TextView>(R.id.frg_replace_over_phone_tv).text = phone ?: ""
    }
}
