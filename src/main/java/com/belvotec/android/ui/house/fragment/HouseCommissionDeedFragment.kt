/*
 * Collects two photos of a property deed, a home page and an info page, and submits them with data
 * passed in at creation. Each image view's click asks for an image, keyed "homePage" or
 * "infoPage". uploadDeedPageSuccess then shows the local image and records the returned network
 * path. The next button requires both paths, merges them with dataMap into uploadMap and hands
 * that to the presenter. A SignPost event, received over EventBus, decides whether to move on with
 * uploadMap or close the activity.
 */
package com.belvotec.android.ui.house.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.entity.eventpost.SignPost
import com.belvotec.android.ui.house.presenter.CommissionDeedPresenter

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HouseCommissionDeedFragment: AbstractHouseImageFragment() {
    private var mCommissionDeedPresenter: CommissionDeedPresenter? = null
    /**
     * Holds the map passed to newInstance. It stays empty if the argument is missing or empty.
     */
    private val dataMap = HashMap<String, String>()
    /**
     * Filled only by the next button and never cleared, so repeated taps overwrite the same keys.
     * It is later passed on to the next step's fragment.
     */
    private val uploadMap = HashMap<String, String>()
    /**
     * Holds the network path of the deed home page, not the local one. An empty string means that
     * page has not been uploaded yet, and the next button checks for that.
     */
    internal var mHouseDeedMainPagePath = ""
    internal var mHouseDeedInfoPagePath = ""

    companion object {
        fun newInstance(dataMap: HashMap<String, String>): HouseCommissionDeedFragment {
            val fragment = HouseCommissionDeedFragment()
            val bundle = Bundle()
            // Stored under "data", which is the key onCreate reads back.
            bundle.putSerializable("data", dataMap)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers here, before any view exists, so sign events can arrive as soon as the
        // fragment is created.
        EventBus.getDefault().register(this)
        val bundle = arguments
        bundle?.apply {
            // A safe cast. A missing or differently typed argument gives null and leaves dataMap
            // untouched.
            val dataMap = bundle.getSerializable("data") as? HashMap<String, String>
            if (!dataMap.isNullOrEmpty()) {
                this@HouseCommissionDeedFragment.dataMap.clear()
                this@HouseCommissionDeedFragment.dataMap.putAll(dataMap)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_commission_deed, container, false)
    }

    override fun onDestroyView() {
        // Unregisters with the view, so a fragment whose view is gone receives no sign events.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-registers when the view is recreated after onDestroyView. The isRegistered check
        // matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        mCommissionDeedPresenter = CommissionDeedPresenter(this)
        requireView().findViewById<TextView>(R.id.tv_input_back).setOnClickListener {
            saleRentHouseCallback?.onJumpPreFragment(true)
        }
        requireView().findViewById<ImageView>(R.id.iv_deed_front).setOnClickListener {
            showImagePickModeDialog("homePage")
        }
        requireView().findViewById<ImageView>(R.id.iv_deed_back).setOnClickListener {
            showImagePickModeDialog("infoPage")
        }
        requireView().findViewById<Button>(R.id.btn_house_deed_next).setOnClickListener {
            if (mHouseDeedMainPagePath.isEmpty()) {
                ToastUtil.shortToast("请上传房本原件首页")
                return@setOnClickListener
            }
            if (mHouseDeedInfoPagePath.isEmpty()) {
                ToastUtil.shortToast("请上传房本原件信息页")
                return@setOnClickListener
            }
            hashMapOf<String, String>().apply {
                this["homePage"] = mHouseDeedMainPagePath
                this["infoPage"] = mHouseDeedInfoPagePath
            }.also {
                this@HouseCommissionDeedFragment.uploadMap.putAll(it)
                // Runs after the page paths are added, so dataMap wins on shared keys. For
                // example, a "homePage" entry in dataMap would replace the uploaded path.
                this@HouseCommissionDeedFragment.uploadMap.putAll(dataMap)
            }
            mCommissionDeedPresenter?.submitCommissionDeed(this@HouseCommissionDeedFragment.uploadMap)
        }
    }

    /**
     * Delivered on the main thread, so it can change views and fragments directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignResponse(signPost: SignPost) {
        if (activity != null) {
            // Ignores the event while the activity is finishing or this fragment is being removed.
            if (!activity!!.isFinishing && !isRemoving) {
                if (signPost.isSigned()) {
                    saleRentHouseCallback?.updateSaleRentHouseChatData(
                            null,
                            UploadHouseCommissionImageFragment.newInstance(uploadMap),
                            ArrayList()
                    )
                } else {
                    activity?.finish()
                }
            }
        }
    }

    fun showContractPreview(url: String) {
        // Uses activity!!, so it throws if called while the fragment is detached.
        AppWebActivity.startMySelf(activity!!, url, "电子签署", "mid_contract")
    }

    public fun uploadDeedPageSuccess(pageType: String, imagePath: String, networkPath: String) {
        // The keys match those given to showImagePickModeDialog. Any other pageType is ignored.
        when (pageType) {
            "homePage" -> {
                // Shows the local file. The same drawable serves as the empty, error and
                // placeholder image.
                requireView().findViewById<ImageView>(R.id.iv_deed_front).loadImage(
                        imagePath,
                        emptyRes = R.drawable.ic_commission_pic_certificate1,
                        errorResId = R.drawable.ic_commission_pic_certificate1,
                        placeholderId = R.drawable.ic_commission_pic_certificate1
                )
                requireView().findViewById<ImageView>(R.id.iv_deed_front_tip).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_deed_front_tip).visibility = View.GONE
                // Only the network path is kept. It is what the next button checks and submits.
                mHouseDeedMainPagePath = networkPath
            }
            "infoPage" -> {
                requireView().findViewById<ImageView>(R.id.iv_deed_back).loadImage(
                        imagePath,
                        emptyRes = R.drawable.ic_commission_pic_certificate2,
                        errorResId = R.drawable.ic_commission_pic_certificate2,
                        placeholderId = R.drawable.ic_commission_pic_certificate2
                )
                requireView().findViewById<ImageView>(R.id.iv_deed_back_tip).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_deed_back_tip).visibility = View.GONE
                mHouseDeedInfoPagePath = networkPath
            }
        }
    }
}
