/*
 * Runs one of two converters chosen by the "TYPE" argument: "1" converts between CNY and HKD at a
 * rate fetched through the presenter, and any other value converts Hong Kong square feet and
 * square metres with a fixed factor. onViewCreated prefills the input, creates the presenter,
 * labels the views, computes or requests the first result and then attaches a text watcher. The
 * watcher normalises what is typed, formats it through the presenter and writes the converted
 * value into tv_number_after. The fields rate, fromCode and toCode are shared state: the swap
 * button and the presenter callbacks change them, and the watcher reads them on each edit.
 */
package com.belvotec.android.ui.hongkong.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.belvotec.module_base.util.DateUtils
import cn.com.belvotec.module_base.util.TextWatcherBridge
import cn.com.belvotec.module_base.util.parseDouble

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.hongkong.bean.HongKongRateBean
import com.belvotec.android.ui.hongkong.presenter.HongKongConversionFrgPresenter
import com.belvotec.android.utils.CommonUtils

import kotlinx.android.synthetic.main.fragment_hong_kong_conversion.*

class HongKongConversionFragment : AppBaseFragment(){

    companion object {
        private const val KEY_TYPE = "TYPE"
        /**
         * Square metres per square foot, so 1000 ft² × 0.0929 = 92.9 m².
         */
        private const val AREA_RATE = 0.0929

        /**
         * The mode travels in the arguments bundle so that onCreate can read it back when the
         * fragment is recreated.
         */
        fun newInstance(type: String) = HongKongConversionFragment().apply {
            val bundle = Bundle()
            bundle.putString(KEY_TYPE, type)
            arguments = bundle
        }
    }

    private lateinit var mPresenter: HongKongConversionFrgPresenter
    // Stays 0.0 in currency mode until getHongKongRateSuccess runs, so conversions show 0 before
    // then; getData sets it to AREA_RATE in area mode.
    private var rate = 0.0
    private var type = "1"
    // In area mode these codes still toggle, and the watcher reads fromCode == "HKD" to choose the
    // m² to ft² direction.
    private var fromCode = "CNY"
    private var toCode = "HKD"


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_hong_kong_conversion, container, false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key makes getString return null, and null.toString() gives "null", which
            // selects area mode.
            type = it.getString(KEY_TYPE).toString()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before listener() attaches the watcher, so this prefill does not trigger a
        // conversion; the first result comes from getData or the rate callback instead.
        if (type == "1") {
            view.findViewById<EditText>(R.id.et_number).setText("100")
        }

        // The presenter must exist before getData and the watcher use it.
        mPresenter = HongKongConversionFrgPresenter(this)

        initView()
        getData()
        listener()
    }

    private fun initView() {
        view?.findViewById<LinearLayout>(R.id.layout_bottom)?.apply {
            visibility = if (type == "1") View.VISIBLE else View.GONE
        }
        view?.findViewById<TextView>(R.id.tv_title)?.apply {
            text = if (type == "1") "港币换算" else "香港面积换算"
        }
        view?.findViewById<TextView>(R.id.tv_unit1)?.apply {
            text = if (type == "1") "人民币 ￥" else "平方英尺 ft²"
        }
        view?.findViewById<TextView>(R.id.tv_unit2)?.apply {
            text = if (type == "1") "港币  $" else "平方米 m²"
        }
        view?.findViewById<ImageView>(R.id.iv_country1)?.apply {
            setImageResource( if (type == "1") R.drawable.ic_china else R.drawable.ic_hk)
        }
        view?.findViewById<ImageView>(R.id.iv_country2)?.apply {
            setImageResource(if (type == "1") R.drawable.ic_hk else R.drawable.ic_china)
        }

        view?.findViewById<TextView>(R.id.tv_country1)?.apply {
            text = if (type == "1") "CNY" else "呎"
        }
        view?.findViewById<TextView>(R.id.tv_country2)?.apply {
            text = if (type == "1") "HKD" else "平"
        }
    }

    private fun listener() {
        view?.findViewById<EditText>(R.id.et_number)?.apply {
            val bridge = TextWatcherBridge()
            var oldValue = ""
            bridge.afterTextChanged { s ->

                if (s.toString().length == 0) {
                    // An empty field is replaced by "0" with the cursor after it; this setText
                    // runs the watcher again with "0".
                    view?.findViewById<EditText>(R.id.et_number)?.setText("0")
                    view?.findViewById<EditText>(R.id.et_number)?.setSelection(1)
                    return@afterTextChanged
                }

                if(s.toString().length > 1) {
                    // Drops one leading '0' (unless a '.' follows) or '.', e.g. "05" becomes "5";
                    // the setText re-enters the watcher with the shorter text.
                    if ((s.toString()[0] == '0' && s.toString()[1] != '.') || s.toString()[0] == '.') {
                        s.toString().substring(1).let {
                            view?.findViewById<EditText>(R.id.et_number)?.setText(it)
                            view?.findViewById<EditText>(R.id.et_number)?.setSelection(it.length)
                        }
                        return@afterTextChanged
                    }
                }

                // A trailing '.' is left alone so more decimals can be typed; for "12." the shown
                // result keeps its previous value.
                if (s.toString()[s.toString().length - 1] == '.') {
                    return@afterTextChanged
                }

                // The setText below runs this watcher again with the formatted text, and this
                // check ends that loop once the text no longer changes.
                if (oldValue != s.toString()) {
                    oldValue = s.toString()

                    (if (type == "1") mPresenter.moneyFormat(oldValue, 10) else mPresenter.moneyFormat(oldValue, 6)).let {
                        view?.findViewById<EditText>(R.id.et_number)?.setText(it)
                        view?.findViewById<EditText>(R.id.et_number)?.setSelection(it.length)
                        // The result is value × rate, except in area mode after a swap, where it
                        // is value ÷ rate; text that does not parse gives 0.00.
                        view?.findViewById<TextView>(R.id.tv_number_after)?.text =
                            CommonUtils.retainTwoDecimalsClear(if (it.parseDouble() != null) {
                                // in area mode the swapped direction converts m² back to ft²
                                if (type != "1" && fromCode == "HKD") it.parseDouble()!! / rate else it.parseDouble()!! * rate
                            } else 0.00)
                    }
                }

            }
            addTextChangedListener(bridge)
        }

        view?.findViewById<ImageView>(R.id.iv_change)?.apply {
            setOnClickListener {
                // Each tap flips the direction, using the current fromCode.
                changeToHK(fromCode == "CNY")
            }
        }
    }


    // In currency mode the result arrives later through getHongKongRateSuccess or
    // getHongKongRateFail; area mode computes it at once from the current input.
    private fun getData() {
        if (type == "1") {
            mPresenter.getHongKongRate(fromCode, toCode)
        } else {
            rate = AREA_RATE
            view?.findViewById<TextView>(R.id.tv_number_after)?.text =
                CommonUtils.retainTwoDecimalsClear(
                    et_number.text.toString().trim().parseDouble()
                        ?.let { it * rate } ?: 0.00)

        }
    }


    // isToHK is true when the current source is CNY, so the source and target codes swap on each
    // call.
    private fun changeToHK(isToHK: Boolean) {
        fromCode = if (isToHK) "HKD" else "CNY"
        toCode = if (isToHK) "CNY" else "HKD"
        if (type == "1") {
            view?.findViewById<ImageView>(R.id.iv_country1)?.apply {
                setImageResource(if (isToHK) R.drawable.ic_hk else R.drawable.ic_china)
            }
            view?.findViewById<TextView>(R.id.tv_country1)?.apply {
                text = if (isToHK) "HKD" else "CNY"
            }

            view?.findViewById<ImageView>(R.id.iv_country2)?.apply {
                setImageResource(if (isToHK) R.drawable.ic_china else R.drawable.ic_hk)
            }
            view?.findViewById<TextView>(R.id.tv_country2)?.apply {
                text = if (isToHK) "CNY" else "HKD"
            }

            view?.findViewById<TextView>(R.id.tv_unit1)?.apply {
                text = if (isToHK) "港币 $" else "人民币 ￥"
            }
            view?.findViewById<TextView>(R.id.tv_unit2)?.apply {
                text = if (isToHK) "人民币 ￥" else "港币 $"
            }

            // A new rate is requested for the swapped pair, and tv_number_after is refreshed when
            // the callback arrives.
            mPresenter.getHongKongRate(fromCode, toCode)

        } else {
            // In area mode rate stays AREA_RATE and only the direction of the arithmetic changes.
            view?.findViewById<ImageView>(R.id.iv_country1)?.apply {
                setImageResource(if (isToHK) R.drawable.ic_china else R.drawable.ic_hk)
            }
            view?.findViewById<TextView>(R.id.tv_country1)?.apply {
                text = if (isToHK) "平" else "呎"
            }

            view?.findViewById<ImageView>(R.id.iv_country2)?.apply {
                setImageResource(if (isToHK) R.drawable.ic_hk else R.drawable.ic_china)
            }
            view?.findViewById<TextView>(R.id.tv_country2)?.apply {
                text = if (isToHK) "呎" else "平"
            }

            view?.findViewById<TextView>(R.id.tv_unit1)?.apply {
                text = if (isToHK) "平方米 m²" else "平方英尺 ft²"
            }
            view?.findViewById<TextView>(R.id.tv_unit2)?.apply {
                text = if (isToHK) "平方英尺 ft²" else "平方米 m²"
            }

            view?.findViewById<TextView>(R.id.tv_number_after)?.text =
                CommonUtils.retainTwoDecimalsClear(if (isToHK) {
                    et_number.text.toString().trim().parseDouble()?.let { it / rate } ?: 0.00
                } else {
                    et_number.text.toString().trim().parseDouble()?.let { it * rate } ?: 0.00
                })
        }
    }

    @SuppressLint("SetTextI18n")
    fun getHongKongRateSuccess(data: HongKongRateBean.DataBean) {
        // The stored rate is reused by the watcher for later edits.
        rate = data.rate

        view?.findViewById<TextView>(R.id.tv_rate)?.apply {
            text = data.rate.toString()
        }
        view?.findViewById<TextView>(R.id.tv_rate_str)?.apply {
            // The rate text depends on fromCode, so it follows the current direction.
            text = mPresenter.buildRateStr(data, fromCode)
        }

        view?.findViewById<TextView>(R.id.tv_time)?.apply {
            // The timestamp is the device's time when the response was handled.
            text = "最近更新于${DateUtils.getNowTimeFormatStr("yyyy.MM.dd HH:mm:ss")}"
        }

        // The result is always multiplied here, because this callback is only requested in
        // currency mode.
        view?.findViewById<TextView>(R.id.tv_number_after)?.text =
            CommonUtils.retainTwoDecimalsClear(et_number.text.toString().trim().parseDouble()
                    ?.let { it * rate} ?: 0.00)
    }


    fun getHongKongRateFail() {
        // The result is cleared and rate is reset, so later typing converts to 0 until a rate
        // arrives.
        rate = 0.0
        view?.findViewById<TextView>(R.id.tv_number_after)?.text = ""
    }

}
