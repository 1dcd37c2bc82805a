/*
 * String category codes for uploaded house photos, one per room kind. As an interface rather than
 * an annotation, it cannot constrain parameters.
 */
package com.belvotec.android.annotation;

public interface HouseImageUploadType {

    /**
     * 客厅
     */
    String LIVINGROOM = "livingRoom";
    /**
     * 厨房
     */
    String KITCHEN = "kitchen";
    /**
     * 卧室
     */
    String BEDROOM = "bedroom";
    /**
     * 户型图
     */
    String ROOMTYPE = "roomType";
    /**
     * 卫生间
     */
    String BATHROOM = "bathroom";
    /**
     * 阳台
     */
    String BALCONY = "balcony";
    /**
     * 餐厅
     */
    String DININGROOM = "diningRoom";
}
