/*
 * Contract for starting a third-party account binding through a single bind() call.
 */
package com.belvotec.android.wrapper;

public interface BindWrapper {
    /**
     * 绑定
     */
    void bind();
}
