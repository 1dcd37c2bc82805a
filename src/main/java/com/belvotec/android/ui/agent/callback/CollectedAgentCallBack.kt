/*
 * Single-method callback that reports a collected flag together with a list position.
 */
package com.belvotec.android.ui.agent.callback

interface CollectedAgentCallBack {
    fun callBack(isCollected: Boolean, position: Int)
}
