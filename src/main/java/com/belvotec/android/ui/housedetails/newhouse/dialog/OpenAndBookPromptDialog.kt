/*
 * Shows a centred, full-width prompt whose image, texts and confirm label come from resources
 * chosen by the type passed in, plus the user's mobile number read from preferences. Construction
 * sets the layout, fills the views, then wires clicks. The close icon dismisses the dialog.
 * Confirm forwards to a listener given later through setClickCallBack, calling clickOpen for
 * OPEN_TYPE and clickBook for any other type.
 */
package com.belvotec.android.ui.housedetails.newhouse.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.R
import com.belvotec.android.ui.housedetails.newhouse.callback.OpenAndBookClickListener

class OpenAndBookPromptDialog(
    context: Context,
    val type: Int
) : Dialog(context, R.style.showContentDialog) {
    private lateinit var mClickCallBack: OpenAndBookClickListener

    init {
        initView()
    }

    private fun initView() {
        // The layout must be set first, or the lookups in initValue and listener find no views.
        initLayoutParams()
        initValue()
        listener()
    }

    private fun listener() {
        findViewById<ImageView>(R.id.dialog_prompt_close).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.dialog_prompt_confirm).setOnClickListener {
            // Nothing to notify until a callback has been set
            if (!this::mClickCallBack.isInitialized) {
                return@setOnClickListener
            }
            // Any type other than 1 counts as book, so BOOK_TYPE 2, or even 0, calls clickBook;
            // the handler itself never dismisses.
            if (type == OPEN_TYPE) {
                mClickCallBack.clickOpen()
            } else {
                mClickCallBack.clickBook()
            }
        }
    }

    /**
     * Each view takes the OPEN_TYPE variant or else the book variant, so type 2 gets the book
     * image, title, value, prompt and button text.
     */
    private fun initValue() {
        findViewById<TextView>(R.id.dialog_prompt_phone).text =
            PreferenceHelper.getInstance(context).userMobile

        findViewById<ImageView>(R.id.dialog_prompt_img)
            .setImageResource(if (type == OPEN_TYPE) R.drawable.ic_open_reminder_prompt else R.drawable.ic_book_special_bus_prompt)

        findViewById<TextView>(R.id.dialog_prompt_title).text =
            context.getString(if (type == OPEN_TYPE) R.string.book_opening_reminder_title else R.string.book_special_bus_title)

        findViewById<TextView>(R.id.dialog_prompt_value).text =
            context.getString(if (type == OPEN_TYPE) R.string.book_opening_reminder_value else R.string.book_special_bus_value)

        findViewById<TextView>(R.id.dialog_prompt_txt).text =
            context.getString(if (type == OPEN_TYPE) R.string.book_opening_reminder_prompt else R.string.book_special_bus_prompt)

        findViewById<Button>(R.id.dialog_prompt_confirm).text =
            context.getString(if (type == OPEN_TYPE) R.string.confirm_subscribe else R.string.confirm_appointment)
    }

    private fun initLayoutParams() {
        setContentView(R.layout.dialog_open_and_book_prompt)
        val params = window!!.attributes
        // MATCH_PARENT width and WRAP_CONTENT height span the screen and fit the content; the
        // params are written back so they take effect.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        window!!.attributes = params
    }

    /**
     * The confirm handler reads the field at click time, so the latest listener set wins.
     */
    fun setClickCallBack(onclickCallBack: OpenAndBookClickListener) {
        mClickCallBack = onclickCallBack
    }

    companion object {
        const val BOOK_TYPE = 2
        const val OPEN_TYPE = 1
    }
}
