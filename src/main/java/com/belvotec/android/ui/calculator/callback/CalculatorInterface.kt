/*
 * Declares one contract method for adding a JavaScript interface.
 */
package com.belvotec.android.ui.calculator.callback

interface CalculatorInterface {

    //添加 JavaScript
    fun addJavaScriptInterface()


}
