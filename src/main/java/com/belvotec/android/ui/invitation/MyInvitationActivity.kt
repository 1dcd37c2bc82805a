/*
 * Shows the user's invite QR code and invite count, and lets them share the invite link or open
 * the invitee list. onCreate creates the presenter, asks it for the code and count, then registers
 * click handling. updateData takes the loaded data, keeps the share URL and renders it as a QR
 * image. The share button uses whatever URL updateData last stored. Activity results and teardown
 * are passed to the Umeng share SDK.
 */
package com.belvotec.android.ui.invitation

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.invitation.bean.MyInvitationBean
import com.belvotec.android.ui.invitation.presenter.MyInvitationPresenter
import com.belvotec.android.utils.DisplayUtils
import com.belvotec.android.utils.ShareUtils
import com.umeng.socialize.UMShareAPI
import com.uuzuche.lib_zxing.activity.CodeUtils
import kotlinx.android.synthetic.main.activity_my_invitation.*

class MyInvitationActivity :AppBaseActivity(),View.OnClickListener
{


    // Set only by updateData when the invite code is non-empty; until then it is null when passed
    // to the share call.
    private var mShareUrl: String? = null
    private var mInvateCode: String? = ""
    lateinit var mPresenter: MyInvitationPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_invitation)
        mPresenter = MyInvitationPresenter(this)
        mPresenter.getInviteCodeAndNum()
        listener()
    }

    private fun listener() {
        iv_back.setOnClickListener(this)
        act_my_invitation_share_btn.setOnClickListener(this)
        tv_my_invite.setOnClickListener(this)
    }

    @DoubleClick
    override fun onClick(v: View?) {
        // Compares the clicked view with the layout's synthetic view references to pick the
        // action.
        when (v) {
            iv_back -> {
                finish()
            }
            act_my_invitation_share_btn ->{
                    ShareUtils.getInstance().shareWithHead(this, getString(R.string.invite_friends),
                        mShareUrl, getString(R.string.invite_details), null,"【美好生活·联结你我】轻松找房，轻松看房，足不出户就能挑到心选好房，点击体验")
            }
            tv_my_invite -> {
                startActivity(Intent(this, InviteListActivity::class.java))
            }
        }
    }

    // If the code is null or empty, the QR image and mShareUrl are left unchanged, but the count
    // text is still updated.
    fun updateData(model: MyInvitationBean) {
        mInvateCode = model.inviteCode
        if (!TextUtils.isEmpty(mInvateCode)) {
            mShareUrl = model.inviteUrl
            // Encodes the share URL into a square 160 dp QR bitmap, converted to pixels for the
            // screen density.
            val bitmap: Bitmap = CodeUtils.createImage(mShareUrl, DisplayUtils.dp2px(160), DisplayUtils.dp2px(160), null)
            act_my_invitation_code_iv.setImageBitmap(bitmap)
        }
        act_my_invitation_num.text = "您目前已邀请(" + model.inviteCount + ")人"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the share SDK so it receives the outcome of any app it launched for
        // sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the share SDK's resources held for this activity.
        UMShareAPI.get(this).release()
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }
}
