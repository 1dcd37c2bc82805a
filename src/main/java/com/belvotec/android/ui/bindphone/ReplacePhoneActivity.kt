/*
 * Runs a three-step phone number replacement in which three fragments share one container and only
 * one is visible at a time. onCreate sets the title and builds the fragments through initFragment,
 * which shows the old-number step first. Progress then comes from ReplaceMobileEvent posts handled
 * on the main thread. Status 1 marks step two in the header and shows the new-number fragment.
 * Status 2 marks step three and shows the final fragment. The handler relies on the fragment
 * fields set during onCreate.
 */
package com.belvotec.android.ui.bindphone

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.pk.entity.ReplaceMobileEvent
import com.belvotec.android.ui.bindphone.fragment.ReplaceNewFragment
import com.belvotec.android.ui.bindphone.fragment.ReplaceOldFragment
import com.belvotec.android.ui.bindphone.fragment.ReplaceOverFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReplacePhoneActivity : AppBaseActivity() {
    /**
     * The three fields are null until initFragment runs, and onReplaceMobilePost dereferences them
     * with !!, so events are only handled after onCreate has built them.
     */
    private var oldFragment: ReplaceOldFragment? = null
    private var newFragment: ReplaceNewFragment? = null
    private var overFragment: ReplaceOverFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_replace_phone)
        inCreate()
        listener()
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    private fun inCreate() {
        val tv_title = findViewById<View>(R.id.tv_title) as TextView
        tv_title.text = resources.getString(R.string.replace_phone_number)
        initFragment()
    }

    /**
     * 下面视图的fragment
     */

    private fun initFragment() {
        oldFragment = ReplaceOldFragment()
        newFragment = ReplaceNewFragment()
        overFragment = ReplaceOverFragment()
        val transaction = supportFragmentManager.beginTransaction()
        // Fragments restored into the container after recreation are dropped so only the new
        // instances remain.
        supportFragmentManager.fragments
            .filter { it.id == R.id.act_replace_phone_container }
            .forEach { transaction.remove(it) }
        // All three fragments are added to the same container and the two later steps are hidden.
        // Switching steps is then only a visibility change, and each fragment keeps its views and
        // state.
        transaction
            .add(R.id.act_replace_phone_container, oldFragment!!)
            .add(R.id.act_replace_phone_container, newFragment!!)
            .add(R.id.act_replace_phone_container, overFragment!!)
            .hide(overFragment!!).hide(newFragment!!)
            .show(oldFragment!!)
            .commit()
    }

    /**
     * Only status 1 and status 2 are acted on; any other value leaves the header and the visible
     * fragment unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun  onReplaceMobilePost(data: ReplaceMobileEvent){
              // For status 1, the step-two header icon, text colour and both connecting lines are
              // set to the completed style before the new-number fragment is shown.
              if(data.status ==1){  //新手机号第二步
                  val act_replace_phone_top_iv2 = findViewById<ImageView>(R.id.act_replace_phone_top_iv2)
                  act_replace_phone_top_iv2.setImageResource(R.drawable.ic_completed)

                  val topTv2 = findViewById<TextView>(R.id.act_replace_phone_top_tv2)
                  topTv2.setTextColor(ContextCompat.getColor(this,R.color.color_333333))

                  val leftLine2 = findViewById<View>(R.id.act_replace_phone_top_left_line2)
                  leftLine2.setBackgroundColor(ContextCompat.getColor(this,R.color.color_BFA475))

                  val rightLine2 = findViewById<View>(R.id.act_replace_phone_top_right_line2)
                  rightLine2.setBackgroundColor(ContextCompat.getColor(this,R.color.color_BFA475))

                  supportFragmentManager.beginTransaction().hide(overFragment!!).hide(oldFragment!!).show(newFragment!!).commit()
          }
              else if(data.status==2){  //第三步
                  val act_replace_phone_top_iv3 = findViewById<ImageView>(R.id.act_replace_phone_top_iv3)
                  act_replace_phone_top_iv3.setImageResource(R.drawable.ic_completed)

                  val topTv3 = findViewById<TextView>(R.id.act_replace_phone_top_tv3)
                  topTv3.setTextColor(ContextCompat.getColor(this,R.color.color_333333))

                  val leftLine3 = findViewById<View>(R.id.act_replace_phone_top_left_line3)
                  leftLine3.setBackgroundColor(ContextCompat.getColor(this,R.color.color_BFA475))

                  //切换fragment
                  supportFragmentManager.beginTransaction().hide(newFragment!!).hide(oldFragment!!).show(overFragment!!).commit()
          }
      }
    override fun isNeedEventBus(): Boolean {
        return true
    }
}
