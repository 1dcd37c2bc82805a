/*
 * Runtime-retained method annotation carrying one long per use, which code inspecting the method
 * by reflection can read.
 */
package com.belvotec.android.aop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DoubleClick {
    /**
     * 默认点击方法的防抖时长，默认为800ms
     */
    long value() default 800;
}
