/*
 * Declares two calls: one receives a FragmentManager and Lifecycle to bind, the other detaches.
 */
package com.belvotec.android.ui.community.callback

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

interface TabLayoutMediatorCallback {
    //fragment绑定
    fun bind(fragmentManager: FragmentManager,lifecycle: Lifecycle)
    //fragment卸载
    fun detach()
}
