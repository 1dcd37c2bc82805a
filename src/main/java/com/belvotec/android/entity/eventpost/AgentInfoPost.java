/*
 * Holds a list of agent data beans. The constructor and setter store the caller's list itself
 * without copying it, so later changes to that list show through the getter.
 */
package com.belvotec.android.entity.eventpost;

import com.belvotec.android.ui.agent.bean.MyAgentDataBean;

import java.util.List;

public class AgentInfoPost {
    private List<MyAgentDataBean.DataBean> dataBeanList;

    /**
     * The list is kept as given; null is accepted and returned unchanged by the getter.
     */
    public AgentInfoPost(List<MyAgentDataBean.DataBean> dataBeanList){
        this.dataBeanList = dataBeanList;
    }

    public List<MyAgentDataBean.DataBean> getDataBeanList() {
        return dataBeanList;
    }

    public void setDataBeanList(List<MyAgentDataBean.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }
}
