/*
 * Shows and edits the signed-in user's profile. On creation it fills its views from
 * PreferenceHelper and from a cached certification JSON string. Each row's click opens another
 * screen, a dialog or a bottom PopupWindow, and third-party binding, unbinding and avatar upload
 * are handed to PersonalDataPresenter. The presenter's results come back through the public
 * update, unbind and bind methods near the end of the class. Changing the avatar is a chain of
 * steps: a permission request, then a gallery pick or a camera capture into cameraPictureUri, then
 * the crop screen, then presenter.headImgUpdate with the cropped file's path, with each step
 * returning through onActivityResult. EventBus handlers keep the label, nickname and phone views
 * current when those values change on other screens.
 */
package com.belvotec.android.ui.userdata

import android.Manifest
import android.app.Dialog
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.PermissionUtil
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.SPUtil
import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.main.bean.CertificationInfoBean
import com.belvotec.android.pk.entity.ReplaceMobileEvent
import com.belvotec.android.pk.entity.UpdateExclusiveLabelEvent
import com.belvotec.android.pk.entity.UpdateHeadEvent
import com.belvotec.android.pk.entity.UpdateNickNameEvent
import com.belvotec.android.ui.activitylist.ActivityListActivity
import com.belvotec.android.ui.bindphone.BindPhoneActivity
import com.belvotec.android.ui.clipimage.ClipImageActivity
import com.belvotec.android.ui.exclusivelabel.ExclusiveLabelActivity
import com.belvotec.android.ui.login.LoginBindPhoneActivity
import com.belvotec.android.ui.nickname.NickNameChangeActivity
import com.belvotec.android.ui.password.ChangePasswordActivity
import com.belvotec.android.ui.user.identiy.UserIndentityActivity
import com.belvotec.android.ui.userdata.bean.PersonalDataBean
import com.belvotec.android.ui.userdata.presenter.PersonalDataPresenter
import com.belvotec.android.utils.FileUtil
import com.belvotec.android.utils.MLViewUtils
import com.belvotec.android.wrapper.impl.QQBind
import com.belvotec.android.wrapper.impl.WechatBind
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.UMShareAPI

import java.io.File
import java.io.FileNotFoundException

import kotlinx.android.synthetic.main.activity_personal_data.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is its own View.OnClickListener, so listener() can register one handler for nine
 * views and onClick can tell them apart by comparing the clicked view with each synthetic view
 * reference.
 */
class PersonalDataActivity : AppBaseActivity(),
    View.OnClickListener {

    /**
     * Created in onCreate before initData and listener run; touching it earlier throws
     * UninitializedPropertyAccessException, and the click handlers all depend on it.
     */
    lateinit var presenter: PersonalDataPresenter;
    /**
     * Assigned in initData; the permission tips in uploadHeadImage create their own
     * SafeMainHandler instances rather than using this one.
     */
    private var handler: SafeMainHandler? = null
    /**
     * Holds the path resolved from the crop screen's result URI; it is passed to
     * presenter.headImgUpdate only when it is non-null.
     */
    private var cropImagePath: String? = null
    private var tempFile: File? = null
    /**
     * Set by gotoCamera before the camera app starts and read back in the REQUEST_CAPTURE branch
     * of onActivityResult. The camera app returns no image data, so this URI is the only way to
     * find the photo.
     */
    private var cameraPictureUri: Uri? = null

    /**
     * Request codes that onActivityResult matches, except identity verification, which uses the
     * literal 100. A new code must avoid 100 as well as these values, or its result would land in
     * the wrong branch.
     */
    companion object {
        //请求相册
        const val REQUEST_PICK = 102
        //请求相机
        const val REQUEST_CAPTURE = 103
        //请求裁剪
        const val REQUEST_CROP_PHOTO = 104

        //请求打开相机权限
        const val REQUEST_CODE_CAMERA_PERMISSION = 105

        //请求打开相册权限
        const val REQUEST_CODE_PHOTO_PERMISSION = 106
    }


    override fun isNeedEventBus(): Boolean {
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The camera URI is restored from the saved bundle, so a capture result delivered after
        // the activity was recreated can still locate its file.
        cameraPictureUri = savedInstanceState?.getParcelable<Uri>("camera_picture_uri")
        setContentView(R.layout.activity_personal_data)
        // The presenter must exist before initData and listener run, because the handlers they set
        // up call into it.
        presenter = PersonalDataPresenter(this)
        initData()
        listener()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore in onCreate under the same key. A null URI, before any capture,
        // is stored as null.
        outState.putParcelable("camera_picture_uri", cameraPictureUri)
    }

    @DoubleClick
    override fun onClick(v: View?) {
        // Compares by identity against the synthetic view properties; a view not listed here falls
        // through with no action.
        when (v) {
            iv_back -> {
                finish()
            }
            act_personal_data_nickname_rl -> {
                startActivity(Intent(this, NickNameChangeActivity::class.java))
            }
            act_my_exclusive_rl -> {
                startActivity(Intent(this, ExclusiveLabelActivity::class.java))
            }
            bind_phone_rl -> {
                val pre = PreferenceHelper.getInstance(this)
                val phone = pre.userMobile
                // A null or empty stored mobile sends the user to the bind-phone flow; an existing
                // number opens BindPhoneActivity to change it instead.
                if (phone.isNullOrEmpty()) {
                    LoginBindPhoneActivity.startMySelf(this, false)
                } else {
                    startActivity(Intent(this, BindPhoneActivity::class.java))
                }

            }
            act_personal_data_change -> {


                if (isUserBindPhone()) {
                    // 绑定了手机号直接跳转到修改密码页面
                    startActivity(Intent(this, ChangePasswordActivity::class.java))
                } else {
                    // 未绑定手机号弹框提示需要先绑定手机号
                    val dialog = Dialog(this, R.style.showContentDialog)
                    // Both buttons dismiss the dialog; the bind button then opens the same
                    // LoginBindPhoneActivity flow as the phone row with no number stored.
                    val dialogView = LayoutInflater.from(this)
                        .inflate(R.layout.dialog_need_bind_layout, null)
                    dialogView.findViewById<TextView>(R.id.btn_dialog_cancel)
                        .setOnClickListener { dialog.dismiss() }
                    dialogView.findViewById<TextView>(R.id.btn_dialog_bind)
                        .setOnClickListener {
                            dialog.dismiss()
                            LoginBindPhoneActivity.startMySelf(this, false)
                        }
                    dialog.setContentView(dialogView)
                    //获得窗口的属性
                    val lp = dialog.window!!.attributes
                    // Width is 80% of the screen width. On a screen 1080 pixels wide, 1080 * 0.8 =
                    // 864.0, which toInt turns into 864 pixels.
                    lp.width = (resources.displayMetrics.widthPixels * 0.8).toInt() //设置宽度
                    dialog.window!!.attributes = lp
                    dialog.show() //显示对话框

                }

            }

            act_personal_data_update_icon -> {
                // 上传头像 可能是未通过审核头像上传
                val pre = PreferenceHelper.getInstance(this)
                val unAuthHeadImg = pre.userUnAuthHeadImg
                // With no stored not-approved avatar, the picker opens at once. Otherwise the user
                // first sees that image in a full-screen dialog and reaches the picker only
                // through its re-upload button.
                if (unAuthHeadImg.isNullOrEmpty()) {
                    uploadHeadImage()
                } else {
                    if (unAuthHeadImg.isNullOrEmpty()) {
                        ToastUtil.shortToast("敏感头像为空")
                    } else {
                        // The dialog shows the not-approved image, with ic_present_logo used for
                        // every placeholder and error state.
                        val dialog = Dialog(this, R.style.showContentDialog)
                        dialog.setContentView(R.layout.dialog_person_user_icon)
                        dialog.findViewById<ImageView>(R.id.dialog_person_icon).loadImage(
                            unAuthHeadImg,
                            R.drawable.ic_present_logo,
                            R.drawable.ic_present_logo,
                            R.drawable.ic_present_logo,

                            )
                        val btnUpload = dialog.findViewById<ImageView>(R.id.dialog_close)

                        // The close icon only dismisses the dialog, so the not-approved avatar
                        // stays stored and the same dialog appears on the next click.
                        btnUpload.setOnClickListener { dialog.dismiss() }

                        //点击，重新上传
                        dialog.findViewById<TextView>(R.id.btn_restart_upload)
                            .setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    dialog.dismiss()
                                    uploadHeadImage()
                                }
                            })
                        // Zero decor padding, a transparent background and MATCH_PARENT for both
                        // width and height make the dialog cover the whole screen.
                        // ColorDrawable(0) is fully transparent because the colour int 0 has zero
                        // alpha.
                        val window: Window? = dialog.window
                        if (window != null) {
                            //居中显示
                            window.setGravity(Gravity.CENTER)
                            //获取window所有view
                            val decorView = window.decorView
                            if (decorView != null) {
                                //除去padding
                                decorView.setPadding(0, 0, 0, 0)
                            }
                            //背景透明
                            //设置window属性
                            window.setBackgroundDrawable(ColorDrawable(0))
                            val lp = dialog.window!!.attributes
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT //设置宽度
                            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                            window.attributes = lp
                        }

                        dialog.show() //显示对话框
                    }

                }
            }
            tv_activity -> {
                startActivity(Intent(this, ActivityListActivity::class.java))
            }
            act_personal_data_wechat_rl -> {
                val pre = PreferenceHelper.getInstance(this)
                // An empty stored WeChat id means unbound, so the click starts binding through the
                // presenter. A bound account opens the change-or-unbind menu with type 2.
                if (TextUtils.isEmpty(pre.userWechat)) {
                    presenter.onThirdBindClick(
                        WechatBind(
                            this,
                            presenter
                        )
                    )
                } else {
                    thirdAccountChange(2)
                }
            }
            act_personal_data_qq_rl -> {
                val pre = PreferenceHelper.getInstance(this)
                // Same rule as the WeChat row. QQ uses type 1, the code that thirdAccountChange
                // and unBindThirdSuccess also use for QQ.
                if (TextUtils.isEmpty(pre.userQQ)) {
                    presenter.onThirdBindClick(
                        QQBind(
                            this,
                            presenter
                        )
                    )
                } else {
                    thirdAccountChange(1)
                }
            }
        }
    }

    private fun listener() {
        // Every view handled in onClick must be registered here as well, or its branch will never
        // run. identity_layout gets a separate listener in initData.
        iv_back.setOnClickListener(this)
        act_personal_data_nickname_rl.setOnClickListener(this)
        act_my_exclusive_rl.setOnClickListener(this)
        bind_phone_rl.setOnClickListener(this)
        act_personal_data_change.setOnClickListener(this)
        act_personal_data_update_icon.setOnClickListener(this)
        tv_activity.setOnClickListener(this)
        act_personal_data_wechat_rl.setOnClickListener(this)
        act_personal_data_qq_rl.setOnClickListener(this)

    }

    private fun initData() {
        // Reads every profile field from PreferenceHelper once. Later changes reach the views
        // through presenter callbacks and EventBus events, not by reading the preferences again.
        handler = SafeMainHandler(this)
        //读取登录请求信息
        val pre = PreferenceHelper.getInstance(this)
        // 是否上传未通过的头像
        val unAuthHeadImg = pre.userUnAuthHeadImg
        // A stored not-approved avatar takes priority in person_icon over the approved
        // userHeadImage, and fl_un_auth_head_img is made visible to mark it. Apart from the image
        // source, both branches pass the same colour, size value and placeholders.
        fl_un_auth_head_img.visibility =
            if (unAuthHeadImg.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (unAuthHeadImg.isNullOrEmpty()) {
            MLViewUtils.setCircleColorImgWithPlaceHolder(
                this,
                person_icon,
                pre.userHeadImage,
                Color.parseColor("#DABB84"),
                1 shl 2,
                R.drawable.ic_midland_default_head,
                R.drawable.ic_midland_default_head
            )
        } else {
            MLViewUtils.setCircleColorImgWithPlaceHolder(
                this,
                person_icon,
                unAuthHeadImg,
                Color.parseColor("#DABB84"),
                1 shl 2,
                R.drawable.ic_midland_default_head,
                R.drawable.ic_midland_default_head
            )
        }
        MLViewUtils.setText(tv_username, pre.userName)
        act_my_exclusive_label.setText(pre.userLable)
        MLViewUtils.setText(tv_bind_phone, pre.userMobile.getDefaultValueEmpty(0,"未绑定"))
        // For each third-party account, an empty stored id shows the unbind string in grey through
        // MLViewUtils, and any non-empty id shows bind_over. Weibo is shown here, but no click in
        // this class changes it.
        if (TextUtils.isEmpty(pre.userWechat)) {
            MLViewUtils.setText(
                tv_bind_wechat, pre.userWechat, resources.getString(R.string.unbind),
                ContextCompat.getColor(this, R.color.color_aaaaaa)
            )
        } else {
            tv_bind_wechat.text = getString(R.string.bind_over)
        }
        if (TextUtils.isEmpty(pre.userWeibo)) {
            MLViewUtils.setText(
                tv_bind_weibo, pre.userWeibo, resources.getString(R.string.unbind),
                ContextCompat.getColor(this, R.color.color_aaaaaa)
            )
        } else {
            tv_bind_weibo.text = getString(R.string.bind_over)
        }
        if (TextUtils.isEmpty(pre.userQQ)) {
            MLViewUtils.setText(
                tv_bind_qq, pre.userQQ, resources.getString(R.string.unbind),
                ContextCompat.getColor(this, R.color.color_aaaaaa)
            )
        } else {
            tv_bind_qq.text = getString(R.string.bind_over)
        }
        // Run here for the first display, and run again from onActivityResult when verification
        // returns RESULT_OK.
        checkCertificationInfo()
        identity_layout.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Request code 100 routes the result to the branch in onActivityResult that
                // refreshes the certification row.
                startActivityForResult(
                    Intent(this@PersonalDataActivity, UserIndentityActivity::class.java),
                    100
                )
            }
        })
    }

    private fun checkCertificationInfo() {
        // An empty cached string, or JSON that parses to null, leaves the row as the layout
        // defines it.
        val certificationInfoSP = SPUtil.getString("certification_info", "")
        if (!TextUtils.isEmpty(certificationInfoSP)) {
            val certificationInfoBean = JsonUtil.parseJsonToBean(
                certificationInfoSP,
                CertificationInfoBean.CertificationInfoData::class.java
            )
            if (certificationInfoBean != null) {
                // Only the value 1 counts as verified. The row is then disabled, so it can't be
                // opened again, and shows 已校验 in grey. Any other value re-enables the row but does
                // not reset its text or colour.
                val isCertification =
                    certificationInfoBean.isMidlandEmployee == 1
                identity_layout.isEnabled = !isCertification
                if (isCertification) {
                    tv_identity.text = "已校验"
                    tv_identity.setTextColor(
                        ActivityCompat.getColor(
                            this,
                            R.color.color_999999
                        )
                    )
                }
            }
        }
    }

    /**
     *  弹出拍照或相册选择
     */
    internal fun uploadHeadImage() {
        // Shows a bottom sheet with camera, gallery and cancel buttons, and dims the activity
        // window until the sheet closes.
        val contentView: View = LayoutInflater.from(this)
            .inflate(R.layout.layout_popupwindow_camera, null)
        val tvCamera: TextView = contentView.findViewById(R.id.btn_camera)
        val tvPhoto: TextView = contentView.findViewById(R.id.btn_photo)
        val tvCancel: TextView = contentView.findViewById(R.id.btn_cancle)
        val menuWindow: PopupWindow =
            PopupWindow(contentView, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

        menuWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
        menuWindow.isOutsideTouchable = true // 设置非PopupWindow区域可触摸
        menuWindow.showAtLocation(
            LayoutInflater.from(this).inflate(
                R.layout.activity_main,
                null
            ), Gravity.BOTTOM, 0, 0
        )
        //加载界面透明度改变
        val lp = window.attributes
        // The change to alpha takes effect only when the attributes object is assigned back to
        // window.attributes. The dismiss listener reuses the same object to restore alpha 1,
        // however the sheet is closed, including by an outside touch.
        lp.alpha = 0.6f
        window.attributes = lp
        //popupWindow隐藏时恢复屏幕正常透明度
        menuWindow.setOnDismissListener {
            lp.alpha = 1f
            window.attributes = lp
        }

        tvCamera.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // From Android 13 (TIRAMISU) the camera set asks for READ_MEDIA_IMAGES and
                // READ_MEDIA_VIDEO; earlier versions ask for external-storage read and write.
                val CAMERA_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    CAMERA_PERMISSION_TIRAMISU
                else
                    CAMERA_PERMISSION
                val rxPermissions = RxPermissions(this@PersonalDataActivity)
                val permissionHandler = SafeMainHandler(this@PersonalDataActivity)
                // When PermissionUtil.isVersionM() is false the loop is skipped and hasPermissions
                // stays true, so no tip appears. Otherwise one missing permission in the set is
                // enough to show it.
                var hasPermissions = true
                if (PermissionUtil.isVersionM()) {
                    for (permission in CAMERA_PERMISSIONS) {
                        if (ContextCompat.checkSelfPermission(this@PersonalDataActivity, permission)
                            != PackageManager.PERMISSION_GRANTED
                        ) {
                            hasPermissions = false
                        }
                    }
                }
                if (!hasPermissions) {
                    // 未授权时在顶部弹出权限使用说明，3.5秒后自动关闭
                    val tipView = LayoutInflater.from(this@PersonalDataActivity)
                        .inflate(R.layout.dialog_midland_permission, null)
                    tipView.findViewById<TextView>(R.id.dialog_title).text = "拍摄及存储权限使用说明："
                    tipView.findViewById<TextView>(R.id.dialog_tip).text = "用于拍照并裁剪相片的场景"
                    val permissionWindow = PopupWindow(
                        tipView,
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                    permissionWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
                    permissionWindow.isOutsideTouchable = true
                    permissionWindow.animationStyle = R.style.dialog_midland_permission_animation
                    permissionWindow.isFocusable = true
                    // The tip is anchored to the top of this activity's decor view, so it is
                    // visible while the system permission prompt is shown.
                    permissionWindow.showAtLocation(window.decorView, Gravity.TOP, 0, 0)
                    val tipLp = window.attributes
                    tipLp.alpha = 0.6f
                    window.attributes = tipLp
                    permissionWindow.setOnDismissListener {
                        tipLp.alpha = 1f
                        window.attributes = tipLp
                    }
                    // The delayed runnable checks isShowing first, because the user may already
                    // have closed the tip by touching outside it.
                    permissionHandler.postDelayed(Runnable {
                        if (permissionWindow.isShowing) {
                            permissionWindow.dismiss()
                        }
                    }, 3500L)
                }
                // requestEachCombined emits a single combined Permission, which is granted only
                // when every permission in the set is granted. Only that case opens the camera;
                // both denial branches show the same toast.
                rxPermissions.requestEachCombined(*CAMERA_PERMISSIONS).subscribe { permission ->
                    when {
                        permission.granted -> {
                            gotoCamera()
                        }
                        permission.shouldShowRequestPermissionRationale -> {
                            ToastUtil.shortToast("相机打开失败")
                        }
                        else -> {
                            ToastUtil.shortToast("相机打开失败")
                        }
                    }
                }
                // The sheet is dismissed as soon as the request has been made; it does not wait
                // for the permission result.
                menuWindow?.dismiss()
            }
        })
        tvPhoto.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // Same flow as the camera button, with the album permission set and a gallery
                // launch on grant.
                val PHOTO_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    ALBUM_PERMISSION_TIRAMISU
                else
                    ALBUM_PERMISSION
                val rxPermissions = RxPermissions(this@PersonalDataActivity)
                val permissionHandler = SafeMainHandler(this@PersonalDataActivity)
                var hasPermissions = true
                // The tip appears only when some permission in the album set is missing.
                if (PermissionUtil.isVersionM()) {
                    for (permission in PHOTO_PERMISSIONS) {
                        if (ContextCompat.checkSelfPermission(this@PersonalDataActivity, permission)
                            != PackageManager.PERMISSION_GRANTED
                        ) {
                            hasPermissions = false
                        }
                    }
                }
                if (!hasPermissions) {
                    // 未授权时在顶部弹出权限使用说明，3.5秒后自动关闭
                    val tipView = LayoutInflater.from(this@PersonalDataActivity)
                        .inflate(R.layout.dialog_midland_permission, null)
                    tipView.findViewById<TextView>(R.id.dialog_title).text = "存储权限使用说明："
                    tipView.findViewById<TextView>(R.id.dialog_tip).text = "用于选择头像"
                    val permissionWindow = PopupWindow(
                        tipView,
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                    permissionWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
                    permissionWindow.isOutsideTouchable = true
                    permissionWindow.animationStyle = R.style.dialog_midland_permission_animation
                    permissionWindow.isFocusable = true
                    permissionWindow.showAtLocation(window.decorView, Gravity.TOP, 0, 0)
                    val tipLp = window.attributes
                    tipLp.alpha = 0.6f
                    window.attributes = tipLp
                    permissionWindow.setOnDismissListener {
                        tipLp.alpha = 1f
                        window.attributes = tipLp
                    }
                    permissionHandler.postDelayed(Runnable {
                        if (permissionWindow.isShowing) {
                            permissionWindow.dismiss()
                        }
                    }, 3500L)
                }
                // A combined grant calls gotoPhoto; either kind of denial shows the gallery
                // failure toast.
                rxPermissions.requestEachCombined(*PHOTO_PERMISSIONS).subscribe { permission ->
                    when {
                        permission.granted -> {
                            gotoPhoto()
                        }
                        permission.shouldShowRequestPermissionRationale -> {
                            ToastUtil.shortToast("相册打开失败")
                        }
                        else -> {
                            ToastUtil.shortToast("相册打开失败")
                        }
                    }
                }
                menuWindow?.dismiss()
            }
        })
        tvCancel.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                menuWindow?.dismiss()
            }
        })
    }

    /**
     * The storage permissions are in the pre-13 camera set because getSystemAlbumPath may place
     * the capture file under the public DCIM directory.
     */
    val CAMERA_PERMISSION = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )
    /**
     * From Android 13 the media-read permissions take the place of the external-storage ones
     * alongside CAMERA.
     */
    val CAMERA_PERMISSION_TIRAMISU = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
    )
    /**
     * The album set has no CAMERA entry, so choosing the gallery never asks for camera access.
     */
    val ALBUM_PERMISSION = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    val ALBUM_PERMISSION_TIRAMISU = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
    )

    /**
     * 打开相册
     */
    internal fun gotoPhoto() {
        Log.d("lorin", "*****************打开图库********************")
        // An ACTION_PICK over external images, wrapped in a chooser. The result arrives under
        // REQUEST_PICK with the chosen item's URI as the intent data.
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        startActivityForResult(
            Intent.createChooser(intent, "请选择图片"),
            REQUEST_PICK
        )
    }

    internal fun gotoCamera() {
        Log.d("lorin", "*****************打开相机********************")
        // The URI has to be stored before launching, because the camera writes the photo to
        // EXTRA_OUTPUT and onActivityResult finds it only through this field.
        cameraPictureUri = getCameraPictureUri()
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPictureUri)
        startActivityForResult(captureIntent, REQUEST_CAPTURE)
    }

    /**
     * 获取拍照后的图片Uri
     */
    fun getCameraPictureUri(): Uri {
        val out: File = File(getSystemAlbumPath().absolutePath + File.separator + generateImageName())
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                this,
                "com.belvotec.android.fileProvider",
                out
            )
        } else {
            Uri.fromFile(out)
        }
    }

    /**
     * 使用当前时间戳拼接一个唯一的文件名
     */
    private fun generateImageName(): String {
        // The name is IMG, then the epoch milliseconds, then .jpg. Two calls within the same
        // millisecond give the same name, and the second capture would overwrite the first file.
        val timeStamp = System.currentTimeMillis().toString()
        return "IMG" + timeStamp + ".jpg"
    }

    fun getSystemAlbumPath(): File {
        var parentPath: File? = null
        // When external storage is mounted or not removable, files go to a cache folder under the
        // public DCIM directory. Otherwise they go to an image folder from getDiskFileDir.
        parentPath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                    || !Environment.isExternalStorageRemovable()
        ) {
            File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM
                ), "cache"
            )
        } else {
            getDiskFileDir("image")
        }
        // The directory is created when missing, so callers can write into it straight away.
        if (!parentPath.exists()) {
            parentPath.mkdirs()
        }
        return parentPath
    }


    fun getDiskFileDir(diskFolderName: String): File {
        // Uses the same storage test as getSystemAlbumPath to choose between the app-specific
        // external files directory and internal filesDir, then appends the folder name.
        val cachePath: String = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                    || !Environment.isExternalStorageRemovable()
        ) {
            getExternalFilesDir(null)?.path.toString()
        } else {
            filesDir.path
        }
        val fileParent = File(cachePath + File.separator + diskFolderName)
        if (!fileParent.exists()) {
            fileParent.mkdirs()
        }
        return fileParent
    }

    /**
     * 跳转到裁剪页面
     */
    fun gotoClipActivity(uri: Uri?) {
        // A null URI returns without launching anything. Otherwise the crop screen receives the
        // extra type = 1 and the image as intent data, and its result comes back under
        // REQUEST_CROP_PHOTO.
        if (uri == null) {
            return
        }
        val intent = Intent()
        intent.setClass(this@PersonalDataActivity, ClipImageActivity::class.java)
        intent.putExtra("type", 1)
        intent.data = uri
        startActivityForResult(intent, REQUEST_CROP_PHOTO)
    }

    /**
     * 通过uri获取文件路径
     */
    fun getRealFilePath(uri: Uri?): String? {
        // A null URI yields an empty string, and so does any scheme other than file or content.
        if (null == uri) return ""
        val scheme =
            uri.scheme
        var data: String? = ""
        // With no scheme or the file scheme, the URI's own path is taken as the file path.
        if (scheme == null) data = uri.path else if (ContentResolver.SCHEME_FILE == scheme) {
            data = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            // With the content scheme, the DATA column is queried. A null cursor or an empty
            // result leaves the empty string.
            val cursor = contentResolver.query(
                uri,
                arrayOf(MediaStore.Images.ImageColumns.DATA),
                null,
                null,
                null
            )
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (index > -1) {
                        data = cursor.getString(index)
                    } else {
                        // When the DATA column is absent, the path is rebuilt as the album
                        // directory plus the URI's last segment. For example, a FileProvider URI
                        // ending in /IMG123.jpg maps to <album dir>/IMG123.jpg, the folder where
                        // getCameraPictureUri put the file.
                        data = ((getSystemAlbumPath().absolutePath
                            .toString() + File.separator
                                + uri.toString().substring(
                            uri.toString().lastIndexOf("/") + 1,
                            uri.toString().length
                        )))
                    }
                }
                cursor.close()
            }
        }
        return data
    }

    /**
     * 将图片保存到系统相册
     */
    fun saveImageToSystemAlbum(file: File) {
        try {
            // insertImage copies the file into MediaStore, and the scan broadcast then announces
            // the original path. Only FileNotFoundException is caught; any other exception reaches
            // the caller.
            MediaStore.Images.Media.insertImage(
                contentResolver,
                file.absolutePath, file.name, null
            )
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + file.path)
                )
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    fun deletePicFile(filePath: String?): Boolean {
        // Returns false for an empty path, a missing file or a failed delete. An exception thrown
        // by delete is swallowed and also gives false.
        if (TextUtils.isEmpty(filePath)) {
            return false
        }
        var isDeleteSuccess: Boolean = false
        val file: File = File(filePath!!)
        if (file.exists()) {
            try {
                isDeleteSuccess = file.delete()
            } catch (e: Exception) {
            }
        }
        return isDeleteSuccess
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Each branch is one step of a flow: the gallery and camera results feed cropping, the
        // crop result feeds the upload, and 100 refreshes certification.
        when (requestCode) {
            REQUEST_PICK -> if (resultCode == RESULT_OK) {
                // On success the picked image's URI goes straight to cropping, with no copy made
                // first.
                gotoClipActivity(intent!!.data)
            }
            REQUEST_CAPTURE -> {
                // The path is resolved before resultCode is checked, so a cancelled capture can
                // still delete the file the camera may have created.
                val picturePath = getRealFilePath(cameraPictureUri)
                val out: File = File(picturePath)
                if (resultCode == RESULT_OK) {
                    /**
                     * 存储到相册并且broadcast
                     */
                    saveImageToSystemAlbum(out)
                    gotoClipActivity(Uri.fromFile(out))
                } else {
                    //删除该文件
                    deletePicFile(picturePath)
                }
            }
            REQUEST_CROP_PHOTO -> if (resultCode == RESULT_OK) {
                //点击下一步保存图片并上传到服务器
                val uri = intent!!.data
                if (null != uri) {
                    // The crop result is turned into a path, decoded and shown in person_icon at
                    // once, and only then uploaded.
                    cropImagePath = FileUtil.getRealFilePathFromUri(applicationContext, uri)
                    var bitmap = BitmapFactory.decodeFile(cropImagePath)
                    MLViewUtils.setCircleColorImgWithPlaceHolder(
                        this,
                        person_icon,
                        bitmap,
                        Color.parseColor("#DABB84"),
                        1 shl 2,
                        R.drawable.ic_midland_default_head,
                        R.drawable.ic_midland_default_head
                    )
                    if (cropImagePath != null) {
                        presenter.headImgUpdate(cropImagePath!!)
                    }
                }
            }
            100 -> {
                // 实名认证
                if (resultCode == RESULT_OK) {
                    checkCertificationInfo()
                }
            }
            else -> {
                // Request codes not matched above go to UMShareAPI, so the WeChat and QQ sign-in
                // flows can receive their activity results.
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent)
            }
        }

    }

    /**
     * 第三方账号换绑或解绑
     */
    private fun thirdAccountChange(type: Int) {
        // type 1 is QQ and 2 is WeChat, the codes the onClick branches pass in and
        // unBindThirdSuccess expects.
        val contentView: View = LayoutInflater.from(this)
            .inflate(R.layout.layout_popupwindow_third_account, null)
        val tvChange: TextView = contentView.findViewById(R.id.btn_change)
        val tvUnbind: TextView = contentView.findViewById(R.id.btn_unbind)
        val tvCancel: TextView = contentView.findViewById(R.id.btn_cancle)
        val menuWindow: PopupWindow =
            PopupWindow(contentView, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

        menuWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
        menuWindow.isOutsideTouchable = true // 设置非PopupWindow区域可触摸
        menuWindow.showAtLocation(
            LayoutInflater.from(this).inflate(
                R.layout.activity_main,
                null
            ), Gravity.BOTTOM, 0, 0
        )
        //加载界面透明度改变
        val lp = window.attributes
        lp.alpha = 0.6f
        window.attributes = lp
        //popupWindow隐藏时恢复屏幕正常透明度
        menuWindow.setOnDismissListener {
            lp.alpha = 1f
            window.attributes = lp
        }
        tvChange.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Change runs binding again with the matching wrapper. Any other type does nothing
                // except close the sheet.
                when (type) {
                    1 -> {
                        presenter.onThirdBindClick(
                            QQBind(
                                this@PersonalDataActivity,
                                presenter

                            )
                        )
                    }
                    2 -> {
                        presenter.onThirdBindClick(
                            WechatBind(
                                this@PersonalDataActivity,
                                presenter
                            )
                        )
                    }
                }
                menuWindow?.dismiss()
            }
        })
        tvUnbind.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                val pre = PreferenceHelper.getInstance(this@PersonalDataActivity)

                // Unbinding is refused while no phone number is stored, and the sheet stays open
                // in that case. Otherwise the presenter gets the same type code, and the sheet
                // closes.
                if (pre.userMobile.isNullOrEmpty()) {
                    // 未绑定手机号
                    ToastUtil.shortToast("未绑定手机号，不允许解绑")
                } else {
                    presenter.unBindThird(type)
                    menuWindow?.dismiss()
                }
            }
        })
        tvCancel.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                menuWindow?.dismiss()
            }
        })
    }

    fun updateHeadSuccess(bean: PersonalDataBean.DataBean) {
        // For an approved upload, the new URL is stored, the not-approved URL is cleared and its
        // marker hidden, so the next avatar click opens the picker directly.
        fl_un_auth_head_img.visibility = View.GONE
        // 保存头像
        val pre = PreferenceHelper.getInstance(this)
        pre.userHeadImage = bean.headImg
        pre.userUnAuthHeadImg = ""
        // The event carries the approved URL in the first field and an empty second field.
        EventBus.getDefault().post(UpdateHeadEvent(bean.headImg, ""))
    }

    fun updateHeadShowUnAuthHead(bean: PersonalDataBean.DataBean) {
        // 上传的头像是未通过的 保存该头像
        fl_un_auth_head_img.visibility = View.VISIBLE
        val pre = PreferenceHelper.getInstance(this)
        pre.userUnAuthHeadImg = bean.unAuthHeadImg
        // The event's fields are the reverse of updateHeadSuccess: an empty first field and the
        // not-approved URL in the second.
        EventBus.getDefault().post(UpdateHeadEvent("", bean.unAuthHeadImg))
    }

    fun unBindThirdSuccess(type: Int) {
        // Clears the stored id, so the next click on that row starts binding again, and shows the
        // grey unbind text that initData uses for an empty id. Any other type changes nothing.
        when (type) {
            1 -> {
                val pre = PreferenceHelper.getInstance(this)
                pre.userQQ = ""
                MLViewUtils.setText(
                    tv_bind_qq, "", resources.getString(R.string.unbind),
                    ContextCompat.getColor(this, R.color.color_aaaaaa)
                )
            }

            2 -> {
                val pre = PreferenceHelper.getInstance(this)
                pre.userWechat = ""
                MLViewUtils.setText(
                    tv_bind_wechat, "", resources.getString(R.string.unbind),
                    ContextCompat.getColor(this, R.color.color_aaaaaa)
                )

            }
        }
    }

    fun bindSuccess(openId: String, type: String) {
        val pre = PreferenceHelper.getInstance(this)
        // Here the type is a string, wechat or qq, unlike the integer codes used for unbinding,
        // and any other string changes nothing. The text colour is set to dark because the unbound
        // state left it grey.
        when (type) {
            "wechat" -> {
                pre.userWechat = openId
                tv_bind_wechat.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                tv_bind_wechat.text = getString(R.string.bind_over)
            }
            "qq" -> {
                pre.userQQ = openId
                tv_bind_qq.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                tv_bind_qq.text = getString(R.string.bind_over)
            }
        }
    }

    /**
     * With the MAIN thread mode, these handlers can update views directly whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateLabelPost(data: UpdateExclusiveLabelEvent) {
        act_my_exclusive_label.setText(data.labels)
        act_my_exclusive_label.invalidate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateNamePost(data: UpdateNickNameEvent) {
        tv_username.setText(data.name)
    }

    /**
     * Only status 2 updates the phone text. Other statuses are ignored, and the stored mobile is
     * not written here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReplaceMobilePost(data: ReplaceMobileEvent) {
        // 已完成
        if (data.status == 2) {
            // 修改成功
            MLViewUtils.setText(tv_bind_phone, data.newPhoneStr)
        }
    }
}
