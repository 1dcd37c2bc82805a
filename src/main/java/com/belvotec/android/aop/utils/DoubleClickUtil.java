/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.belvotec.android.aop.utils;

public class DoubleClickUtil {
        }
