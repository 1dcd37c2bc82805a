/*
 * Relative endpoint paths for consignment: saving a consignation, sending and verifying SMS codes,
 * saving contract parameters and saving house images.
 */
package com.belvotec.android.ui.house.net;

public interface CommissionUrls {

    //委托个人
    String CONSIGNATION_SAVE = "consignation/save";

    //短信验证码发送
    String VERIFY_IDCARD_SENDER_CODE_URL = "consignation/vcodeSender";

    //短信验证码验证
    String VERIFY_IDCARD_VERIFY_CODE_URL = "consignation/vcodeVerify";

    //委托个人合同参数
    String CONSIGNATION_SAVECONTRACTJSONSTR = "consignation/saveContractJsonStr";


    //委托图片
    String CONSIGNATIONHOUSEIMGS_SAVE = "consignationhouseimgs/save";

}
