/*
 * A plain interface of string constants, which are implicitly public static final; it is not an
 * annotation.
 */
package com.belvotec.android.annotation;

public interface HouseEntrustType {

    String HOUSE_ENTRUST_APARTMENT = "apartment";
    String HOUSE_ENTRUST_SHOP = "businessShop";
}
