/*
 * Shows a garden's houses as a swipeable pager of preview pages, with a "current/total" title,
 * previous/next arrows and a dialog for an agent's WeChat QR code. startMySelf packs the garden
 * id, listing type and optional price/rent filter map into the Intent. onCreate reads them back
 * through parseIntent, sets up the ViewPager and asks the presenter for the house list.
 * setExponentHousePreview then fills mFragments, one page per house, and installs the adapter.
 * mFragments is the shared state: the page listener, both arrow handlers and the adapter all read
 * its size. getWxQrCodeByPhoneSuccess shows the QR dialog, or a toast when there is no URL.
 */
package com.belvotec.android.ui.exponent

import android.content.Intent
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.layoutmanager.viewpager.ZoomPageTransformer
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.agent.dialog.AgentWechatCodeDialogCloseListener
import com.belvotec.android.ui.agent.dialog.AgentWechatCodeDialogSaveListener
import com.belvotec.android.ui.exponent.bean.ExponentGardenHouseBean
import com.belvotec.android.ui.exponent.callback.AgentQrCodeClickListener
import com.belvotec.android.ui.exponent.fragment.ExponentHousePolicyPreviewFragment
import com.belvotec.android.ui.exponent.fragment.ExponentHousePreviewFragment
import com.belvotec.android.ui.exponent.presenter.ExponentHousePreviewPresenter

class ExponentHousePreviewActivity : AppBaseActivity() {

    private lateinit var mPresenter: ExponentHousePreviewPresenter
    /**
     * Optional filter map from the Intent; it stays null when the caller passed a null or empty
     * map.
     */
    private var params: HashMap<String, String>? = null
    /**
     * Set in parseIntent; a missing extra becomes the text "null" because a null String? is passed
     * through toString().
     */
    private lateinit var gardentId: String

    /**
     * Pages in the same order as the house list; until the list arrives it is empty, so any
     * size-based bound is 0.
     */
    private val mFragments: MutableList<Fragment> = arrayListOf()
    /**
     * Default used only until parseIntent overwrites it, with "null" if the extra is absent.
     */
    private var houselistingType: String = "RENT"

    companion object {
        /**
         * Intent key for the filter map; startMySelf and parseIntent must use the same key.
         */
        const val EXTRA_PARAMS = "extra_params"

        fun startMySelf(
            activity: Activity,
            gardentId: String,
            houselistingType: String,
            params: HashMap<String, String>?
        ) {
            val intent = Intent(activity, ExponentHousePreviewActivity::class.java).apply {
                putExtra("gardentId", gardentId)
                putExtra("houselistingType", houselistingType)
                // Null and empty maps are left out, so the receiver's as? cast yields null and
                // every filter lookup returns null.
                if (!params.isNullOrEmpty()) {
                    putExtra(EXTRA_PARAMS, params)
                }
            }
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exponent_house_preview)

        mPresenter = ExponentHousePreviewPresenter(this)
        // Must run before the list request below, because reading the lateinit gardentId earlier
        // would throw.
        parseIntent()
        // Placeholder title until setExponentHousePreview sets "1/N".
        setTitle("0/0")

        findViewById<ViewPager>(R.id.viewpager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Keeps the title and arrows in step with the page. With 3 pages: position 0 gives
                // "1/3" with only the right arrow, 1 gives "2/3" with both, and 2 gives "3/3" with
                // only the left.
                override fun onPageSelected(position: Int) {
                    title = "${position + 1}/${mFragments.size}"
                    if (position == 0) {
                        findViewById<ImageView>(R.id.iv_leftPosition).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_rightPosition).visibility = View.VISIBLE
                    } else if (position == mFragments.size - 1) {
                        findViewById<ImageView>(R.id.iv_leftPosition).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_rightPosition).visibility = View.GONE
                    } else {
                        findViewById<ImageView>(R.id.iv_leftPosition).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_rightPosition).visibility = View.VISIBLE
                    }
                }
            })



        // Keeps up to 4 pages on each side of the current one alive instead of recreating them
        // while swiping.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 4
        // The true argument draws pages in reverse order, so the page nearer the centre overlaps
        // its zoomed-out neighbours.
        findViewById<ViewPager>(R.id.viewpager).setPageTransformer(true, ZoomPageTransformer())
        findViewById<ViewPager>(R.id.viewpager).pageMargin = UIUtil.dip2px(6.0f)
        // The 20dp side margins, together with the 6dp page margin, set how far pages sit apart
        // during the zoom transform.
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT).apply {
            setMargins(UIUtil.dip2px(20.0f), 0, UIUtil.dip2px(20.0f), 0)
        }
        findViewById<ViewPager>(R.id.viewpager).layoutParams = layoutParams


        // Each filter is looked up by a fixed key; a missing key or a null map passes null.
        mPresenter.getExponentHouseList(
            gradenId = gardentId,
            houselistingType = houselistingType,
            priceMin = params?.get("priceMin"),
            priceHightest = params?.get("priceHightest"),
            rentMin = params?.get("rentMin"),
            rentMax = params?.get("rentMax")
        )

        // Both arrows stay hidden until the list arrives; setExponentHousePreview shows the right
        // one when there is more than one page.
        findViewById<ImageView>(R.id.iv_leftPosition).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_rightPosition).visibility = View.GONE

        findViewById<ImageView>(R.id.iv_leftPosition).setOnClickListener {
            val curPosition = findViewById<ViewPager>(R.id.viewpager).currentItem
            // Stops at the first page, so a tap there does nothing.
            if (curPosition > 0) {
                findViewById<ViewPager>(R.id.viewpager).currentItem = curPosition - 1
            }
        }

        findViewById<ImageView>(R.id.iv_rightPosition).setOnClickListener {
            val curPosition = findViewById<ViewPager>(R.id.viewpager).currentItem
            // Stops at the last page; with an empty list the bound is -1, so no tap moves the
            // pager.
            if (curPosition < mFragments.size - 1) {
                findViewById<ViewPager>(R.id.viewpager).currentItem = curPosition + 1
            }
        }

    }

    private fun parseIntent() {
        intent?.apply {
            gardentId = getStringExtra("gardentId").toString()
            houselistingType = getStringExtra("houselistingType").toString()
            // The safe cast yields null when the extra is missing or is not a HashMap.
            params = getSerializableExtra(EXTRA_PARAMS) as? HashMap<String, String>
        }
    }

    override fun onPreActionBarViewDisplay(actionBarView: View) {
        super.onPreActionBarViewDisplay(actionBarView)

        // 设置 actionBar 背景颜色
        supportActionBar?.setBackgroundDrawable(ActivityCompat.getDrawable(this, R.color.color_000000))

        // 设置标题颜色
        actionBarView.findViewById<TextView>(R.id.base_actionbar_title)
            .setTextColor(ResUtil.getColor(R.color.color_FFFFFF))

        // 自定义返回按钮图片
        actionBarView.findViewById<ImageView>(com.netease.nim.uikit.R.id.base_actionbar_back)
            .setImageResource(R.drawable.ic_back_white)
    }


    /**
     * 获取展销小区列表数据成功回调
     */
    fun setExponentHousePreview(data: List<ExponentGardenHouseBean.GradenHouseData>) {
        //房源微信二维码
        val agentQrCodeClickListener = object : AgentQrCodeClickListener {
            override fun qrCodeClick(phone: String?, name: String?) {
                // One listener is shared by every page and passes that page's agent phone and name
                // to the presenter.
                mPresenter.getWxQrCodeByPhone(phone = phone, name = name)
            }
        }
        data.forEach {
            // True only when the selected city equals one fixed city name and the house's listing
            // type is "SALE".
            val isSzSecondHouseSale =
                (LocationSingleton.get().getSelectCity() == "深圳" && it.house.listingType == "SALE")
            // Chooses the policy page layout or the regular one for each house; both get the same
            // QR listener.
            if (isSzPolicy(isSzSecondHouseSale, it.house)) {
                val policyFragment = ExponentHousePolicyPreviewFragment.newInstance(it)
                policyFragment.setQrCodeClickListener(agentQrCodeClickListener)
                mFragments.add(policyFragment)
            } else {
                val familyFragment = ExponentHousePreviewFragment.newInstance(it)
                familyFragment.setQrCodeClickListener(agentQrCodeClickListener)
                mFragments.add(familyFragment)
            }
        }

        // Resets the title for the first page; an empty list gives "1/0".
        title = "1/${mFragments.size}"
        if (mFragments.size > 1) findViewById<ImageView>(R.id.iv_rightPosition).visibility =
            View.VISIBLE
        findViewById<ViewPager>(R.id.viewpager).adapter =
            object : FragmentPagerAdapter(supportFragmentManager) {
                // Returns the instances already built in mFragments instead of creating new ones.
                override fun getItem(position: Int): Fragment = mFragments[position]


                override fun getCount(): Int = mFragments.size
            }
    }


    /**
     * 展销小区列表查看房源页面-获取经纪人二维码并展示
     */
    fun getWxQrCodeByPhoneSuccess(qrCodeUrl: String?, name: String?) {
        // A null or empty URL means there is no code to show, so a short toast replaces the
        // dialog.
        if (qrCodeUrl.isNullOrEmpty()) {
            ToastUtil.shortToast("此经纪人暂无企业微信")
        } else {
            val dialog =
                Dialog(this@ExponentHousePreviewActivity, R.style.showContentDialog).apply {
                    setContentView(R.layout.dialog_agent_wechat_code)
                    findViewById<ImageView>(R.id.iv_wechat_code).apply {
                        // The same logo is used in all three placeholder slots.
                        loadImage(qrCodeUrl, R.drawable.ic_present_logo, R.drawable.ic_present_logo,R.drawable.ic_present_logo)
                    }
                    findViewById<ImageView>(R.id.img_wechat_code_close).setOnClickListener(
                        AgentWechatCodeDialogCloseListener(this)
                    )
                    findViewById<TextView>(R.id.tv_save_qr_code).setOnClickListener(
                        AgentWechatCodeDialogSaveListener(
                            context = this@ExponentHousePreviewActivity,
                            avatarUrl = qrCodeUrl,
                            activity = this@ExponentHousePreviewActivity,
                            name = name
                        )
                    )

                    findViewById<TextView>(R.id.tv_wechat_code_name).text =
                        name.getDefaultValueEmpty()

                }
            // Makes the dialog window fill the screen with a transparent background and no
            // padding, so the layout alone draws the card. If the window is null, the dialog shows
            // with its style's defaults.
            val window = dialog.window
            if (window != null) {
                window.setGravity(Gravity.CENTER)
                window.decorView?.setPadding(0, 0, 0, 0)
                val lp = window.attributes
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = lp
            }
            dialog.show()
        }
    }







    /**
     * The result is just the first argument; item does not affect it.
     */
    private fun isSzPolicy(isSzSecondHouseSale : Boolean, item: ExponentGardenHouseBean.HouseData):Boolean{
        return isSzSecondHouseSale
    }





}
