/*
 * Trims a comma-separated label to its first maxLength parts for a SeparateTextView.
 */
package com.belvotec.android.utils

import com.belvotec.android.widget.SeparateTextView

fun SeparateTextView.setCutLabel(textString: String?, maxLength: Int = 3) {
    text = cutOutLabelString(textString, maxLength)
}

fun cutOutLabelString(textString: String?, maxLength: Int): String {
    if (textString.isNullOrEmpty()) return ""
    val list = textString.split(",")
    val buffer = StringBuilder()
    for (i in 0 until Math.min(maxLength, list.size)) {
        buffer.append(list[i]).append(",")
    }
    // This drops the trailing comma, so "a,b,c,d" with 3 gives "a,b,c". It needs maxLength of at
    // least 1, so that there is a comma to cut at.
    return buffer.toString().substring(0, buffer.toString().lastIndexOf(","))
}

/**
 * Both functions would otherwise compile to the same static (String, int) method, so this one
 * needs its own JVM name.
 */
@JvmName("cutOutLabelStringOf")
fun String?.cutOutLabelString(maxLength: Int): String = cutOutLabelString(this, maxLength)
