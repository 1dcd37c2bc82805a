/*
 * Shows a list of image URLs in a full-screen dialog, one swipeable page per URL, with a
 * "current/total" counter and a back button that closes the dialog. newInstance puts the list in
 * the arguments, onCreate copies it into mImageUrlList, and onViewCreated builds one
 * BigQrCodeFragment per URL, gives them to a ViewPager2 adapter and then wires the listeners.
 * mCurrentIndex is shared by the page-change callback, which writes it, and refreshPageIndex,
 * which reads it to redraw the counter.
 */
package com.belvotec.android.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.belvotec.android.R

class BigQrCodeDialogFragment : DialogFragment() {

    private var mCurrentIndex: Int = 0
    private val mImageUrlList: ArrayList<String> = arrayListOf()
    private val mFragments: MutableList<BigQrCodeFragment> = ArrayList()

    companion object {
        private const val DATA = "data"

        fun newInstance(photoList: ArrayList<String>): BigQrCodeDialogFragment {
            val dialogFragment = BigQrCodeDialogFragment()
            val bundle = Bundle()
            bundle.putStringArrayList(DATA, photoList)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BigImageDialog)
        arguments?.let {
            // The !! throws if the arguments hold no list under DATA, so the dialog has to be
            // created through newInstance.
            mImageUrlList.addAll(it.getStringArrayList(DATA)!!)
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // The dialog window is available by onStart, so it is sized here to fill the whole screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The no-title feature has to be requested before the content view is added to the dialog,
        // which is why it happens before inflating.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_big_qrcode, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        listener()
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        for (url in mImageUrlList) {
            mFragments.add(BigQrCodeFragment.newInstance(url))
        }
        // With an empty list no adapter is set and refreshPageIndex is not called, so the pager
        // stays empty and the counter keeps its layout text.
        if (mImageUrlList.isNotEmpty()) {
            requireView().findViewById<ViewPager2>(R.id.vp_image).adapter =
                object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                    override fun getItemCount(): Int {
                        return mFragments.size
                    }

                    override fun createFragment(position: Int): Fragment {
                        // Returns the instance built in the loop above for this position rather
                        // than creating a new one.
                        return mFragments[position]
                    }
                }
            // Shows the counter for the first page, e.g. three URLs give "1/3".
            refreshPageIndex()
        }
    }

    /**
     * 设置监听
     */
    private fun listener() {
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<ViewPager2>(R.id.vp_image)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The position is zero-based and refreshPageIndex adds one, so selecting the
                    // second of three pages shows "2/3".
                    mCurrentIndex = position
                    refreshPageIndex()
                }
            })
    }

    /**
     * 刷新页面索引
     */
    private fun refreshPageIndex() {
        val pageIndexView = requireView().findViewById<TextView>(R.id.tv_page)
        pageIndexView.text = "${mCurrentIndex.plus(1)}/${mImageUrlList.size}"
    }
}
