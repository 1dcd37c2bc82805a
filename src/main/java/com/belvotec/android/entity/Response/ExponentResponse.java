/*
 * Holds an exponent response as a tree of plain Serializable beans. The outer response carries a
 * DataBean, a key string and a load time. DataBean branches into MidlandNumBean, which holds
 * per-category ranking lists plus transaction and chart data, and HouseListBean, which holds a
 * garden count and garden records. Every class only stores and returns values through getters and
 * setters, with no validation, copying or derived fields. Object and list fields stay null until
 * set, and numeric fields start at zero. Something fills the tree through the setters, then
 * readers walk it downward from getData().
 */
package com.belvotec.android.entity.Response;

import cn.com.belvotec.module_base.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested bean here also implements Serializable, so the whole tree can go through Java
 * object serialization. Fields inherited from BaseResponse are written only if BaseResponse is
 * itself Serializable. The List fields serialize only if the concrete list put in them is
 * serializable. No serialVersionUID is declared, so adding, removing or retyping any field in this
 * tree changes the derived id, and copies serialized earlier then fail to read back.
 */
public class ExponentResponse extends BaseResponse implements Serializable {

    /**
     * Root of the payload and null until setData is called, so readers must check it before
     * reaching midlandNum or houseList.
     */
    private DataBean data;
    /**
     * Stored and returned as given; nothing in this class reads it or ties it to data.
     */
    private String key;
    /**
     * Starts at 0, so a response whose time was never set reads as zero milliseconds.
     */
    private long costTimeMillis = 0;//接口加载花费时间  单位：毫秒

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getCostTimeMillis() {
        return costTimeMillis;
    }

    /**
     * Takes any long, negative included; nothing bounds it.
     */
    public void setCostTimeMillis(long costTimeMillis) {
        this.costTimeMillis = costTimeMillis;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Splits the payload into two independent branches: ranking data under midlandNum and garden
     * listings under houseList. Each branch has only its own setter, so either can be null while
     * the other is filled.
     */
    public static class DataBean implements Serializable {

        private MidlandNumBean midlandNum;
        private HouseListBean houseList;

        public MidlandNumBean getMidlandNum() {
            return midlandNum;
        }

        public void setMidlandNum(MidlandNumBean midlandNum) {
            this.midlandNum = midlandNum;
        }

        public HouseListBean getHouseList() {
            return houseList;
        }

        public void setHouseList(HouseListBean houseList) {
            this.houseList = houseList;
        }

        /**
         * Groups fifteen ranking lists that all share the ExponentItemDataBean element type, so
         * code that renders one category can handle any of them the same way. It also holds
         * transaction and echart, which are the only route to Transaction and EchartBean because
         * DataBean has no field of those types.
         */
        public static class MidlandNumBean implements Serializable {
            /**
             * Each list is null until its setter runs; a null list and an empty list are different
             * states, and readers must handle both.
             */
            private List<ExponentItemDataBean> bussnessNum;
            private List<ExponentItemDataBean> propertyNum;
            private List<ExponentItemDataBean> comfortNum;
            private List<ExponentItemDataBean> atmosphereNum;
            private List<ExponentItemDataBean> cityBussnessNum;
            private List<ExponentItemDataBean> areaBussnessNum;
            private List<ExponentItemDataBean> communityBussnessNum;
            private List<ExponentItemDataBean> hospitalNum;
            private List<ExponentItemDataBean> noiseNum;
            private List<ExponentItemDataBean> happyNum;
            private List<ExponentItemDataBean> increaseNum;
            private List<ExponentItemDataBean> eduNum;
            private List<ExponentItemDataBean> middleSchoolEduNum;
            private List<ExponentItemDataBean> samllSchoolEduNum;
            private List<ExponentItemDataBean> trafficNum;
            private Transaction transaction;
            private EchartBean echart;

            /**
             * Like every list getter here, this returns the stored list itself, not a copy, so a
             * caller that sorts or trims it changes what later readers of this bean see.
             */
            public List<ExponentItemDataBean> getEduNum() {
                return eduNum;
            }

            public void setEduNum(List<ExponentItemDataBean> eduNum) {
                this.eduNum = eduNum;
            }

            public List<ExponentItemDataBean> getHospitalNum() {
                return hospitalNum;
            }

            public void setHospitalNum(List<ExponentItemDataBean> hospitalNum) {
                this.hospitalNum = hospitalNum;
            }

            public List<ExponentItemDataBean> getNoiseNum() {
                return noiseNum;
            }

            public void setNoiseNum(List<ExponentItemDataBean> noiseNum) {
                this.noiseNum = noiseNum;
            }

            public List<ExponentItemDataBean> getAreaBussnessNum() {
                return areaBussnessNum;
            }

            public void setAreaBussnessNum(List<ExponentItemDataBean> areaBussnessNum) {
                this.areaBussnessNum = areaBussnessNum;
            }

            public List<ExponentItemDataBean> getComfortNum() {
                return comfortNum;
            }

            public void setComfortNum(List<ExponentItemDataBean> comfortNum) {
                this.comfortNum = comfortNum;
            }

            public List<ExponentItemDataBean> getBussnessNum() {
                return bussnessNum;
            }

            public void setBussnessNum(List<ExponentItemDataBean> bussnessNum) {
                this.bussnessNum = bussnessNum;
            }

            public List<ExponentItemDataBean> getCommunityBussnessNum() {
                return communityBussnessNum;
            }

            public void setCommunityBussnessNum(List<ExponentItemDataBean> communityBussnessNum) {
                this.communityBussnessNum = communityBussnessNum;
            }

            public List<ExponentItemDataBean> getAtmosphereNum() {
                return atmosphereNum;
            }

            public void setAtmosphereNum(List<ExponentItemDataBean> atmosphereNum) {
                this.atmosphereNum = atmosphereNum;
            }

            public List<ExponentItemDataBean> getHappyNum() {
                return happyNum;
            }

            public void setHappyNum(List<ExponentItemDataBean> happyNum) {
                this.happyNum = happyNum;
            }

            public List<ExponentItemDataBean> getIncreaseNum() {
                return increaseNum;
            }

            public void setIncreaseNum(List<ExponentItemDataBean> increaseNum) {
                this.increaseNum = increaseNum;
            }

            public List<ExponentItemDataBean> getCityBussnessNum() {
                return cityBussnessNum;
            }

            public void setCityBussnessNum(List<ExponentItemDataBean> cityBussnessNum) {
                this.cityBussnessNum = cityBussnessNum;
            }

            public List<ExponentItemDataBean> getMiddleSchoolEduNum() {
                return middleSchoolEduNum;
            }

            public void setMiddleSchoolEduNum(List<ExponentItemDataBean> middleSchoolEduNum) {
                this.middleSchoolEduNum = middleSchoolEduNum;
            }

            public List<ExponentItemDataBean> getTrafficNum() {
                return trafficNum;
            }

            public void setTrafficNum(List<ExponentItemDataBean> trafficNum) {
                this.trafficNum = trafficNum;
            }

            public List<ExponentItemDataBean> getSamllSchoolEduNum() {
                return samllSchoolEduNum;
            }

            public void setSamllSchoolEduNum(List<ExponentItemDataBean> samllSchoolEduNum) {
                this.samllSchoolEduNum = samllSchoolEduNum;
            }

            public List<ExponentItemDataBean> getPropertyNum() {
                return propertyNum;
            }

            public void setPropertyNum(List<ExponentItemDataBean> propertyNum) {
                this.propertyNum = propertyNum;
            }

            /**
             * One ranked entry holding a garden name, id, image path and integer score; the same
             * shape backs all fifteen category lists above.
             */
            public static class ExponentItemDataBean implements Serializable {

                private String gardenName;
                /**
                 * A primitive int, so it reads 0 when never set, and an unset entry looks the same
                 * as a real zero score.
                 */
                private int val;
                private String imgPath;
                /**
                 * The id field is spelled gardenid in both this class and GardenListBean, but the
                 * name field differs in case (gardenName here, gardenname there), so code that
                 * matches entries across the two classes must use each class's own accessor.
                 */
                private String gardenid;

                public String getGardenName() {
                    return gardenName;
                }

                public void setGardenName(String gardenName) {
                    this.gardenName = gardenName;
                }

                public int getVal() {
                    return val;
                }

                public void setVal(int val) {
                    this.val = val;
                }

                public String getImgPath() {
                    return imgPath;
                }

                public void setImgPath(String imgPath) {
                    this.imgPath = imgPath;
                }

                public String getGardenid() {
                    return gardenid;
                }

                public void setGardenid(String gardenid) {
                    this.gardenid = gardenid;
                }
            }

            /**
             * Accessors for the two non-list members; transaction and echart are each null until
             * set.
             */
            public Transaction getTransaction() {
                return transaction;
            }

            public void setTransaction(Transaction transaction) {
                this.transaction = transaction;
            }

            public EchartBean getEchart() {
                return echart;
            }

            public void setEchart(EchartBean echart) {
                this.echart = echart;
            }
        }

        /**
         * Month-level price summary holding a month label, two maximum averages and a per-area
         * ListBean list. The maxima are stored as passed to their setters; nothing here computes
         * them from list or keeps them in step when the list changes.
         */
        public static class Transaction implements Serializable {

            private String month;
            /**
             * Both maxima are primitive doubles and read 0.0 until set.
             */
            private double maxTransactionAvgPrice;
            private double maxChummageAvgPrice;
            private List<ListBean> list;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public double getMaxTransactionAvgPrice() {
                return maxTransactionAvgPrice;
            }

            public void setMaxTransactionAvgPrice(double maxTransactionAvgPrice) {
                this.maxTransactionAvgPrice = maxTransactionAvgPrice;
            }

            public double getMaxChummageAvgPrice() {
                return maxChummageAvgPrice;
            }

            public void setMaxChummageAvgPrice(double maxChummageAvgPrice) {
                this.maxChummageAvgPrice = maxChummageAvgPrice;
            }

            /**
             * One area's row of four double values, keyed by areaName. All the doubles default to
             * 0.0, so a value that was never set cannot be told apart from a real zero.
             */
            public static class ListBean implements Serializable {

                private double transactionAvgPrice;
                private double chummageAvgPrice;
                private String areaName;
                private double growthRate;
                private double chummageGrowthRate;

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public double getTransactionAvgPrice() {
                    return transactionAvgPrice;
                }

                public void setTransactionAvgPrice(double transactionAvgPrice) {
                    this.transactionAvgPrice = transactionAvgPrice;
                }

                public double getGrowthRate() {
                    return growthRate;
                }

                public void setGrowthRate(double growthRate) {
                    this.growthRate = growthRate;
                }

                public double getChummageAvgPrice() {
                    return chummageAvgPrice;
                }

                public void setChummageAvgPrice(double chummageAvgPrice) {
                    this.chummageAvgPrice = chummageAvgPrice;
                }

                public double getChummageGrowthRate() {
                    return chummageGrowthRate;
                }

                public void setChummageGrowthRate(double chummageGrowthRate) {
                    this.chummageGrowthRate = chummageGrowthRate;
                }
            }
        }

        /**
         * Two strings held as given; nothing in this class reads or checks their contents.
         */
        public static class EchartBean implements Serializable {
            private String white;
            private String black;

            public String getWhite() {
                return white;
            }

            public void setWhite(String white) {
                this.white = white;
            }

            public String getBlack() {
                return black;
            }

            public void setBlack(String black) {
                this.black = black;
            }
        }

        /**
         * gardenNum is its own int field and is not kept equal to gardenList.size(). For example,
         * after setGardenList with three entries, getGardenNum still returns 0 until setGardenNum
         * is called.
         */
        public static class HouseListBean implements Serializable {

            private int gardenNum;
            private List<GardenListBean> gardenList;

            public int getGardenNum() {
                return gardenNum;
            }

            public void setGardenNum(int gardenNum) {
                this.gardenNum = gardenNum;
            }

            public List<GardenListBean> getGardenList() {
                return gardenList;
            }

            public void setGardenList(List<GardenListBean> gardenList) {
                this.gardenList = gardenList;
            }

            /**
             * One garden record. price, rent, avgprice and houseNum are ints, while composNum is a
             * double, so only composNum can carry a fractional part; every numeric field reads 0
             * when unset.
             */
            public static class GardenListBean implements Serializable {

                private String gardenname;
                private String areaName;
                private String preAreaName;
                private String listingType;
                private int price;
                private int rent;
                private int avgprice;
                private double composNum;
                private String imgPath;
                private int houseNum;
                private String gardenid;

                public String getGardenname() {
                    return gardenname;
                }

                public void setGardenname(String gardenname) {
                    this.gardenname = gardenname;
                }

                public String getPreAreaName() {
                    return preAreaName;
                }

                public void setPreAreaName(String preAreaName) {
                    this.preAreaName = preAreaName;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public String getListingType() {
                    return listingType;
                }

                public void setListingType(String listingType) {
                    this.listingType = listingType;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public int getRent() {
                    return rent;
                }

                public void setRent(int rent) {
                    this.rent = rent;
                }

                public int getAvgprice() {
                    return avgprice;
                }

                public void setAvgprice(int avgprice) {
                    this.avgprice = avgprice;
                }

                public String getGardenid() {
                    return gardenid;
                }

                public void setGardenid(String gardenid) {
                    this.gardenid = gardenid;
                }

                public double getComposNum() {
                    return composNum;
                }

                public void setComposNum(double composNum) {
                    this.composNum = composNum;
                }

                public String getImgPath() {
                    return imgPath;
                }

                public void setImgPath(String imgPath) {
                    this.imgPath = imgPath;
                }

                /**
                 * Returns the stored count; nothing ties it to gardenList or to gardenNum.
                 */
                public int getHouseNum() {
                    return houseNum;
                }

                public void setHouseNum(int houseNum) {
                    this.houseNum = houseNum;
                }
            }
        }
    }

}
