/*
 * Holds one agent detail bean as a message object. The constructor stores it as given, null
 * included, and the setter can replace it before receivers read it.
 */
package com.belvotec.android.ui.housedetails.newhouse.eventpost;

import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean;

public class AgentDataSuccessPost {

    private HouseDetailAgentBean agentBean;

    public AgentDataSuccessPost(HouseDetailAgentBean agentBean) {
        this.agentBean = agentBean;
    }

    public HouseDetailAgentBean getAgentBean() {
        return agentBean;
    }

    public void setAgentBean(HouseDetailAgentBean agentBean) {
        this.agentBean = agentBean;
    }
}
