/*
 * Holds four keys pairing rent or sale with shop or office, unchecked by lint.
 */
package com.belvotec.android.annotation;

public @interface SearchShopOfficeType {
    static final String RENT_SHOP = "rentShop";
    static final String RENT_OFFICE = "rentOffice";
    static final String SALE_SHOP = "saleShop";
    static final String SALE_OFFICE = "saleOffice";
}
