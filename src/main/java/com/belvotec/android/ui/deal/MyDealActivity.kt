/*
 * Collects an ID number, a real name and a code read from an image, then checks them through
 * MyDealPresenter, which is created with this activity. The code image is requested on start and
 * again whenever the image is tapped. The button sends the three trimmed fields to
 * presenter.verification. Results come back through the public methods getCodeSuccess, which draws
 * the image, and onVerificationSuccess, which opens DealListActivity with the ID number and name
 * as extras.
 */
package com.belvotec.android.ui.deal

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.deal.presenter.MyDealPresenter

class MyDealActivity : AppBaseActivity(), View.OnClickListener {

    /**
     * This is assigned in onCreate before any listener is attached, so click handlers never see it
     * uninitialised.
     */
    lateinit var presenter: MyDealPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_deal)
        presenter = MyDealPresenter(this@MyDealActivity)
        initCreate()
        listener()
        presenter.getCode()
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.act_my_deal_btn).setOnClickListener(this)
        findViewById<ImageView>(R.id.act_my_deal_code_img).setOnClickListener(this)
    }

    private fun initCreate() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.my_deal)
    }

    override fun onClick(view: View?) {
        when (view) {
            findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
            findViewById<ImageView>(R.id.act_my_deal_code_img) -> {
                presenter.getCode()
            }
            findViewById<Button>(R.id.act_my_deal_btn) -> {
                // The values are trimmed but not checked here, so empty fields reach the presenter
                // as empty strings.
                val idNumber = findViewById<EditText>(R.id.act_my_deal_id_number_et).text.toString().trim()
                val realName = findViewById<EditText>(R.id.act_my_deal_real_name_et).text.toString().trim()
                val code = findViewById<EditText>(R.id.act_my_deal_code_et).text.toString().trim()
                presenter.verification(idNumber, realName, code)
            }
        }
    }

    fun getCodeSuccess(url: String) {
        // A null bitmap from a failed decode clears the image.
        findViewById<ImageView>(R.id.act_my_deal_code_img).setImageBitmap(stringToBitmap(url))
    }

    fun onVerificationSuccess() {
        val intent = Intent(this@MyDealActivity, DealListActivity::class.java)
        // The fields are read again at the moment of success, so the current text is passed on,
        // matching the trimming used in verification.
        val idNumber = findViewById<EditText>(R.id.act_my_deal_id_number_et).text.toString().trim()
        intent.putExtra(DealListActivity.EXTRA_ID, idNumber)
        val realName = findViewById<EditText>(R.id.act_my_deal_real_name_et).text.toString().trim()
        intent.putExtra(DealListActivity.EXTRA_NAME, realName)
        startActivity(intent)
    }

    private fun stringToBitmap(attPhoto: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // This takes the text after the first comma, e.g. "data:image/png;base64,AAAA" gives
            // "AAAA". If there is no comma, the index is out of bounds, and invalid Base64 throws;
            // both are caught and the method returns null. decodeByteArray also returns null for
            // bytes that are not an image.
            val bitmapArray = Base64.decode(attPhoto.split(",")[1], Base64.DEFAULT)
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }
}
