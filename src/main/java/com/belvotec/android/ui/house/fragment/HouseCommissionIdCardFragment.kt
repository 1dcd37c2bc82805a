/*
 * Collects the property owner's name, ID number and the server paths of the front and back ID
 * photos, checks them in order, and passes them with the incoming data map to
 * CommissionIdCardPresenter for identity verification. The photo paths are filled only by
 * uploadIdCardSuccess, so both photos must be uploaded before a submission gets past its checks.
 * showCerificationDialog opens a reusable code-entry dialog whose buttons call the presenter
 * again, either to repeat the check or to verify a six-character code. showUploadHouseDeedInfo
 * moves on to HouseCommissionDeedFragment, and none of these public methods is called inside this
 * file.
 */
package com.belvotec.android.ui.house.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.ui.house.presenter.CommissionIdCardPresenter

/**
* 委托书 - 身份证
*/
class HouseCommissionIdCardFragment : AbstractHouseImageFragment(){

    companion object {

        /**
         * The map is stored in the arguments under the "data" key; onCreate reads it back from
         * that same key.
         */
        fun newInstance(dataMap: HashMap<String, String>) =
            HouseCommissionIdCardFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("data", dataMap)
                }
            }
    }

    /**
     * Starts empty and gets filled only from the arguments, and only if the passed map has
     * entries; it is merged into every submission.
     */
    private val dataMap = hashMapOf<String, String>()

    private var mCommissionIdCardPresenter : CommissionIdCardPresenter? = null

    /**
     * Both stay empty until uploadIdCardSuccess stores the network path for that side, and
     * submitIdcardNext refuses to continue while either is empty.
     */
    internal var mIdCardFrontPath = ""
    internal var mIdCardBackPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key, a value of another type or an empty map leaves dataMap empty rather than
        // failing.
        arguments?.getSerializable("data")?.let {
            if (it is HashMap<*, *>) {
                (it as? HashMap<String, String>)?.let {
                    if (it.isNotEmpty()) {
                        dataMap.clear()
                        dataMap.putAll(it)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frament_commission_idcard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new presenter is created each time the view is created, and every later call goes
        // through this reference.
        mCommissionIdCardPresenter = CommissionIdCardPresenter(this)

        /**
         * 返回上一步
         */
        requireView().findViewById<TextView>(R.id.tv_input_back).setOnClickListener {
            getSaleRentHouseCallback()?.onJumpPreFragment(true)
        }

        /**
         * 上传身份证照片正面
         */
        view.findViewById<ImageView>(R.id.iv_idcard_positive).setOnClickListener {
            // "idcardFront" and "idcardBack" are the same type keys that uploadIdCardSuccess
            // matches on, so the three places must use matching strings.
            showImagePickModeDialog("idcardFront")
        }

        /**
         * 上传身份证照片背面
         */
        view.findViewById<ImageView>(R.id.iv_idcard_negative).setOnClickListener {
            showImagePickModeDialog("idcardBack")
        }

        /**
         * 提交下一步
         */
        view.findViewById<Button>(R.id.btn_input_idcard_next).setOnClickListener {
            submitIdcardNext()
        }
    }

    /**
     * 提交下一步 - 验证数据
     */
    private fun submitIdcardNext() {
        // 检查输入信息
        val etName = requireView().findViewById<EditText>(R.id.et_owner_name)
        val name = etName.text.toString()
        // The checks run in a fixed order and stop at the first failure, so the user sees only one
        // toast at a time.
        if (name.isEmpty()) {
            ToastUtil.shortToast("请输入产权人全名")
            return
        }

        val etIdCard = requireView().findViewById<EditText>(R.id.et_owner_idcard)
        val idcard = etIdCard.text.toString()
        // Only a minimum length is enforced: a 17-character input is rejected, while 18 or more
        // characters of any kind pass.
        if (idcard.isEmpty() || idcard.length < 18) {
            ToastUtil.shortToast("请输入18位身份证号")
            return
        }

        if (mIdCardFrontPath.isEmpty()) {
            ToastUtil.shortToast("请上传身份证照片正面")
            return
        }

        if (mIdCardBackPath.isEmpty()) {
            ToastUtil.shortToast("请上传身份证照片反面")
            return
        }

        val chatDataMap = hashMapOf<String, String>()
        chatDataMap["name"] = name
        chatDataMap["idcardNo"] = idcard
        chatDataMap["idcardFront"] = mIdCardFrontPath
        chatDataMap["idcardBack"] = mIdCardBackPath
        // This merge comes after the form values, so a key in dataMap such as "name" would replace
        // the value the user typed.
        chatDataMap.putAll(dataMap)

        // 提交身份证信息验证
        mCommissionIdCardPresenter?.verifyIdCard(chatDataMap, name, idcard)
    }

    /**
     * 提交下一步成功 - 跳转到下一个Fragment
     */
    fun showUploadHouseDeedInfo(dataMap: HashMap<String, String>) {
        // The map given here is used as-is for the next fragment's arguments; a null callback
        // means nothing happens.
        getSaleRentHouseCallback()?.updateSaleRentHouseChatData(
            null, HouseCommissionDeedFragment.newInstance(dataMap), ArrayList()
        )
    }

    /**
     * The dialog is created lazily on the first call and then reused, so its listeners and its
     * width are set up only once.
     */
    private var mCerificationDialog : Dialog? = null
    // The arguments of the latest showCerificationDialog call, read by the dialog's listeners.
    private var mCerificationDataMap: Map<String, String> = emptyMap()
    private var mCerificationName = ""
    private var mCerificationIdcard = ""
    private var mPersonalIdentity3Key = ""
    fun showCerificationDialog(dataMap: Map<String, String>, name: String, idcard: String, personalIdentity3Key : String) {
        // The dialog is built only once, but its listeners read the values stored here, so each
        // call's dataMap, name, idcard and personalIdentity3Key replace the earlier ones.
        mCerificationDataMap = dataMap
        mCerificationName = name
        mCerificationIdcard = idcard
        mPersonalIdentity3Key = personalIdentity3Key
        if (mCerificationDialog == null) {
            // Throws if the fragment is no longer attached to an activity when this is called.
            mCerificationDialog = Dialog(activity!!, R.style.showContentDialog)
            val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_real_name_certification, null)
            mCerificationDialog!!.setContentView(contentView)

            // 获取验证码
            contentView.findViewById<TextView>(R.id.tv_get_verification).setOnClickListener {
                // Asking for another code runs the same identity check again with the latest
                // values.
                mCommissionIdCardPresenter?.verifyIdCard(mCerificationDataMap, mCerificationName, mCerificationIdcard)
            }

            // 确认
            contentView.findViewById<Button>(R.id.btn_certification_determine).setOnClickListener {
                val etVerificationInput = contentView.findViewById<EditText>(R.id.et_verification_input)
                val vcode = etVerificationInput.text.toString()
                // The input must be exactly six characters, and their content is not checked, so
                // "12ab56" is sent.
                if (vcode.isNotEmpty() && vcode.length == 6) {
                    mCommissionIdCardPresenter?.verifyCerificationVcode(mCerificationDataMap, mCerificationName, mCerificationIdcard, mPersonalIdentity3Key, vcode)
                } else {
                    ToastUtil.shortToast("请输入六位验证码")
                }
            }

            // 设置Dialog占屏幕宽度的90%
            val params = mCerificationDialog!!.window!!.attributes
            // The width is 90% of the screen width, truncated: on a 1080-pixel-wide screen this
            // gives 972.
            params.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
            mCerificationDialog!!.window!!.attributes = params
            mCerificationDialog!!.setCancelable(true) // 可以取消(按返回键)
            mCerificationDialog!!.setCanceledOnTouchOutside(true) // 可以点外部取消
        }
        // Another call while the dialog is already open, such as after asking for a new code, only
        // updates the stored values.
        if(!mCerificationDialog!!.isShowing) {
            mCerificationDialog!!.show()
        }
    }

    fun dismissCerificationDialog() {
        // Does nothing if the dialog was never built or is already hidden.
        if (mCerificationDialog != null && mCerificationDialog!!.isShowing) {
            mCerificationDialog!!.dismiss()
        }
    }

    /**
     * 身份证照片上传成功回调
     * @param idCardFrameType 身份证正面或身份证反面
     * @param imagePath 用于界面更新的图片路径
     * @param networkPath 系统返回的照片网络路径，用于上传照片成功需传递到后台的数据
     */
    fun uploadIdCardSuccess(idCardFrameType : String, imagePath: String, networkPath: String) {
        // Any type string other than the two matched here is ignored, leaving the images, hints
        // and stored paths unchanged.
        when(idCardFrameType) {
            "idcardFront" -> {
                // 身份证照片正面
                requireView().findViewById<ImageView>(R.id.iv_idcard_positive).loadImage(imagePath, R.drawable.ic_commission_idcard_front, R.drawable.ic_commission_idcard_front, R.drawable.ic_commission_idcard_front)
                // 隐藏上传提示
                requireView().findViewById<ImageView>(R.id.iv_idcard_positive_tip).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_idcard_positive_tip).visibility = View.GONE
                // 记录当前上传的身份证照片正面的网络路径
                mIdCardFrontPath = networkPath
            }
            "idcardBack" -> {
                // 身份证照片反面
                requireView().findViewById<ImageView>(R.id.iv_idcard_negative).loadImage(imagePath, R.drawable.ic_commission_idcard_back, R.drawable.ic_commission_idcard_back, R.drawable.ic_commission_idcard_back)
                // 隐藏上传提示
                requireView().findViewById<ImageView>(R.id.iv_idcard_negative_tip).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_idcard_negative_tip).visibility = View.GONE
                // 记录当前上传的身份证照片反面的网络路径
                mIdCardBackPath = networkPath
            }
        }
    }
}
