/*
 * Plain int codes 1 to 7. With no IntDef, lint does not restrict values where this annotation
 * appears.
 */
package com.belvotec.android.annotation;

/**
 * @Description 配置业务信息
 */
public @interface BusinessTypeCode {

    int SALE_SECOND_HOUSE = 1;
    int SALE_NEW_HOUSE = 2;
    int RENT_SECOND_HOUSE = 3;
    int SALE_SHOP = 4;
    int RENT_SHOP = 5;
    int SALE_OFFICE = 6;
    int RENT_OFFICE = 7;
}
