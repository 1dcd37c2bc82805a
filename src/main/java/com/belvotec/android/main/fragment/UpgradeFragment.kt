package com.belvotec.android.main.fragment

import androidx.fragment.app.FragmentActivity

import com.belvotec.android.main.bean.UpgradeBean

fun FragmentActivity.showUpgradeDialog(data: UpgradeBean.UpgradeData) {
    // Tagged with the class name for later lookup in the fragment manager.
    UpgradeFragment.newInstance(data).show(
        supportFragmentManager, UpgradeFragment::class.java.name
    )
}
