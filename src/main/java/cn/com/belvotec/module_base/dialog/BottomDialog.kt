package cn.com.belvotec.module_base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import cn.com.belvotec.module_base.R

/**
 * 底部弹出的对话框基类
 *
 * The subclass gives the content layout; the dialog sits at the bottom of the screen at full
 * width, and a tap outside closes it.
 */
abstract class BottomDialog(context: Context) : Dialog(context, R.style.base_BottomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewResId())
        setCanceledOnTouchOutside(true)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setPadding(0, 0, 0, 0)
            val params = attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = params
        }
    }

    /**
     * 对话框内容布局
     */
    @LayoutRes
    abstract fun getContentViewResId(): Int
}
