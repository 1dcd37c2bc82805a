/*
 * Holds a new-house detail response as plain mutable beans. The data field carries a DataBean,
 * which holds a list of agents, an int houseHot, one NewHouseBean and a list of
 * HouseDetailActiveBean entries. Each nested type is a static Serializable holder of private
 * fields with one getter and one setter per field. Setters store their argument unchanged, and
 * most getters return it unchanged; the getters for mapx, mapy, orgfmapx and orgfmapy turn null
 * into an empty string. No call order is required: a fresh object holds null references, zero ints
 * and false booleans, except houseLinkUrl, which starts as "".
 */
package com.belvotec.android.entity.Response;

import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailActiveBean;
import cn.com.belvotec.module_base.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Inherits whatever BaseResponse declares, and Java serialization writes those inherited fields
 * only if BaseResponse itself is Serializable. No serialVersionUID is declared, so the JVM derives
 * one from the class's fields and non-private methods. Adding, removing or retyping a field or
 * accessor here therefore changes that value, and previously serialized instances then fail to
 * read back with InvalidClassException. The same holds for each nested class below.
 */
public class NewHouseDetailResponse extends BaseResponse implements Serializable {

    /**
     * Stays null until setData is called, so getData can return null and callers must check it
     * before reaching into the nested beans.
     */
    private DataBean data;


    /**
     * Returns the stored reference, not a copy, so changes made through the returned DataBean are
     * seen by every later caller of getData.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Accepts null and keeps it as is; no validation or copying takes place.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing
     * NewHouseDetailResponse instance; AgentBean and NewHouseBean below are static for the same
     * reason. Serializing it also writes both lists and their elements. Every list implementation
     * and every element of agent and active must therefore be serializable, or writeObject throws
     * NotSerializableException.
     */
    public static class DataBean implements Serializable{

        /**
         * Null when never set, which differs from an empty list; callers iterating it need a null
         * check.
         */
        private List<AgentBean> agent;
        /**
         * A primitive int, so it reads 0 when never set, and a real value of 0 cannot be told
         * apart from an absent one.
         */
        private int houseHot;
        /**
         * A single bean rather than a list, so this DataBean describes exactly one house, or none
         * when null.
         */
        private NewHouseBean newHouse;

        /**
         * The element type is declared elsewhere; this class only stores and returns the list
         * reference.
         */
        private List<HouseDetailActiveBean> active;

        /**
         * None of DataBean's accessors copy anything: getters return the stored list or bean, and
         * setters keep the argument, including null.
         */
        public NewHouseBean getNewHouse() {
            return newHouse;
        }

        public void setNewHouse(NewHouseBean newHouse) {
            this.newHouse = newHouse;
        }

        public int getHouseHot() {
            return houseHot;
        }

        public void setHouseHot(int houseHot) {
            this.houseHot = houseHot;
        }

        /**
         * Returns the live list, so adding or removing entries through it changes this DataBean's
         * contents directly.
         */
        public List<AgentBean> getAgent() {
            return agent;
        }

        public void setAgent(List<AgentBean> agent) {
            this.agent = agent;
        }

        /**
         * Like getAgent, hands back the stored reference, which is null until setActive is called.
         */
        public List<HouseDetailActiveBean> getActive() {
            return active;
        }

        public void setActive(List<HouseDetailActiveBean> active) {
            this.active = active;
        }

        /**
         * Holds one entry of DataBean.agent. Its fields are independent of each other, and no
         * setter validates, trims or converts its input.
         */
        public static class AgentBean implements Serializable{
            private String pfid;
            private String pfnumber;
            private String pfname;
            private String pfkorgid;
            private String pfsex;
            private String pfworkphone;
            private String pfphone;
            private String pfphoto;
            /**
             * Typed Object, so any value can be stored here. The getter returns it uncast, leaving
             * callers to check its runtime type, and serialization fails if the stored value is
             * not serializable.
             */
            private Object pfworkyear;
            private String orgfname;
            private String orgfmapy;
            /**
             * Typed Object like pfworkyear, with the same consequences: callers must check the
             * runtime type, and a non-serializable value breaks writeObject.
             */
            private Object orgfaddress;
            private String orgfmapx;
            private String job;
            private String displayname;
            private String imId;
            /**
             * fansNum, lookNum and star are primitive ints, so each reads 0 when unset rather than
             * null.
             */
            private int fansNum;
            private int lookNum;
            private int star;
            private String familiarGardens;
            /**
             * Read through isCollection() and written through setCollection(boolean), so bean
             * introspection sees a property called collection, not isCollection.
             */
            private boolean isCollection;
            private String neteaseImId;
            public String getPfid() {
                return pfid;
            }

            public void setPfid(String pfid) {
                this.pfid = pfid;
            }

            public String getPfnumber() {
                return pfnumber;
            }

            public void setPfnumber(String pfnumber) {
                this.pfnumber = pfnumber;
            }

            public String getPfname() {
                return pfname;
            }

            public void setPfname(String pfname) {
                this.pfname = pfname;
            }

            public String getPfkorgid() {
                return pfkorgid;
            }

            public void setPfkorgid(String pfkorgid) {
                this.pfkorgid = pfkorgid;
            }

            public String getPfsex() {
                return pfsex;
            }

            public void setPfsex(String pfsex) {
                this.pfsex = pfsex;
            }

            public String getPfworkphone() {
                return pfworkphone;
            }

            public void setPfworkphone(String pfworkphone) {
                this.pfworkphone = pfworkphone;
            }

            public String getPfphone() {
                return pfphone;
            }

            public void setPfphone(String pfphone) {
                this.pfphone = pfphone;
            }

            public String getPfphoto() {
                return pfphoto;
            }

            public void setPfphoto(String pfphoto) {
                this.pfphoto = pfphoto;
            }

            public Object getPfworkyear() {
                return pfworkyear;
            }

            public void setPfworkyear(Object pfworkyear) {
                this.pfworkyear = pfworkyear;
            }

            public String getOrgfname() {
                return orgfname;
            }

            public void setOrgfname(String orgfname) {
                this.orgfname = orgfname;
            }

            /**
             * Maps a null field to an empty string, so callers always get a non-null String. The
             * field itself still holds null; for example, after setOrgfmapy(null) this returns ""
             * while the stored value stays null.
             */
            public String getOrgfmapy() {
                return orgfmapy == null ? "" : orgfmapy;
            }

            /**
             * Stores null unchanged; only the getter substitutes the empty string.
             */
            public void setOrgfmapy(String orgfmapy) {
                this.orgfmapy = orgfmapy;
            }

            public Object getOrgfaddress() {
                return orgfaddress;
            }

            public void setOrgfaddress(Object orgfaddress) {
                this.orgfaddress = orgfaddress;
            }

            /**
             * Same null-to-empty mapping as getOrgfmapy, so both values can be used in string
             * operations without a null check.
             */
            public String getOrgfmapx() {
                return orgfmapx == null ? "" : orgfmapx;
            }

            public void setOrgfmapx(String orgfmapx) {
                this.orgfmapx = orgfmapx;
            }

            public String getJob() {
                return job;
            }

            public void setJob(String job) {
                this.job = job;
            }

            public String getDisplayname() {
                return displayname;
            }

            public void setDisplayname(String displayname) {
                this.displayname = displayname;
            }

            public String getImId() {
                return imId;
            }

            public void setImId(String imId) {
                this.imId = imId;
            }

            public int getFansNum() {
                return fansNum;
            }

            public void setFansNum(int fansNum) {
                this.fansNum = fansNum;
            }

            public int getLookNum() {
                return lookNum;
            }

            public void setLookNum(int lookNum) {
                this.lookNum = lookNum;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public String getFamiliarGardens() {
                return familiarGardens;
            }

            public void setFamiliarGardens(String familiarGardens) {
                this.familiarGardens = familiarGardens;
            }

            public boolean isCollection() {
                return isCollection;
            }

            /**
             * The parameter is named collection, so the bare name isCollection on the left side
             * refers to the field, not to a local.
             */
            public void setCollection(boolean collection) {
                isCollection = collection;
            }

            public String getNeteaseImId() {
                return neteaseImId;
            }

            public void setNeteaseImId(String neteaseImId) {
                this.neteaseImId = neteaseImId;
            }
        }
        /**
         * Holds the details of the single house in DataBean.newHouse. Unlike AgentBean, three of
         * its fields have explicit initial values, and two of its getters apply a null-to-empty
         * mapping.
         */
        public static class NewHouseBean implements Serializable{
            private String fid;
            private String nid;
            private String spreadName;
            private String areaName;
            private String geographyName;
            /**
             * Typed Object, so the getter returns whatever was stored and callers must check its
             * runtime type before using it as a number or text.
             */
            private Object avgprice;
            private String coversArea;
            private String totalBuildArea;
            private String addr;
            private String developers;
            private String preSalePermitNum;
            private String timelimit;
            private String firstPicpath;
            private String agentId;
            private String registerName;
            private String disparkDate;
            private String mapx;
            private String mapy;
            private String promoteOne;
            private String saleType;
            private String solrCore;
            private String buildArea;
            private String roomPropertype;
            private String buildType;
            private String cityName;
            private String lightSpot;
            /**
             * The one price field held as a primitive int, so it reads 0 when unset, whereas
             * String fields such as realStartTotalPrice read null.
             */
            private int realPrice;
            private String showType;
            private String realStartTotalPrice;
            private String realEndTotalPrice;
            private String realRooms;
            private String realToward;
            private String realHight;
            private String disparkDateLong;
            private String exceptTime;
            /**
             * Typed Object like avgprice; a value that is not serializable makes serializing the
             * enclosing response fail.
             */
            private Object couponTitle;
            /**
             * Starts as an empty string, so a fresh bean returns "" from getHouseLinkUrl, unlike
             * the other String fields, which start as null.
             */
            private String houseLinkUrl = "";
            /**
             * The explicit false matches the JVM default for boolean fields, so the initializers
             * on isCollection and isCollectionHouse change nothing about a fresh bean's state.
             */
            private boolean isCollection = false;
            private boolean isCollectionHouse = false;
            private String cityCore;
            private String decorate;
            private String propertyCompany;
            private String carportCount;
            private String carportDownCount;
            private String plotRatio;
            private String greeningRate;
            private String buildCount;
            private String suiteCount;
            private String houseCost;
            private String saleStatus;

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getNid() {
                return nid;
            }

            public void setNid(String nid) {
                this.nid = nid;
            }

            public String getSpreadName() {
                return spreadName;
            }

            public void setSpreadName(String spreadName) {
                this.spreadName = spreadName;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getGeographyName() {
                return geographyName;
            }

            public void setGeographyName(String geographyName) {
                this.geographyName = geographyName;
            }

            public Object getAvgprice() {
                return avgprice;
            }

            public void setAvgprice(Object avgprice) {
                this.avgprice = avgprice;
            }

            public String getCoversArea() {
                return coversArea;
            }

            public void setCoversArea(String coversArea) {
                this.coversArea = coversArea;
            }

            public String getTotalBuildArea() {
                return totalBuildArea;
            }

            public void setTotalBuildArea(String totalBuildArea) {
                this.totalBuildArea = totalBuildArea;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getDevelopers() {
                return developers;
            }

            public void setDevelopers(String developers) {
                this.developers = developers;
            }

            public String getPreSalePermitNum() {
                return preSalePermitNum;
            }

            public void setPreSalePermitNum(String preSalePermitNum) {
                this.preSalePermitNum = preSalePermitNum;
            }

            public String getTimelimit() {
                return timelimit;
            }

            public void setTimelimit(String timelimit) {
                this.timelimit = timelimit;
            }

            public String getFirstPicpath() {
                return firstPicpath;
            }

            public void setFirstPicpath(String firstPicpath) {
                this.firstPicpath = firstPicpath;
            }

            public String getAgentId() {
                return agentId;
            }

            public void setAgentId(String agentId) {
                this.agentId = agentId;
            }

            public String getRegisterName() {
                return registerName;
            }

            public void setRegisterName(String registerName) {
                this.registerName = registerName;
            }

            public String getDisparkDate() {
                return disparkDate;
            }

            public void setDisparkDate(String disparkDate) {
                this.disparkDate = disparkDate;
            }

            /**
             * Returns "" when the field is null, so callers can call String methods such as
             * isEmpty() without a null check; the field keeps whatever the setter stored.
             */
            public String getMapx() {
                return mapx == null ? "" : mapx;
            }

            /**
             * Stores the argument as given, null included; the substitution happens only on read.
             */
            public void setMapx(String mapx) {
                this.mapx = mapx;
            }

            /**
             * Same rule as getMapx: a null field is reported as "", so an unset value and an
             * explicitly empty one look identical to callers.
             */
            public String getMapy() {
                return mapy == null ? "" : mapy;
            }

            public void setMapy(String mapy) {
                this.mapy = mapy;
            }

            public String getPromoteOne() {
                return promoteOne;
            }

            public void setPromoteOne(String promoteOne) {
                this.promoteOne = promoteOne;
            }

            public String getSaleType() {
                return saleType;
            }

            public void setSaleType(String saleType) {
                this.saleType = saleType;
            }

            public String getSolrCore() {
                return solrCore;
            }

            public void setSolrCore(String solrCore) {
                this.solrCore = solrCore;
            }

            public String getBuildArea() {
                return buildArea;
            }

            public void setBuildArea(String buildArea) {
                this.buildArea = buildArea;
            }

            public String getRoomPropertype() {
                return roomPropertype;
            }

            public void setRoomPropertype(String roomPropertype) {
                this.roomPropertype = roomPropertype;
            }

            public String getBuildType() {
                return buildType;
            }

            public void setBuildType(String buildType) {
                this.buildType = buildType;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getLightSpot() {
                return lightSpot;
            }

            public void setLightSpot(String lightSpot) {
                this.lightSpot = lightSpot;
            }

            public int getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(int realPrice) {
                this.realPrice = realPrice;
            }

            public String getShowType() {
                return showType;
            }

            public void setShowType(String showType) {
                this.showType = showType;
            }

            public String getRealStartTotalPrice() {
                return realStartTotalPrice;
            }

            public void setRealStartTotalPrice(String realStartTotalPrice) {
                this.realStartTotalPrice = realStartTotalPrice;
            }

            public String getRealEndTotalPrice() {
                return realEndTotalPrice;
            }

            public void setRealEndTotalPrice(String realEndTotalPrice) {
                this.realEndTotalPrice = realEndTotalPrice;
            }

            public String getRealRooms() {
                return realRooms;
            }

            public void setRealRooms(String realRooms) {
                this.realRooms = realRooms;
            }

            public String getRealToward() {
                return realToward;
            }

            public void setRealToward(String realToward) {
                this.realToward = realToward;
            }

            public String getRealHight() {
                return realHight;
            }

            public void setRealHight(String realHight) {
                this.realHight = realHight;
            }

            public String getDisparkDateLong() {
                return disparkDateLong;
            }

            public void setDisparkDateLong(String disparkDateLong) {
                this.disparkDateLong = disparkDateLong;
            }

            public String getExceptTime() {
                return exceptTime;
            }

            public void setExceptTime(String exceptTime) {
                this.exceptTime = exceptTime;
            }

            public Object getCouponTitle() {
                return couponTitle;
            }

            public void setCouponTitle(Object couponTitle) {
                this.couponTitle = couponTitle;
            }

            /**
             * Unlike getMapx, returns the field exactly as stored, so it yields null after
             * setHouseLinkUrl(null) even though the field starts as "".
             */
            public String getHouseLinkUrl() {
                return houseLinkUrl;
            }

            public void setHouseLinkUrl(String houseLinkUrl) {
                this.houseLinkUrl = houseLinkUrl;
            }

            /**
             * Together with setCollection, forms a bean property named collection, which is
             * independent of the collectionHouse property below.
             */
            public boolean isCollection() {
                return isCollection;
            }

            public void setCollection(boolean collection) {
                isCollection = collection;
            }

            /**
             * Paired with setCollectionHouse, so introspection sees a property called
             * collectionHouse; it shares no state with isCollection.
             */
            public boolean isCollectionHouse() {
                return isCollectionHouse;
            }

            /**
             * The parameter name differs from the field name, so the unqualified assignment
             * targets the field without needing this.
             */
            public void setCollectionHouse(boolean collectionHouse) {
                isCollectionHouse = collectionHouse;
            }

            public String getCityCore() {
                return cityCore;
            }

            public void setCityCore(String cityCore) {
                this.cityCore = cityCore;
            }

            public String getDecorate() {
                return decorate;
            }

            public void setDecorate(String decorate) {
                this.decorate = decorate;
            }

            public String getPropertyCompany() {
                return propertyCompany;
            }

            public void setPropertyCompany(String propertyCompany) {
                this.propertyCompany = propertyCompany;
            }

            public String getCarportCount() {
                return carportCount;
            }

            public void setCarportCount(String carportCount) {
                this.carportCount = carportCount;
            }

            public String getCarportDownCount() {
                return carportDownCount;
            }

            public void setCarportDownCount(String carportDownCount) {
                this.carportDownCount = carportDownCount;
            }

            public String getPlotRatio() {
                return plotRatio;
            }

            public void setPlotRatio(String plotRatio) {
                this.plotRatio = plotRatio;
            }

            public String getGreeningRate() {
                return greeningRate;
            }

            public void setGreeningRate(String greeningRate) {
                this.greeningRate = greeningRate;
            }

            public String getBuildCount() {
                return buildCount;
            }

            public void setBuildCount(String buildCount) {
                this.buildCount = buildCount;
            }

            public String getSuiteCount() {
                return suiteCount;
            }

            public void setSuiteCount(String suiteCount) {
                this.suiteCount = suiteCount;
            }

            /**
             * Held as a String like the other count and rate fields here, so any numeric use needs
             * parsing by the caller, with null possible when unset.
             */
            public String getHouseCost() {
                return houseCost;
            }

            public void setHouseCost(String houseCost) {
                this.houseCost = houseCost;
            }

            /**
             * Returns null until setSaleStatus is called; nothing here restricts which strings it
             * may hold.
             */
            public String getSaleStatus() {
                return saleStatus;
            }

            public void setSaleStatus(String saleStatus) {
                this.saleStatus = saleStatus;
            }
        }

    }
}
