/*
 * Models region selection as nested lists, in which each region holds districts and each district
 * holds small districts. The region and district levels carry a mutable checked flag and take all
 * their fields in the constructor. Small districts carry only an id and a name, set through
 * setters. Java serialization of the tree succeeds only if the List implementations inside it are
 * serializable too.
 */
package com.belvotec.android.ui.hongkong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Three-level tree of region, district and small district. All three levels are Serializable.
 */
public class DistrictBean implements Serializable {

    private List<DistrictVosDTO> districtVos;
    private String regionId;
    private String regionName;
    /**
     * This is a boxed Boolean that may be null, so unboxing getChecked() into a boolean throws
     * NullPointerException; Boolean.TRUE.equals handles null as unchecked.
     */
    private Boolean isChecked;

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show through
     * getDistrictVos.
     */
    public DistrictBean(List<DistrictVosDTO> districtVos, String regionId, String regionName, Boolean isChecked) {
        this.districtVos = districtVos;
        this.regionId = regionId;
        this.regionName = regionName;
        this.isChecked = isChecked;
    }

    /**
     * Because the type is Boolean rather than boolean, the get/set names expose a bean property
     * called checked.
     */
    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public List<DistrictVosDTO> getDistrictVos() {
        return districtVos;
    }

    public void setDistrictVos(List<DistrictVosDTO> districtVos) {
        this.districtVos = districtVos;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * It is static nested, so it holds no reference to an enclosing DistrictBean and serializes on
     * its own.
     */
    public static class DistrictVosDTO implements Serializable {

        private String intDistrictId;
        private String intDistrictName;
        private Boolean isChecked;
        private List<SmDistrictVosDTO> smDistrictVos;

        /**
         * Stores smDistrictVos by reference, so the caller's list and this district share later
         * changes.
         */
        public DistrictVosDTO(String intDistrictId, String intDistrictName, Boolean isChecked, List<SmDistrictVosDTO> smDistrictVos) {
            this.intDistrictId = intDistrictId;
            this.intDistrictName = intDistrictName;
            this.isChecked = isChecked;
            this.smDistrictVos = smDistrictVos;
        }

        public Boolean getChecked() {
            return isChecked;
        }

        public void setChecked(Boolean checked) {
            isChecked = checked;
        }

        public String getIntDistrictId() {
            return intDistrictId;
        }

        public void setIntDistrictId(String intDistrictId) {
            this.intDistrictId = intDistrictId;
        }

        public String getIntDistrictName() {
            return intDistrictName;
        }

        public void setIntDistrictName(String intDistrictName) {
            this.intDistrictName = intDistrictName;
        }

        public List<SmDistrictVosDTO> getSmDistrictVos() {
            return smDistrictVos;
        }

        public void setSmDistrictVos(List<SmDistrictVosDTO> smDistrictVos) {
            this.smDistrictVos = smDistrictVos;
        }

        /**
         * Unlike the two outer levels, it has only the implicit no-argument constructor, so its id
         * and name start null until they are set.
         */
        public static class SmDistrictVosDTO implements Serializable {

            private String intSmDistrictId;
            private String intSmDistrictName;

            public String getIntSmDistrictId() {
                return intSmDistrictId;
            }

            public void setIntSmDistrictId(String intSmDistrictId) {
                this.intSmDistrictId = intSmDistrictId;
            }

            public String getIntSmDistrictName() {
                return intSmDistrictName;
            }

            public void setIntSmDistrictName(String intSmDistrictName) {
                this.intSmDistrictName = intSmDistrictName;
            }
        }
    }
}
