/*
 * Groups string constants under an annotation that is kept only in source, so it leaves no trace
 * in compiled classes and serves to mark which strings a field or parameter should hold. Each
 * constant's value is exactly its own name, so the string sent or stored can be read back as the
 * constant name. Spellings such as CLICK_VEDIO and CLICK_ARERIAL are part of the value itself;
 * correcting one changes the string that callers use.
 */
package cn.com.belvotec.module_base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PointType {

    String CLICK_SHARE = "CLICK_SHARE";

    String CLICK_VEDIO = "CLICK_VEDIO";

    String VEDIO_PLAY = "VEDIO_PLAY";

    String CLICK_VR = "CLICK_VR";

    String CLICK_DOUBLEROW = "CLICK_DOUBLEROW";

    String CLICK_COMPARE = "CLICK_COMPARE";

    String CLICK_MOBILE_ASK = "CLICK_MOBILE_ASK";

    String CLICK_INDEX_HOUSE = "CLICK_INDEX_HOUSE";

    String CLICK_MAP_HOUSE = "CLICK_MAP_HOUSE";

    String CLICK_THEME_HOUSE = "CLICK_THEME_HOUSE";

    String CLICK_BOOK_HOUSE = "CLICK_BOOK_HOUSE";

    String CLICK_AGENT = "CLICK_AGENT";

    String CLICK_AGENTPAGE_PHONE = "CLICK_AGENTPAGE_PHONE";

    String CLICK_AGENTPAGE_IM = "CLICK_AGENTPAGE_IM";

    String CLICK_AGENTIMAGE = "CLICK_AGENTIMAGE";

    String CLICK_AGENTPAGE_SHARE = "CLICK_AGENTPAGE_SHARE";

    String CLICK_ARERIAL = "CLICK_ARERIAL";

    String CLICK_PERIPHERAL = "CLICK_PERIPHERAL";

    String GARDEN_SEARCH = "GARDEN_SEARCH";

    String CLICK_FOLLOW = "CLICK_FOLLOW";

    String CLICK_SEARCH = "CLICK_SEARCH";

    String CLICK_CANCEL_FOLLOW = "CLICK_CANCEL_FOLLOW";

    String CLICK_COMMUNITY_DETAIL = "CLICK_COMMUNITY_DETAIL";

    String CLICK_INCIDENT = "CLICK_INCIDENT";

    String CLICK_BANNER = "CLICK_BANNER";

    String CLICK_APP_HOME_MENU = "CLICK_APP_HOME_MENU";

    String IM_SENDMSG = "IM_SENDMSG";

    String IM_RECEIVEMSG = "IM_RECEIVEMSG";

    String USER_MSG = "USER_MSG";

    String VISIT_HOUSE_LIST = "VISIT_HOUSE_LIST";

    String AD_DATA_COUNT = "AD_DATA_COUNT";

    String CLICK_ARERIAL_SHARE = "CLICK_ARERIAL_SHARE";

    String CLICK_ONLINE_CONSULTANT = "CLICK_ONLINE_CONSULTANT";

    String CLICK_HOUSEBOOK = "CLICK_HOUSEBOOK";
}
