/*
 * Image view that plays its drawable as a frame animation while on screen: attaching to a window
 * starts it, and detaching or the host activity's destroy event stops it. The drawable is read
 * again on each attach, so one set after construction is still picked up; a drawable that is not
 * an AnimationDrawable leaves nothing to run.
 */
package cn.com.belvotec.module_base.dialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class LoadingImageView : AppCompatImageView, LifecycleObserver {

    private var mAnimationDrawable: AnimationDrawable? = null

    /**
     * Every constructor registers the view as a lifecycle observer only when its context is an
     * AppCompatActivity; in any other context ON_DESTROY is never delivered, and only detachment
     * stops the animation.
     */
    constructor(context: Context) : super(context) {
        (getContext() as? AppCompatActivity)?.lifecycle?.addObserver(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        (getContext() as? AppCompatActivity)?.lifecycle?.addObserver(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        (getContext() as? AppCompatActivity)?.lifecycle?.addObserver(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        stopAnimation()
    }

    private fun startAnimation() {
        // Stop acts on the drawable cached at the last attach, and the isRunning checks make
        // repeated start or stop calls do nothing.
        mAnimationDrawable = drawable as? AnimationDrawable
        mAnimationDrawable?.apply {
            if (!isRunning) {
                start()
            }
        }
    }

    private fun stopAnimation() {
        mAnimationDrawable?.apply {
            if (isRunning) {
                stop()
            }
        }
    }

}
