/*
 * An empty class that declares no members.
 */
package com.belvotec.android.utils;

public class OkHttpUtils {
}
