/*
 * Builder inflates a layout once, then fills its title, message and button texts through fixed
 * view IDs; each setter returns the builder so calls chain. build() hands the inflated view, the
 * two button references and the cancelable flag to DialogConfig, which copies them at
 * construction. An ID missing from the layout, or a view that is not a TextView, is skipped
 * without error.
 */
package cn.com.belvotec.module_base.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.com.belvotec.module_base.R

class DialogConfig (builder : Builder) {

    val view  = builder.view
    var mNegativeBtn  = builder.mNegativeBtn
    var mPositionBtn  = builder.mPositionBtn
    val isCanclable = builder.isCanclable


    class Builder{
        constructor(context : Context, layoutId:Int){
            // Inflated without a parent, so the root's layout params are not applied until it is
            // attached.
            view = LayoutInflater.from(context).inflate(layoutId,null)
        }
        var mPositionBtn : TextView? = null
        var mNegativeBtn : TextView? = null
        var view : View
        var isCanclable = false
        fun setTitle(title:CharSequence) : Builder{
            val view = view.findViewById<View>(R.id.base_dialog_title) as? TextView
            // An empty title hides the view; a non-empty title never makes a hidden view visible
            // again.
            if (title.isEmpty()&& view!=null){
                view.visibility= View.GONE
            }
            setText(view,title)
            return this
        }



        fun setMessage(message : CharSequence) : Builder {
            val view = view.findViewById<View>(R.id.base_dialog_message) as? TextView
            if (message.isEmpty() && view!=null){
                view.visibility = View.GONE
            }
            setText(view,message)
            return this
        }

        fun setPositiveBtn(positiveBtn : CharSequence) : Builder{
            // The reference is kept for DialogConfig; it stays null if this setter is never
            // called.
            mPositionBtn = view.findViewById<View>(R.id.base_dialog_positive_btn) as? TextView
            setText(mPositionBtn,positiveBtn)
            return this
        }

        fun setNegativeBtn(negativeBtn : CharSequence ) : Builder{
            mNegativeBtn = view.findViewById<View>(R.id.base_dialog_nagitive_btn) as? TextView
            setText(mNegativeBtn,negativeBtn)
            return this
        }

        fun setIsCanclable(isCanclable : Boolean) : Builder{
            this.isCanclable = isCanclable
            return this
        }

        /**
         * Accepts null so setters work on layouts lacking some IDs.
         */
        private fun setText(textView: TextView?,text : CharSequence ){
            if (textView != null){
                textView.text = text
            }
        }

        fun build() : DialogConfig{
            return DialogConfig(this)
        }

    }




}
