/*
 * Message object carrying one agent detail bean, the same bean type as AgentDataSuccessPost. The
 * reference is stored as given and can be replaced through the setter.
 */
package com.belvotec.android.ui.shortvideo.event;

import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean;

public class RefreshAgentDetailEvent {
    private HouseDetailAgentBean agentBean;

    public RefreshAgentDetailEvent(HouseDetailAgentBean agentBean) {
        this.agentBean = agentBean;
    }

    public HouseDetailAgentBean getAgentBean() {
        return agentBean;
    }

    public void setAgentBean(HouseDetailAgentBean agentBean) {
        this.agentBean = agentBean;
    }
}
