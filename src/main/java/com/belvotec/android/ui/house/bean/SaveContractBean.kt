/*
 * Holds the data for saving a contract in mutable holders: an outer class with a nullable contract
 * record, two page strings and a nullable list of per-person entries. Every nested field is a
 * String defaulting to "", so dates, amounts and flags are all text, and both nested classes can
 * be built with no arguments.
 */
package com.belvotec.android.ui.house.bean

class SaveContractBean {

    /**
     * Stays null until assigned, so readers must null-check it.
     */
    var contract: ContractBean? = null
    /**
     * homePage and infoPage start as empty strings, never null.
     */
    var homePage = ""
    var infoPage = ""
    /**
     * Null and an empty list are separate states here.
     */
    var infoList: List<InfoListBean>? = null

    /**
     * As a data class it compares by value and supports copy over these six fields.
     */
    data class InfoListBean(
        var consignationNo: String = "",
        var name: String = "",
        var idcardNo: String = "",
        var idcardFront: String = "",
        var idcardBack: String = "",
        var isProxy: String = "",
    )

    /**
     * Fields prefixed "is" are Strings, not Booleans, so their values are kept exactly as given,
     * with no conversion or checking.
     */
    data class ContractBean(
        var jiaAddress: String = "",
        var jiaPerson: String = "",
        var jiaMobile: String = "",
        var consignationNo: String = "",
        var userAddress: String = "",
        var mobile: String = "",
        var houseAddress: String = "",
        var houseCode: String = "",
        var houseArea: String = "",

        var consignationType: String = "",
        var isPropertyRights: String = "",
        var isLease: String = "",
        var leaseStartDate: String = "",
        var leaseEndDate: String = "",
        var leaseRent: String = "",
        var consignationStartDate: String = "",
        var consignationEndDate: String = "",
        var consignationMode: String = "",

        var isHousePropertyCopy: String = "",
        var isIdcardCopy: String = "",
        var isHouseSaleContractCopy: String = "",
        var isInvoiceCopy: String = "",
        var isCertificatePaymentCopy: String = "",
        var isUserProxy: String = "",
        var otherData: String = "",
        var isKey: String = "",
        var price: String = "",
        var commission: String = "",
        var commissionMohth: String = "",
        var operator: String = "",
        var contractDate: String = ""
    )


}
