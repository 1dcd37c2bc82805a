/*
 * Event data class wrapping one nullable message string, with value-based equality.
 */
package com.belvotec.android.ui.agentshop.eventbus

data class AgentCollectChangeEvent(val msg: String?)
