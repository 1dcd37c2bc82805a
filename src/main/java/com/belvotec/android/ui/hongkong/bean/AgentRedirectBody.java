/*
 * Plain mutable holder of six string fields, each with a getter and a setter and no validation or
 * defaults, so any field left unset stays null. It has only the implicit no-argument constructor,
 * which lets code that fills fields by reflection create it.
 */
package com.belvotec.android.ui.hongkong.bean;

public class AgentRedirectBody {

    private String agentId;
    private String imei;
    private String sourceFrom;
    private String stockId;
    private String userId;
    private String webFrom;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWebFrom() {
        return webFrom;
    }

    public void setWebFrom(String webFrom) {
        this.webFrom = webFrom;
    }
}
