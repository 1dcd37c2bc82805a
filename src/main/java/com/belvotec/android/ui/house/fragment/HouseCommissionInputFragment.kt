/*
 * Collects the commission details for a house listing on a form, checks them, and passes them to
 * the next step as a string map. A map received through the arguments is copied in onCreate and
 * merged into the result in submitCommissionInfo. onCreate seeds four year/month/day triples with
 * today's date. The date-row clicks open a picker with one triple, and OnDateSetListener writes
 * the picked value back into that triple and into the row's text. submitCommissionInfo reads the
 * switches, checkboxes and texts, stops at the first invalid value with a toast, and otherwise
 * hands a HouseCommissionIdCardFragment built from the map to the callback from the base class.
 */
package com.belvotec.android.ui.house.fragment

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.belvotec.module_base.util.DateUtils
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.pk.widget.SwitchButton
import com.belvotec.android.ui.house.entity.ChatEntity
import com.belvotec.android.widget.BottomDataPickDialog

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class HouseCommissionInputFragment : BaseHouseCommissionFragment() {

    companion object {
        /**
         * Stores dataMap in the arguments under "data" as a Serializable, which is where onCreate
         * reads it back.
         */
        fun newInstance(dataMap: HashMap<String, String>): HouseCommissionInputFragment {
            val houseCommissionInputFragment = HouseCommissionInputFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", dataMap)
            houseCommissionInputFragment.arguments = bundle
            return houseCommissionInputFragment
        }


        /**
         * Keys of the map built by submitCommissionInfo; flags are stored as "1" or "0" strings,
         * and dates as the text of the date rows.
         */
        private const val IS_PROPERTY_RIGHTS = "isPropertyRights"
        private const val IS_LEASE = "isLease"
        private const val LEASE_START_DATE = "leaseStartDate"
        private const val LEASE_END_DATE = "leaseEndDate"
        private const val LEASE_RENT = "leaseRent"
        private const val CONSIGNATION_MODE = "consignationMode"
        private const val CONSIGNATION_START_DATE = "consignationStartDate"
        private const val CONSIGNATION_END_DATE = "consignationEndDate"
        private const val IS_HOUSE_PROPERTYCOPY = "isHousePropertyCopy"
        private const val IS_HOUSE_SALE_CONTRACTCOPY = "isHouseSaleContractCopy"
        private const val IS_CERTIFICATE_PAYMENTCOPY = "isCertificatePaymentCopy"
        private const val IS_IDCARD_COPY = "isIdcardCopy"
        private const val IS_INVOICE_COPY = "isInvoiceCopy"
        private const val IS_USER_PROXY = "isUserProxy"
        private const val OTHER_DATA = "otherData"
        private const val IS_KEY = "isKey"


        private const val JIA_PERSON = "jiaPerson"
        private const val JIA_MOBILE = "jiaMobile"
        private const val JIA_ADDRESS = "jiaAddress"
    }

    /**
     * Holds the map from the arguments; submitCommissionInfo copies it into its result after its
     * own entries.
     */
    private val dataMap = HashMap<String, String>()

    /**
     * Each triple keeps the year, the zero-based month and the day last chosen for one date row;
     * initDate overwrites these defaults in onCreate.
     */
    private var mRentStartYear = 0
    private var mRentStartMonth = 1
    private var mRentStartDay = 1

    private var mRentEndYear = 0
    private var mRentEndMonth = 1
    private var mRentEndDay = 1

    private var mCommissionStartYear = 0
    private var mCommissionStartMonth = 1
    private var mCommissionStartDay = 1

    private var mCommissionEndYear = 0
    private var mCommissionEndMonth = 1
    private var mCommissionEndDay = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // as? yields null when the argument is missing or is not a HashMap, and then dataMap
            // stays empty.
            val data = it.getSerializable("data") as? HashMap<String, String>
            data?.let { argumentMap ->
                if (argumentMap.isNotEmpty()) {
                    // An empty map from the arguments is ignored, so dataMap stays empty in that
                    // case.
                    dataMap.clear()
                    dataMap.putAll(argumentMap)
                }
            }
        }
        // Runs before any picker can open, so every picker starts at today's date until the user
        // chooses one.
        initDate()
    }

    private fun initDate() {
        val cl = Calendar.getInstance()
        mCommissionEndYear = cl.get(Calendar.YEAR)
        mCommissionStartYear = mCommissionEndYear

        mRentStartYear = mCommissionEndYear
        mRentEndYear = mCommissionEndYear

        // Calendar.MONTH is zero-based, the same as the month passed to onDateSet, so stored
        // months can go back to the picker unchanged.
        mCommissionEndMonth = cl.get(Calendar.MONTH)
        mCommissionStartMonth = mCommissionEndMonth

        mRentStartMonth = mCommissionEndMonth
        mRentEndMonth = mCommissionEndMonth

        mCommissionEndDay = cl.get(Calendar.DAY_OF_MONTH)
        mCommissionStartDay = mCommissionEndDay

        mRentStartDay = mCommissionEndDay
        mRentEndDay = mCommissionEndDay
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_commission_input, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only shows or hides the lease rows; submitCommissionInfo reads sb_rent again and skips
        // the lease fields when it is off.
        requireView().findViewById<SwitchButton>(R.id.sb_rent).setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton?, isChecked: Boolean) {
                if (isChecked) {
                    requireView().findViewById<LinearLayout>(R.id.ll_rent_time).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_rent_price).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_rent_time).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_rent_price).visibility = View.GONE
                }
            }

        })

        requireView().findViewById<TextView>(R.id.tv_rent_start_time).setOnClickListener {
            // Passes the stored triple, so the picker opens at the last date chosen for this row,
            // or at today's date.
            showBottomDataPickDialog(requireView().findViewById(R.id.tv_rent_start_time), mRentStartYear, mRentStartMonth, mRentStartDay)
        }

        requireView().findViewById<TextView>(R.id.tv_rent_end_time).setOnClickListener {
            showBottomDataPickDialog(requireView().findViewById(R.id.tv_rent_end_time), mRentEndYear, mRentEndMonth, mRentEndDay)
        }
        // Exclusive and non-exclusive commission act as a radio pair
        requireView().findViewById<RelativeLayout>(R.id.rl_exclusive_commission).setOnClickListener {
            // Tapping a row always sets both boxes, so at most one of the pair is checked after a
            // tap.
            requireView().findViewById<CheckBox>(R.id.cb_exclusive_commission).isChecked = true
            requireView().findViewById<CheckBox>(R.id.cb_non_exclusive_commission).isChecked = false
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_non_exclusive_commission).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.cb_exclusive_commission).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cb_non_exclusive_commission).isChecked = true
        }

        requireView().findViewById<TextView>(R.id.tv_start_time).setOnClickListener {
            showBottomDataPickDialog(requireView().findViewById(R.id.tv_start_time), mCommissionStartYear, mCommissionStartMonth, mCommissionStartDay)
        }

        requireView().findViewById<TextView>(R.id.tv_end_time).setOnClickListener {
            showBottomDataPickDialog(requireView().findViewById(R.id.tv_end_time), mCommissionEndYear, mCommissionEndMonth, mCommissionEndDay)
        }

        // Each of these rows flips its own checkbox; submitCommissionInfo turns each box into a
        // "1" or "0" flag.
        requireView().findViewById<LinearLayout>(R.id.ll_save_info_deed_copy).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.cb_save_info_deed_copy).isChecked =
                !requireView().findViewById<CheckBox>(R.id.cb_save_info_deed_copy).isChecked
        }

        requireView().findViewById<LinearLayout>(R.id.ll_save_info_sale_contract_copy).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.cb_save_info_sale_contract_copy).isChecked =
                !requireView().findViewById<CheckBox>(R.id.cb_save_info_sale_contract_copy).isChecked
        }
        requireView().findViewById<LinearLayout>(R.id.ll_save_info_certificate_payment_copy).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.cb_save_info_certificate_payment_copy).isChecked =
                !requireView().findViewById<CheckBox>(R.id.cb_save_info_certificate_payment_copy).isChecked
        }
        requireView().findViewById<LinearLayout>(R.id.ll_save_info_idcard_copy).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.cb_save_info_idcard_copy).isChecked =
                !requireView().findViewById<CheckBox>(R.id.cb_save_info_idcard_copy).isChecked
        }
        requireView().findViewById<LinearLayout>(R.id.ll_save_info_invoice_copy).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.cb_save_info_invoice_copy).isChecked =
                !requireView().findViewById<CheckBox>(R.id.cb_save_info_invoice_copy).isChecked
        }
        requireView().findViewById<LinearLayout>(R.id.ll_save_info_user_proxy).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.cb_save_info_user_proxy_copy).isChecked =
                !requireView().findViewById<CheckBox>(R.id.cb_save_info_user_proxy_copy).isChecked
        }
        // "Other" also shows or hides its free-text input
        requireView().findViewById<LinearLayout>(R.id.ll_save_info_other).setOnClickListener {
            // The box is flipped first, so the visibility below follows its new state.
            requireView().findViewById<CheckBox>(R.id.cb_save_info_user_other).isChecked =
                !requireView().findViewById<CheckBox>(R.id.cb_save_info_user_other).isChecked

            requireView().findViewById<LinearLayout>(R.id.ll_save_info_other_input).visibility =
                if (requireView().findViewById<CheckBox>(R.id.cb_save_info_user_other).isChecked) View.VISIBLE else View.GONE
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_provide_key).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.cb_provide_key).isChecked = true
            requireView().findViewById<CheckBox>(R.id.cb_non_provide_key).isChecked = false
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_non_provide_key).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.cb_provide_key).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cb_non_provide_key).isChecked = true
        }

        // The button only starts validation; nothing is stored until every check in
        // submitCommissionInfo passes.
        requireView().findViewById<Button>(R.id.btn_input_commission_info_next).setOnClickListener {
            submitCommissionInfo()
        }
    }

    /**
     * Builds readyData in a fixed order: property flag, lease, commission mode and period,
     * document flags, key, then the arguments map. Each failed check shows a toast and returns, so
     * readyData is dropped and no callback runs.
     */
    private fun submitCommissionInfo() {
        val readyData = HashMap<String, String>()

        // IS_PROPERTY_RIGHTS is taken from the sb_mortgage switch.
        val isPropertyRights = if (requireView().findViewById<SwitchButton>(R.id.sb_mortgage).isChecked) "1" else "0"
        readyData[IS_PROPERTY_RIGHTS] = isPropertyRights

        val rent = requireView().findViewById<SwitchButton>(R.id.sb_rent).isChecked
        if (rent) {
            val isLease = "1"

            val leaseStartDate = requireView().findViewById<TextView>(R.id.tv_rent_start_time).text.toString()
            val leaseEndDate = requireView().findViewById<TextView>(R.id.tv_rent_end_time).text.toString()
            // The lease checks run before the commission checks, so an invalid lease is reported
            // first.
            if (leaseStartDate.isNullOrEmpty()) {
                ToastUtil.shortToast("\u8bf7\u8f93\u5165\u79df\u7ea6\u65f6\u95f4")
                return
            }
            if (leaseEndDate.isNullOrEmpty()) {
                ToastUtil.shortToast("\u8bf7\u8f93\u5165\u79df\u7ea6\u65f6\u95f4")
                return
            }
            // Both dates are parsed with the "yyyy-MM-dd" pattern, and an equal start and end is
            // rejected like a reversed pair.
            if (DateUtils.getDateLong(leaseStartDate, "yyyy-MM-dd") >= DateUtils.getDateLong(leaseEndDate, "yyyy-MM-dd")) {
                ToastUtil.shortToast("\u8f93\u5165\u7684\u79df\u7ea6\u65f6\u95f4\u6709\u8bef")
                return
            }
            // The rent is stored as typed; the only check is that it is not empty.
            val leaseRent = requireView().findViewById<EditText>(R.id.et_rent_price).text.toString()
            if (leaseRent.isNullOrEmpty()) {
                ToastUtil.shortToast("\u8bf7\u8f93\u5165\u51fa\u79df\u91d1\u989d")
                return
            }

            readyData[IS_LEASE] = isLease
            readyData[LEASE_START_DATE] = leaseStartDate
            readyData[LEASE_END_DATE] = leaseEndDate
            readyData[LEASE_RENT] = leaseRent

        } else {
            // With the lease off, only IS_LEASE is written and the three lease keys are left out
            // of the map.
            readyData[IS_LEASE] = "0"
        }
        // "0" for exclusive commission, "1" otherwise
        val isConsignationMode = if (requireView().findViewById<CheckBox>(R.id.cb_exclusive_commission).isChecked) "0" else "1"
        // Only a checked cb_exclusive_commission gives "0"; if neither row has been tapped, the
        // mode is "1".
        readyData[CONSIGNATION_MODE] = isConsignationMode

        // Unlike the lease dates, the commission dates are always required.
        val consignationStartDate = requireView().findViewById<TextView>(R.id.tv_start_time).text.toString()
        val consignationEndDate = requireView().findViewById<TextView>(R.id.tv_end_time).text.toString()
        if (consignationStartDate.isNullOrEmpty()) {
            ToastUtil.shortToast("\u8bf7\u8f93\u5165\u59d4\u6258\u671f\u9650")
            return
        }
        if (consignationEndDate.isNullOrEmpty()) {
            ToastUtil.shortToast("\u8bf7\u8f93\u5165\u59d4\u6258\u671f\u9650")
            return
        }
        // Compares the stored years rather than the texts; for example, an end year one less than
        // the start year is rejected here before any parsing.
        if (mCommissionEndYear < mCommissionStartYear) {
            ToastUtil.shortToast("\u8f93\u5165\u7684\u59d4\u6258\u671f\u9650\u6709\u8bef")
            return
        }
        if (DateUtils.getDateLong(consignationStartDate, "yyyy-MM-dd") >= DateUtils.getDateLong(consignationEndDate, "yyyy-MM-dd")) {
            ToastUtil.shortToast("\u8f93\u5165\u7684\u59d4\u6258\u671f\u9650\u6709\u8bef")
            return
        }
        // The commission period must be at least 30 days
        if (DateUtils.getDateLong(consignationEndDate, "yyyy-MM-dd") - DateUtils.getDateLong(consignationStartDate, "yyyy-MM-dd") < 30 * 24 * 60 * 60 * 1000L) {
            // The threshold is 30 days in milliseconds, 30 * 86,400,000 = 2,592,000,000. An end 29
            // days after the start gives 2,505,600,000 and is rejected, while exactly 30 days
            // passes.
            ToastUtil.shortToast("\u59d4\u6258\u65f6\u95f4\u4e0d\u5c0f\u4e8e30\u5929")
            return
        }
        readyData[CONSIGNATION_START_DATE] = consignationStartDate
        readyData[CONSIGNATION_END_DATE] = consignationEndDate

        // Each checked document box gives "1", otherwise "0".
        val isHousePropertyCopy = if (requireView().findViewById<CheckBox>(R.id.cb_save_info_deed_copy).isChecked) "1" else "0"
        readyData[IS_HOUSE_PROPERTYCOPY] = isHousePropertyCopy

        val isHouseSaleContractCopy = if (requireView().findViewById<CheckBox>(R.id.cb_save_info_sale_contract_copy).isChecked) "1" else "0"
        readyData[IS_HOUSE_SALE_CONTRACTCOPY] = isHouseSaleContractCopy
        val isCertificatePaymentCopy = if (requireView().findViewById<CheckBox>(R.id.cb_save_info_certificate_payment_copy).isChecked) "1" else "0"
        readyData[IS_CERTIFICATE_PAYMENTCOPY] = isCertificatePaymentCopy
        val isIdcardCopy = if (requireView().findViewById<CheckBox>(R.id.cb_save_info_idcard_copy).isChecked) "1" else "0"
        readyData[IS_IDCARD_COPY] = isIdcardCopy
        val isInvoiceCopy = if (requireView().findViewById<CheckBox>(R.id.cb_save_info_invoice_copy).isChecked) "1" else "0"
        readyData[IS_INVOICE_COPY] = isInvoiceCopy
        val isUserProxy = if (requireView().findViewById<CheckBox>(R.id.cb_save_info_user_proxy_copy).isChecked) "1" else "0"
        readyData[IS_USER_PROXY] = isUserProxy
        // OTHER_DATA is added only when the "other" box is checked, and its text must then be
        // non-empty.
        if (requireView().findViewById<CheckBox>(R.id.cb_save_info_user_other).isChecked) {
            val otherText = requireView().findViewById<EditText>(R.id.et_save_info_other_input).text.toString()
            if (otherText.isNullOrEmpty()) {
                ToastUtil.shortToast("\u8f93\u5165\u8d44\u6599\u6587\u4ef6\u540d\u79f0")
                return
            }
            readyData[OTHER_DATA] = otherText
        }

        // Only a checked cb_provide_key gives "1"; if neither key row has been tapped, the flag is
        // "0".
        val hasKey = if (requireView().findViewById<CheckBox>(R.id.cb_provide_key).isChecked) "1" else "0"
        readyData[IS_KEY] = hasKey

        // Merge in the data passed from the previous step
        readyData.putAll(dataMap)

        // The chat list holds one ChatEntity of type CHAT_ASOU with no third value.
        val chatData = ArrayList<ChatEntity>()
        chatData.add(ChatEntity(ChatEntity.CHAT_ASOU, "\u8bf7\u60a8\u6839\u636e\u63d0\u793a\u4e0a\u4f20\u76f8\u5173\u8bc1\u4ef6\uff0c\u9a6c\u4e0a\u59d4\u6258\u6210\u529f\uff01", null))

        // The next fragment gets readyData as its data, including the merged arguments map;
        // nothing is sent if the callback is null.
        getSaleRentHouseCallback()?.updateSaleRentHouseChatData(null,HouseCommissionIdCardFragment.newInstance(readyData), chatData,false)
        // Collapse the house panel if it is expanded
        if (requireView().findViewById<ImageView>(R.id.iv_arrow).tag != null) {
            // A non-null tag marks the panel as expanded, so clearing it makes the check above
            // fail on the next submit. The icon is reset, and the expand callback is told false.
            requireView().findViewById<ImageView>(R.id.iv_arrow).tag = null
            requireView().findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.drawable.ic_commission_unfold)
            getHouseExpandCallback()?.onHouseExpandCallback(false)
        }
    }

    /**
     * Pairs the picker with an OnDateSetListener bound to the clicked row, which decides which
     * triple the picked date updates.
     */
    private fun showBottomDataPickDialog(view: TextView, year: Int, month: Int, day: Int) {
        // Needs the fragment to be attached to an activity; the !! throws otherwise.
        val context: Context = activity!!
        BottomDataPickDialog(context, R.style.DatePickDialogStyle, OnDateSetListener(view), year, month, day).show()
    }

    /**
     * Inner, so it can write the outer fragment's date fields and call requireView.
     */
    inner class OnDateSetListener(val textView: TextView) :
        DatePickerDialog.OnDateSetListener {

        override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            // Finds the row by comparing it with each of the four date views; a view that matches
            // none only gets its text updated below.
            if (textView == requireView().findViewById<TextView>(R.id.tv_rent_end_time)) {
                mRentEndYear = year
                mRentEndMonth = monthOfYear
                mRentEndDay = dayOfMonth
            } else if (textView == requireView().findViewById<TextView>(R.id.tv_rent_start_time)) {
                mRentStartYear = year
                mRentStartMonth = monthOfYear
                mRentStartDay = dayOfMonth
            } else if (textView == requireView().findViewById<TextView>(R.id.tv_start_time)) {
                mCommissionStartYear = year
                mCommissionStartMonth = monthOfYear
                mCommissionStartDay = dayOfMonth
            } else if (textView == requireView().findViewById<TextView>(R.id.tv_end_time)) {
                mCommissionEndYear = year
                mCommissionEndMonth = monthOfYear
                mCommissionEndDay = dayOfMonth
            }
            // Adds 1 to the zero-based month and adds no zero padding, so year Y with monthOfYear
            // 2 and day 5 gives "Y-3-5". submitCommissionInfo later parses this text with
            // "yyyy-MM-dd".
            val date = StringBuffer(year.toString())
            date.append("-").append(monthOfYear + 1).append("-").append(dayOfMonth)
            textView.text = date
        }
    }
}
