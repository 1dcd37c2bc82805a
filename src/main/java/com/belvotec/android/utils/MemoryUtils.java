/*
 * Uses reflection to clear InputMethodManager fields that still refer to a View belonging to the
 * given Context, so that context can be garbage-collected. fixInputMethodManagerLeak checks three
 * fixed field names in order and stops at the first View that belongs to a different context.
 * releaseInputService clears a single field named by the caller. Both catch reflection errors and
 * carry on.
 */
package com.belvotec.android.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class MemoryUtils {
    /**
     * 修复文本输入法造成的内存泄露
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object obj_get;
        for (String param : arr) {
            try {
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                // Null or non-View fields are skipped, and the loop moves on to the next name.
                if (obj_get != null && obj_get instanceof View) {
                    if (((View) obj_get).getContext() == context) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑, 也就不用继续for循环了
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * 通过反射清空InputMethodManager指定字段中对context的引用
     */
    public static void releaseInputService(Context context, String str) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            Field declaredField = InputMethodManager.class.getDeclaredField(str);
            declaredField.setAccessible(true);
            Object obj = declaredField.get(inputMethodManager);
            if (obj != null) {
                // A non-View value throws ClassCastException here; the catch below hands it to
                // Logger.d, whose body is empty, so nothing is recorded.
                View view = (View) obj;
                if (view.getContext() == context) {
                    declaredField.set(inputMethodManager, null);
                }
            }
        } catch (Exception e) {
            Logger.d(e.toString());
        }

    }
}
