/*
 * Extension functions that build and immediately show app dialogs of three kinds (loading, confirm
 * and information) from a Fragment, an Activity or any Context. Each entry point resolves its
 * texts and passes them to getDialogConfig, which picks a layout by dialog type and builds a
 * DialogConfig. showConfigDialog then wraps that config in a CommonDialog, wires its button views
 * and shows it. Button clicks travel from the view's click handler to an OnDialogClickListener,
 * which the helpers build so that it forwards to the caller's lambdas together with the dialog. No
 * helper here passes a cancelable flag, so every dialog they show is non-cancelable and must be
 * dismissed through the returned Dialog or the dialog handed to a callback.
 */
package cn.com.belvotec.module_base.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import cn.com.belvotec.module_base.R

  /**
   * The default message is read from resources at call time. activity!! throws if the fragment is
   * not attached, so call this only while the fragment is attached. The returned dialog is already
   * showing, and the caller has to dismiss it because back presses and outside touches do not
   * cancel it.
   */
  fun Fragment.showLoadingDialog(
        message: CharSequence = getString(R.string.base_dialog_loading_text),
        onDissmiss: ((DialogInterface) -> Unit?) = {}): Dialog {
    val context = activity!!
    val config = getDialogConfig(context, DIALOG_LOADING, message = message)
    return context.showConfigDialog(config, true).apply {
        // The listener is attached after show(), so it sees any later dismissal, and the caller's
        // lambda receives the dismissed dialog.
        setOnDismissListener { onDissmiss.invoke(it) }
    }
}


fun Fragment.showLoadingDialog(
        @StringRes messageRes: Int = R.string.base_dialog_loading_text,
        onDissmiss: ((DialogInterface) -> Unit?) = {}): Dialog {
    // -1 stands for no text: it gives an empty message instead of passing the id to getString.
    val message = if (messageRes == -1) "" else getString(messageRes)
    val context = activity!!
    val config = getDialogConfig(context, DIALOG_LOADING, message = message)
    return context.showConfigDialog(config, true).apply {
        setOnDismissListener { onDissmiss.invoke(it) }
    }
}


/**
 * Works like the fragment resource variant, but uses the activity itself as the context, so there
 * is no attachment check.
 */
fun Activity.showLoadingDialog(
        @StringRes messageRes: Int = R.string.base_dialog_loading_text,
        onDissmiss: ((DialogInterface) -> Unit?) = {}): Dialog {
    val message = if (messageRes == -1) "" else getString(messageRes)
    val config = getDialogConfig(this, DIALOG_LOADING, message = message)
    return showConfigDialog(config, true).apply {
        setOnDismissListener { onDissmiss.invoke(it) }
    }
}

fun Activity.showLoadingDialog(
        message: CharSequence = getString(R.string.base_dialog_loading_text),
        onDissmiss: ((DialogInterface) -> Unit?) = {}): Dialog {
    val config = getDialogConfig(this, DIALOG_LOADING, message = message)
    return showConfigDialog(config, true).apply {
        setOnDismissListener { onDissmiss.invoke(it) }
    }
}

/**
 * Title and message default to empty, and both button labels default to string resources read at
 * call time.
 */
fun Fragment.showDialog(title: CharSequence = "",
                        message: CharSequence = "",
                        positiveBtn: CharSequence = getString(R.string.base_dialog_positive),
                        negativeBtn: CharSequence = getString(R.string.base_dialog_negative),
                        onPositiveClick: (DialogInterface) -> Unit?
                        = {},
                        onNegativeClick: (DialogInterface) -> Unit?
                        = {}
): Dialog {
    val context = activity!!
    val config = getDialogConfig(context,
            DIALOG_CONFIRM, title, message, positiveBtn, negativeBtn)
    // showConfigDialog calls onPositiveClick only from the positive button view and
    // onNegativeClick only from the negative one, so the which argument can be ignored and each
    // lambda maps to its own button.
    val listener = object : OnDialogClickListener {
        override fun onPositiveClick(dialog: DialogInterface, which: Int) {
            onPositiveClick.invoke(dialog)
        }

        override fun onNegativeClick(dialog: DialogInterface, which: Int) {
            onNegativeClick.invoke(dialog)
        }
    }
    return context.showConfigDialog(config, false, listener)
}

/**
 * Every id here goes straight to getString, so all four must be valid string resources. Unlike the
 * loading helpers, -1 is not treated as empty text.
 */
fun Fragment.showDialog(@StringRes titleRes: Int,
                        @StringRes messageRes: Int,
                        @StringRes positiveBtnRes: Int = R.string.base_dialog_positive,
                        @StringRes negativeBtnRes: Int = R.string.base_dialog_negative,
                        onPositiveClick: (DialogInterface) -> Unit
                        = {},
                        onNegativeClick: (DialogInterface) -> Unit
                        = {}
): Dialog {
    val context = activity!!
    val config = getDialogConfig(context,
            DIALOG_CONFIRM,
            getString(titleRes),
            getString(messageRes),
            getString(positiveBtnRes),
            getString(negativeBtnRes))
    val listener = object : OnDialogClickListener {
        override fun onPositiveClick(dialog: DialogInterface, which: Int) {
            onPositiveClick.invoke(dialog)
        }

        override fun onNegativeClick(dialog: DialogInterface, which: Int) {
            onNegativeClick.invoke(dialog)
        }
    }
    return context.showConfigDialog(config, false, listener)
}

/**
 * Resolves the same four resources against the activity and wires the lambdas in the same way as
 * the fragment variant.
 */
fun Activity.showDialog(@StringRes titleRes: Int,
                        @StringRes messageRes: Int,
                        @StringRes positiveBtnRes: Int = R.string.base_dialog_positive,
                        @StringRes negativeBtnRes: Int = R.string.base_dialog_negative,
                        onPositiveClick: (DialogInterface) -> Unit?
                        = {},
                        onNegativeClick: (DialogInterface) -> Unit?
                        = {}
): Dialog {
    val config = getDialogConfig(this,
            DIALOG_CONFIRM,
            getString(titleRes),
            getString(messageRes),
            getString(positiveBtnRes),
            getString(negativeBtnRes))
    val listener = object : OnDialogClickListener {
        override fun onPositiveClick(dialog: DialogInterface, which: Int) {
            onPositiveClick.invoke(dialog)
        }

        override fun onNegativeClick(dialog: DialogInterface, which: Int) {
            onNegativeClick.invoke(dialog)
        }
    }
    return showConfigDialog(config, false, listener)
}

fun Activity.showDialog(title: CharSequence = "",
                        message: CharSequence = "",
                        positiveBtn: CharSequence = getString(R.string.base_dialog_positive),
                        negativeBtn: CharSequence = getString(R.string.base_dialog_negative),
                        onPositiveClick: (DialogInterface) -> Unit?
                        = {},
                        onNegativeClick: (DialogInterface) -> Unit?
                        = {}
): Dialog {
    val config = getDialogConfig(this,
            DIALOG_CONFIRM, title, message, positiveBtn, negativeBtn)
    val listener = object : OnDialogClickListener {
        override fun onPositiveClick(dialog: DialogInterface, which: Int) {
            onPositiveClick.invoke(dialog)
        }

        override fun onNegativeClick(dialog: DialogInterface, which: Int) {
            onNegativeClick.invoke(dialog)
        }
    }
    return showConfigDialog(config, false, listener)
}

/**
 * The information layout is used with an empty title and an empty negative label, so only the
 * positive callback can be supplied.
 */
fun Fragment.showDialog(message: CharSequence = "",
                        positiveBtn: CharSequence = getString(R.string.base_dialog_positive),
                        onPositiveClick: (DialogInterface) -> Unit?
                        = {}
): Dialog {
    val context = activity!!
    val config = getDialogConfig(context,
            DIALOG_INFORMATION, "", message, positiveBtn, "")
    val listener = object : OnDialogClickListener {
        override fun onPositiveClick(dialog: DialogInterface, which: Int) {
            onPositiveClick.invoke(dialog)
        }

        // Left empty because information dialogs take no negative action.
        override fun onNegativeClick(dialog: DialogInterface, which: Int) {

        }
    }
    return context.showConfigDialog(config, false, listener)
}

fun  Activity.showDialog(message: CharSequence = "",
                         positiveBtn: CharSequence = getString(R.string.base_dialog_positive),
                         onPositiveClick: (DialogInterface) -> Unit?
                         = {}
): Dialog {
    val config = getDialogConfig(this,
            DIALOG_INFORMATION, "", message, positiveBtn, "")
    val listener = object : OnDialogClickListener {
        override fun onPositiveClick(dialog: DialogInterface, which: Int) {
            onPositiveClick.invoke(dialog)
        }

        override fun onNegativeClick(dialog: DialogInterface, which: Int) {

        }
    }
    return showConfigDialog(config, false, listener)
}

/**
 * Shows an information dialog from any Context, for example an application context, with the same
 * empty title and empty negative label as the fragment and activity versions.
 */
fun  Context.showDialog(message: CharSequence = "",
                        positiveBtn: CharSequence = getString(R.string.base_dialog_positive),
                        onPositiveClick: (DialogInterface) -> Unit?
                        = {}
): Dialog {
    val config = getDialogConfig(this,
            DIALOG_INFORMATION, "", message, positiveBtn, "")
    val listener = object : OnDialogClickListener {
        override fun onPositiveClick(dialog: DialogInterface, which: Int) {
            // Both methods run the callback only when which is BUTTON_POSITIVE. showConfigDialog
            // passes BUTTON_NEGATIVE to onNegativeClick, so a click on a negative view never
            // reaches the callback.
            if(which == DialogInterface.BUTTON_POSITIVE) {
                onPositiveClick.invoke(dialog)
            }
        }

        override fun onNegativeClick(dialog: DialogInterface, which: Int) {
            if(which == DialogInterface.BUTTON_POSITIVE) {
                onPositiveClick.invoke(dialog)
            }
        }
    }
    return showConfigDialog(config, false, listener)
}

/**
 * Confirm dialog from any Context, with the same defaults as the fragment and activity confirm
 * helpers.
 */
fun Context.showDialog(title: CharSequence = "",
                       message: CharSequence = "",
                       positiveBtn: CharSequence = getString(R.string.base_dialog_positive),
                       negativeBtn: CharSequence = getString(R.string.base_dialog_negative),
                       onPositiveClick: (DialogInterface) -> Unit?
                       = {},
                       onNegativeClick: (DialogInterface) -> Unit?
                       = {}
): Dialog {
    val config = getDialogConfig(this,
            DIALOG_CONFIRM, title, message, positiveBtn, negativeBtn)
    val listener = object : OnDialogClickListener {
        override fun onPositiveClick(dialog: DialogInterface, which: Int) {
            // Both methods dispatch on the button constant rather than on which method was called.
            // BUTTON_NEGATIVE runs onNegativeClick and BUTTON_POSITIVE runs onPositiveClick; any
            // other value does nothing.
            when(which) {
                DialogInterface.BUTTON_NEGATIVE -> onNegativeClick.invoke(dialog)
                DialogInterface.BUTTON_POSITIVE -> onPositiveClick.invoke(dialog)
            }
        }

        override fun onNegativeClick(dialog: DialogInterface, which: Int) {
            when(which) {
                DialogInterface.BUTTON_NEGATIVE -> onNegativeClick.invoke(dialog)
                DialogInterface.BUTTON_POSITIVE -> onPositiveClick.invoke(dialog)
            }
        }
    }
    return showConfigDialog(config, false, listener)
}

/**
 * Funnels both button clicks into one callback, so the receiver tells the buttons apart only by
 * the which constant: BUTTON_POSITIVE or BUTTON_NEGATIVE, as supplied by showConfigDialog.
 */
private class ShowDialogClickListener(val clickCallback: (DialogInterface, Int) -> Unit): OnDialogClickListener {
    override fun onPositiveClick(dialog: DialogInterface, which: Int) {
        clickCallback.invoke(dialog, which)
    }

    override fun onNegativeClick(dialog: DialogInterface, which: Int) {
        clickCallback.invoke(dialog, which)
    }

}

/**
 * General entry point: the caller chooses the dialog type, and an unrecognised value gets the
 * loading layout. Button labels default to empty here instead of to resource strings. The dialog
 * is shown with isLoading false even when the type is loading.
 */
fun Context.showDialog(@DialogType dialogType: Int,
                       title: CharSequence = "",
                       message: CharSequence = "",
                       positiveBtn: CharSequence = "",
                       negativeBtn: CharSequence = "",
                       clickCallback: (DialogInterface, Int) -> Unit
                       = { _, _ -> }
): Dialog {
    val config = getDialogConfig(this,
            dialogType, title, message, positiveBtn, negativeBtn)
    // One listener serves both buttons, and the callback decides what to do from the which value
    // it receives.
    val listener = ShowDialogClickListener(clickCallback)
    return showConfigDialog(config, false, listener)
}

// Dialog types: 0 = loading, 1 = confirm, 2 = information; anything else falls back to loading.
@SuppressLint("InflateParams")
fun getDialogConfig(context: Context,
                    @DialogType dialogType: Int = DIALOG_LOADING,
                    title: CharSequence = "",
                    message: CharSequence = "",
                    positiveBtn: CharSequence = "",
                    negativeBtn: CharSequence = "",
                    isCanclable: Boolean = false
): DialogConfig {
    // The layout chosen here fixes which views the resulting DialogConfig can expose for its text
    // and buttons.
    var builder: DialogConfig.Builder
    when (dialogType) {
        DIALOG_LOADING -> {
            builder = DialogConfig.Builder(context, R.layout.base_dialog_loading)
        }
        DIALOG_INFORMATION -> {
            builder = DialogConfig.Builder(context, R.layout.base_dialog_infomation)
        }
        DIALOG_CONFIRM -> {
            builder = DialogConfig.Builder(context, R.layout.base_dialog_confirm)
        }
        else -> {
            // Any type outside the three constants builds the same loading layout as
            // DIALOG_LOADING.
            builder = DialogConfig.Builder(context, R.layout.base_dialog_loading)
        }
    }

    // Every text is set, even when it is empty, and isCanclable defaults to false. No caller in
    // this file overrides it, so all of these dialogs are non-cancelable.
    return builder.setMessage(message)
            .setNegativeBtn(negativeBtn)
            .setPositiveBtn(positiveBtn)
            .setIsCanclable(isCanclable)
            .setTitle(title).build()
}

/**
 * isLoading defaults to false, and only the showLoadingDialog helpers pass true. When
 * onClickListener is null, the button handlers are still attached, but clicks reach nothing.
 */
fun Context.showConfigDialog(dialogConfig: DialogConfig,
                                     isLoading: Boolean = false,
                                     onClickListener: OnDialogClickListener? = null
): Dialog {
    // The dialog takes the view built by the config, so that view should belong to only one
    // dialog.
    val dialog = CommonDialog(this, R.style.showContentDialog).apply {
        setContentView(dialogConfig.view)
        setLoading(isLoading)
        // Both flags come from the same config value, so a dialog either allows outside-touch and
        // back-press cancellation together or allows neither.
        setCanceledOnTouchOutside(dialogConfig.isCanclable)
        setCancelable(dialogConfig.isCanclable)
        // The safe calls skip wiring when the config exposes no button view. These handlers only
        // forward the click with the button constant; the callback receives the dialog and is
        // responsible for dismissing it.
        dialogConfig.mNegativeBtn?.setOnClickListener {
            onClickListener?.onNegativeClick(this, DialogInterface.BUTTON_NEGATIVE)
        }
        dialogConfig.mPositionBtn?.setOnClickListener {
            onClickListener?.onPositiveClick(this, DialogInterface.BUTTON_POSITIVE)
        }
    }
    // The dialog is shown before it is returned, so callers get a visible dialog and must not call
    // show() again.
    dialog.show()
    return dialog
}
