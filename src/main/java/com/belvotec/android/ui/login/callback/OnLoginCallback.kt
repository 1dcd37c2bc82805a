/*
 * Declares the callback a login screen invokes after a successful login.
 */
package com.belvotec.android.ui.login.callback

interface OnLoginCallback{
	fun onLoginSuccess()
}
